package com.dalrivo.rdalibrary.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Static helpers that build or start intents leading out of the application.
 */
public final class RDAIntentHelpers {

    public static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";

    private RDAIntentHelpers() {
    }

    /**
     * Opens the store page of the given package.
     */
    public static void openMarket(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /**
     * Starts the launcher activity of an installed package; does nothing when the package has
     * none.
     */
    public static void openApplication(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the url with whatever handles it, usually the browser.
     */
    public static void openBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens a mail app with a new mail.
     * @param mailId string resource of the address
     * @param subjectId string resource of the subject
     * @param text body of the mail
     */
    public static void sendEmail(Activity activity, int mailId, int subjectId, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", activity.getString(mailId), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(subjectId));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(intent);
    }

    /**
     * @return an intent for the Facebook page: in the Facebook app when it is installed, else in
     * the browser. The caller starts it.
     */
    public static Intent getFacebookPageIntent(Context context, String pageId) {
        if (RDADeviceHelpers.isAppInstalled(context, FACEBOOK_PACKAGE_NAME)) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + pageId));
    }

    /**
     * @return an empty intent that starts a new task and clears the old one, so the started
     * activity is the only one left. The caller sets its target.
     */
    public static Intent getClearCacheIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
