package com.zx.sealguard.seal.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.scanlib.ui.ScanCodeView;
import com.zx.sealguard.R;
import com.zx.sealguard.base.EventBusEntry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reads the seal device's QR code with the back camera while the phone lies on the document, with
 * no tap. Hands back RESULT_OK with "data" (the code's text), or result code 400 when no code is
 * read within 15 s. Closes when the device reports a move (1026).
 */
@Route(path = "/seal/page/HideScanActivity")
public class HideScanActivity extends AppCompatActivity {
    private final Handler handler = new Handler();
    private ScanCodeView scanView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_scan);
        EventBus.getDefault().register(this);
        scanView = findViewById(R.id.hide_scan_view);
        scanView.setScanCallBack(result -> {
            handler.removeCallbacksAndMessages(null);
            setResult(RESULT_OK, new Intent().putExtra("data", result.getData()));
            finish();
        });
        scanView.onCreate();
        handler.postDelayed(() -> {
            setResult(400);
            finish();
        }, 15000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        scanView.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        if (event.getCode() == 1026) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        scanView.onDestroy();
        super.onDestroy();
    }
}
