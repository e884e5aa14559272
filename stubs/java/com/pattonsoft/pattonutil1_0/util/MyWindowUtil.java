// Stand-in for com.pattonsoft.pattonutil1_0 (not served by any registry): screen size in pixels.
package com.pattonsoft.pattonutil1_0.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class MyWindowUtil {

    public static int getWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
