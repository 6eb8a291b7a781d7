// Stands in for the parry zxing helper's scanner fragment (com.parry.zxing.activity.CaptureFragment).
// It shows the layout given through CodeUtils.setFragmentArgs and, while resumed, looks at the back
// camera's picture (sealstub.Picture) every 500 ms, reporting the first code it reads once.
package com.parry.zxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import sealstub.Picture;

public class CaptureFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CodeUtils.AnalyzeCallback callback;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            String text = Picture.decode(Picture.file(false));
            if (text == null) {
                handler.postDelayed(this, 500);
            } else if (callback != null) {
                callback.onAnalyzeSuccess(null, text);
            }
        }
    };

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID);
        return layout == 0 ? new FrameLayout(inflater.getContext()) : inflater.inflate(layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(scan, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(scan);
    }
}
