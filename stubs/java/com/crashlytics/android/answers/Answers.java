// Stand-in for Crashlytics Answers (analytics service not rebuilt here): records nothing.
package com.crashlytics.android.answers;

/**
 * Stand-in for Crashlytics Answers: the analytics service cannot be had here, so events are
 * taken and recorded nowhere.
 */
public final class Answers {

    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logContentView(ContentViewEvent event) {
    }
}
