/*
 * Every constructor applies the shared bundled font once the TextView is built, so views from
 * layouts and views from code match.
 */
package com.dalrivo.rdalibrary.objects.views.fontables;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn with {@link Fonts.Font#ALPHA}.
 */
public class RDATextView extends TextView {

    public RDATextView(Context context) {
        super(context);
        Fonts.setTypeface(this, Fonts.Font.ALPHA);
    }

    public RDATextView(Context context, AttributeSet attrs) {
        // After super the layout's text style is in place, so setTypeface keeps it.
        super(context, attrs);
        Fonts.setTypeface(this, Fonts.Font.ALPHA);
    }

    public RDATextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Fonts.setTypeface(this, Fonts.Font.ALPHA);
    }
}
