package com.dalrivo.rdalibrary.objects.exceptions;

/**
 * General failure with no more specific cause to report; error handlers show their "unknown
 * error" message for it.
 */
public class HoustonWeGotAProblemException extends Exception {

    public HoustonWeGotAProblemException() {
        super("Houston, we have a problem");
    }
}
