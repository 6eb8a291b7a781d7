// Stands in for the parry zxing helper (com.parry.zxing.camera.PlanarYUVLuminanceSource): the Y plane
// of a camera preview frame for zxing.
package com.parry.zxing.camera;

import com.google.zxing.LuminanceSource;

public class PlanarYUVLuminanceSource extends LuminanceSource {
    private final byte[] yuv;

    public PlanarYUVLuminanceSource(byte[] yuv, int width, int height) {
        super(width, height);
        this.yuv = yuv;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (row == null || row.length < getWidth()) {
            row = new byte[getWidth()];
        }
        System.arraycopy(yuv, y * getWidth(), row, 0, getWidth());
        return row;
    }

    @Override
    public byte[] getMatrix() {
        byte[] matrix = new byte[getWidth() * getHeight()];
        System.arraycopy(yuv, 0, matrix, 0, matrix.length);
        return matrix;
    }
}
