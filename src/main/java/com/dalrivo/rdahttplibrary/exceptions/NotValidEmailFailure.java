/*
 * Checked exception with no fields, matched by its type alone.
 */
package com.dalrivo.rdahttplibrary.exceptions;

public class NotValidEmailFailure extends Exception {

}
