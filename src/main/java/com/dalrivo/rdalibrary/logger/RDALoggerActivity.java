/*
 * Shows a screen whose one text view displays the string that the launching intent carries under
 * the OPEN_RDA_LOGGER_ACTIVITY key.
 */
package com.dalrivo.rdalibrary.logger;

import android.os.Bundle;
import android.widget.TextView;

import com.dalrivo.rdalibrary.R;
import com.dalrivo.rdalibrary.ui.abstracts.RDAActivity;

/**
 * Open for RDALogger
 */
public class RDALoggerActivity extends RDAActivity {
    /**
     * Set info that it will shows text area in intent.
     */
    public static final String OPEN_RDA_LOGGER_ACTIVITY = "OPEN_RDA_LOGGER_ACTIVITY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_rdalogger);
        TextView textView = (TextView) findViewById(R.id.rdalogger_textview);
        // The launching intent must carry extras, because getExtras() returns null without them
        // and this line would then throw.
        textView.setText(getIntent().getExtras().getString(OPEN_RDA_LOGGER_ACTIVITY));
    }
}
