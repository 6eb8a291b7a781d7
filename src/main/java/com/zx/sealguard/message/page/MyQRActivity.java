/*
 * Full-screen code scanner that hands the first scan result back to the calling activity and
 * closes. onCreate inflates the layout, binds views, registers the result callback and starts the
 * ScanCodeView. Each later lifecycle step is forwarded to the view, and a scan sound plays while
 * the screen is resumed.
 */
package com.zx.sealguard.message.page;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.scanlib.ui.ScanCodeView;
import com.zx.sealguard.R;
import com.zx.sealguard.tools.MediaUtil;

import zx.com.skytool.ZxStatusBarCompat;

/**
 * Requires API level 23 or higher.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class MyQRActivity extends AppCompatActivity {

    @BindView(R.id.my_qr_container)
    ScanCodeView scanView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr);

        ZxStatusBarCompat.translucentStatusBar(this,true);

        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        // On a result the caller receives RESULT_OK, with a fixed code under "result" and the
        // scanned text under "data", and then this screen finishes.
        scanView.setScanCallBack(result -> {
            //扫码结果回调
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result",1000);
            bundle.putString("data",result.getData());
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
            finish();
        });


        scanView.onCreate();

        overridePendingTransition(-1,-1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //继续扫码
        scanView.onResume();
        // Started on every resume and stopped in onPause, so the sound plays only while the screen
        // is in the foreground.
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.c_scan));
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停扫码
        scanView.onPause();
        MediaUtil.getInstance().stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        scanView.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanView.onDestroy();
    }


    @OnClick({R.id.my_qr_close, R.id.my_qr_light})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Finishes without setting a result, so the caller gets the default canceled outcome.
            case R.id.my_qr_close:
                finish();
                break;
            case R.id.my_qr_light:
                break;
                default:
                    break;
        }
    }
}
