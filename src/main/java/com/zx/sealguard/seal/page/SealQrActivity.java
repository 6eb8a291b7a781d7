/*
 * Runs a barcode scanner page for at most 30 seconds and returns what it reads to the calling
 * screen. onCreate starts the timer, registers for EventBus events and places a CaptureFragment
 * whose callback sends every scan outcome to releaseAndFinish. The page closes on a scan outcome,
 * on the close button, when the timer expires or on an event with code 1026. Back presses are
 * ignored. The flashlight state is kept in isFlashLightOn and is forced off on pause and on
 * destroy.
 */
package com.zx.sealguard.seal.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.parry.zxing.activity.CaptureFragment;
import com.parry.zxing.activity.CodeUtils;
import com.zx.sealguard.R;
import com.zx.sealguard.base.EventBusEntry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxStringUtil;

public class SealQrActivity extends AppCompatActivity {
    @BindView(R.id.seal_qr_light)
    TextView lightView;

    private boolean isFlashLightOn = false;
    private CaptureFragment captureFragment;
    /**
     * A failed analysis also ends the page. It passes null, which is reported as result_type 2.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            releaseAndFinish(result);
        }

        @Override
        public void onAnalyzeFailed() {
            releaseAndFinish(null);
        }
    };

    /**
     * Fires once after 30 000 ms, and the 1000 ms ticks do nothing. On expiry the page finishes
     * without calling setResult, so the caller gets the default RESULT_CANCELED and no extras.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(30 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            SealQrActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countDownTimer.start();
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_seal_qr);
        // Must come after setContentView, because binding looks up lightView and both buttons in
        // the inflated layout.
        ButterKnife.bind(this);


        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_qr_camera);
        // 扫描结果回调
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // 替换我们的扫描控件
        getSupportFragmentManager().beginTransaction().replace(R.id.seal_qr_container, captureFragment).commit();
    }

    @OnClick({R.id.seal_qr_light, R.id.seal_qr_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.seal_qr_light:
                //判断是否开灯，做对应操作
                isFlashLightOn = !isFlashLightOn;
                lightView.setText(isFlashLightOn ? "关闭手电筒" : "打开手电筒");
                CodeUtils.isLightEnable(isFlashLightOn);
                break;
            case R.id.seal_qr_close:
                finish();
                break;
        }
    }

    /**
     * Left empty so the back key cannot close the scanner.
     */
    @Override
    public void onBackPressed() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//收到关闭扫码页面的事件
    public void onMessageEvent(EventBusEntry event) {
        // Events with any other code are ignored. Cancelling the timer stops it from calling
        // finish again later.
        if (event.getCode() == 1026) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CodeUtils.isLightEnable(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State, label and light are reset together, so the page resumes with the light off and
        // the button offering to turn it on.
        isFlashLightOn = false;
        lightView.setText("打开手电筒");
        CodeUtils.isLightEnable(false);
    }

    private void releaseAndFinish(String result){
        //关闭定时器
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // A non-empty text gives result_type 1, and null or empty gives 2. Both cases return
        // RESULT_OK, so callers must read result_type. The keys and values match the MyCodeUtil
        // constants.
        if (ZxStringUtil.isEmpty(result)) {
            bundle.putInt("result_type", 2);
        } else {
            bundle.putInt("result_type", 1);
        }
        bundle.putString("result_string", result);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);

        finish();
    }

}
