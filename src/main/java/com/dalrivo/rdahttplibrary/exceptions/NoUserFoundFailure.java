/*
 * Empty checked exception; it is distinguished from others by class.
 */
package com.dalrivo.rdahttplibrary.exceptions;

public class NoUserFoundFailure extends Exception {

}
