package com.welbeno.android.utils;

import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Settings of the voice screens' wave chart.
 */
public class SmbDrawCurveUtil {

    /**
     * One series renderer per colour and point style, the first line the widest; with three
     * series the widths are 4, 2 and 1. The plot fills the chart (no margins).
     */
    public static XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setMargins(new int[]{0, 0, 0, 0});
        int length = colors.length;
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.setColor(colors[i]);
            r.setPointStyle(styles[i]);
            r.setLineWidth(i == 0 ? 4f : length - i >= 2 ? 2f : 1f);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }

    public static void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle,
                                        String yTitle, double xMin, double xMax, double yMin, double yMax,
                                        int axesColor, int labelsColor) {
        renderer.setChartTitle(title);
        renderer.setXTitle(xTitle);
        renderer.setYTitle(yTitle);
        renderer.setXAxisMin(xMin);
        renderer.setXAxisMax(xMax);
        renderer.setYAxisMin(yMin);
        renderer.setYAxisMax(yMax);
        renderer.setAxesColor(axesColor);
        renderer.setLabelsColor(labelsColor);
    }
}
