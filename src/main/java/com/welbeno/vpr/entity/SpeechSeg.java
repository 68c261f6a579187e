package com.welbeno.vpr.entity;

/**
 * A speech segment: start and length in samples as the VAD finds them (QualityDetector doubles
 * both into byte offsets for its output).
 */
public class SpeechSeg {
    private int start;
    private int len;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }
}
