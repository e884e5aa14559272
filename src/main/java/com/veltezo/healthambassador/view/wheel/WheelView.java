/*
 * Keeps the chosen index in currentItem and a pixel shift in scrollingOffset. Every movement,
 * whether a drag, a fling or an animated settle, goes through doScroll, which turns each whole
 * item height of shift into a change of currentItem. Flings and settles run on one Scroller that
 * computeScroll steps once per frame, passing the change in its y to doScroll. When a run ends,
 * onScrollFinished calls justify, which starts a short settle that brings the offset back to zero
 * on the nearest item. The justifying flag separates a settle from a fling, because only a fling
 * is stopped when the wheel reaches its first or last item.
 */
package com.veltezo.healthambassador.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker. It draws the items around the current one, the current item in the
 * middle between two lines. Dragging moves the items and a fling keeps them turning; when the
 * motion stops the wheel settles on the nearest item. A tap above or below the middle turns the
 * wheel to the tapped item. Every change of the current item is reported to the changing
 * listeners.
 */
public class WheelView extends View {

    static final int DEFAULT_VISIBLE_ITEMS = 5;
    static final int SCROLL_DURATION = 400;
    static final int ITEM_HEIGHT_DP = 40;
    static final int TEXT_SIZE_SP = 18;
    static final int CENTER_TEXT_COLOR = 0xFF333333;
    static final int ITEM_TEXT_COLOR = 0xFF999999;
    static final int LINE_COLOR = 0xFFDDDDDD;

    WheelAdapter adapter;
    /**
     * Index of the item drawn in the middle. It stays within 0..count-1 while there are items.
     */
    int currentItem = 0;
    int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Pixel height of one item row. It is at least 1, so the integer division in doScroll never
     * divides by zero.
     */
    int itemHeight;

    TextPaint itemPaint;
    TextPaint centerPaint;
    Paint linePaint;

    final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    GestureDetector gestureDetector;
    Scroller scroller;
    /**
     * Last y read from the Scroller. Its runs start at 0, so the difference from this value gives
     * each frame's pixel step.
     */
    int lastScrollY;
    /** Pixels the items are moved from their rest position; positive moves them down. */
    int scrollingOffset;
    /** True while the scroller runs the final settle onto an item. */
    boolean justifying;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        // 40 dp in pixels, rounded: at density 2 this is 80 px.
        itemHeight = Math.max(1, (int) (ITEM_HEIGHT_DP * density + 0.5f));

        itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Items away from the middle use 90% of the middle item's text size.
        itemPaint.setTextSize(TEXT_SIZE_SP * scaled * 0.9f);
        itemPaint.setColor(ITEM_TEXT_COLOR);
        itemPaint.setTextAlign(Paint.Align.CENTER);

        centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setTextSize(TEXT_SIZE_SP * scaled);
        centerPaint.setColor(CENTER_TEXT_COLOR);
        centerPaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1f, density));

        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press off, a finger held still and then dragged still scrolls the wheel.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Sets the items. The current index is kept when the new adapter still has it, otherwise it
     * is moved into range without telling the listeners.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Drops any running fling or settle so it cannot move over the new items. Example: with 3
        // items and currentItem 7 the index becomes 2; with no items it becomes 0.
        scroller.forceFinished(true);
        justifying = false;
        scrollingOffset = 0;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Looping over a copy lets a listener add or remove listeners from inside onChanged.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes index the current item; out-of-range indexes are ignored. With animated the wheel
     * turns to it, otherwise it jumps there. Listeners are told of each change.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        // Empty wheels, out-of-range indexes and the current index are ignored, so listeners hear
        // only real changes.
        if (count == 0 || index < 0 || index >= count || index == currentItem) {
            return;
        }
        if (animated) {
            scroll(index - currentItem, SCROLL_DURATION);
        } else {
            // A jump drops any partial shift. doScroll relies on this and puts its own remainder
            // back after the call.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    /**
     * Turns the wheel by itemsToScroll items (positive toward later items) over time ms.
     */
    public void scroll(int itemsToScroll, int time) {
        scroller.forceFinished(true);
        // Subtracting the current offset also absorbs any partial shift. Scrolling 2 items with
        // itemHeight 40 and offset 10 gives delta -90; the offset then ends at -80, which doScroll
        // turns into two items later with offset 0.
        int delta = -itemsToScroll * itemHeight - scrollingOffset;
        startSettle(delta, time);
    }

    int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Moves the items by delta pixels (positive = down, toward earlier items), changing the
     * current item each time a whole item height has passed. The wheel stops at its first and last
     * items.
     */
    void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            scrollingOffset = 0;
            return;
        }
        scrollingOffset += delta;
        // Integer division truncates toward zero, so only whole items count: with itemHeight 40,
        // currentItem 5 and offset 95, items is 2 and pos is 3, leaving 15 px.
        int items = scrollingOffset / itemHeight;
        int pos = currentItem - items;
        if (pos < 0) {
            // At the ends only the items that exist are counted: currentItem 1 with offset 95
            // gives items 1 and pos 0, leaving 55 px, which the edge check below then cuts to 0.
            items = currentItem;
            pos = 0;
        } else if (pos >= count) {
            items = currentItem - (count - 1);
            pos = count - 1;
        }
        // setCurrentItem resets scrollingOffset to 0, so the offset is saved here and its
        // remainder is restored after the call.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        }
        scrollingOffset = offset - items * itemHeight;
        // At the first item the shift may not be positive, and at the last it may not be negative,
        // so it is cut to 0 there. A fling is stopped at such an edge, but a settle (justifying)
        // keeps running.
        boolean atStart = currentItem == 0 && scrollingOffset > 0;
        boolean atEnd = currentItem == count - 1 && scrollingOffset < 0;
        if (atStart || atEnd) {
            scrollingOffset = 0;
            if (!justifying) {
                scroller.forceFinished(true);
            }
        }
        invalidate();
    }

    /**
     * Settles the wheel on the item nearest to the middle.
     */
    void justify() {
        int count = getItemsCount();
        if (count == 0 || scrollingOffset == 0) {
            scrollingOffset = 0;
            invalidate();
            return;
        }
        int delta;
        // Past half an item the wheel moves on to the neighbour it is nearer to. With itemHeight
        // 40 and offset 25, delta 15 brings the offset to 40, which doScroll turns into the
        // previous item with offset 0. Otherwise the shift is undone, and at the first or last
        // item it is always undone.
        if (scrollingOffset > itemHeight / 2 && currentItem > 0) {
            delta = itemHeight - scrollingOffset;
        } else if (scrollingOffset < -itemHeight / 2 && currentItem < count - 1) {
            delta = -itemHeight - scrollingOffset;
        } else {
            delta = -scrollingOffset;
        }
        startSettle(delta, SCROLL_DURATION / 2);
    }

    void startSettle(int delta, int time) {
        // No distance means no animation. The flag is cleared so that the next finished run is not
        // taken for a settle.
        if (delta == 0) {
            justifying = false;
            invalidate();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        // The Scroller counts from 0 to delta, and computeScroll passes each step on to doScroll.
        scroller.startScroll(0, 0, 0, delta, time);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset still returns true on the frame that reaches the end, so the last
        // step and onScrollFinished both run on that frame.
        if (scroller.computeScrollOffset()) {
            int cur = scroller.getCurrY();
            int delta = cur - lastScrollY;
            lastScrollY = cur;
            if (delta != 0) {
                doScroll(delta);
            }
            if (scroller.isFinished()) {
                onScrollFinished();
            } else {
                // Asks for another frame, which calls computeScroll again.
                postInvalidateOnAnimation();
            }
        }
    }

    void onScrollFinished() {
        // After a settle, justify runs again only if the wheel still sits between items. After a
        // fling it always runs.
        if (justifying) {
            justifying = false;
            if (scrollingOffset != 0) {
                justify();
            }
        } else {
            justify();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        // Keeps vertical drags with the wheel rather than a scrolling parent.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // A drag released without a fling or tap leaves the wheel between items, so it is settled
        // here. If a fling is running, its end does the settling instead.
        if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            if (scroller.isFinished()) {
                justify();
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init hands it to the GestureDetector.
     */
    final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Touching a moving wheel stops it where it is.
            scroller.forceFinished(true);
            justifying = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the last y minus the new y, so a finger moving down gives a positive
            // delta and moves the items down, toward earlier ones.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            justifying = false;
            lastScrollY = 0;
            // The y range is effectively unbounded. doScroll stops the fling at the first or last
            // item, and the fling's end runs justify.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            float fromCenter = e.getY() - getHeight() / 2f;
            // Rounds the tap's distance from the middle to whole items: with height 200 and
            // itemHeight 40, y = 170 is 70 px below, 1.75 rounds to 2 items later, and the result
            // is clamped to the list.
            int items = Math.round(fromCenter / itemHeight);
            int target = Math.max(0, Math.min(getItemsCount() - 1, currentItem + items));
            if (target != currentItem) {
                scroll(target - currentItem, SCROLL_DURATION);
            } else {
                justify();
            }
            return true;
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
        // Allows about one text size in pixels per character, and at least four characters: 6
        // characters at 54 px text give 324 px plus padding.
        int desiredWidth = (int) (Math.max(4, maxLength) * centerPaint.getTextSize())
                + getPaddingLeft() + getPaddingRight();
        int desiredHeight = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(desiredWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(desiredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2f;
        float textWidth = Math.max(1, width - getPaddingLeft() - getPaddingRight());

        int count = getItemsCount();
        // One extra item beyond each edge is drawn so that items sliding in during a scroll
        // appear: 5 visible items draw offsets -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float itemCenter = centerY + i * itemHeight + scrollingOffset;
            float distance = Math.abs(itemCenter - centerY) / itemHeight;
            TextPaint paint = distance < 0.5f ? centerPaint : itemPaint;
            // Fades with distance measured in items: 255 in the middle, 185 one item away, 115 two
            // away, and never below 40.
            int alpha = (int) Math.max(40, 255 - distance * 70);
            paint.setAlpha(alpha);
            // Text wider than the padded width is cut with an ellipsis at the end.
            CharSequence shown = TextUtils.ellipsize(text, paint, textWidth, TextUtils.TruncateAt.END);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = itemCenter - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(shown.toString(), centerX, baseline, paint);
        }
        // setAlpha changed the shared paints, so each colour's own alpha is put back.
        centerPaint.setAlpha(Color.alpha(CENTER_TEXT_COLOR));
        itemPaint.setAlpha(Color.alpha(ITEM_TEXT_COLOR));

        // The two lines frame the middle row, one item height tall, across the full width.
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, width, top, linePaint);
        canvas.drawLine(0, bottom, width, bottom, linePaint);
    }
}
