package edu.melvatix.at.monk.datastoreTestServlet.htmlCriteria;

import edu.melvatix.at.monk.datastoreTestServlet.HTMLGen;
import edu.melvatix.at.monk.datastoreTestServlet.URLHack;
import edu.melvatix.at.monk.model.DoubleRange;
import edu.melvatix.at.monk.model.LongRange;
import edu.melvatix.at.monk.model.TaggedObject;
import edu.melvatix.at.utils.web.HTMLUtils;

import java.io.PrintWriter;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * Utilities for HTML search criteria.
 */

public class HTMLCriterionUtils {

    /**
     * Generate the HTML for a menu to choose a single tagged object (e.g., a part of speech). Writes to the PrintWriter
     * argument provided.
     *
     * @param out the PrintWriter to which to write.
     * @param objs a Collection of TaggedObjects to pull choices from.
     * @param label the actual label for the menu.
     * @param name the name of the menu element for the HTML form.
     */
    public static void printTagMenu(PrintWriter out, Collection<? extends TaggedObject> objs, String label, String name) {
        out.println(label + ": <select name=\"" + name + "\">");
        out.println("<option value=\"\">all</option>");
        for (TaggedObject obj: objs) {
            String tag = obj.getTag();
            out.println("<option value=\"" + URLHack.encode(tag) + "\">" + HTMLUtils.escape(tag) + "</option>");
        }
        out.println("</select>");
    }

    /**
     * Generate a text field element for the HTML form.
     *
     * @param out a PrintWriter to which to write.
     * @param label the criterion name.
     * @param name the parameter name.
     */
    public static void printTextEl(PrintWriter out, String label, String name) {
        out.println(label + ": <input type=\"text\" name=\"" + name + "\" value=\"\"></p>");
    }

    /**
     * Generate a menu element for the Yes/No/Ignore options.
     *
     * @param out a PrintWriter to which to write.
     * @param label the criterion name.
     * @param name the parameter name.
     */
    public static void printYesNo(PrintWriter out, String label, String name) {
        out.println(label + ": <select name=\"" + name + "\"></p>");
        out.println("<option value=\"IGNORE\">Ignore</option>");
        out.println("<option value=\"YES\">Yes</option>");
        out.println("<option value=\"NO\">No</option>");
        out.println("</select>");
    }

    /**
     * Generate text fields for a range of values.
     *
     * @param out the PrintWriter to which to write.
     * @param label the criterion name.
     * @param name1 the name of the start of the range.
     * @param name2 the name of the end of the range.
     */
    public static void printRange(PrintWriter out, String label, String name1, String name2) {
        out.println(label + ": <input type=\"text\" size=\"8\" name=\"" + name1 + "\" value=\"\">");
        out.println("-");
        out.println("<input type=\"text\" size=\"8\" name=\"" + name2 + "\" value=\"\">");
    }

    /**
     * Generate text fields for a range of values, wide version.
     *
     * @param out the PrintWriter to which to write.
     * @param label the criterion name.
     * @param name1 the name of the start of the range.
     * @param name2 the name of the end of the range.
     */
    public static void printBigRange(PrintWriter out, String label, String name1, String name2) {
        out.println(label + ": <input type=\"text\" name=\"" + name1 + "\" value=\"\">");
        out.println("-");
        out.println("<input type=\"text\" name=\"" + name2 + "\" value=\"\">");
    }

    /**
     * Parse a parameter pertaining to a range of integer values. The endpoints were entered on the HTML form, so we need to
     * get the values.
     *
     * @return the int value or -1 if not specified.
     */
    public static int parseInt(HttpServletRequest request, String param, String errMsg) throws Exception {
        String str = request.getParameter(param);
        if (str == null || str.length() == 0) {
            return -1;
        }
        try {
            return Integer.parseInt(str);
        }
        catch (NumberFormatException e) {
            throw new Exception(errMsg + ": " + str);
        }
    }

    /**
     * Parse a parameter pertaining to a range of longs. The endpoints were entered on the HTML form, so we need to get the
     * values.
     *
     * @return the long value, or -1L if not specified.
     */
    public static long parseLong(HttpServletRequest request, String param, String errMsg) throws Exception {
        String str = request.getParameter(param);
        if (str == null || str.length() == 0) {
            return -1L;
        }
        try {
            return Long.parseLong(str);
        }
        catch (NumberFormatException e) {
            throw new Exception(errMsg + ": " + str);
        }
    }

    /**
     * Parse a parameter pertaining to a range of doubles. The endpoints were entered on the HTML form, so we need to get the
     * values.
     *
     * @return the double value or -1.0 if not specified.
     */
    public static double parseDouble(HttpServletRequest request, String param, String errMsg) throws Exception {
        String str = request.getParameter(param);
        if (str == null || str.length() == 0) {
            return -1.0;
        }
        try {
            return Double.parseDouble(str);
        }
        catch (NumberFormatException e) {
            throw new Exception(errMsg + ": " + str);
        }
    }

    /**
     * Parse a parameter choosing from a menu.
     *
     * @return the tag, or def if not selected.
     */
    public static String parseParamWithDefault(HttpServletRequest request, String name, String def) {
        String val = request.getParameter(name);

        if (val == null) {
            return def;
        } else {
            return val;
        }
    }

    /**
     * Retrieve a value for reporting form parameters.
     *
     * @return the value; may be empty.
     */

    public static String getLongRangeValue(LongRange range) {
        long start = range.getStart();
        long end = range.getEnd();
        if (start == -1L) {
            if (end == -1L)
                return "";
            else
                return "<= " + end;
        } else {
            if (end == -1L)
                return ">= " + start;
            else
                return start + " - " + end;
        }
    }

    /**
     * Retrieve a value for reporting form parameters; negative endpoints count as unspecified.
     *
     * @return the value; may be empty.
     */

    public static String getDoubleRangeValue(DoubleRange range) {
        double start = range.getStart();
        double end = range.getEnd();
        if (start < 0.0) {
            if (end < 0.0) {
                return "";
            } else {
                return "<= " + HTMLGen.formatFreq(end);
            }
        } else {
            if (end < 0.0)
                return ">= " + HTMLGen.formatFreq(start);
            else
                return HTMLGen.formatFreq(start) + " - " + HTMLGen.formatFreq(end);
        }
    }

}
