/*
 * Empty checked exception; it is told apart only by its class.
 */
package com.dalrivo.rdahttplibrary.exceptions;

public class AlreadyExistsUsername extends Exception {
}
