// Stand-in for com.pattonsoft.pattonutil1_0 (not served by any registry): current time as text and
// a mainland-China mobile number check.
package com.pattonsoft.pattonutil1_0.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil {

    public static String getTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static boolean isMobile(String number) {
        return number != null && number.matches("1\\d{10}");
    }
}
