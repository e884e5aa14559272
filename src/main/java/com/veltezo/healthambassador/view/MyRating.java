/*
 * Draws and edits a half-star score on a single View. Touches go through ratingAt, which turns an
 * x position into a half-step value, and then through setRating, which clamps, rounds, redraws and
 * calls the listener only when the value really changes. onDraw paints each star grey and lays a
 * clipped gold copy over it, whose width follows the rating. Every star reuses one shared Path
 * that buildStar refills. Star size and gap are fixed in dp and turned into pixels once, in init.
 */
package com.veltezo.healthambassador.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars for giving a score. Touching or dragging over the row sets the rating in
 * half-star steps (0.5 to 5); every change is reported to the OnRatingChangeListener. It starts at
 * five stars, the full marks its caller starts with.
 */
public class MyRating extends View {

    public interface OnRatingChangeListener {
        /**
         * @param RatingCount the new number of stars, in steps of 0.5
         */
        void onRatingChange(float RatingCount);
    }

    static final int STAR_COUNT = 5;
    static final float STEP = 0.5f;
    static final int STAR_SIZE_DP = 28;
    static final int STAR_GAP_DP = 8;
    static final int FILLED_COLOR = 0xFFFFB400;
    static final int EMPTY_COLOR = 0xFFDDDDDD;

    /**
     * Starts at full marks. Valid values are multiples of 0.5 from 0 to 5, but a touch never gives
     * less than 0.5.
     */
    float rating = STAR_COUNT;
    boolean touchable = true;
    OnRatingChangeListener onRatingChangeListener;

    int starSize;
    int starGap;
    final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Path starPath = new Path();

    public MyRating(Context context) {
        super(context);
        init(context);
    }

    public MyRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyRating(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounded to nearest: 28 dp at density 1.5 gives 42 + 0.5 = 42.5,
        // which truncates to 42 px.
        starSize = (int) (STAR_SIZE_DP * density + 0.5f);
        starGap = (int) (STAR_GAP_DP * density + 0.5f);
        filledPaint.setColor(FILLED_COLOR);
        filledPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(EMPTY_COLOR);
        emptyPaint.setStyle(Paint.Style.FILL);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    public float getRating() {
        return rating;
    }

    /**
     * Sets the rating (clamped to 0..5, rounded to half stars) and reports a change.
     */
    public void setRating(float value) {
        // Clamps, then rounds to the nearest half star: 3.3 becomes 6.6 half-steps, rounds to 7
        // and gives 3.5; 7 gives 5; -1 gives 0. The listener hears only real changes, so setting
        // the same value twice calls it once.
        float r = Math.round(Math.max(0f, Math.min(STAR_COUNT, value)) / STEP) * STEP;
        if (r != rating) {
            rating = r;
            invalidate();
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChange(rating);
            }
        }
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fits five stars and four gaps: at density 1 that is 5×28 + 4×8 = 172 px plus padding.
        // resolveSize then keeps it within the parent's limits.
        int w = STAR_COUNT * starSize + (STAR_COUNT - 1) * starGap + getPaddingLeft() + getPaddingRight();
        int h = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A read-only or disabled bar hands the event to View, so it behaves like a plain view.
        if (!touchable || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag, so the finger can slide
                    // across the stars.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setRating(ratingAt(event.getX()));
                return true;
            // Other actions, such as cancel, are consumed without changing the rating.
            default:
                return true;
        }
    }

    /**
     * The rating for a touch at x: the touched star counts half or whole depending on which half
     * was touched; a touch on a gap counts the star before it whole. At least half a star.
     */
    float ratingAt(float x) {
        float pos = x - getPaddingLeft();
        int slot = starSize + starGap;
        if (pos <= 0) {
            return STEP;
        }
        // At density 1 a slot is 36 px. x = 45 lands on star 1, 9 px in, which is under half of
        // 28, so 1.5. x = 50 is 14 px in, so 2. x = 30 lands in the gap after star 0, so 1. Any x
        // past 180 gives 5.
        int index = (int) (pos / slot);
        if (index >= STAR_COUNT) {
            return STAR_COUNT;
        }
        float inStar = pos - index * slot;
        float value;
        if (inStar >= starSize) {
            value = index + 1;
        } else if (inStar < starSize / 2f) {
            value = index + STEP;
        } else {
            value = index + 1;
        }
        return Math.max(STEP, value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - starSize) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starGap);
            buildStar(left, top, starSize);
            canvas.drawPath(starPath, emptyPaint);
            // Fraction of star i to fill: with rating 3.5, stars 0 to 2 get 1, star 3 gets 0.5 and
            // star 4 gets 0.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                // save and restore keep this clip from cutting off the stars drawn after it.
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                canvas.drawPath(starPath, filledPaint);
                canvas.restore();
            }
        }
    }

    void buildStar(float left, float top, float size) {
        // The one shared Path is reset on each call, so each star must be drawn before the next is
        // built.
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        // Ten corners, outer and inner radius in turn, 36° apart, starting straight up. y is
        // subtracted because screen y grows downward.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = (k % 2 == 0) ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy - (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }
}
