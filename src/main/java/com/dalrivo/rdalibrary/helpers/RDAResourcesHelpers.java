package com.dalrivo.rdalibrary.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.dalrivo.rdalibrary.logger.RDALogger;
import com.dalrivo.rdalibrary.objects.viahelpers.RDAColor;

import java.lang.reflect.Field;

/**
 * This class defines helpers function by using class {@link Context}
 * For example, getting string array from string resource xml
 */
public final class RDAResourcesHelpers {

    private RDAResourcesHelpers(){}

    /**
     * @return all of colors rdacolor object Array. But at least the colors  I define a filter.
     */
    public static RDAColor[] getAllColorFromXML(String filter, Field[] fields) {
        // The result always has one slot per field, and slots for fields that don't match the
        // filter stay null, so callers must skip nulls.
        RDAColor[] colors = new RDAColor[fields.length];

        int i = 0;

        try {
            // An exception from getInt, such as on a non-static or non-int field, ends the loop
            // and leaves the remaining slots null.
            for (; i < fields.length; i++) {
                // The filter is a case-sensitive substring test on the field name; a null filter
                // takes every field.
                if (filter != null && fields[i].getName().contains(filter))
                    colors[i] = new RDAColor(fields[i].getName(), fields[i].getInt(null));
                else if (filter == null)
                    colors[i] = new RDAColor(fields[i].getName(), fields[i].getInt(null));
            }

        } catch (Exception e) {

        }

        // Logs fields.length, not the number of matches.
        RDALogger.info("rda " + colors.length);
        return colors;
    }

    /**
     * get string array from string arrays.xml
     * @param arrayId resource id
     * @return String array of the resource
     */
    public static String[] getStringArray(Context context, @ArrayRes int arrayId) {
        return context.getResources().getStringArray(arrayId);
    }

    /**
     * get int array
     * @param context
     * @param arrayId
     * @return
     */
    public static int[] getIntArray(Context context, @ArrayRes int arrayId) {
        return context.getResources().getIntArray(arrayId);
    }

    /**
     * get string resource in string.xml
     * @param context
     * @param stringId
     * @return
     */
    public static String getString(Context context, @StringRes int stringId){
        return context.getResources().getString(stringId);
    }

    /**
     * get Drawable
     * @param context
     * @param drawableId
     * @return Drawable
     */
    public static Drawable getDrawable(Context context, @DrawableRes int drawableId){
        return context.getResources().getDrawable(drawableId);
    }

    /**
     * get color from R.
     * @param context
     * @param colorId
     * @return Color by int
     */
    public static Integer getColor(Context context, @ColorRes int colorId){
        // The packed ARGB int is boxed into an Integer.
        return context.getResources().getColor(colorId);
    }

    /**
     * @param context
     * @param stringId get string id from string.xml
     * @param args input string args order by define place in string.xml
     * @return String formatter data where are you define string.xml when you get stringId
     * For example <string name="test">we need %1$s value change text correctly</string>
     * public static String test = context.getString(R.string.test, "+");
     * our test variable will be "we need + value change text correctly"
     */
    public static String getString(Context context, @StringRes int stringId, String... args){
        // The cast passes args as the format arguments themselves instead of one array argument;
        // they fill the placeholders in order.
        return String.format(context.getResources().getString(stringId), (Object[]) args);
    }

    /**
     * get dimen size
     * @param context
     * @param dimens dimen resource id
     * @return
     */
    public static int getDimen(Context context, @DimenRes int dimens) {
        int value = 0;
        try {
            // getDimension returns pixels; dividing by density gives dp truncated to int, e.g.
            // 15px at density 2.0 gives 7.
            float scale = context.getResources().getDisplayMetrics().density;
            value = (int) (context.getResources().getDimension(dimens) / scale);
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }
        return value;
    }
}
