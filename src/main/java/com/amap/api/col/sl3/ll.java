/*
 * Implements the inherited byte-array method by returning iy.c of its input.
 */
package com.amap.api.col.sl3;

public final class ll extends lk {
    @Override
    public final byte[] a(byte[] pack) {
        return iy.c(pack);
    }
}
