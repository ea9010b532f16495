/*
 * A checked exception with no members, declared by ImportantDate.getWidgetDate.
 */
package com.lorvilio.allaboutus.models;

public class NoWidgetDayException extends Exception {

}
