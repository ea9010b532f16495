/*
 * Home-screen widget that shows how many whole days have passed since a stored important date.
 * onReceive reacts to the update broadcast by collecting every widget id of this provider and
 * calling onUpdate. onUpdate computes the day count once and writes the same three texts into each
 * widget. When ImportantDate.getWidgetDate throws NoWidgetDayException, no widget is touched and
 * the previous content stays on screen.
 */
package com.lorvilio.allaboutus.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.models.ImportantDate;
import com.lorvilio.allaboutus.models.NoWidgetDayException;
import com.dalrivo.rdalibrary.helpers.RDADateHelpers;
import com.dalrivo.rdalibrary.helpers.RDAResourcesHelpers;

public class DayPassedWidgetProvider extends BaseWidgetProvider{

    // ---------------------------------------------------------- //
    // --------------------------OVERRIDED METHODS---------------//
    // ---------------------------------------------------------- //

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        try {

            long widgetDateMiliseconds =  ImportantDate.getWidgetDate(context).getDate();

            long systemMiliseconds = RDADateHelpers.getSystemMiliseconds();

            long passedMiliseconds = systemMiliseconds - widgetDateMiliseconds;

            // whole days since the widget date
            int passedDays = (int) (passedMiliseconds / (1000*60*60*24));

            final int count = appWidgetIds.length;

            for (int i=0; i<count; i++) {

                int widgetId = appWidgetIds[i];

                RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget_days_passed);

                remoteViews.setTextViewText(R.id.widget_days_passed_textview_text, RDAResourcesHelpers.getString(context, R.string.widget_days_passed_text));

                remoteViews.setTextViewText(R.id.widget_days_passed_textview_day_count,String.valueOf(passedDays));

                remoteViews.setTextViewText(R.id.widget_days_passed_textview_day_text,RDAResourcesHelpers.getString(context,R.string.widget_days_passed_day));

                appWidgetManager.updateAppWidget(widgetId, remoteViews);
            }

        } catch (NoWidgetDayException e) {

        }

    }

        @Override
        public void onReceive(Context context, Intent intent) {

            super.onReceive(context, intent);

            // super.onReceive runs first, so the standard dispatch still happens. This branch
            // fetches the ids itself because a broadcast such as BaseWidgetProvider.updateWidgets
            // carries no widget id extras, and the base class only calls onUpdate when those
            // extras are present.
            if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

                int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, DayPassedWidgetProvider.class));

                onUpdate(context, appWidgetManager, ids);

            }

        }

}
