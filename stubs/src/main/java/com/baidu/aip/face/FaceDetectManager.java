// Stands in for the Baidu face SDK (com.baidu.aip.face.FaceDetectManager). While started, and while
// the camera's picture file exists, it reports one well-placed face every 500 ms on the main thread
// (onDetectFace, then onTrack with that picture as the crop).
package com.baidu.aip.face;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.aip.ImageFrame;
import com.baidu.idl.facesdk.FaceInfo;

import java.io.File;

public class FaceDetectManager {
    public interface OnFaceDetectListener {
        void onDetectFace(int errCode, FaceInfo[] faces, ImageFrame frame);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraImageSource source;
    private OnFaceDetectListener detectListener;
    private FaceFilter.OnTrackListener trackListener;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            String picture = source == null ? null : source.picture();
            if (picture != null && new File(picture).isFile()) {
                FaceInfo face = new FaceInfo();
                face.mWidth = 600;
                face.face_id = 1;
                if (detectListener != null) {
                    detectListener.onDetectFace(0, new FaceInfo[]{face}, new ImageFrame(1000));
                }
                if (trackListener != null) {
                    trackListener.onTrack(new FaceFilter.TrackedModel(picture));
                }
            }
            handler.postDelayed(this, 500);
        }
    };

    public FaceDetectManager(Context context) {
    }

    public void setImageSource(CameraImageSource source) {
        this.source = source;
    }

    public void setOnFaceDetectListener(OnFaceDetectListener listener) {
        detectListener = listener;
    }

    public void setOnTrackListener(FaceFilter.OnTrackListener listener) {
        trackListener = listener;
    }

    public void addPreProcessor(DetectRegionProcessor processor) {
    }

    public void start() {
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, 500);
    }

    public void stop() {
        handler.removeCallbacks(frame);
    }
}
