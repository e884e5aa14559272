// Stand-in for com.pattonsoft.pattonutil1_0 (not served by any registry): dp to px conversion.
package com.pattonsoft.pattonutil1_0.util;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpVal * density + 0.5f);
    }
}
