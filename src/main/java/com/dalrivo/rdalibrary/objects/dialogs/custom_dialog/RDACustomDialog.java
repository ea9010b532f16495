/*
 * Base dialog for a layout chosen by the caller: no title bar, transparent window background and
 * wrap-content sizing, with the activity kept for subclasses.
 */
package com.dalrivo.rdalibrary.objects.dialogs.custom_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

public class RDACustomDialog extends Dialog {
    protected Activity activity;

    public RDACustomDialog(Activity activity, int layoutID) {
        super(activity);
        this.activity = activity;
        // Must come before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutID);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
