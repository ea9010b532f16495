package com.dalrivo.rdalibrary.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.dalrivo.rdalibrary.logger.RDALogger;

import java.security.MessageDigest;

/**
 * Static helpers about the running application itself: its package, its version and its
 * signature.
 */
public final class RDAApplicationHelpers {

    private RDAApplicationHelpers() {
    }

    /**
     * @return package name of the running application
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * @return versionName of the installed package (for example "1.2.3"), or an empty string when
     * the package info cannot be read
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            RDALogger.error(e);
            return "";
        }
    }

    /**
     * Logs the Base64 SHA hash of each signature of the application (the key hash asked by
     * Facebook and similar services). Failures are only logged.
     */
    public static void writeHashKey(Activity activity) {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);

            // An unsigned package (for example under a test runner) has no signatures to hash.
            if (packageInfo.signatures == null || packageInfo.signatures.length == 0) {
                RDALogger.info("KeyHash : no signature");
                return;
            }

            for (Signature signature : packageInfo.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                RDALogger.info("KeyHash : " + Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            RDALogger.error(e);
        }
    }
}
