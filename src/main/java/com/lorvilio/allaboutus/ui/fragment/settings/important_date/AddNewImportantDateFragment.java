/*
 * Form for creating an ImportantDate. The user enters a name and an optional bottom text, picks a
 * date and a time of day, and can toggle whether the date is the widget's day. Both pickers write
 * into one shared Calendar and copy its millisecond value into the model, so date and time combine
 * in whichever order they are picked. Saving asks for confirmation, checks the name and date,
 * stores the model, refreshes widgets and their update alarms, may show a full-screen advert, and
 * closes the screen once the success dialog is dismissed.
 */
package com.lorvilio.allaboutus.ui.fragment.settings.important_date;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.constants.SettingsForEnablesConstants;
import com.lorvilio.allaboutus.helpers.AlarmHelpers;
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

public class AddNewImportantDateFragment extends AbstractFragment {


	//Edittexts
	private OneLineRDAEdittext nameTextView;
	private RDAEdittext bottomInfoTextView;

	//Buttons
	private RDAButton saveButton;

	//Textviews
	private RDATextView dateTextView, hoursTextView;

	//Linearlayouts
	private LinearLayout makeWidgetDayLinearLayout;

	//Imageviews
	private ImageView makeWidgetDayImageView;


	/**
	 * Flipped by taps on the widget-day row, with the check icon mirroring it. It is copied into
	 * the model only at save time.
	 */
	private boolean isWidgetDayBoolean = false;

	/**
	 * Created after the listeners are attached. This works because the listeners touch it only
	 * when the user taps.
	 */
	private ImportantDate importantDate;

	/**
	 * Starts at the time the fragment was created, and each picker changes only its own fields.
	 * For example, if only the date is picked in a fragment created at 14:37:12, the stored value
	 * carries 14:37:12 on that chosen day.
	 */
	private Calendar calendar = Calendar.getInstance();


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		setClickables();
		importantDate = new ImportantDate();
	}


	@Override
	protected int screenNameStringId() {
		return R.string.screen_names_add_new_date;
	}


	@Override
	protected int setLayout() {
		return R.layout.fragment_settings_important_date;
	}


	private void initViews() {
		saveButton = (RDAButton) getViewById(R.id.important_date_button_save);
		nameTextView = (OneLineRDAEdittext) getViewById(R.id.important_dates_edittext_name);
		dateTextView = (RDATextView) getViewById(R.id.important_dates_textview_date);
		hoursTextView = (RDATextView) getViewById(R.id.important_dates_textview_hours);
		bottomInfoTextView = (RDAEdittext) getViewById(R.id.important_dates_edittext_bottom_info);

		makeWidgetDayLinearLayout = (LinearLayout) getViewById(R.id.important_date_linearlayout_make_widget_day);
		makeWidgetDayImageView = (ImageView) getViewById(R.id.important_date_imageview_make_widget_day);

		// Replaces the layout's label on the save button with the add-new wording.
		saveButton.setText(R.string.add_new_date_save);
	}


	private void setClickables() {
		dateTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDatePickerDialog();
			}
		});
		hoursTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showTimePickerDialog();
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveDate();
			}
		});
		makeWidgetDayLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// True shows the pink check decoded from resources; false clears the image.
				if (isWidgetDayBoolean) {
					isWidgetDayBoolean = false;
					makeWidgetDayImageView.setImageBitmap(null);
				}
				else {
					isWidgetDayBoolean = true;
					makeWidgetDayImageView.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon_check_pink));
				}
			}
		});
	}


	/**
	 * Only the positive button of the confirmation does anything; cancel just dismisses. The name
	 * is checked before the date, so only one error dialog appears at a time. Both checks trim
	 * first, so a value of only spaces counts as empty. The time is never checked, so an unpicked
	 * time keeps the Calendar's starting time of day.
	 */
	private void saveDate() {
		final AppDialog appDialog = new AppDialog(getActivity());
		appDialog.setButtonListener(new ButtonClickListener() {
			@Override
			public void onClick(AppDialog appDialog, ButtonType buttonType) {
				appDialog.dismiss();
				switch (buttonType) {
					case POSITIVE:
						if (RDAStringHelpers.isEmpty(nameTextView.getText().toString().trim())) {
							showInfoDialog(R.string.error, R.string.important_date_empty_date_name, R.string.ok, new ButtonClickListener() {
								@Override
								public void onClick(AppDialog appDialog, ButtonType buttonType) {
									appDialog.dismiss();
								}
							});
						}
						else if (RDAStringHelpers.isEmpty(dateTextView.getText().toString().trim())) {
							showInfoDialog(R.string.error, R.string.add_new_date_empty_date, R.string.ok, new ButtonClickListener() {
								@Override
								public void onClick(AppDialog appDialog, ButtonType buttonType) {
									appDialog.dismiss();
								}
							});
						}
						else {
							// The date itself was already set on the model by the pickers. Only
							// the text fields and the widget flag are copied here.
							importantDate.setName(nameTextView.getText().toString().trim());
							importantDate.setBottomInfo(bottomInfoTextView.getText().toString().trim());
							importantDate.setWidgetDay(isWidgetDayBoolean);
							importantDate.save(getActivity().getApplicationContext());
							// Called after the save so the widget and alarm refresh can take the
							// new date into account.
							BaseWidgetProvider.updateWidgets(getActivity());
							AlarmHelpers.setUpdatingAlarmsForPassedDaysWidget(getActivity());

							// The advert opens only when the settings constant allows adverts for
							// this activity.
							if (SettingsForEnablesConstants.showAdverts(getActivity())) {
								RDALogger.info("REKLAMLAR FULL");
								FullScreenAdvert.openFullScreenAdvert();
							}

							// Dismissing this success dialog also pops the screen, returning the
							// user to the previous one.
							showInfoDialog(R.string.info, R.string.add_new_date_date_saved_succesfully, R.string.ok, new ButtonClickListener() {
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
		appDialog.setBody(R.string.add_new_date_are_you_sure_to_save);
		appDialog.setPositiveButton(R.string.yes);
		appDialog.setNegativeButton(R.string.cancel);
		appDialog.show();
	}


	/**
	 * Builds a one-button dialog whose listener is responsible for dismissing it, as every caller
	 * here does.
	 */
	private void showInfoDialog(int titleTextID, int bodyTextID, int positiveTextId, ButtonClickListener buttonClickListener) {
		AppDialog appDialog = new AppDialog(getActivity());
		appDialog.setButtonListener(buttonClickListener);
		appDialog.setTitle(titleTextID);
		appDialog.setBody(bodyTextID);
		appDialog.setPositiveButton(positiveTextId);
		appDialog.show();
	}


	private void showTimePickerDialog() {
		// The picker opens at the Calendar's current hour and minute, so reopening it shows the
		// last choice.
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);
		TimePickerDialog mTimePicker;

		mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
				calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
				calendar.set(Calendar.MINUTE, selectedMinute);
				// Seconds are zeroed, so the shown time always ends in :00. For example, choosing
				// 09:05 displays "09:05:00".
				calendar.set(Calendar.SECOND, 0);

				importantDate.setDate(calendar.getTime().getTime());
				hoursTextView.setText(RDADateHelpers.formatDate(importantDate.getDate(), "HH:mm:ss"));
			}
		}, hours, minutes, true);//Yes 24 hour time
		mTimePicker.setTitle(R.string.important_date_time_picker_title);
		mTimePicker.show();
	}


	private void showDatePickerDialog() {
		android.app.DatePickerDialog.OnDateSetListener date = new android.app.DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				calendar.set(Calendar.YEAR, year);
				// DatePicker's month is zero-based like Calendar.MONTH, so it is passed unchanged;
				// March arrives as 2.
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DATE, dayOfMonth);

				importantDate.setDate(calendar.getTime().getTime());
				dateTextView.setText(RDADateHelpers.formatDate(importantDate.getDate(), "dd/MM/yyyy"));
			}
		};
		android.app.DatePickerDialog datePickerDialog = new android.app.DatePickerDialog(getActivity(), date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		// The latest selectable moment is exactly one day before now. For example, at 10 June
		// 15:00 the limit is 9 June 15:00, so 9 June is the last day on offer.
		datePickerDialog.getDatePicker().setMaxDate(RDADateHelpers.getSystemMiliseconds() - AlarmManager.INTERVAL_DAY);
		datePickerDialog.setTitle(R.string.important_date_date_picker_title);
		datePickerDialog.show();
	}
}
