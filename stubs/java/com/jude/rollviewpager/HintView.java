// Stand-in for RollViewPager (com.jude.rollviewpager, not served by any registry): the page
// indicator shown over a RollPagerView.
package com.jude.rollviewpager;

public interface HintView {
    /** Sets up the indicator for length pages. */
    void initView(int length, int gravity);

    /** Marks page current as the shown one. */
    void setCurrent(int current);
}
