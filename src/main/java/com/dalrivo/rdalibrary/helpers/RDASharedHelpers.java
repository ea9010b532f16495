package com.dalrivo.rdalibrary.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers to read and write {@link android.content.SharedPreferences}
 *
 */
public final class RDASharedHelpers {

    //file that will be used to store the properties may
    private static final String PREFERENCES_NAME = "PARA_KATALOGU";

    private RDASharedHelpers(){
    }

    /**
     * initialize static {@link android.content.SharedPreferences}
     * @param context
     * @return {@link android.content.SharedPreferences.Editor}
     */
    private static SharedPreferences.Editor initShared(Context context)
    {
        // The file is private to the app; every helper here uses the same file name, so reads see
        // what the put methods wrote.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Each call gets a new editor, so separate put calls are written one by one, not batched.
        return sp.edit();
    }

    /**
     * Delete the value of the property in the  preferences file
     * @param context
     * @param key delete key value in preferences
     */
    public static void delete(Context context, String key) {
        final SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // apply updates memory at once and writes to disk in the background, unlike commit used by
        // the put methods.
        settings.edit().remove(key).apply();
    }

    /**
     * Delete values of the property in preferences file
     * @param context
     */
    public static void deleteAll(Context context) {
        final SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Removes every key in this file, including keys written by other parts of the app under
        // the same name.
        settings.edit().clear().apply();
    }

    /**
     * File saved in the preferences String values
     * @param context
     * @param key
     * @param value
     */
    public static void putString(Context context, String key, String value){
        SharedPreferences.Editor editor = initShared(context);
        editor.putString(key, value);
        commitEditor(editor);
    }

    /**
     * File saved in the preferences Integer values
     * @param context
     * @param key
     * @param value
     */
    public static void putInt(Context context, String key, Integer value){
        SharedPreferences.Editor editor = initShared(context);
        // Unboxing a null value throws NullPointerException here; the same holds for putLong.
        editor.putInt(key, value);
        commitEditor(editor);
    }

    /**
     * File saved in the preferences Long values
     * @param context
     * @param key
     * @param value
     */
    public static void putLong(Context context, String key, Long value){
        SharedPreferences.Editor editor = initShared(context);
        editor.putLong(key, value);
        commitEditor(editor);
    }

    /**
     * File saved in the preferences Boolean values
     * @param context
     * @param key
     * @param value
     */
    public static void putBoolean(Context context, String key, boolean value){
        SharedPreferences.Editor editor = initShared(context);
        editor.putBoolean(key, value);
        commitEditor(editor);
    }

    /**
     * String file containing the value found in the parameters preferences.
     * @param context
     * @param key
     * @return empty if value is not
     */
    public static String getString(Context context, String key){

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A stored empty string and a missing key both return "", so callers can't tell them
        // apart.
        return sp.getString(key, "");
    }

    /**
     * 0 If the Integer value contained in the preferences file is found
     * @param context
     * @param key
     * @return 0 if not have value register to preferences
     */
    public static int getInt(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A stored 0 and a missing key both return 0; a key stored with another type throws
        // ClassCastException.
        return sp.getInt(key, 0);
    }

    /**
     * Long 0 value is found parameters if the preferences file
     * @param context
     * @param key
     * @return 0 if not have value register to preferences
     */
    public static long getLong(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, 0);
    }

    /**
     * Boolean value false if we can not find in the preferences file
     * @param context
     * @param key
     * @return false if not have value register to preferences
     */
    public static boolean getBoolean(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * This function change save parameters
     * @param editor
     */
    private static void commitEditor(SharedPreferences.Editor editor)
    {
        // commit writes to disk on the calling thread and blocks until done; its boolean result is
        // ignored.
        editor.commit();
    }

}
