// Stand-in for RollViewPager (com.jude.rollviewpager, not served by any registry): tap on a page of
// a RollPagerView.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
