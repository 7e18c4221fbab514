package edu.melvatix.at.utils.web;

/**
 * HTML utilities.
 */

public class HTMLUtils {

    /**
     * Escapes the characters that HTML text and attribute values treat specially: ampersand,
     * less than, greater than and double quote.
     *
     * @param str the text; may be null.
     * @return the escaped text, or an empty string for null.
     */
    public static String escape(String str) {
        if (str == null) return "";
        // The ampersand goes first, so the entities made for the other characters are not
        // escaped again.
        return str.replace("&", "&amp;").replace("<", "&lt;")
            .replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Static methods only. */
    private HTMLUtils() {
    }
}
