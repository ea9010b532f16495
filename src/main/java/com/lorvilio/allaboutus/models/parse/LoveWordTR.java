/*
 * Binds the Parse class "LoveWordTR" to a LoveWord subclass for Turkish words.
 */
package com.lorvilio.allaboutus.models.parse;

import com.parse.ParseClassName;

@ParseClassName(LoveWordTR.TABLE_NAME)
public class LoveWordTR extends LoveWord {
    static final String TABLE_NAME = "LoveWordTR";
}
