// Stand-in for com.aspsine.swipetoloadlayout (not served by any registry): called when loading more starts.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
