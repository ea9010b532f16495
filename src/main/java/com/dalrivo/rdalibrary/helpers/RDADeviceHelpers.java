package com.dalrivo.rdalibrary.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

/**
 * Static helpers about the device: language, screen, keyboard, SIM card and installed packages.
 */
public final class RDADeviceHelpers {

    private RDADeviceHelpers() {
    }

    /**
     * @return language of the default locale upper-cased, e.g. "TR" or "EN"
     */
    public static String getDeviceLanguage() {
        // Upper-cased with the English locale, so "tr" gives "TR" and not a dotted capital I.
        return Locale.getDefault().getLanguage().toUpperCase(Locale.ENGLISH);
    }

    /**
     * @return true when a package with this name is installed on the device
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @return width of the activity's display in pixels
     */
    public static int getScreenWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    /**
     * @return height of the activity's display in pixels
     */
    public static int getScreenHeight(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Hides the soft keyboard opened for the given view.
     */
    public static void closeKeyboard(Activity activity, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * @return true only when the SIM card is ready (present and unlocked)
     */
    public static boolean isSimCardAvailable(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
