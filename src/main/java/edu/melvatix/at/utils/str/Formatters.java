package edu.melvatix.at.utils.str;

import java.util.Locale;

/**
 * String formatting utilities.
 */

public class Formatters {

    /**
     * Formats a number with a comma between each group of three digits, whatever the default
     * locale: 1234567 gives "1,234,567" and -1234 gives "-1,234".
     *
     * @param n the number.
     * @return the formatted number.
     */
    public static String formatWithCommas(long n) {
        return String.format(Locale.US, "%,d", n);
    }

    /** Static methods only. */
    private Formatters() {
    }
}
