/*
 * Gives -1, 0 or 1 as a is below, equal to or above b, for longs and doubles; NaN compares as 0.
 */
package edu.melvatix.at.utils;

/**
 * Three-way comparison of numbers, for comparators.
 */
public class Compare {

    public static int compare(long a, long b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    public static int compare(double a, double b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    private Compare() {
        throw new UnsupportedOperationException();
    }
}
