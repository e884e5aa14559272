// Stand-in for com.pattonsoft.pattonutil1_0 (not served by any registry): a clickable settings row
// [image1] text1 ... text2 [image2]; layout attributes text1_text, text2_text, image1, image2 are read by name.
package com.pattonsoft.pattonutil1_0.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyLine extends LinearLayout {

    private final ImageView image1;
    private final TextView text1;
    private final TextView text2;
    private final View image2;

    public MyLine(Context context) {
        this(context, null);
    }

    public MyLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0 && getPaddingTop() == 0 && getPaddingBottom() == 0) {
            setPadding(dp(15), dp(12), dp(15), dp(12));
        }

        CharSequence text1Value = null;
        CharSequence text2Value = null;
        int image1Res = 0;
        int image2Res = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (name == null) {
                    continue;
                }
                int colon = name.lastIndexOf(':');
                if (colon >= 0) {
                    name = name.substring(colon + 1);
                }
                switch (name) {
                    case "text1_text":
                        text1Value = readText(attrs, i);
                        break;
                    case "text2_text":
                        text2Value = readText(attrs, i);
                        break;
                    case "image1":
                        image1Res = attrs.getAttributeResourceValue(i, 0);
                        break;
                    case "image2":
                        image2Res = attrs.getAttributeResourceValue(i, 0);
                        break;
                    default:
                        break;
                }
            }
        }

        image1 = new ImageView(context);
        image1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams image1Lp = new LayoutParams(dp(20), dp(20));
        image1Lp.rightMargin = dp(10);
        if (image1Res != 0) {
            image1.setImageResource(image1Res);
        } else {
            image1.setVisibility(GONE);
        }
        addView(image1, image1Lp);

        text1 = new TextView(context);
        text1.setTextColor(0xFF333333);
        text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text1.setSingleLine(true);
        if (text1Value != null) {
            text1.setText(text1Value);
        }
        addView(text1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        text2 = new TextView(context);
        text2.setTextColor(0xFF999999);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text2.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        text2.setSingleLine(true);
        text2.setEllipsize(TextUtils.TruncateAt.END);
        if (text2Value != null) {
            text2.setText(text2Value);
        }
        LayoutParams text2Lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        text2Lp.leftMargin = dp(10);
        addView(text2, text2Lp);

        LayoutParams image2Lp;
        if (image2Res != 0) {
            ImageView arrow = new ImageView(context);
            arrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
            arrow.setImageResource(image2Res);
            image2 = arrow;
            image2Lp = new LayoutParams(dp(15), dp(15));
        } else {
            TextView arrow = new TextView(context);
            arrow.setText(">");
            arrow.setTextColor(Color.GRAY);
            arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            arrow.setGravity(Gravity.CENTER);
            image2 = arrow;
            image2Lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        image2Lp.leftMargin = dp(5);
        addView(image2, image2Lp);
    }

    private CharSequence readText(AttributeSet attrs, int index) {
        int res = attrs.getAttributeResourceValue(index, 0);
        if (res != 0) {
            return getResources().getText(res);
        }
        return attrs.getAttributeValue(index);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setText1_text(String text) {
        text1.setText(text);
    }

    public String getText1_text() {
        return text1.getText().toString();
    }

    public void setText2_text(String text) {
        text2.setText(text);
    }

    public String getText2_text() {
        return text2.getText().toString();
    }

    public void setImage2_size(int width, int height) {
        if (width <= 0 || height <= 0) {
            image2.setVisibility(GONE);
            return;
        }
        image2.setVisibility(VISIBLE);
        if (image2 instanceof ImageView) {
            LayoutParams lp = (LayoutParams) image2.getLayoutParams();
            lp.width = width;
            lp.height = height;
            image2.setLayoutParams(lp);
        }
    }
}
