/*
 * Shows how much time has passed since an ImportantDate handed over in the "IMPORTANT_DATE" extra,
 * as years, months, days, hours, minutes and seconds, and lets the user share that screen as a
 * picture. onCreate reads the date, binds the views, wires the share button and then fills the
 * texts, an order the later steps rely on. A click captures the root layout into a bitmap, writes
 * it as a PNG into the cache dir and sends it with a share intent.
 */
package com.lorvilio.allaboutus.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.helpers.DurationCalculator;
import com.lorvilio.allaboutus.models.ImportantDate;
import com.dalrivo.rdalibrary.helpers.RDADateHelpers;
import com.dalrivo.rdalibrary.helpers.RDADeviceHelpers;
import com.dalrivo.rdalibrary.helpers.RDAIntentHelpers;
import com.dalrivo.rdalibrary.logger.RDALogger;
import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class CounterBitmapActivity extends AbstractActivity {
    private LinearLayout appStampLinearLayout;
    private RelativeLayout rootRelativeLayout;
    private LinearLayout buttonsPartLinearLayout;
    private LinearLayout shareToFacebookLinearLayout;
    /**
     * Set from the intent extra before any view is filled; setImportantDate reads it.
     */
    private ImportantDate importantDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout passed here must hold every id looked up in initViews and setImportantDate.
        super.onCreate(savedInstanceState, R.layout.activity_counter_bitmap);

        // Must run before setImportantDate, which dereferences importantDate.
        getImportantDate();
        initViews();
        setClickables();
        setImportantDate();
    }

    private void getImportantDate() {
        Bundle extras = getIntent().getExtras();
        // Requires the launching intent to carry a Serializable ImportantDate under
        // "IMPORTANT_DATE".
        importantDate = (ImportantDate) extras.getSerializable("IMPORTANT_DATE");
    }

    private void initViews() {
        appStampLinearLayout = (LinearLayout) findViewById(R.id.counter_bitmap_linearlayout_app_stamp);
        rootRelativeLayout = (RelativeLayout) findViewById(R.id.counter_bitmap_relative_layout_root);
        buttonsPartLinearLayout = (LinearLayout) findViewById(R.id.counter_bitmap_linearlayout_buttons_part);
        shareToFacebookLinearLayout = (LinearLayout) findViewById(R.id.counter_bitmap_linearlayout_share_to_facebook);
    }

    private void setClickables() {
        shareToFacebookLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are hidden and the app stamp shown only for the capture, then both
                // are restored; the stamp goes back to INVISIBLE, which keeps its space in the
                // layout.
                buttonsPartLinearLayout.setVisibility(View.GONE);
                appStampLinearLayout.setVisibility(View.VISIBLE);
                share(takeScreenShot(rootRelativeLayout));
                buttonsPartLinearLayout.setVisibility(View.VISIBLE);
                appStampLinearLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Copies the drawing cache into a new bitmap so the picture outlives destroyDrawingCache
     * below, and returns null when no cache could be built.
     */
    public Bitmap takeScreenShot(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        view.buildDrawingCache();
        if (view.getDrawingCache() == null) return null;

        Bitmap snapshot = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return snapshot;
    }

    /**
     * Writes the picture as PNG into the cache dir and shares it through the FileProvider: to the
     * Facebook app when it is installed, else through the system chooser. A null picture shares
     * nothing.
     */
    private void share(Bitmap bitmap) {
        if (bitmap == null) return;
        // A fixed name means each share overwrites the previous picture.
        File file = new File(getCacheDir(), "counter.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            RDALogger.error(e);
            // Returns before the intent is built, so a file that failed to write is not shared.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // The authority must match a FileProvider declared for this package whose paths cover the
        // cache dir.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        // Lets the receiving app read the content URI without its own access to this app's files.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When the app behind FACEBOOK_PACKAGE_NAME is installed the intent goes straight to it;
        // otherwise the chooser lists the apps that accept image/png.
        if (RDADeviceHelpers.isAppInstalled(this, RDAIntentHelpers.FACEBOOK_PACKAGE_NAME)) {
            startActivity(intent.setPackage(RDAIntentHelpers.FACEBOOK_PACKAGE_NAME));
        } else {
            startActivity(Intent.createChooser(intent, getString(R.string.share_chooser_title)));
        }
    }

    /**
     * startDate is built from the stored milliseconds, while endDate comes from
     * RDADateHelpers.getCurrentCalendar.
     */
    private void setImportantDate() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = RDADateHelpers.getCurrentCalendar();
        startDate.setTimeInMillis(importantDate.getDate());

        RDATextView dateNameTextView = (RDATextView) findViewById(R.id.time_counter_textview_date_name);
        RDATextView dateTextView = (RDATextView) findViewById(R.id.time_counter_textview_date);
        RDATextView timeTextView = (RDATextView) findViewById(R.id.time_counter_textview_time);
        RDATextView yearTextView = (RDATextView) findViewById(R.id.time_counter_textview_passing_time_years);
        RDATextView monthTextView = (RDATextView) findViewById(R.id.time_counter_textview_passing_time_months);
        RDATextView dayTextView = (RDATextView) findViewById(R.id.time_counter_textview_passing_time_days);
        RDATextView hourTextView = (RDATextView) findViewById(R.id.time_counter_textview_passing_time_hours);
        RDATextView minuteTextView = (RDATextView) findViewById(R.id.time_counter_textview_passing_time_minutes);
        RDATextView secondTextView = (RDATextView) findViewById(R.id.time_counter_textview_passing_time_seconds);

        dateNameTextView.setText(importantDate.getName());
        // Date and time come from the same millisecond value, printed with two patterns.
        dateTextView.setText(RDADateHelpers.formatDate(importantDate.getDate(), "dd.MM.yyyy"));
        timeTextView.setText(RDADateHelpers.formatDate(importantDate.getDate(), "HH:mm:ss"));

        // Every field passes (endDate, startDate), now before the stored date, to
        // DurationCalculator; keep this order when adding fields.
        yearTextView.setText(String.valueOf(DurationCalculator.getYearDifference(endDate, startDate)));
        monthTextView.setText(String.valueOf(DurationCalculator.getMonthDifference(endDate, startDate)));
        dayTextView.setText(String.valueOf(DurationCalculator.getDayDifference(endDate, startDate)));
        hourTextView.setText(String.valueOf(DurationCalculator.getHourDifference(endDate, startDate)));
        minuteTextView.setText(String.valueOf(DurationCalculator.getMinuteDifference(endDate, startDate)));
        secondTextView.setText(String.valueOf(DurationCalculator.getSecondDifference(endDate, startDate)));
    }
}
