/*
 * Turns a string into a marker followed by the decimal code of each char, joined by hyphens, and
 * turns such strings back; anything without the marker passes through unchanged. The nested
 * request wrapper runs decode on every value read through getParameter and getParameterValues, so
 * values written by encode reach the code reading the request in plain form.
 */
package edu.melvatix.at.monk.datastoreTestServlet;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/***
 * Hack for getting in strings for tags and titles which contain characters that
 * are illegal in URLs.
 *
 ***/

public class URLHack {
    public static String encode(String str) {
        StringBuffer buf = new StringBuffer();
        buf.append(ENCODED_STRING_MARKER);
        boolean first = true;
        for (char c: str.toCharArray()) {
            // The hyphen goes only between codes, so decode gets one token per char: "Ab" becomes
            // the marker plus "65-98", and an empty string becomes the marker alone, which decodes
            // back to an empty string.
            if (!first) buf.append("-");
            first = false;
            buf.append((int) c);
        }
        return buf.toString();
    }

    public static String decode(String str) {
        // Values without the marker are returned as they are, so unencoded parameters still work.
        if (!str.startsWith(ENCODED_STRING_MARKER)) return str;
        str = str.substring(ENCODED_STRING_MARKER.length());
        StringTokenizer tok = new StringTokenizer(str, "-");
        int n = tok.countTokens();
        char[] charArray = new char[n];
        for (int i = 0; i < n; i++) {
            String codeStr = tok.nextToken();
            // A non-numeric token after the marker throws NumberFormatException.
            int code = Integer.parseInt(codeStr);
            charArray[i] = (char) code;
        }
        return new String(charArray);
    }

    public static class HttpServletRequestDecoder
    extends HttpServletRequestWrapper {
        HttpServletRequest request;

        public HttpServletRequestDecoder(HttpServletRequest request) {
            super(request);
            this.request = request;
        }

        public String getParameter(String name) {
            String str = request.getParameter(name);
            if (str == null) {
                // Missing sort options default to natural ordering.
                if (name.startsWith("sortOption")) return "NATURAL";
                return null;
            }
            return decode(str);
        }

        public String[] getParameterValues(String name) {
            String[] vals = request.getParameterValues(name);
            if (vals == null) return null;
            for (int i = 0; i < vals.length; i++) {
                vals[i] = decode(vals[i]);
            }
            return vals;
        }
    }

    private static final String ENCODED_STRING_MARKER = "--DecodeMe--";
}
