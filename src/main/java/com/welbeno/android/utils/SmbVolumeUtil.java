package com.welbeno.android.utils;

import java.util.concurrent.BlockingQueue;

/**
 * The volume levels passed from the recording thread to the wave chart.
 */
public class SmbVolumeUtil {

    /**
     * Takes the oldest level, waiting while the queue is empty; 0.0 if interrupted.
     */
    public static Double getVolumnDU(BlockingQueue<Double> queue) {
        Double volume = 0.0;
        try {
            volume = queue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return volume;
    }

    /**
     * Adds a level, waiting while the queue is full.
     */
    public static void putVolumnDU(BlockingQueue<Double> queue, Double volume) {
        try {
            queue.put(volume);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
