// Stands in for the AChartEngine library (org.achartengine), which no registry serves: called members only.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/**
 * Colour, line width and point style of one series.
 */
public class XYSeriesRenderer {
    private int color = Color.BLUE;
    private float lineWidth = 1f;
    private PointStyle pointStyle;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }
}
