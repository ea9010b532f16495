package com.dalrivo.rdalibrary.helpers;

/**
 * Static helpers for strings.
 */
public final class RDAStringHelpers {

    private RDAStringHelpers() {
    }

    /**
     * @return true when the string is null or has no characters; a string of spaces is not empty
     */
    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * Fills the placeholders of the format in order, e.g. ("%1$s years of %2$s", "5", "us")
     * gives "5 years of us".
     */
    public static String getFormattedString(String format, String... args) {
        // The cast passes args as the format arguments themselves, not as one array argument.
        return String.format(format, (Object[]) args);
    }
}
