/*
 * Turns an exception into a user-facing error. It prints and logs the exception, then picks a
 * message string by testing it against Volley error types. It then shows a custom dialog whose OK
 * button dismisses it and presses Back on the activity. Exceptions that match none of the types
 * get the unknown-error message. A second builder, which makes a cancelable platform AlertDialog
 * whose button only dismisses it, sits alongside.
 */
package com.dalrivo.rdahttplibrary.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.dalrivo.rdahttplibrary.R;
import com.dalrivo.rdalibrary.logger.RDALogger;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonClickListener;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonType;

public final class ErrorHandlers {

    private ErrorHandlers() {

    }

    /**
     * The activity owns the dialog, so it must still be able to show windows when this runs.
     */
    public static void handle(final Activity activity, Exception exception) {

        exception.printStackTrace();

        RDALogger.error(exception);

        // Default for anything unmatched below, for example a Gson JsonSyntaxException from a body
        // that does not parse.
        int popupMessageTextID = R.string.error_popup_unkown;

        // The first matching branch wins, so reordering these checks can change which message a
        // given error gets; NoConnectionError extends NetworkError, so it comes first.
        if (exception instanceof NoConnectionError) {
            popupMessageTextID = R.string.error_popup_volley_no_connection;
        } else if (exception instanceof NetworkError) {
            popupMessageTextID = R.string.error_popup_volley_network;
        } else if (exception instanceof ServerError) {
            popupMessageTextID = R.string.error_popup_volley_server;
        } else if (exception instanceof AuthFailureError) {
            popupMessageTextID = R.string.error_popup_volley_auth;
        } else if (exception instanceof ParseError) {
            popupMessageTextID = R.string.error_popup_volley_parse;
        } else if (exception instanceof TimeoutError) {
            popupMessageTextID = R.string.error_popup_volley_timeout;
        }

        showErrorDialog(activity, R.string.error_popup_title, popupMessageTextID);
    }

    /**
     * Single-button custom dialog built from string resource IDs for its title and body.
     */
    private static void showErrorDialog(final Activity activity, final int titleID, final int messageID) {

        final AppDialog appDialog = new AppDialog(activity);
        appDialog.setButtonListener(new ButtonClickListener() {
            @Override
            public void onClick(AppDialog appDialog, ButtonType buttonType) {
                appDialog.dismiss();
                // After dismissing, the error also acts as a Back press, so the user leaves the
                // screen where the failure happened.
                activity.onBackPressed();
            }
        });

        appDialog.setTitle(titleID);
        appDialog.setBody(messageID);
        appDialog.setPositiveButton(R.string.error_popup_ok);
        appDialog.show();

    }

    /**
     * Platform dialog variant: it is cancelable, and its OK only dismisses it, with no Back
     * navigation.
     */
    private static void showSystemDialog(Activity activity, int titleID, int messageID) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(titleID);
        builder.setMessage(messageID);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.error_popup_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
