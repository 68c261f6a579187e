// Stands in for the AChartEngine library (org.achartengine), which no registry serves: called members only.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.List;

/**
 * A view drawing a line chart: each series of the dataset as a line through its points, in its
 * series renderer's colour and width, scaled from the renderer's axis ranges into the view less
 * its margins.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /**
     * Redraws the chart from the current dataset; callable from any thread.
     */
    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] margins = renderer.getMargins();
        float left = margins[1];
        float top = margins[0];
        float width = getWidth() - margins[1] - margins[3];
        float height = getHeight() - margins[0] - margins[2];
        if (width <= 0 || height <= 0) {
            return;
        }
        int count = Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
        double[] range = range(count);
        double xSpan = range[1] - range[0];
        double ySpan = range[3] - range[2];
        for (int s = 0; s < count; s++) {
            XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
            List<double[]> points = dataset.getSeriesAt(s).getPoints();
            Path path = new Path();
            float[] xy = new float[points.size() * 2];
            for (int i = 0; i < points.size(); i++) {
                double[] p = points.get(i);
                xy[2 * i] = left + (float) (xSpan == 0 ? width / 2 : (p[0] - range[0]) / xSpan * width);
                xy[2 * i + 1] = top + height - (float) (ySpan == 0 ? height / 2 : (p[1] - range[2]) / ySpan * height);
                if (i == 0) {
                    path.moveTo(xy[0], xy[1]);
                } else {
                    path.lineTo(xy[2 * i], xy[2 * i + 1]);
                }
            }
            paint.setColor(seriesRenderer.getColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(seriesRenderer.getLineWidth());
            canvas.drawPath(path, paint);
            if (seriesRenderer.getPointStyle() == PointStyle.POINT) {
                canvas.drawPoints(xy, paint);
            }
        }
    }

    /**
     * xMin, xMax, yMin, yMax: the renderer's bounds, or the data's where a bound is unset.
     */
    private double[] range(int count) {
        double[] range = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int s = 0; s < count; s++) {
            for (double[] p : dataset.getSeriesAt(s).getPoints()) {
                range[0] = Math.min(range[0], p[0]);
                range[1] = Math.max(range[1], p[0]);
                range[2] = Math.min(range[2], p[1]);
                range[3] = Math.max(range[3], p[1]);
            }
        }
        double[] set = {renderer.getXAxisMin(), renderer.getXAxisMax(), renderer.getYAxisMin(), renderer.getYAxisMax()};
        for (int i = 0; i < 4; i++) {
            if (!Double.isNaN(set[i])) {
                range[i] = set[i];
            }
        }
        return range;
    }
}
