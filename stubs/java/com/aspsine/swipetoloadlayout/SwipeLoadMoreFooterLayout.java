// Stand-in for com.aspsine.swipetoloadlayout (not served by any registry): the load-more footer shown
// below the target of a SwipeToLoadLayout; it shows a short text for the current state.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SwipeLoadMoreFooterLayout extends FrameLayout {

    static final int STATE_IDLE = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_WORKING = 2;

    private final TextView stateText;

    public SwipeLoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density + 0.5f));
        // This stub adds its own centered state text, which the library's footer base class does
        // not have; there, a footer learns its state through trigger callbacks, not through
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
                stateText.setText("释放加载更多");
                break;
            case STATE_WORKING:
                stateText.setText("正在加载...");
                break;
            default:
                stateText.setText("上拉加载更多");
                break;
        }
    }
}
