// Stands in for the Tencent QBar scan SDK's live scanner view (com.tencent.scanlib.ui.ScanCodeView).
// While resumed it looks at the back camera's picture (sealstub.Picture) every 500 ms and reports
// the first code it reads, once, on the main thread.
package com.tencent.scanlib.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.scanlib.kit.QBarSdkCallback;
import com.tencent.scanlib.model.ScanResult;

import sealstub.Picture;

public class ScanCodeView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private QBarSdkCallback callback;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            String text = Picture.decode(Picture.file(false));
            if (text == null) {
                handler.postDelayed(this, 500);
            } else if (callback != null) {
                callback.onIdentityResult(new ScanResult(text));
            }
        }
    };

    public ScanCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanCallBack(QBarSdkCallback callback) {
        this.callback = callback;
    }

    public void onCreate() {
    }

    public void onResume() {
        handler.removeCallbacks(scan);
        handler.postDelayed(scan, 500);
    }

    public void onPause() {
        handler.removeCallbacks(scan);
    }

    public void onStop() {
        handler.removeCallbacks(scan);
    }

    public void onDestroy() {
        handler.removeCallbacks(scan);
    }
}
