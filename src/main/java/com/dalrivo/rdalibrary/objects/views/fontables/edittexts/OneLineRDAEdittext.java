/*
 * Single-line edit field: the parent's constructor sets the font, then each constructor here
 * forces one line.
 */
package com.dalrivo.rdalibrary.objects.views.fontables.edittexts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * {@link RDAEdittext} that keeps its text on a single line.
 */
public class OneLineRDAEdittext extends RDAEdittext {

    public OneLineRDAEdittext(Context context) {
        super(context);
        setSingleLine(true);
    }

    public OneLineRDAEdittext(Context context, AttributeSet attrs) {
        // Called after super, so it wins over any line settings in the layout attributes.
        super(context, attrs);
        setSingleLine(true);
    }

    public OneLineRDAEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }
}
