// Stands in for the Baidu face SDK (com.baidu.aip.ImageFrame): one camera frame.
package com.baidu.aip;

public class ImageFrame {
    private final int width;

    public ImageFrame(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
