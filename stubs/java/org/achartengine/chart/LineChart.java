// Stand-in for AChartEngine (org.achartengine, not served by any registry): draws a dataset as a
// line chart (background, grid, axes, labels, titles, lines with point markers, legend).
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Locale;
import java.util.Map;

public class LineChart {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }

    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        int[] margins = renderer.getMargins();
        float textSize = renderer.getLabelsTextSize();
        float legendHeight = renderer.isShowLegend() && dataset.getSeriesCount() > 0
                ? renderer.getLegendTextSize() * 2 : 0;
        float left = x + margins[1];
        float top = y + margins[0];
        float right = x + width - margins[3];
        float bottom = y + height - margins[2] - legendHeight;
        if (right <= left || bottom <= top) {
            return;
        }

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (Color.alpha(renderer.getMarginsColor()) != 0) {
            paint.setColor(renderer.getMarginsColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        if (renderer.isApplyBackgroundColor()) {
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(left, top, right, bottom, paint);
        }

        double[] range = range();
        double minX = range[0];
        double maxX = range[1];
        double minY = range[2];
        double maxY = range[3];
        float chartW = right - left;
        float chartH = bottom - top;

        paint.setTextSize(textSize);
        paint.setStrokeWidth(1);

        int yLabels = renderer.getYLabels();
        if (yLabels > 0) {
            for (int i = 0; i <= yLabels; i++) {
                // The labels are yLabels + 1 evenly spaced values from minY to maxY; AChartEngine
                // instead picks rounded step values near the requested count, so label values and
                // positions can differ from the library's.
                double value = minY + i * (maxY - minY) / yLabels;
                float py = (float) (bottom - (value - minY) / (maxY - minY) * chartH);
                if (renderer.isShowGrid()) {
                    paint.setColor(renderer.getGridColor());
                    canvas.drawLine(left, py, right, py, paint);
                }
                paint.setColor(renderer.getYLabelsColor(0));
                Paint.Align align = renderer.getYLabelsAlign();
                paint.setTextAlign(align);
                float tx = align == Paint.Align.LEFT ? left + 4 : align == Paint.Align.RIGHT ? left - 4 : left - textSize;
                canvas.drawText(format(value), tx, py + textSize / 3, paint);
            }
        }

        paint.setTextAlign(Paint.Align.CENTER);
        float labelY = bottom + textSize * 1.2f;
        int xLabels = renderer.getXLabels();
        if (xLabels > 0) {
            for (int i = 0; i <= xLabels; i++) {
                double value = minX + i * (maxX - minX) / xLabels;
                float px = (float) (left + (value - minX) / (maxX - minX) * chartW);
                if (renderer.isShowGrid()) {
                    paint.setColor(renderer.getGridColor());
                    canvas.drawLine(px, top, px, bottom, paint);
                }
                paint.setColor(renderer.getXLabelsColor());
                canvas.drawText(format(value), px, labelY, paint);
            }
        }
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
            double value = label.getKey();
            if (value < minX || value > maxX) {
                continue;
            }
            float px = (float) (left + (value - minX) / (maxX - minX) * chartW);
            if (renderer.isShowGrid()) {
                paint.setColor(renderer.getGridColor());
                canvas.drawLine(px, top, px, bottom, paint);
            }
            paint.setColor(renderer.getXLabelsColor());
            canvas.drawText(label.getValue(), px, labelY, paint);
        }

        if (renderer.isShowAxes()) {
            paint.setColor(renderer.getAxesColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
            canvas.drawLine(left, top, left, bottom, paint);
        }

        paint.setColor(renderer.getLabelsColor());
        drawTitle(canvas, renderer.getChartTitle(), (left + right) / 2, y + margins[0] / 2f + textSize / 3, paint);
        drawTitle(canvas, renderer.getXTitle(), (left + right) / 2, labelY + textSize * 1.2f, paint);
        String yTitle = renderer.getYTitle();
        if (yTitle != null && yTitle.trim().length() > 0) {
            canvas.save();
            float tx = x + textSize;
            float ty = (top + bottom) / 2;
            canvas.rotate(-90, tx, ty);
            canvas.drawText(yTitle, tx, ty, paint);
            canvas.restore();
        }

        int rendererCount = renderer.getSeriesRendererCount();
        canvas.save();
        float pointSize = renderer.getPointSize();
        canvas.clipRect(left - pointSize, top - pointSize, right + pointSize, bottom + pointSize);
        for (int s = 0; s < dataset.getSeriesCount() && rendererCount > 0; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s % rendererCount);
            int count = series.getItemCount();
            if (count == 0) {
                continue;
            }
            float[] xs = new float[count];
            float[] ys = new float[count];
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                xs[i] = (float) (left + (series.getX(i) - minX) / (maxX - minX) * chartW);
                ys[i] = (float) (bottom - (series.getY(i) - minY) / (maxY - minY) * chartH);
                if (i == 0) {
                    path.moveTo(xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            paint.setColor(seriesRenderer.getColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(seriesRenderer.getLineWidth());
            canvas.drawPath(path, paint);
            PointStyle style = seriesRenderer.getPointStyle();
            if (style != null) {
                paint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
                for (int i = 0; i < count; i++) {
                    drawPoint(canvas, style, xs[i], ys[i], pointSize, paint);
                }
            }
        }
        canvas.restore();

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        if (legendHeight > 0 && rendererCount > 0) {
            float legendText = renderer.getLegendTextSize();
            paint.setTextSize(legendText);
            paint.setTextAlign(Paint.Align.LEFT);
            float lx = left;
            float ly = y + height - legendHeight / 2;
            // The legend is a single row that runs on past the right edge, whereas AChartEngine
            // starts a new legend line when an entry would not fit.
            for (int s = 0; s < dataset.getSeriesCount(); s++) {
                XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s % rendererCount);
                String title = dataset.getSeriesAt(s).getTitle();
                title = title == null ? "" : title;
                paint.setColor(seriesRenderer.getColor());
                paint.setStrokeWidth(Math.max(1, seriesRenderer.getLineWidth()));
                canvas.drawLine(lx, ly, lx + legendText * 1.5f, ly, paint);
                if (seriesRenderer.getPointStyle() != null) {
                    drawPoint(canvas, seriesRenderer.getPointStyle(), lx + legendText * 0.75f, ly,
                            Math.min(pointSize, legendText / 2), paint);
                }
                lx += legendText * 2;
                canvas.drawText(title, lx, ly + legendText / 3, paint);
                lx += paint.measureText(title) + legendText * 1.5f;
            }
        }
    }

    private static void drawTitle(Canvas canvas, String title, float cx, float baseline, Paint paint) {
        if (title != null && title.trim().length() > 0) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(title, cx, baseline, paint);
        }
    }

    private static void drawPoint(Canvas canvas, PointStyle style, float px, float py, float size, Paint paint) {
        // Only SQUARE gets its own shape here, and every other style is drawn as a circle, whereas
        // AChartEngine draws its X, triangle, diamond and point markers as shapes of their own.
        switch (style) {
            case SQUARE:
                canvas.drawRect(px - size, py - size, px + size, py + size, paint);
                break;
            case CIRCLE:
            default:
                canvas.drawCircle(px, py, size, paint);
                break;
        }
    }

    /** minX, maxX, minY, maxY: the renderer's axis limits, with the data's extent where one is not set. */
    private double[] range() {
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
            minY = 0;
            maxY = 1;
        }
        double[] r = {
                Double.isNaN(renderer.getXAxisMin()) ? minX : renderer.getXAxisMin(),
                Double.isNaN(renderer.getXAxisMax()) ? maxX : renderer.getXAxisMax(),
                Double.isNaN(renderer.getYAxisMin()) ? minY : renderer.getYAxisMin(),
                Double.isNaN(renderer.getYAxisMax()) ? maxY : renderer.getYAxisMax()
        };
        if (r[1] <= r[0]) {
            r[1] = r[0] + 1;
        }
        if (r[3] <= r[2]) {
            r[3] = r[2] + 1;
        }
        return r;
    }

    private static String format(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.1f", value);
    }
}
