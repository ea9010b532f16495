/*
 * Turns a ParseException into one of the HTTP library's failure types by searching its message
 * text, and hands the result to the listener's onFail. The checks run in order and the first
 * substring found decides the type. A message that matches none of them is passed on unchanged.
 */
package com.lorvilio.allaboutus.helpers;

import com.android.volley.ServerError;
import com.parse.ParseException;
import com.dalrivo.rdahttplibrary.RDARequestListener;
import com.dalrivo.rdahttplibrary.exceptions.AlreadyExistsUsername;
import com.dalrivo.rdahttplibrary.exceptions.ExistsEMail;
import com.dalrivo.rdahttplibrary.exceptions.IOFailure;
import com.dalrivo.rdahttplibrary.exceptions.InvalidUsernamePassword;
import com.dalrivo.rdahttplibrary.exceptions.NoUserFoundFailure;
import com.dalrivo.rdahttplibrary.exceptions.NotValidEmailFailure;
import com.dalrivo.rdalibrary.logger.RDALogger;

public class ParseExceptionHelper {

    public static void handleParseException(ParseException e, RDARequestListener requestListener) {
        // The stack trace and message are logged before any mapping, so the raw text stays visible
        // even when a mapped type is what reaches the listener.
        e.printStackTrace();
        RDALogger.info("Parse Exception Message : " + e.getMessage());

        // Matching is a case-sensitive substring search. getMessage must not be null here, because
        // every branch calls contains on it.
        if (e.getMessage().contains("i/o failure")) {
            requestListener.onFail(new IOFailure());
        } else if (e.getMessage().contains("Email address format is invalid")) {
            requestListener.onFail(new NotValidEmailFailure());
        } else if (e.getMessage().contains("Account already exists for this username")) {
            requestListener.onFail(new AlreadyExistsUsername());
        } else if (e.getMessage().contains("Account already exists for this email address")) {
            requestListener.onFail(new ExistsEMail());
        } else if (e.getMessage().contains("Invalid username/password")) {
            requestListener.onFail(new InvalidUsernamePassword());
        } else if (e.getMessage().contains("No user found with email")) {
            requestListener.onFail(new NoUserFoundFailure());
        } else if (e.getMessage().contains("invalid session token")) {
            // An invalid session token is reported with the same type as a missing user.
            requestListener.onFail(new NoUserFoundFailure());
        } else if (e.getMessage().contains("bad json response")) {
            // A bad JSON response is reported as Volley's ServerError.
            requestListener.onFail(new ServerError());
        } else {
            requestListener.onFail(e);
        }
    }

}
