package com.dalrivo.rdalibrary.objects.views.fontables;

import android.graphics.Typeface;
import android.widget.TextView;

import com.dalrivo.rdalibrary.logger.RDALogger;

import java.util.EnumMap;
import java.util.Map;

/**
 * Fonts carried in the assets and used by the fontable views.
 */
public final class Fonts {

    public enum Font {
        ALPHA("fonts/alpha.ttf");

        private final String path;

        Font(String path) {
            this.path = path;
        }

        /**
         * @return path of the font file inside the assets
         */
        public String getPath() {
            return path;
        }
    }

    /**
     * Each font file is read once; every view shares the same typeface.
     */
    private static final Map<Font, Typeface> TYPEFACES = new EnumMap<Font, Typeface>(Font.class);

    private Fonts() {
    }

    /**
     * Sets the font on the view, keeping the style (bold, italic) it already has. A font that
     * cannot be read is logged and the view keeps its typeface.
     */
    public static void setTypeface(TextView textView, Font font) {
        // The layout editor cannot read the assets, so it shows the default font.
        if (textView.isInEditMode()) {
            return;
        }
        try {
            Typeface typeface = TYPEFACES.get(font);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(textView.getContext().getAssets(), font.getPath());
                TYPEFACES.put(font, typeface);
            }
            int style = textView.getTypeface() == null ? Typeface.NORMAL : textView.getTypeface().getStyle();
            textView.setTypeface(typeface, style);
        } catch (Exception e) {
            RDALogger.error(e);
        }
    }
}
