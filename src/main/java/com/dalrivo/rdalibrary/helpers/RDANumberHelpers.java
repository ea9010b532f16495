package com.dalrivo.rdalibrary.helpers;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * This class defines helpers functions
 * Mainly to limit double number understandable, read friendly by user
 */
public final class RDANumberHelpers {

    /**
     * Format double value to exactly 2 digits after the decimal separator,
     * truncating extra digits.
     * @param doubleValue which formated. For example 2.5687845=>2.56
     * @return formatted value in the default locale, for example 334 => 334.00
     */
    public static String limitDoubleValue(double doubleValue){
        // The separator follows the device locale, e.g. 2.555 gives "2,55" in Turkish and "2.55"
        // in English; grouping also applies, so 12345.678 gives "12,345.67" in English.
        DecimalFormat dFormat = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
        dFormat.setMaximumFractionDigits(2);
        dFormat.setMinimumFractionDigits(2);
        // DOWN truncates toward zero: 2.5687845 gives 2.56 and -2.559 gives -2.55, never rounding
        // up.
        dFormat.setRoundingMode(RoundingMode.DOWN);
    /*
     * returns the parameter value as a string as limit expression.
     * For Example: parameter 2.555 return 2,55 default TR locale.
     */
        return dFormat.format(doubleValue);
    }

    /**
     * Format double value to exactly the number of fractional digits you define,
     * truncating extra digits.
     * @param doubleValue which formated. For example 2.5687845=>2.56 with 2 digits
     * @param fractionalDigit set number of fraction digit
     * @return formatted value, for example with 0 digits 10.6568 -> 10, 12.36 -> 12
     */
    public static String limitDoubleValue(double doubleValue, int fractionalDigit){
        DecimalFormat dFormat = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
        // Equal min and max pad as well as cut: with 2 digits 334 gives 334.00, with 0 digits
        // 10.6568 gives 10; a negative count acts as 0.
        dFormat.setMaximumFractionDigits(fractionalDigit);
        dFormat.setMinimumFractionDigits(fractionalDigit);
        dFormat.setRoundingMode(RoundingMode.DOWN);
/*
 * returns the parameter value as a string as limit expression.
 * For Example: parameter 2.555 return 2,55 default TR locale.
 */
        return dFormat.format(doubleValue);
    }
}
