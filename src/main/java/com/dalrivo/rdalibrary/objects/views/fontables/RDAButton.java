/*
 * Each of the three constructors sets the shared bundled font after super, so buttons inflated
 * from layouts and buttons built in code look alike.
 */
package com.dalrivo.rdalibrary.objects.views.fontables;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button drawn with {@link Fonts.Font#ALPHA}.
 */
public class RDAButton extends Button {

    public RDAButton(Context context) {
        super(context);
        Fonts.setTypeface(this, Fonts.Font.ALPHA);
    }

    public RDAButton(Context context, AttributeSet attrs) {
        // Runs after super, so the bold or italic style from the layout is already set and is
        // kept.
        super(context, attrs);
        Fonts.setTypeface(this, Fonts.Font.ALPHA);
    }

    public RDAButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Fonts.setTypeface(this, Fonts.Font.ALPHA);
    }
}
