// Stand-in for AChartEngine (org.achartengine, not served by any registry): the View that draws a
// chart over its whole area.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.LineChart;

public class GraphicalView extends View {
    private final LineChart chart;
    private final Paint paint = new Paint();

    public GraphicalView(Context context, LineChart chart) {
        super(context);
        this.chart = chart;
    }

    public LineChart getChart() {
        return chart;
    }

    /** Redraws the chart; safe from any thread. */
    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.reset();
        chart.draw(canvas, getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom(), paint);
    }
}
