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
        // Limited to this app, so that its manifest widget receivers get it on every platform version.
        initialUpdateIntent.setPackage(context.getPackageName());
        
        context.sendBroadcast(initialUpdateIntent);

    }

}
