package com.lorvilio.allaboutus.helpers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lorvilio.allaboutus.models.AlarmType;
import com.lorvilio.allaboutus.models.ImportantDate;
import com.lorvilio.allaboutus.models.NoWidgetDayException;
import com.lorvilio.allaboutus.models.NotificationType;
import com.lorvilio.allaboutus.receivers.AlarmReceiver;
import com.dalrivo.rdalibrary.helpers.RDADateHelpers;
import com.dalrivo.rdalibrary.logger.RDALogger;

import java.util.ArrayList;
import java.util.Calendar;

public final class AlarmHelpers {

	private AlarmHelpers(){}

	/**
	 * Schedules the yearly notifications for every stored important date. An empty list schedules
	 * nothing.
	 */
	public static void setImportantDatesAlarm(Context context){

		ArrayList<ImportantDate> importantDates = ImportantDate.getAll(context);
		for (int i=0; i<importantDates.size(); i++)
			setYearlyAlarm(context, importantDates.get(i));

	}


	/**
	 * Keeps the widget's passed-days count current by waking the receiver once a day at midnight,
	 * for the next 30 days.
	 */
	public static void setUpdatingAlarmsForPassedDaysWidget(Context context){
		try {
			// The date itself is unused. The call only checks that some important date is marked
			// as the widget day.
			ImportantDate.getWidgetDate(context);
		} catch (NoWidgetDayException e) {
			//no important date defined as widget day, no need for setting a repeating alarm which will update the passed days of the widget
			return;
		}

		Intent intentAlarm = new Intent(context, AlarmReceiver.class);
		intentAlarm.putExtra("ALARM_TYPE", AlarmType.UPDATE_PASSED_DAY_WIDDGET);
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		//get today at 00:00:00
		Calendar calendar = RDADateHelpers.getCurrentCalendar();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);

		//setting inexact alarms for 30 days
		for (int i=0; i<30; i++){
			RDALogger.info("CCCC " + RDADateHelpers.formatDate(calendar.getTimeInMillis(), "dd MMMM yyyy HH:mm:ss"));

			// Request codes 0 to 29 keep the 30 PendingIntents distinct. A later run reuses the
			// same codes with FLAG_UPDATE_CURRENT, so it replaces these alarms instead of adding
			// more.
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), PendingIntent.getBroadcast(context, i, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

	}

	/**
	 * Sets a yearly alarm for important date given. Creates an alarm for five years.
	 */
	private static void setYearlyAlarm(Context context, ImportantDate importantDate){

		Intent intentAlarm = new Intent(context, AlarmReceiver.class);
		intentAlarm.putExtra("NOTIFICATION_TYPE", NotificationType.YEARLY);
		intentAlarm.putExtra("IMPORTANT_DATE", importantDate);

		Calendar calendar = Calendar.getInstance();
		// Month, day and time of day come from the important date; the loop below replaces only
		// YEAR.
		calendar.setTimeInMillis(importantDate.getDate());
		int currentYear = RDADateHelpers.dateToCalendar(RDADateHelpers.getCurrentDate()).get(Calendar.YEAR);
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		//setting alarms for the next five years, starting with the current year; an anniversary
		//that already passed is not set again, since such an alarm would fire at once
		for (int i=0; i<5; i++){
			int alarmYear = currentYear + i;
			calendar.set(Calendar.YEAR, alarmYear);
			if (calendar.getTimeInMillis() <= RDADateHelpers.getSystemMiliseconds())
				continue;
			// The request code packs id and year, e.g. id 7 in 2024 gives 72024, so each date and
			// year gets its own alarm while the year stays below 10000.
			int alarmID = (importantDate.getId() * 10000) + alarmYear;
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), PendingIntent.getBroadcast(context, alarmID, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
		}
	}

}
