package com.dalrivo.rdalibrary.logger;

import android.util.Log;

/**
 * Static logging through {@link Log}, all under the tag "RDALogger".
 */
public final class RDALogger {

    public static final String TAG = "RDALogger";

    private RDALogger() {
    }

    /**
     * Logs String.valueOf(object) at info level, so null is logged as "null".
     */
    public static void info(Object object) {
        Log.i(TAG, String.valueOf(object));
    }

    /**
     * Logs at error level; a throwable is logged with its stack trace.
     */
    public static void error(Object object) {
        if (object instanceof Throwable) {
            Log.e(TAG, String.valueOf(object), (Throwable) object);
        } else {
            Log.e(TAG, String.valueOf(object));
        }
    }

    /**
     * Logs the body of an http response (or request).
     */
    public static void logHttpRequest(String text) {
        Log.d(TAG, "Http : " + text);
    }

    /**
     * Logs a life cycle event as "className : methodName", the method being the one that called
     * this.
     */
    public static void logLifeCycle(String className) {
        Log.d(TAG, "LifeCycle : " + className + " : " + getCallerMethodName());
    }

    /**
     * @return name of the first method on the stack that is outside this class
     */
    private static String getCallerMethodName() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(RDALogger.class.getName())) {
                return element.getMethodName();
            }
        }
        return "";
    }
}
