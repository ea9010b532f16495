/*
 * Logs a screen view to Answers as a content-view event named after the given screen.
 */
package com.lorvilio.allaboutus.helpers;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

public final class FabricHelpers {
    private FabricHelpers(){}

    public static void trackScreen(String screenName) {
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName(screenName));
    }
}
