// Stand-in for com.aspsine.swipetoloadlayout (not served by any registry): the refresh header shown
// above the target of a SwipeToLoadLayout; it shows a short text for the current state.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SwipeRefreshHeaderLayout extends FrameLayout {

    static final int STATE_IDLE = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_WORKING = 2;

    private final TextView stateText;

    public SwipeRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density + 0.5f));
        // This stub adds its own centered state text, which the library's header base class does
        // not have; there, a header learns its state through trigger callbacks, not through
        // setState.
        stateText = new TextView(context);
        stateText.setTextColor(0xFF666666);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setState(STATE_IDLE);
    }

    void setState(int state) {
        switch (state) {
            case STATE_RELEASE:
                stateText.setText("释放刷新");
                break;
            case STATE_WORKING:
                stateText.setText("正在刷新...");
                break;
            default:
                stateText.setText("下拉刷新");
                break;
        }
    }
}
