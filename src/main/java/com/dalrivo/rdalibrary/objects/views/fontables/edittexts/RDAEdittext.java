/*
 * Edit field in the shared bundled font, set by every constructor so inflated, code-built and
 * subclassed fields such as the one-line one all get it.
 */
package com.dalrivo.rdalibrary.objects.views.fontables.edittexts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dalrivo.rdalibrary.objects.views.fontables.Fonts;

/**
 * EditText drawn with {@link Fonts.Font#ALPHA}.
 */
public class RDAEdittext extends EditText {

    public RDAEdittext(Context context) {
        super(context);
        Fonts.setTypeface(this, Fonts.Font.ALPHA);
    }

    public RDAEdittext(Context context, AttributeSet attrs) {
        // Set after super so the style from the layout attributes is kept.
        super(context, attrs);
        Fonts.setTypeface(this, Fonts.Font.ALPHA);
    }

    public RDAEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Fonts.setTypeface(this, Fonts.Font.ALPHA);
    }
}
