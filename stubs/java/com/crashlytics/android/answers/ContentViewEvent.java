// Stand-in for the Crashlytics Answers screen-view event (analytics service not rebuilt here).
package com.crashlytics.android.answers;

/**
 * Stand-in for the Crashlytics Answers screen-view event: the analytics service cannot be had
 * here. It only holds the content name it is given.
 */
public class ContentViewEvent {

    private String contentName;

    public ContentViewEvent putContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }
}
