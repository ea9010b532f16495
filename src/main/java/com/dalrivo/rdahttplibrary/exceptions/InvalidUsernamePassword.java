/*
 * Checked exception without members; only its type carries meaning.
 */
package com.dalrivo.rdahttplibrary.exceptions;

public class InvalidUsernamePassword extends Exception {

}
