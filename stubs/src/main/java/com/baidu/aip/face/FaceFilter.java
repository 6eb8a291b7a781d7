// Stands in for the Baidu face SDK (com.baidu.aip.face.FaceFilter): tracked-face callback and model.
package com.baidu.aip.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class FaceFilter {
    public interface OnTrackListener {
        void onTrack(TrackedModel trackedModel);
    }

    public static class TrackedModel {
        private final String picture;

        TrackedModel(String picture) {
            this.picture = picture;
        }

        public boolean meetCriteria() {
            return true;
        }

        public Bitmap cropFace() {
            return BitmapFactory.decodeFile(picture);
        }
    }
}
