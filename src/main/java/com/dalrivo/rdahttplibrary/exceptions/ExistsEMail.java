/*
 * Empty checked exception with no fields; callers tell it apart by type.
 */
package com.dalrivo.rdahttplibrary.exceptions;

public class ExistsEMail extends Exception {

}
