// Stand-in for RollViewPager (com.jude.rollviewpager, not served by any registry): a support
// ViewPager with a page indicator on top, page taps, and autoplay on a main-Looper Handler that
// runs only while the view is attached and not touched.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class RollPagerView extends FrameLayout {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;

    private PagerAdapter adapter;
    private HintView hintView;
    private OnItemClickListener onItemClickListener;
    private int playDelay;
    private boolean attached;
    private boolean touching;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            initHint();
            restartPlay();
        }
    };

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                // On the last page next becomes 0 and the jump back is made without animation; the
                // library scrolls back to the first page.
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
            }
            if (canPlay()) {
                handler.postDelayed(this, playDelay);
            }
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null && adapter != null && adapter.getCount() > 0) {
                    onItemClickListener.onItemClick(viewPager.getCurrentItem());
                }
                return false;
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Milliseconds between automatic page turns; 0 or less turns autoplay off. */
    public void setPlayDelay(int playDelay) {
        this.playDelay = playDelay;
        restartPlay();
    }

    /** Duration in milliseconds of a page-turn animation. */
    public void setAnimationDurtion(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Interpolator interpolator = (Interpolator) interpolatorField.get(null);
            field.set(viewPager, new Scroller(getContext(), interpolator) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException | RuntimeException e) {
            android.util.Log.w("RollPagerView", "page animation duration not applied", e);
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        initHint();
        restartPlay();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setHintView(HintView hintView) {
        if (this.hintView instanceof View) {
            removeView((View) this.hintView);
        }
        this.hintView = hintView;
        if (hintView instanceof View) {
            addView((View) hintView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        initHint();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void initHint() {
        if (hintView != null) {
            // Gravity.CENTER is always passed here, whereas the library passes the hint gravity
            // set on the view (left, center or right).
            hintView.initView(adapter == null ? 0 : adapter.getCount(), Gravity.CENTER);
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }

    private boolean canPlay() {
        return attached && !touching && playDelay > 0 && adapter != null && adapter.getCount() > 1;
    }

    private void restartPlay() {
        handler.removeCallbacks(playTask);
        if (canPlay()) {
            handler.postDelayed(playTask, playDelay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                restartPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                restartPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        restartPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }
}
