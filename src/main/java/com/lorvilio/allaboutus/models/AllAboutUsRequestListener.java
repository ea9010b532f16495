/*
 * Base listener for requests. It closes the shared progress dialog on both success and failure,
 * and on failure also passes the exception and the activity to ErrorHandlers. Subclasses that
 * override either method need to call super to keep this behaviour.
 */
package com.lorvilio.allaboutus.models;

import android.app.Activity;

import com.dalrivo.rdahttplibrary.RDARequestListener;
import com.dalrivo.rdahttplibrary.helpers.ErrorHandlers;

public abstract class AllAboutUsRequestListener<W> extends RDARequestListener<W> {
    public AllAboutUsRequestListener(Activity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(W object) {
        AllAboutUsProgressDialog.close();
    }

    @Override
    public void onFail(Exception exception) {
        AllAboutUsProgressDialog.close();
        ErrorHandlers.handle(getActivity(), exception);
    }
}
