/*
 * Turns a touch's vertical position into one of 27 index letters and keeps that choice in choose,
 * which onDraw uses for the highlight and the pressed background. onTouchEvent maps y to a letter
 * cell. Only when that cell differs from the last one does it update the hint view, call
 * onChooseLetter and redraw. Releasing or cancelling clears choose, hides the hint and calls
 * onNoChooseLetter. The hint view and the listener are both optional.
 */
package com.veltezo.healthambassador.view.new_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical A–Z (and "#") index bar for a contact list. Touching or sliding along it picks the
 * letter under the finger: the letter is highlighted, shown in the hint view when one is set, and
 * reported to the OnChooseLetterChangedListener; lifting the finger hides the hint.
 */
public class HintSideBar extends View {

    public interface OnChooseLetterChangedListener {
        /** The finger is on letter s. */
        void onChooseLetter(String s);

        /** The finger has left the bar. */
        void onNoChooseLetter();
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    static final int TEXT_COLOR = 0xFF666666;
    static final int CHOSEN_COLOR = 0xFF1E90FF;
    static final int PRESSED_BACKGROUND = 0x33000000;

    /**
     * Index into LETTERS of the letter under the finger, or -1 while the bar is not being touched.
     */
    int choose = -1;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float density;
    TextView hintView;
    OnChooseLetterChangedListener listener;

    public HintSideBar(Context context) {
        super(context);
        init(context);
    }

    public HintSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HintSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint.setColor(PRESSED_BACKGROUND);
    }

    /**
     * A view that shows the chosen letter while the bar is touched (hidden otherwise).
     */
    public void setTextView(TextView hintView) {
        this.hintView = hintView;
        if (hintView != null) {
            // Hidden at once, so the hint stays off until the first touch.
            hintView.setVisibility(View.GONE);
        }
    }

    public void setOnChooseLetterChangedListener(OnChooseLetterChangedListener listener) {
        this.listener = listener;
    }

    /** The letter under the finger, or null when the bar is not touched. */
    public String getChosenLetter() {
        return choose >= 0 ? LETTERS[choose] : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (24 * density + 0.5f) + getPaddingLeft() + getPaddingRight();
        // Asks for 24 dp of width and 18 dp per letter: 27 × 18 = 486 dp of height, plus padding.
        int h = (int) (LETTERS.length * 18 * density + 0.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float usable = getHeight() - getPaddingTop() - getPaddingBottom();
        // The letters share the padded height equally; onTouchEvent uses the same split to map a
        // touch.
        float cell = usable / LETTERS.length;
        if (choose >= 0) {
            // A radius of half the width rounds both ends into a pill, drawn only while a letter
            // is chosen.
            float r = width / 2f;
            canvas.drawRoundRect(new RectF(0, 0, width, getHeight()), r, r, backgroundPaint);
        }
        // Text fills 80% of a cell but never goes above 14 dp, so a tall bar keeps its letters
        // small.
        paint.setTextSize(Math.min(cell * 0.8f, 14 * density));
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? CHOSEN_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(i == choose);
            float centerY = getPaddingTop() + cell * i + cell / 2f;
            // Shifting by the mean of ascent and descent centres each glyph on its cell's middle.
            // The metrics are read once because every letter uses the same size.
            canvas.drawText(LETTERS[i], width / 2f, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float usable = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: with 540 px usable and no padding, y = 100 gives 100 / 540 × 27 = 5, the letter
        // F. The clamp turns a finger above or below the bar into A or #. A zero or negative
        // height maps every touch to A.
        int index = usable <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / usable * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    // Stops a scrolling parent from stealing the vertical slide.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Sliding within one cell sends nothing, so the listener hears each new letter
                // once.
                if (index != choose) {
                    choose = index;
                    if (hintView != null) {
                        hintView.setText(LETTERS[index]);
                        hintView.setVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        listener.onChooseLetter(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Always reports the release, even when the letter has not changed since the
                // finger went down.
                choose = -1;
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onNoChooseLetter();
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
