/*
 * Shows an animated three-line wave with AChartEngine whose height follows the loudness of
 * recorded audio. start reduces a PCM byte buffer to one scaled level, puts it on a ten-slot queue
 * and posts message 1. The handler takes one level and calls updateWaveData, which rebuilds the
 * series, recolors the chart by level and swaps in a new chart view. A negative level, from
 * message 0 or reset, draws a flat gray line. The handler is bound to the looper of the thread
 * that builds the view, so chart changes run there.
 */
package com.welbeno.audiotools;

import org.achartengine.GraphicalView;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.achartengine.chart.PointStyle;
import org.achartengine.ChartFactory;
import org.achartengine.model.XYSeries;
import org.achartengine.model.XYMultipleSeriesDataset;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BezierWaveView extends LinearLayout {
    public XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
    public XYMultipleSeriesRenderer chart;

    public GraphicalView chartView;

    /**
     * Milliseconds between the last two handled frames; start uses it, never below 100, to
     * throttle queueing.
     */
    public long interval = 100;
    public Double currentValue;
    /**
     * Bounded to ten levels; put blocks when the queue is full.
     */
    public BlockingQueue<Double> valueQueue = new LinkedBlockingQueue(10);
    public int offset = 0;
    public int colorGray = -7829368;
    public int colorBlue = -3329229;
    public int colorRed = -12333696;
    public int colorGreen = -1123198;

    /**
     * Time of the previous start call, used for throttling; lastTime is when the handler last drew
     * a frame.
     */
    public long timestamp;
    public long lastTime;

    public BezierWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 resets to the flat line; message 1 draws one queued level. take cannot
            // block because the size is checked first and this handler is the only consumer.
            switch (msg.what) {
                case 0:
                    reset();
                    break;
                case 1:
                    if (valueQueue.size() > 0) {
                        dataSet.clear();
                        long currentTime = System.currentTimeMillis();
                        interval = (currentTime - lastTime);
                        lastTime = currentTime;
                        Double realData = 0.0;
                        try {
                            realData = valueQueue.take();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        updateWaveData(realData);
                        // updateWaveData has already added the new view, so these checks only
                        // decide whether to repaint.
                        if (dataSet == null || chart == null) {
                            return true;
                        } else if (dataSet.getSeriesCount() == 0) {
                            return true;
                        } else if (dataSet.getSeriesAt(0) == null) {
                            return true;
                        }
                        chartView.repaint();
                    }
                    break;
            }
            return false;
        }
    });

    public final XYMultipleSeriesRenderer createChart(int[] colors, PointStyle[] pointStyles) {
        XYMultipleSeriesRenderer chart = new XYMultipleSeriesRenderer();
        configureChart(chart, colors, pointStyles);
        return chart;
    }

    public final void reset() {
        updateWaveData(-1.0);
    }


    public int[] colors;

    /**
     * Removes the old chart view and builds a new renderer whose x range is 0 to 1080 (12 × 90)
     * and y range is -1 to 1. A mode outside 0 to 3 keeps the previous colors.
     */
    public final void applyColorMode(int mode) {
        removeAllViews();
        switch (mode) {
            case 0:
                colors = new int[]{colorGray, colorGray, colorGray};
                break;
            case 1:
                colors = new int[]{colorGreen, colorGreen, colorGreen};
                break;
            case 2:
                colors = new int[]{colorRed, colorRed, colorRed};
                break;
            case 3:
                colors = new int[]{colorBlue, colorBlue, colorBlue};
                break;
        }
        PointStyle[] styles = new PointStyle[]{PointStyle.POINT, PointStyle.POINT, PointStyle.POINT};
        chart = createChart(colors, styles);

        setChartBounds(chart, 0, pointDist * counts, -1.0, 1.0);
        chart.setPointSize(4f);
        chart.setYLabelsAlign(Paint.Align.RIGHT);

        chart.setXLabels(0);
        chart.setShowLegend(false);
        chart.setPanEnabled(false, false);
    }

    public final void setChartBounds(final XYMultipleSeriesRenderer chart, double xMin, double xMax, double yMin, double yMax) {
        chart.setXAxisMin(xMin);
        chart.setXAxisMax(xMax);
        chart.setYAxisMin(yMin);
        chart.setYAxisMax(yMax);
        chart.setShowLabels(false);
        chart.setShowGridX(false);

        chart.setShowAxes(false);
        chart.setShowGridY(false);
    }

    public final void configureChart(final XYMultipleSeriesRenderer chart, int[] colors, PointStyle[] styles) {
        chart.setAxisTitleTextSize(16f);
        chart.setChartTitleTextSize(20f);
        chart.setLabelsTextSize(15f);
        chart.setLegendTextSize(15f);
        chart.setPointSize(20f);
        chart.setMargins(new int[]{0, 0, 0, 0});


        int length = colors.length;
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer renderer = new XYSeriesRenderer();
            renderer.setColor(colors[i]);
            renderer.setPointStyle(styles[i]);
            // With three series, the widths are 4 for the first, 2 for the second (3 − 1 ≥ 2) and
            // 1 for the third.
            renderer.setLineWidth(i == 0 ? 4f : length - i >= 2 ? 2f : 1f);
            chart.addSeriesRenderer(renderer);
        }
    }

    public int counts = 90;
    /**
     * Integer division gives 12, so the 90 points span x from 0 to 1068 within a 1080 axis.
     */
    public int pointDist = 1080 / counts;

    /**
     * Builds three series at full, 0.75 and 0.5 amplitude. Each point is the sine of x taken in
     * degrees, so 1080 covers three cycles, times the level, times a triangular envelope v. v is 1
     * at mid-axis and 0 at the edges of the shifted position. For example, with offset 30 and
     * level 0.5, point 7 has x 84 and shifted position 114, so v = 1 − 426/540 ≈ 0.21 and y0 ≈ sin
     * 84° × 0.5 × 0.21 ≈ 0.105.
     */
    public final void updateWaveData(Double realData) {

        double dataX0[] = new double[counts];
        double dataY0[] = new double[counts];
        double dataY1[] = new double[counts];
        double dataY2[] = new double[counts];
        XYSeries series0 = new XYSeries("");
        XYSeries series1 = new XYSeries("");
        XYSeries series2 = new XYSeries("");
        // Negative levels select gray mode and flat zero series. Otherwise levels below 0.1 use
        // mode 1, below 0.3 mode 2, and others mode 3.
        if (realData < 0) {
            applyColorMode(0);
            for (int i = 0; i < counts; i++) {
                dataX0[i] = i * pointDist;

                dataY0[i] = 0;
                dataY1[i] = 0;
                dataY2[i] = 0;

                series0.add(dataX0[i], dataY0[i]);
                series1.add(dataX0[i], dataY1[i]);
                series2.add(dataX0[i], dataY2[i]);
            }
            dataSet.clear();
        } else {
            applyColorMode(realData < 0.1 ? 1 : realData < 0.3 ? 2 : 3);

            // Advancing 30 per frame scrolls the envelope and the plotted positions, which wrap
            // modulo 1080.
            offset += 30;

            for (int i = 0; i < counts; i++) {
                dataX0[i] = i * pointDist;

                double angle = Math.toRadians(dataX0[i]);
                double xOffset = (dataX0[i] + offset) % (counts * pointDist);
                double v = 1 - Math.abs((xOffset - counts * pointDist / 2) / (counts * pointDist / 2));
                dataY0[i] = Math.sin(angle) * realData * v;
                dataY1[i] = Math.sin(angle) * realData * 0.75 * v;
                dataY2[i] = Math.sin(angle) * realData * 0.5 * v;

                series0.add((dataX0[i] + offset) % (counts * pointDist), dataY0[i]);
                series1.add((dataX0[i] + offset) % (counts * pointDist), dataY1[i]);
                series2.add((dataX0[i] + offset) % (counts * pointDist), dataY2[i]);
            }
        }


        dataSet.addSeries(series0);
        dataSet.addSeries(series1);
        dataSet.addSeries(series2);

        // A fresh view is created on every update and added after applyColorMode removed the old
        // one, leaving one chart child.
        chartView = ChartFactory.getLineChartView(getContext(), dataSet, chart);

        addView(chartView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A size below 1 posts a reset instead of a level.
     */
    public void start(int dataSize, byte[] buffer) {
        if (dataSize < 1) {
            handler.sendEmptyMessage(0);
            return;
        }

        // With one chunk, chunkSample equals dataSize and exceptSize is 0, so the whole buffer is
        // averaged as absolute byte values.
        int chunkSize = 1;
        int chunkSample = dataSize / chunkSize;
        int exceptSize = dataSize % chunkSample;

        for (int chunkIndex = 0; chunkIndex < chunkSize; chunkIndex++) {
            long sum = 0;
            int leftIndex = chunkSample * chunkIndex;
            int rightIndex = chunkSample * (chunkIndex + 1) + (chunkIndex == 0 ? exceptSize : 0);
            for (int c = leftIndex; c < rightIndex; c++) {
                sum += Math.abs(buffer[c]);
            }


            currentValue = sum * 1.0 / (rightIndex - leftIndex);
            // The average is divided by 15% of the size; with 3200 bytes, an average of 40 gives
            // 0.083, raised to 0.05, and an average of 100 gives 0.208, halved to 0.104.
            currentValue = currentValue / (dataSize * 0.15);

            if (currentValue < 0.15) {
                currentValue = 0.05;
            } else if (currentValue < 0.25) {
                currentValue = currentValue * 0.5;
            }
            long currentTime = System.currentTimeMillis();
            long off = interval < 100 ? 100 : interval;
            // A level is queued only if more than the queue size times max(interval, 100) ms has
            // passed since the previous call. For example, with three queued and interval 80, the
            // gap must exceed 300 ms. The timestamp updates even when a level is skipped.
            if ((currentTime - timestamp) > (valueQueue.size() * off)) {
                try {
                    // On interruption, the interrupt flag is restored and the rest of the buffer
                    // is dropped.
                    valueQueue.put(currentValue);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    return;
                }
                handler.sendEmptyMessage(1);
            }
            timestamp = currentTime;
        }
    }
}
