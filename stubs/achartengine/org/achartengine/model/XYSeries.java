// Stands in for the AChartEngine library (org.achartengine), which no registry serves: called members only.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A named series of (x, y) points, kept ordered by x; adding an x already present replaces its y.
 */
public class XYSeries {
    private final String title;
    private final TreeMap<Double, Double> points = new TreeMap<Double, Double>();

    public XYSeries(String title) {
        this.title = title;
    }

    public synchronized void add(double x, double y) {
        points.put(x, y);
    }

    /**
     * The points in x order, as {x, y} pairs (read by the chart when drawing).
     */
    public synchronized List<double[]> getPoints() {
        List<double[]> list = new ArrayList<double[]>(points.size());
        for (Map.Entry<Double, Double> e : points.entrySet()) {
            list.add(new double[]{e.getKey(), e.getValue()});
        }
        return list;
    }
}
