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
        setFont();
    }

    public RDAButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public RDAButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
