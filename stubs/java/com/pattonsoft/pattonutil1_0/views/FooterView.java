// Stand-in for com.pattonsoft.pattonutil1_0 (not served by any registry): the load-more footer used in
// the app's SwipeToLoadLayouts; shows the pull / loading state text of its base class.
package com.pattonsoft.pattonutil1_0.views;

import android.content.Context;
import android.util.AttributeSet;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;

public class FooterView extends SwipeLoadMoreFooterLayout {

    public FooterView(Context context) {
        super(context);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
