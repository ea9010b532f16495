/*
 * Empty checked exception type; it carries only standard Exception state.
 */
package com.dalrivo.rdahttplibrary.exceptions;

public class InvalidSessionTokenFail extends Exception {

}
