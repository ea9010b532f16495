package com.lorvilio.allaboutus.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class BaseWidgetProvider extends AppWidgetProvider{

    // ---------------------------------------------------------- //
    // --------------------------METHODS-------------------------//
    // ---------------------------------------------------------- // 

    public static void updateWidgets(Context context){

        Intent initialUpdateIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        initialUpdateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        
        context.sendBroadcast(initialUpdateIntent);

    }

}
