/*
 * A progress dialog that uses the dialog_progress layout and runs a heart animation from the
 * moment it is built until it is dismissed. open dismisses whatever dialog the inherited static
 * progressDialog holds, then shows a new one. close, which is called from
 * AllAboutUsRequestListener, is inherited.
 */
package com.lorvilio.allaboutus.models;

import android.app.Activity;
import android.widget.ImageView;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.helpers.HeartAnimationProgressHelper;
import com.dalrivo.rdalibrary.objects.dialogs.RDAProgressDialog;

public class AllAboutUsProgressDialog extends RDAProgressDialog {

    private Activity activity;
    private ImageView heartImageView;

    public AllAboutUsProgressDialog(Activity activity) {
        super(activity, R.layout.dialog_progress);
        this.activity = activity;
        // Called after super, because startAnimation looks up the image view in the layout passed
        // there.
        startAnimation();
    }

    public static void open(Activity activity) {
        // progressDialog is a static inherited from RDAProgressDialog, so only one shown dialog is
        // tracked across all activities.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        new AllAboutUsProgressDialog(activity).show();
    }

    private void startAnimation() {
        heartImageView = (ImageView) findViewById(R.id.dialog_progress_imageview_heart);
        new HeartAnimationProgressHelper(activity, heartImageView).startAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the heart animation that startAnimation began on this view.
        heartImageView.clearAnimation();
    }
}
