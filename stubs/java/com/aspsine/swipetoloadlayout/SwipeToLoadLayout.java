// Stand-in for com.aspsine.swipetoloadlayout (not served by any registry): a ViewGroup holding a
// refresh header, a scrolling target and a load-more footer; pull down / pull up start refresh / load-more.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub moves the header, target and footer by offsets that are set at once, with no scroll
 * animation, whereas the library animates each move. The library also reports each step to the
 * header and footer through trigger callbacks, while this stub only calls setState on its own
 * header and footer classes.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING_MORE = 2;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    /** Finger travel is divided by this to get the header/footer offset. */
    private static final float DRAG_RATE = 0.5f;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private View headerView;
    private View targetView;
    private View footerView;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;

    private int status = STATUS_DEFAULT;
    private int headerOffset;
    private int footerOffset;

    private final int touchSlop;
    private int drag = DRAG_NONE;
    private int activePointerId = -1;
    private float initialDownX;
    private float initialDownY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- public API used by the app ----

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == STATUS_LOADING_MORE;
    }

    /** true starts a refresh (onRefresh is posted); false ends one without a callback. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (status == STATUS_DEFAULT && refreshEnabled) {
                startRefresh();
            }
        } else if (status == STATUS_REFRESHING) {
            // Ends at once, with no callback and no animated return, unlike the library, which
            // scrolls the header back before resetting it.
            status = STATUS_DEFAULT;
            headerOffset = 0;
            setHeaderState(SwipeRefreshHeaderLayout.STATE_IDLE);
            requestLayout();
        }
    }

    /** true starts loading more (onLoadMore is posted) when idle; false ends it without a callback. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (status == STATUS_DEFAULT && loadMoreEnabled) {
                startLoadMore();
            }
        } else if (status == STATUS_LOADING_MORE) {
            status = STATUS_DEFAULT;
            footerOffset = 0;
            setFooterState(SwipeLoadMoreFooterLayout.STATE_IDLE);
            requestLayout();
        }
    }

    // ---- state changes ----

    private void startRefresh() {
        status = STATUS_REFRESHING;
        footerOffset = 0;
        headerOffset = headerHeight();
        setHeaderState(SwipeRefreshHeaderLayout.STATE_WORKING);
        requestLayout();
        // onRefresh is posted straight after the header jumps to full height, while the library
        // calls it only once the animated scroll has ended.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (status == STATUS_REFRESHING && onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    private void startLoadMore() {
        status = STATUS_LOADING_MORE;
        headerOffset = 0;
        footerOffset = footerHeight();
        setFooterState(SwipeLoadMoreFooterLayout.STATE_WORKING);
        requestLayout();
        // As with refresh, onLoadMore is posted at once rather than after an animated scroll.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (status == STATUS_LOADING_MORE && onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    private void setHeaderState(int state) {
        if (headerView instanceof SwipeRefreshHeaderLayout) {
            ((SwipeRefreshHeaderLayout) headerView).setState(state);
        }
    }

    private void setFooterState(int state) {
        if (footerView instanceof SwipeLoadMoreFooterLayout) {
            ((SwipeLoadMoreFooterLayout) footerView).setState(state);
        }
    }

    private int headerHeight() {
        int h = headerView != null ? headerView.getMeasuredHeight() : 0;
        return h > 0 ? h : dp(60);
    }

    private int footerHeight() {
        int h = footerView != null ? footerView.getMeasuredHeight() : 0;
        return h > 0 ? h : dp(60);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    /**
     * The library takes the three children by the ids swipe_refresh_header, swipe_target and
     * swipe_load_more_footer only. This stub also falls back to child order when no child has
     * those ids and at least three remain, then to the header and footer classes, and takes any
     * remaining child as the target.
     */
    private void findChildren() {
        headerView = null;
        targetView = null;
        footerView = null;
        int headerId = idOf("swipe_refresh_header");
        int targetId = idOf("swipe_target");
        int footerId = idOf("swipe_load_more_footer");
        List<View> rest = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int id = child.getId();
            if (headerView == null && id != NO_ID && id == headerId) {
                headerView = child;
            } else if (targetView == null && id != NO_ID && id == targetId) {
                targetView = child;
            } else if (footerView == null && id != NO_ID && id == footerId) {
                footerView = child;
            } else {
                rest.add(child);
            }
        }
        if (headerView == null && footerView == null && targetView == null && rest.size() >= 3) {
            headerView = rest.remove(0);
            targetView = rest.remove(0);
            footerView = rest.remove(0);
        }
        for (View child : new ArrayList<>(rest)) {
            if (headerView == null && child instanceof SwipeRefreshHeaderLayout) {
                headerView = child;
                rest.remove(child);
            } else if (footerView == null && child instanceof SwipeLoadMoreFooterLayout) {
                footerView = child;
                rest.remove(child);
            }
        }
        if (targetView == null && !rest.isEmpty()) {
            targetView = rest.get(0);
        }
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (targetView == null || targetView.getParent() != this) {
            findChildren();
        }
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int width = 0;
        int height = 0;
        if (targetView != null) {
            int childWidthSpec;
            int childHeightSpec;
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                childWidthSpec = widthMeasureSpec;
            } else {
                childWidthSpec = MeasureSpec.makeMeasureSpec(
                        Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - padH), MeasureSpec.EXACTLY);
            }
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(
                        Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - padV), MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = getChildMeasureSpec(heightMeasureSpec, padV, LayoutParams.MATCH_PARENT);
            }
            targetView.measure(childWidthSpec, childHeightSpec);
            width = targetView.getMeasuredWidth();
            height = targetView.getMeasuredHeight();
        }
        int measuredWidth = resolveSize(width + padH, widthMeasureSpec);
        int measuredHeight = resolveSize(height + padV, heightMeasureSpec);
        int innerWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, measuredWidth - padH), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == targetView || child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int hSpec = lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(innerWidthSpec, hSpec);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int down = headerOffset;
        int up = footerOffset;
        if (status == STATUS_REFRESHING && headerView != null) {
            down = headerView.getMeasuredHeight();
        } else if (status == STATUS_LOADING_MORE && footerView != null) {
            up = footerView.getMeasuredHeight();
        }
        int targetTop = getPaddingTop() + down - up;
        int targetBottom = targetTop + (b - t - getPaddingTop() - getPaddingBottom());
        if (targetView != null) {
            targetView.layout(left, targetTop, left + targetView.getMeasuredWidth(),
                    targetTop + targetView.getMeasuredHeight());
            targetBottom = targetTop + targetView.getMeasuredHeight();
        }
        if (headerView != null && headerView.getVisibility() != GONE) {
            int h = headerView.getMeasuredHeight();
            headerView.layout(left, targetTop - h, left + headerView.getMeasuredWidth(), targetTop);
        }
        if (footerView != null && footerView.getVisibility() != GONE) {
            int h = footerView.getMeasuredHeight();
            footerView.layout(left, targetBottom, left + footerView.getMeasuredWidth(), targetBottom + h);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != targetView && child != headerView && child != footerView && child.getVisibility() != GONE) {
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    // ---- gestures ----

    private boolean canTargetScrollUp() {
        return targetView != null && targetView.canScrollVertically(-1);
    }

    private boolean canTargetScrollDown() {
        return targetView != null && targetView.canScrollVertically(1);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // A list or a non-nested-scrolling target would otherwise block the pull at its edges;
        // this layout only intercepts when the target cannot scroll further that way.
        if (targetView instanceof AbsListView || (targetView != null && !targetView.isNestedScrollingEnabled())) {
            return;
        }
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || status != STATUS_DEFAULT || (!refreshEnabled && !loadMoreEnabled)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                initialDownX = ev.getX();
                initialDownY = ev.getY();
                drag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                checkDragStart(ev.getX(index), ev.getY(index));
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drag = DRAG_NONE;
                activePointerId = -1;
                break;
            default:
                break;
        }
        return drag != DRAG_NONE;
    }

    private void checkDragStart(float x, float y) {
        if (drag != DRAG_NONE) {
            return;
        }
        float dy = y - initialDownY;
        float dx = x - initialDownX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && refreshEnabled && !canTargetScrollUp()) {
            drag = DRAG_DOWN;
            initialDownY += touchSlop;
        } else if (dy < 0 && loadMoreEnabled && !canTargetScrollDown()) {
            drag = DRAG_UP;
            initialDownY -= touchSlop;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || status != STATUS_DEFAULT || (!refreshEnabled && !loadMoreEnabled)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                initialDownX = ev.getX();
                initialDownY = ev.getY();
                drag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                float y = ev.getY(index);
                checkDragStart(ev.getX(index), y);
                float distance = (y - initialDownY) * DRAG_RATE;
                if (drag == DRAG_DOWN) {
                    headerOffset = (int) Math.max(0, distance);
                    setHeaderState(headerOffset >= headerHeight()
                            ? SwipeRefreshHeaderLayout.STATE_RELEASE : SwipeRefreshHeaderLayout.STATE_IDLE);
                    requestLayout();
                } else if (drag == DRAG_UP) {
                    footerOffset = (int) Math.max(0, -distance);
                    setFooterState(footerOffset >= footerHeight()
                            ? SwipeLoadMoreFooterLayout.STATE_RELEASE : SwipeLoadMoreFooterLayout.STATE_IDLE);
                    requestLayout();
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = ev.getActionIndex();
                if (ev.getPointerId(index) == activePointerId) {
                    int newIndex = index == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newIndex);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishDrag(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return true;
        }
    }

    private void finishDrag(boolean released) {
        int wasDragging = drag;
        drag = DRAG_NONE;
        activePointerId = -1;
        if (wasDragging == DRAG_DOWN) {
            if (released && headerOffset >= headerHeight()) {
                startRefresh();
            } else {
                headerOffset = 0;
                setHeaderState(SwipeRefreshHeaderLayout.STATE_IDLE);
                requestLayout();
            }
        } else if (wasDragging == DRAG_UP) {
            if (released && footerOffset >= footerHeight()) {
                startLoadMore();
            } else {
                footerOffset = 0;
                setFooterState(SwipeLoadMoreFooterLayout.STATE_IDLE);
                requestLayout();
            }
        }
    }
}
