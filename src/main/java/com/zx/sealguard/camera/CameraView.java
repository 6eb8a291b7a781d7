package com.zx.sealguard.camera;

import android.content.Context;
import android.util.AttributeSet;

import com.tamsiree.camera.RxCameraView;

/**
 * Camera preview widget (start, stop, takePicture) on the camera library's view.
 */
public class CameraView extends RxCameraView {
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
