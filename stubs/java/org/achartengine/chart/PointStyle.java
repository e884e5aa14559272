// Stand-in for AChartEngine (org.achartengine, not served by any registry): the marker drawn at each
// data point of a line.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE,
    SQUARE
}
