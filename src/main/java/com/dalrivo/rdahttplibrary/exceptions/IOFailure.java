/*
 * Checked exception with no added state, identified by class alone.
 */
package com.dalrivo.rdahttplibrary.exceptions;

public class IOFailure extends Exception {

}
