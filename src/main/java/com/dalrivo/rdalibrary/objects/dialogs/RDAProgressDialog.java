package com.dalrivo.rdalibrary.objects.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Waiting dialog for any layout: no title bar, transparent background, sized to its content, and
 * not cancelable, so it stays until the code closes it. The last built one is kept in
 * progressDialog, which {@link #close()} dismisses.
 */
public class RDAProgressDialog extends Dialog {

    /**
     * The last built progress dialog, null after close().
     */
    protected static RDAProgressDialog progressDialog;

    public RDAProgressDialog(Activity activity, int layoutID) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutID);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        progressDialog = this;
    }

    /**
     * Dismisses the last built progress dialog, if any, and forgets it.
     */
    public static void close() {
        if (progressDialog != null) {
            RDAProgressDialog dialog = progressDialog;
            progressDialog = null;
            dialog.dismiss();
        }
    }
}
