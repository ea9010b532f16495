package com.dalrivo.rdahttplibrary;

/**
 * Raw result of a request made by {@link RDARequestHelper}: the response body as text, or the
 * failure (a Volley error).
 */
public abstract class RDAResponse {

    public abstract void onRequestSuccess(String response);

    public abstract void onRequestFail(Exception exception);
}
