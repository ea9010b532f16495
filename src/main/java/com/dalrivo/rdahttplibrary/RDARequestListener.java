/*
 * Callback base that pairs a result handler with the Activity its request uses. onFail defaults to
 * ErrorHandlers.handle, which shows an error dialog, and subclasses may override it.
 */
package com.dalrivo.rdahttplibrary;

import android.app.Activity;

import com.dalrivo.rdahttplibrary.helpers.ErrorHandlers;

public abstract class RDARequestListener<W> {

    private Activity activity;

    public RDARequestListener(Activity activity){
        this.activity=activity;
    }

    public abstract void onSuccess(W data);

    public void onFail(Exception exception){
        ErrorHandlers.handle(activity, exception);
    }

    public Activity getActivity(){
        return activity;
    }

}
