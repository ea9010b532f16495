/*
 * Runs ErrorHandlers.handle on each Volley error type and on an IOFailure. For each one it checks
 * the body of the AppDialog that appears against the string expected for that error.
 */
package com.dalrivo.rdahttplibrary.helpers;

import android.app.Activity;

import com.android.volley.*;
import com.dalrivo.rdahttplibrary.exceptions.IOFailure;
import com.lorvilio.allaboutus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lorvilio.allaboutus.MainScreen.shownAppDialog;
import static com.lorvilio.allaboutus.MainScreen.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlersTest {

    @Test
    public void eachVolleyErrorShowsItsOwnMessageAndAnyOtherFailureTheGeneralOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row pairs an error with its expected message. IOFailure is not a Volley error, so
        // it must fall to the general error_popup_unkown text.
        Object[][] cases = {
                {new NoConnectionError(), R.string.error_popup_volley_no_connection},
                {new NetworkError(), R.string.error_popup_volley_network},
                {new ServerError(), R.string.error_popup_volley_server},
                {new AuthFailureError(), R.string.error_popup_volley_auth},
                {new ParseError(), R.string.error_popup_volley_parse},
                {new TimeoutError(), R.string.error_popup_volley_timeout},
                {new IOFailure(), R.string.error_popup_unkown}};
        for (Object[] c : cases) {
            ErrorHandlers.handle(activity, (Exception) c[0]);
            // The error's class name is the assertion message, so a failure names the case that
            // broke.
            assertEquals(c[0].getClass().getSimpleName(), activity.getString((Integer) c[1]),
                    text(shownAppDialog().findViewById(R.id.app_dialog_textview_body)));
            // Each dialog is dismissed before the next case so that shownAppDialog finds the
            // dialog of the next error.
            shownAppDialog().dismiss();
        }
    }
}
