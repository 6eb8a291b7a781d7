// Stands in for the Baidu face SDK (com.baidu.aip.face.PreviewView): the camera preview area.
package com.baidu.aip.face;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    public enum ScaleType { FIT_WIDTH, FIT_HEIGHT }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(ScaleType scaleType) {
    }
}
