// Stand-in for com.pattonsoft.pattonutil1_0 (not served by any registry): the refresh header used in
// the app's SwipeToLoadLayouts; shows the pull / refreshing state text of its base class.
package com.pattonsoft.pattonutil1_0.views;

import android.content.Context;
import android.util.AttributeSet;

import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;

public class HeaderView extends SwipeRefreshHeaderLayout {

    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
