package com.veltezo.healthambassador.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers for server values: re-formatting date strings and lenient number parsing.
 */
public class Util {

    /**
     * Date forms the server may send, most specific first. A pattern is used only when it reads
     * the whole string.
     */
    static final String[] IN_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd HH:mm:ss.SSS",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm",
            "yyyy/MM/dd",
    };

    /** The ASP.NET JSON date form "/Date(1514736000000)/", optionally with a zone offset. */
    static final Pattern NET_DATE = Pattern.compile("^/?Date\\((-?\\d+)([+-]\\d{4})?\\)/?$");

    /**
     * Parses a server date string in any of the known forms; null when it can't be read.
     */
    public static Date parseDate(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        String s = dateTime.trim().replace("\\/", "/");
        if (s.length() == 0) {
            return null;
        }
        Matcher m = NET_DATE.matcher(s);
        if (m.matches()) {
            return new Date(Long.parseLong(m.group(1)));
        }
        for (String p : IN_PATTERNS) {
            Date d = parseWhole(s, p);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    static Date parseWhole(String s, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date d = format.parse(s, pos);
        if (d == null || pos.getIndex() != s.length()) {
            return null;
        }
        return d;
    }

    /**
     * Re-formats a server date string (any of the known forms) with outPattern, e.g.
     * DateFormat("2018-05-02 08:30:00", "HH:mm") gives "08:30". Returns "" when the date can't be
     * read.
     */
    public static String DateFormat(String dateTime, String outPattern) {
        Date d = parseDate(dateTime);
        if (d == null) {
            return "";
        }
        return new SimpleDateFormat(outPattern).format(d);
    }

    /**
     * Re-formats dateTime, read with inPattern, into outPattern. When inPattern does not match,
     * the other known forms are tried. Returns "" when the date can't be read.
     */
    public static String DateFormat(String dateTime, String inPattern, String outPattern) {
        if (dateTime == null) {
            return "";
        }
        Date d = null;
        try {
            d = parseWhole(dateTime.trim(), inPattern);
        } catch (Exception e) {
            d = null;
        }
        if (d == null) {
            d = parseDate(dateTime);
        }
        if (d == null) {
            return "";
        }
        return new SimpleDateFormat(outPattern).format(d);
    }

    /**
     * Reads an int from text; a decimal is cut to its whole part. Empty or unreadable text gives 0.
     */
    public static int string2int(String s) {
        if (s == null) {
            return 0;
        }
        String t = s.trim();
        if (t.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(t);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(t);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * Reads a float from text. Empty or unreadable text gives 0.
     */
    public static float string2float(String s) {
        if (s == null) {
            return 0f;
        }
        String t = s.trim();
        if (t.length() == 0) {
            return 0f;
        }
        try {
            return Float.parseFloat(t);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
