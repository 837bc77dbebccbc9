/*
 * Formats a float in the default locale with grouping, keeping at most the given number of
 * fraction digits.
 */
package net.cytario.utils;

import java.text.DecimalFormat;

public class FormatUtils {
    private FormatUtils() {
    }

    public static String formatFloat(float value, int countDigitsAfterComma) {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(countDigitsAfterComma);
        return df.format(value);
    }
}
