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
        setFont();
    }

    public RDAEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public RDAEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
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
