/*
 * Lists the kinds of alarm; its only constant is UPDATE_PASSED_DAY_WIDDGET.
 */
package com.lorvilio.allaboutus.models;

public enum AlarmType {

    UPDATE_PASSED_DAY_WIDDGET

}
