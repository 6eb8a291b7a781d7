// Stands in for RxTool's camera view (com.tamsiree.camera.RxCameraView). The picture it takes is the
// image file the camera on its side sees (sealstub.Picture); it arrives on the main thread.
package com.tamsiree.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import sealstub.Picture;

public class RxCameraView extends FrameLayout {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    public abstract static class Callback {
        public void onCameraOpened(RxCameraView cameraView) {
        }

        public void onCameraClosed(RxCameraView cameraView) {
        }

        public void onPictureTaken(RxCameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int facing = FACING_BACK;
    private boolean opened;

    public RxCameraView(Context context) {
        this(context, null);
    }

    public RxCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The facing is only stored and read at the next picture, while the library reopens an already
     * open camera on the new side.
     */
    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public boolean isCameraOpened() {
        return opened;
    }

    public void start() {
        opened = true;
        for (Callback c : callbacks) {
            c.onCameraOpened(this);
        }
    }

    public void stop() {
        if (opened) {
            opened = false;
            for (Callback c : callbacks) {
                c.onCameraClosed(this);
            }
        }
    }

    public void takePicture() {
        // Before start this returns quietly with no callback, where the library throws
        // IllegalStateException.
        if (!opened) {
            return;
        }
        byte[] jpeg = Picture.jpeg(facing == FACING_FRONT);
        handler.post(() -> {
            for (Callback c : callbacks) {
                c.onPictureTaken(this, jpeg);
            }
        });
    }
}
