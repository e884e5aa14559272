// Stand-in for RollViewPager (com.jude.rollviewpager, not served by any registry): a row of round
// dots, the current page's dot in focusColor and the others in normalColor.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.jude.rollviewpager.HintView;

public class ColorPointHintView extends View implements HintView {
    private final int focusColor;
    private final int normalColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float gap;
    private int length;
    private int current;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 8 * density;
        gap = 6 * density;
        int pad = (int) (6 * density);
        setPadding(pad, pad, pad, pad);
    }

    @Override
    public void initView(int length, int gravity) {
        this.length = length;
        if (current >= length) {
            current = 0;
        }
        setVisibility(length > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    @Override
    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (length * dotSize + Math.max(0, length - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) dotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (length <= 0) {
            return;
        }
        float total = length * dotSize + (length - 1) * gap;
        float x = (getWidth() - total) / 2f + dotSize / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < length; i++) {
            paint.setColor(i == current ? focusColor : normalColor);
            canvas.drawCircle(x, y, dotSize / 2f, paint);
            x += dotSize + gap;
        }
    }
}
