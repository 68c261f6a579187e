// Stands in for the AChartEngine library (org.achartengine), which no registry serves: called members only.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Builds chart views.
 */
public class ChartFactory {

    /**
     * A line chart of the dataset drawn with the renderer; the view reads both each time it draws.
     */
    public static final GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
                                                       XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }
}
