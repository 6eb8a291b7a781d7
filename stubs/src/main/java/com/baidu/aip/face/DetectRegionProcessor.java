// Stands in for the Baidu face SDK (com.baidu.aip.face.DetectRegionProcessor): the region faces are
// looked for in; the stand-in detector looks at the whole picture.
package com.baidu.aip.face;

import android.graphics.RectF;

public class DetectRegionProcessor {
    public void setDetectedRect(RectF rect) {
    }
}
