/*
 * Copies all pixels into one int array, replaces each colour channel c with 255 - c while keeping
 * alpha, and writes the result into a new ARGB_8888 bitmap, leaving the input unchanged. For
 * example, opaque red (255, 0, 0) becomes opaque (0, 255, 255).
 */
package com.zx.sealguard.tools;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 图片处理
 */
public class ImageProcessUtils {
    /**
     * 反色，识别深底浅码的二维码用
     */
    public static Bitmap reverseColor(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), 255 - Color.red(p), 255 - Color.green(p), 255 - Color.blue(p));
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
