// Stands in for the Tencent QBar scan SDK (com.tencent.scanlib.kit.QBarCodeKit): decodes a bitmap
// with zxing core.
package com.tencent.scanlib.kit;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.scanlib.model.ScanResult;

import java.util.ArrayList;
import java.util.List;

import sealstub.Picture;

public class QBarCodeKit {
    private static final QBarCodeKit INSTANCE = new QBarCodeKit();

    public static QBarCodeKit getInstance() {
        return INSTANCE;
    }

    public List<ScanResult> decodeImageWithQBar(Bitmap bitmap, Context context) {
        List<ScanResult> results = new ArrayList<>();
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            String text = Picture.decode(pixels, w, h);
            if (text != null) {
                results.add(new ScanResult(text));
            }
        }
        return results;
    }
}
