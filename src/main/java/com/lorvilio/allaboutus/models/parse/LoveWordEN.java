/*
 * Binds the Parse class "LoveWordEN" to a LoveWord subclass for English words.
 */
package com.lorvilio.allaboutus.models.parse;

import com.parse.ParseClassName;

@ParseClassName(LoveWordEN.TABLE_NAME)
public class LoveWordEN extends LoveWord {
    static final String TABLE_NAME = "LoveWordEN";
}
