package edu.melvatix.at.utils.sys;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stack trace utilities.
 */

public class StackTraceUtils {

    /**
     * Gets the stack trace of a throwable as printed by printStackTrace, causes included.
     *
     * @param t the throwable.
     * @return the stack trace text.
     */
    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /** Static methods only. */
    private StackTraceUtils() {
    }
}
