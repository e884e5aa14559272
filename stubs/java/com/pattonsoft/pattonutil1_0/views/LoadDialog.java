// Stand-in for com.pattonsoft.pattonutil1_0 (not served by any registry): one shared modal
// "loading" Dialog; start replaces any dialog still showing, stop is safe to call at any time.
package com.pattonsoft.pattonutil1_0.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadDialog {

    private static Dialog dialog;

    public static void start(Context context) {
        stop();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(content(context));
        d.setCanceledOnTouchOutside(false);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog = d;
        try {
            d.show();
        } catch (RuntimeException e) {
            dialog = null;
        }
    }

    public static void stop() {
        Dialog d = dialog;
        dialog = null;
        if (d == null) {
            return;
        }
        try {
            if (d.isShowing()) {
                d.dismiss();
            }
        } catch (RuntimeException ignored) {
            // The window may already be gone (activity finished); nothing left to dismiss.
        }
    }

    private static LinearLayout content(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density + 0.5f);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, pad / 2, 0, 0);
        box.addView(text);
        return box;
    }
}
