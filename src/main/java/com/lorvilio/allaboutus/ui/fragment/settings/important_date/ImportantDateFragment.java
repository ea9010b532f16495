/*
 * Lets the user edit one stored important date: it loads the record passed in as fragment data,
 * fills the form, and lets the date and time pickers and a widget-day checkbox change a working
 * copy. The shared calendar keeps the picked date and time together, and each picker writes its
 * result back into the record at once. Nothing else is saved until the user confirms the update
 * dialog. Then a non-empty name, the bottom text and the widget flag are copied in, the record is
 * updated, and widgets and alarms are refreshed. The screen closes after a success message.
 */
package com.lorvilio.allaboutus.ui.fragment.settings.important_date;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.constants.SettingsForEnablesConstants;
import com.lorvilio.allaboutus.helpers.AlarmHelpers;
import com.lorvilio.allaboutus.helpers.HeartAnimationClickHelper;
import com.lorvilio.allaboutus.models.ImportantDate;
import com.lorvilio.allaboutus.ui.fragment.AbstractFragment;
import com.lorvilio.allaboutus.ui.widgets.BaseWidgetProvider;
import com.dalrivo.rdaadvertslibrary.FullScreenAdvert;
import com.dalrivo.rdalibrary.helpers.RDADateHelpers;
import com.dalrivo.rdalibrary.helpers.RDAStringHelpers;
import com.dalrivo.rdalibrary.logger.RDALogger;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonClickListener;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonType;
import com.dalrivo.rdalibrary.objects.views.fontables.RDAButton;
import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;
import com.dalrivo.rdalibrary.objects.views.fontables.edittexts.OneLineRDAEdittext;
import com.dalrivo.rdalibrary.objects.views.fontables.edittexts.RDAEdittext;

import java.util.Calendar;

/**
 * Relies on onActivityCreated to run its setup steps in a fixed order; the view fields and
 * importantDate stay null until then.
 */
public class ImportantDateFragment extends AbstractFragment {

    /**
     * The record being edited, taken from fragment data; the pickers change its date directly,
     * while the other fields are set only on a confirmed update.
     */
    private ImportantDate importantDate;
    private RDAButton updateButton;
    private OneLineRDAEdittext nameTextView;
    private RDATextView dateTextView, hoursTextView;
    private RDAEdittext bottomInfoEdittext;
    private RelativeLayout rootRelativeLayout;
    /**
     * Working state of the widget-day checkbox; clicks toggle it, and it is copied into the record
     * only when the update is confirmed.
     */
    private boolean isWidgetDayBoolean = false;
    private LinearLayout makeWidgetDayLinearLayout;
    private ImageView makeWidgetDayImageView;

     /**
      * Starts at the current time but is reset to the record's date in getImportantDate; both
      * pickers read and write it, so picking a date keeps the chosen time and the reverse.
      */
     private Calendar calendar = Calendar.getInstance();

    @Override
    protected int setLayout() {
        return R.layout.fragment_settings_important_date;
    }

    @Override
    protected int screenNameStringId() {
        return R.string.screen_names_edit_date;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before setClickables, which attaches listeners to the view fields,
        // and getImportantDate before setViews, which reads importantDate and isWidgetDayBoolean.
        initViews();
        setClickables();
        getImportantDate();
        setViews();
    }

    private void initViews() {
        rootRelativeLayout = (RelativeLayout) getViewById(R.id.important_dates_relativelayout_root);
        updateButton = (RDAButton) getViewById(R.id.important_date_button_save);
        nameTextView = (OneLineRDAEdittext) getViewById(R.id.important_dates_edittext_name);
        dateTextView = (RDATextView) getViewById(R.id.important_dates_textview_date);
        hoursTextView = (RDATextView) getViewById(R.id.important_dates_textview_hours);
        bottomInfoEdittext = (RDAEdittext) getViewById(R.id.important_dates_edittext_bottom_info);
        makeWidgetDayLinearLayout = (LinearLayout) getViewById(R.id.important_date_linearlayout_make_widget_day);
        makeWidgetDayImageView = (ImageView) getViewById(R.id.important_date_imageview_make_widget_day);
    }

    private void setClickables() {
        HeartAnimationClickHelper.setRootRelativeLayoutHeartClick(getActivity(), rootRelativeLayout);
        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });
        hoursTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog();
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDate();
            }
        });
        makeWidgetDayLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the flag and the check icon together, so the image always
                // matches the value that will be saved; no image means unchecked.
                if (isWidgetDayBoolean) {
                    isWidgetDayBoolean = false;
                    makeWidgetDayImageView.setImageBitmap(null);
                } else {
                    isWidgetDayBoolean = true;
                    makeWidgetDayImageView.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon_check_pink));
                }
            }
        });
    }

    private void updateDate(){
        AppDialog appDialog = new AppDialog(getActivity());
        appDialog.setButtonListener(new ButtonClickListener() {
            @Override
            public void onClick(AppDialog appDialog, ButtonType buttonType) {
                // The dialog is closed for every button, but only POSITIVE does more, so the
                // negative answer leaves the form and the record as they are.
                appDialog.dismiss();
                switch (buttonType){
                    case POSITIVE:

                        // The name is trimmed before the check, so a name of only spaces is
                        // refused and nothing is saved.
                        if(RDAStringHelpers.isEmpty(nameTextView.getText().toString().trim())){
                            showInfoDialog(R.string.error, R.string.important_date_empty_date_name, R.string.ok, new ButtonClickListener() {
                                @Override
                                public void onClick(AppDialog appDialog, ButtonType buttonType) {
                                    appDialog.dismiss();
                                }
                            });
                        }else{
                            // Date and time were already written into importantDate by the
                            // pickers; these lines copy the remaining form values before the
                            // update.
                            importantDate.setName(nameTextView.getText().toString().trim());
                            importantDate.setBottomInfo(bottomInfoEdittext.getText().toString().trim());
                            importantDate.setWidgetDay(isWidgetDayBoolean);
                            importantDate.update(getActivity().getApplicationContext());

                            // Widgets and the passed-days alarms are refreshed after the update so
                            // they pick up the new date and widget flag.
                            BaseWidgetProvider.updateWidgets(getActivity());

                            AlarmHelpers.setUpdatingAlarmsForPassedDaysWidget(getActivity());

                            if(SettingsForEnablesConstants.showAdverts(getActivity())){
                                FullScreenAdvert.openFullScreenAdvert();
                            }

                            // The screen is left only when the user closes this success message.
                            showInfoDialog(R.string.info, R.string.important_date_date_successfully_updated, R.string.ok, new ButtonClickListener() {
                                @Override
                                public void onClick(AppDialog appDialog, ButtonType buttonType) {
                                    appDialog.dismiss();
                                    getActivity().onBackPressed();
                                }
                            });
                        }
                        break;
                }
            }
        });
        appDialog.setTitle(R.string.warn);
        appDialog.setBody(R.string.important_date_are_you_sure_to_update_date);
        appDialog.setPositiveButton(R.string.yes);
        appDialog.setNegativeButton(R.string.no);
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.show();
    }

    /**
     * Shows a one-button dialog; the caller's listener decides what closing it does, so that
     * listener must dismiss the dialog itself.
     */
    private void showInfoDialog(int titleTextID, int bodyTextID, int positiveTextId, ButtonClickListener buttonClickListener){
        AppDialog appDialog = new AppDialog(getActivity());
        appDialog.setButtonListener(buttonClickListener);
        appDialog.setTitle(titleTextID);
        appDialog.setBody(bodyTextID);
        appDialog.setPositiveButton(positiveTextId);
        appDialog.show();
    }

    private void getImportantDate() {
        // Expects an ImportantDate under the key "IMPORTANT_DATE"; the calendar and widget flag
        // are seeded from it so the pickers and checkbox open on the stored values.
        importantDate = (ImportantDate) getFragmentData("IMPORTANT_DATE");
        calendar.setTimeInMillis(importantDate.getDate());
        isWidgetDayBoolean = importantDate.isWidgetDay();
        RDALogger.info(importantDate);

    }

    private void setViews() {
        nameTextView.setText(importantDate.getName());
        // The stored date-time is shown as two fields: day/month/year, and 24-hour time with
        // seconds.
        dateTextView.setText(RDADateHelpers.formatDate(importantDate.getDate(), "dd/MM/yyyy"));
        hoursTextView.setText(RDADateHelpers.formatDate(importantDate.getDate(), "HH:mm:ss"));
        bottomInfoEdittext.setText(importantDate.getBottomInfo());
        if (isWidgetDayBoolean) {
            makeWidgetDayImageView.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon_check_pink));
        } else {
            makeWidgetDayImageView.setImageBitmap(null);
        }


    }

    private void showTimePickerDialog() {
        // The picker opens on the currently chosen hour and minute, in 24-hour mode because the
        // last argument is true.
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Only hour and minute change; the date and the seconds already in the calendar
                // are kept, so the HH:mm:ss text still shows the old seconds.
                calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                calendar.set(Calendar.MINUTE, selectedMinute);
                importantDate.setDate(calendar.getTime().getTime());
                hoursTextView.setText(RDADateHelpers.formatDate(importantDate.getDate(), "HH:mm:ss"));
            }
        }, hours, minutes, true);
        mTimePicker.setTitle(R.string.important_date_time_picker_title);
        mTimePicker.show();
    }


    private void showDatePickerDialog() {
        DatePickerDialog.OnDateSetListener date =
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is
                        // set unchanged; the hour and minute already in the calendar stay.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        importantDate.setDate(calendar.getTime().getTime());
                        dateTextView.setText(RDADateHelpers.formatDate(importantDate.getDate(), "dd/MM/yyyy"));
                    }
                };
        // The dialog opens on the calendar's current date. The limit set next is now minus
        // 1000*60*60*24 = 86,400,000 ms, exactly 24 hours, which fits in int arithmetic without
        // overflow.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // only days up to yesterday can be picked
        datePickerDialog.getDatePicker().setMaxDate(RDADateHelpers.getSystemMiliseconds() - 1000 * 60 * 60 * 24);
        datePickerDialog.setTitle(R.string.important_date_date_picker_title);
        datePickerDialog.show();
    }

}
