/*
 * Builds one pager page per important date. Each page shows the date's name, optional bottom info,
 * the date as dd.MM.yyyy and the time of day as HH:mm:ss. Six more fields hold the years, months,
 * days, hours, minutes and seconds between now and that date, computed by DurationCalculator. The
 * root layout gets HeartAnimationClickHelper's click handling. Tapping the name starts
 * CounterBitmapActivity with the date under "IMPORTANT_DATE", and tapping the info text shows it
 * in a dialog. Each page owns a Timer that refreshes the six fields on the UI thread until the
 * page view is detached.
 */
package com.lorvilio.allaboutus.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.helpers.DurationCalculator;
import com.lorvilio.allaboutus.helpers.HeartAnimationClickHelper;
import com.lorvilio.allaboutus.models.ImportantDate;
import com.lorvilio.allaboutus.ui.activities.CounterBitmapActivity;
import com.dalrivo.rdalibrary.helpers.RDADateHelpers;
import com.dalrivo.rdalibrary.helpers.RDAStringHelpers;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonClickListener;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonType;
import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;
import com.dalrivo.rdalibrary.ui.adapters.GeneralPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class TimeCountersViewPagerAdapter extends GeneralPagerAdapter<ImportantDate> {


    public TimeCountersViewPagerAdapter(Activity activity, ArrayList<ImportantDate> list) {
        super(activity, list, R.layout.layout_viewpager_time_counter);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base pager adapter supplies the page view; this override binds the date to it and
        // returns that view as the page's key.
        View view = (View) super.instantiateItem(container, position);

        final ImportantDate importantDate = getItem(position);

        RelativeLayout rootRelativeLayout = (RelativeLayout) view.findViewById(R.id.time_counter_relativelayout_root);

        RDATextView dateNameTextView = (RDATextView)view.findViewById(R.id.time_counter_textview_date_name);
        final RDATextView infoTextView = (RDATextView)view.findViewById(R.id.time_counter_textview_bottom_info);
        RDATextView dateTextView = (RDATextView)view.findViewById(R.id.time_counter_textview_date);
        RDATextView timeTextView = (RDATextView)view.findViewById(R.id.time_counter_textview_time);

        HeartAnimationClickHelper.setRootRelativeLayoutHeartClick(activity, rootRelativeLayout);

        dateNameTextView.setText(importantDate.getName());
        // Tapping the name opens this date's counter picture.
        dateNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole ImportantDate travels as an extra, so it has to be a type
                // Intent.putExtra accepts, such as Serializable or Parcelable.
                activity.startActivity(new Intent(activity, CounterBitmapActivity.class).putExtra("IMPORTANT_DATE", importantDate));
            }
        });
        infoTextView.setText(importantDate.getBottomInfo());
        // Date and time of day come from the same milliseconds with two patterns; HH:mm:ss gives
        // 24-hour form, for example 14:05:09.
        dateTextView.setText(RDADateHelpers.formatDate(importantDate.getDate(), "dd.MM.yyyy"));
        timeTextView.setText(RDADateHelpers.formatDate(importantDate.getDate(), "HH:mm:ss"));


        // Built once per page; every timer tick compares the current time against this same
        // Calendar.
        Calendar importantDateCalendar = Calendar.getInstance();
        importantDateCalendar.setTimeInMillis(importantDate.getDate());

        adjustPassingDate(importantDateCalendar, view);

        // Without bottom info the view is GONE, taking no space, and gets no click listener;
        // otherwise it opens the info dialog.
        if(RDAStringHelpers.isEmpty(importantDate.getBottomInfo())) {
            infoTextView.setVisibility(View.GONE);
        } else {
            infoTextView.setVisibility(View.VISIBLE);
            infoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateInfoDialog(importantDate);
                }
            });
        }

        return view;
    }

    /**
     * Shows the date's name as title and its bottom info as body, with a single close button;
     * every button press dismisses it.
     */
    private void showDateInfoDialog(ImportantDate importantDate) {
        AppDialog appDialog = new AppDialog(activity);

        appDialog.setButtonListener(new ButtonClickListener() {
            @Override
            public void onClick(AppDialog appDialog, ButtonType buttonType) {
                appDialog.dismiss();

                switch (buttonType) {
                    case POSITIVE:
                        appDialog.dismiss();
                        break;
                }
            }
        });
        appDialog.setTitle(importantDate.getName());
        appDialog.setBody(importantDate.getBottomInfo());
        appDialog.setPositiveButton(R.string.close);

        appDialog.show();
    }



    /**
     * Updates the six elapsed-time fields every 1000 ms, starting 1000 ms after the page is built.
     * Until the first tick the fields show the layout's own text. Each page gets its own Timer,
     * which stops once the page leaves the screen (swiped away, or its screen closed).
     */
    private void adjustPassingDate(final Calendar startingDate, View layout) {
        final RDATextView yearsTextView = (RDATextView)layout.findViewById(R.id.time_counter_textview_passing_time_years);
        final RDATextView monthsTextView = (RDATextView)layout.findViewById(R.id.time_counter_textview_passing_time_months);
        final RDATextView daysTextView = (RDATextView)layout.findViewById(R.id.time_counter_textview_passing_time_days);
        final RDATextView hoursTextView = (RDATextView)layout.findViewById(R.id.time_counter_textview_passing_time_hours);
        final RDATextView minutesTextView = (RDATextView)layout.findViewById(R.id.time_counter_textview_passing_time_minutes);
        final RDATextView secondsTextView = (RDATextView)layout.findViewById(R.id.time_counter_textview_passing_time_seconds);

        // Timer runs its tasks on its own background thread, so each tick posts the view updates
        // to the UI thread, the only thread allowed to touch views.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Catching keeps an exception from ending the Timer thread and all later ticks;
                // errors inside the posted Runnable happen later on the UI thread and are not
                // caught here.
                try {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The current time is read once per tick and shared by all six
                            // calculations, so the fields stay consistent within a tick.
                            Calendar currentCalendar = RDADateHelpers.getCurrentCalendar();
                            yearsTextView.setText(String.valueOf(DurationCalculator.getYearDifference(currentCalendar, startingDate)));
                            monthsTextView.setText(String.valueOf(DurationCalculator.getMonthDifference(currentCalendar, startingDate)));
                            daysTextView.setText(String.valueOf(DurationCalculator.getDayDifference(currentCalendar, startingDate)));
                            hoursTextView.setText(String.valueOf(DurationCalculator.getHourDifference(currentCalendar, startingDate)));
                            minutesTextView.setText(String.valueOf(DurationCalculator.getMinuteDifference(currentCalendar, startingDate)));
                            secondsTextView.setText(String.valueOf(DurationCalculator.getSecondDifference(currentCalendar, startingDate)));
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 1000, 1000);
        // Cancelling on detach releases the Timer thread, so a page off screen no longer wakes
        // every second; the attach callback does nothing.
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                timer.cancel();
            }
        });
    }
}
