// Stands in for the Baidu face SDK (com.baidu.aip.face.CameraImageSource): the front camera. What it
// sees is the image file named by the system property "stub.camera.front" (none: no face).
package com.baidu.aip.face;

import android.content.Context;

public class CameraImageSource {
    public static class CameraControl {
        public void setPreviewView(PreviewView view) {
        }

        public void setDisplayOrientation(int rotation) {
        }
    }

    private final CameraControl control = new CameraControl();

    public CameraImageSource(Context context) {
    }

    String picture() {
        return System.getProperty("stub.camera.front");
    }

    public void setPreviewView(PreviewView view) {
    }

    public CameraControl getCameraControl() {
        return control;
    }

    public void stop() {
    }
}
