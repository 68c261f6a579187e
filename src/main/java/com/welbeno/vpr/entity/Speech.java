package com.welbeno.vpr.entity;

/**
 * A recording as 16-bit little-endian PCM bytes, with its size in bytes.
 */
public class Speech {
    private byte[] data;
    private int size;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
