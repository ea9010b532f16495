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
        setFont();
    }

    public RDATextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public RDATextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    private void setFont() {
        // The layout editor cannot read the assets, so it shows the default font.
        if (!isInEditMode()) {
            Fonts.setTypeface(this, Fonts.Font.ALPHA);
        }
    }
}
