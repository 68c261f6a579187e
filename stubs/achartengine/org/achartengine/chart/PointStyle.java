// Stands in for the AChartEngine library (org.achartengine), which no registry serves: called members only.
package org.achartengine.chart;

/**
 * How a series marks its points; POINT draws each point as a dot.
 */
public enum PointStyle {
    POINT
}
