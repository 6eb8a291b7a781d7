/*
 * Drives one document's sealing session by walking a JSON list of seal entries. For each entry it
 * repeats a cycle until that entry's use count is spent: device prepare, photo, QR scan matched
 * against the entry's model, text recognition of the image at outputFile, server seal approval,
 * Bluetooth seal command and print report. Results arrive through listener callbacks
 * (RecognizeService, the presenter's DoSealView methods and the Bluetooth receiver's
 * SealAboutListener) and pass through the handler's messages, which keep nowSeal, useTimes and
 * isLast in step. initView has to run first because it parses the entries and loads the first one;
 * ending early goes through the end-seal dialog and stopSeal.
 */
package com.zx.sealguard.seal.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.camera.CameraView;
import com.zx.sealguard.check.ble.LeProxy;
import com.zx.sealguard.message.BlueBroadcastReceiver;
import com.zx.sealguard.message.BlueCommandTool;
import com.zx.sealguard.seal.contract.DoSealContract;
import com.zx.sealguard.seal.entry.BeginSealEntry;
import com.zx.sealguard.seal.presenter.DoSealImp;
import com.zx.sealguard.seal.rec.ReServiceListener;
import com.zx.sealguard.seal.rec.RecognizeService;
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.SealDialogUtil;
import com.zx.sealguard.tools.SealTool;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxToastUtil;

@Route(path = "/seal/page/DoSealActivity")
public class DoSealActivity extends BaseActivity<DoSealImp> implements ReServiceListener, DoSealContract.DoSealView, BlueBroadcastReceiver.SealAboutListener {
    /**
     * Index into mEntries of the entry being sealed; it only moves forward, by handler message 3
     * or a JUMP_SEAL event.
     */
    private int nowSeal = 0;
    /**
     * True when nowSeal points at the final entry; recomputed whenever nowSeal advances and used
     * for lastPrint and for deciding when the session completes.
     */
    private boolean isLast = false;
    /**
     * Set by a failing print report in sealResult; makes message 3 post SEAL_ERROR and close
     * instead of counting down.
     */
    private boolean isError = false;
    private File outputFile;
    private BlueCommandTool blueCommandTool;
    private CommonDialogFragment showEndSeal;
    private String token;
    private List<BeginSealEntry> mEntries;
    /**
     * Stamps left for the current entry, loaded by doSomeInit and decremented by message 3.
     */
    private int useTimes;
    private BeginSealEntry beginSealEntry;
    /**
     * Request body for the print report: location and docId from initView, plus the ids and status
     * keys that sealResult writes on each report.
     */
    private Map<String, Object> params = new HashMap<>();
    private long startTime;
    private String qrResult;
    /**
     * Set only by equipmentError and not cleared anywhere here, so after a disconnect both the
     * seal button and doSealSuccess stop at a toast.
     */
    private boolean isDisconnect = false;
    /**
     * Becomes true when the device reports ready (prepareStatus 0) and is cleared by the next
     * sealResult, so one print report is uploaded per prepare.
     */
    private boolean canSeal = false;

    /**
     * Main-thread dispatcher: message 1 hides loading and opens the QR scan, message 2 uploads the
     * print report, and any other value (doPrintSuccess sends 3) runs the count-down. Example with
     * two entries of 2 and 1 stamps: the first 3 takes useTimes from 2 to 1; the second brings it
     * to 0, moves nowSeal to 1, sets isLast and loads entry two; the third finds useTimes 1 and
     * isLast, so it opens SealCompleteActivity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                hideLoading();
                goScan();
            } else if (msg.what == 2) {
                mPresenter.doPrintMethod(params, "false", token);
            } else {
                if (isError) {
                    EventBus.getDefault().post(new EventBusEntry(SealConstant.SEAL_ERROR, null));
                    finish();
                } else {
                    if (useTimes == 1 && isLast) {
                        // castTime carries the milliseconds elapsed since initView, while useTime
                        // carries the start timestamp itself.
                        ARouter.getInstance()
                                .build("/seal/page/SealCompleteActivity")
                                .withString("docId", docId)
                                .withLong("castTime", System.currentTimeMillis() - startTime)
                                .withLong("useTime", startTime)
                                .navigation();
                        finish();
                    } else {
                        useTimes--;

                        // When an entry's count runs out on the final entry, nothing advances;
                        // only the branch above ends the flow.
                        if (useTimes == 0) {
                            if (nowSeal < mEntries.size() - 1) {
                                nowSeal++;
                                isLast = (nowSeal == mEntries.size() - 1);
                                doSomeInit();
                            }
                        } else {
                            sealRemnant.setText("剩余" + useTimes + "次");
                        }
                    }

                }

            }
        }
    };


    /**
     * Filled from the launching Intent's extras by ARouter autowiring; beginSealEntries holds the
     * JSON list that initView parses.
     */
    @Autowired(name = "docId")
    String docId;
    @Autowired(name = "beginSealEntries")
    String beginSealEntries;
    @Autowired(name = "address")
    String address;
    @Autowired(name = "latitude")
    double latitude;
    @Autowired(name = "longitude")
    double longitude;

    @BindView(R.id.seal_result)
    TextView sealResult;
    @BindView(R.id.seal_camera_view)
    CameraView cameraView;
    @BindView(R.id.seal_tip)
    TextView sealTip;
    @BindView(R.id.seal_remnant)
    TextView sealRemnant;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seal;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        // This local address, read from preferences, is the one BlueCommandTool gets; the routed
        // address field goes into params and stopSeal instead.
        String address = (String) instance.getParam("address", "");
        token = (String) instance.getParam("_token", "");
        qrResult = (String) instance.getParam("qrResult", "");
        startTime = System.currentTimeMillis();

        outputFile = SealTool.getSaveFile(getApplication());

        if (beginSealEntries != null) {
            // Each parsed entry supplies the seal name, use count, mId, sealId and model used for
            // the rest of the session; with one entry the session starts on its last entry.
            mEntries = new Gson().fromJson(beginSealEntries, new TypeToken<List<BeginSealEntry>>() {
            }.getType());

            if (mEntries.size() == 1) {
                isLast = true;
            }
        }

        LeProxy leProxy = LeProxy.getInstance();

        BlueBroadcastReceiver blueBroadcastReceiver = BlueBroadcastReceiver.getInstance();
        blueBroadcastReceiver.setSealAboutListener(this);
        // The shared receiver reports device events back through the SealAboutListener methods
        // below; onDestroy unregisters the same instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(blueBroadcastReceiver, SealTool.makeFilter());

        blueCommandTool = new BlueCommandTool(leProxy, address, qrResult);

        params.put("addressName", this.address);
        params.put("addressX", latitude);
        params.put("addressY", longitude);
        params.put("docId", docId);

        doSomeInit();
    }

    /**
     * Loads entry nowSeal and resets useTimes to its full count, so callers advance nowSeal before
     * calling it.
     */
    private void doSomeInit() {
        beginSealEntry = mEntries.get(nowSeal);
        sealResult.setText("准备盖" + beginSealEntry.getSealName());
        useTimes = beginSealEntry.getUseTimes();
        sealRemnant.setText("剩余" + useTimes + "次");
    }

    @Override
    protected void initInjector() {
        mPresenter = new DoSealImp();
    }


    @OnClick({R.id.seal_seal, R.id.seal_end})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.seal_end:
                // The dialog's buttons are routed back into this same method, which is why the
                // dialog ids appear as cases below.
                showEndSeal = SealDialogUtil.showEndSeal(getSupportFragmentManager(), null, this::onViewClicked);
                break;
            case R.id.seal_seal:
                if (SealTool.isFastClick()) return;

                if (isDisconnect) {
                    ZxToastUtil.centerToast("蓝牙已断开，请重新连接！");
                } else {
                    // The prepare command goes out on every accepted tap, but the photo is taken
                    // only after an earlier prepare was confirmed through prepareStatus; a tap
                    // before the device is ready sends just the prepare.
                    ZxLogUtil.logError("<<<<" + blueCommandTool.sendPrepareCommand() + "<<<>>>");

                    if (canSeal) {
                        takePhoto();
                    } else {
                        ZxToastUtil.centerToast("设备还未准备完成，请稍候！");
                    }
                }
                break;
            case R.id.dialog_end_seal_cancel:
                if (showEndSeal != null) {
                    showEndSeal.dismissAllowingStateLoss();
                }
                break;
            case R.id.dialog_end_seal_sure:
                stopSeal();

                if (showEndSeal != null) {
                    showEndSeal.dismissAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * Reports the current entry as stopped; stopSealSuccess then opens ContinueActivity.
     */
    private void stopSeal() {
        Map<String, Object> data = new HashMap<>();
        data.put("docId", docId);
        data.put("mId", beginSealEntry.getMid());
        data.put("sId", beginSealEntry.getSealId());
        data.put("addressName", address);
        data.put("addressX", latitude);
        data.put("addressY", longitude);
        data.put("printStatus", 9);
        mPresenter.stopSealMethod(data, token);
    }

    @Override
    protected void onStart() {
        super.onStart();
        cameraView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        cameraView.stop();
        super.onStop();
    }

    private void takePhoto() {
        cameraView.takePicture();
    }

    /**
     * The scan result comes back to onActivityResult under SEAL_QR.
     */
    private void goScan() {
        Intent intent = new Intent(this, SealQrActivity.class);
        startActivityForResult(intent, SealConstant.SEAL_QR);
        ZxLogUtil.logError("<<<<<<<<拍照结果>>" + outputFile.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == SealConstant.SEAL_QR) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries the scanned text, which must equal the current entry's model
            // before recognition starts; result_type 2 is a failed scan.
            if (bundle.getInt("result_type") == 1) {
                String scanResult = bundle.getString("result_string");
                ZxLogUtil.logError("<<<<<onActivityResult: " + scanResult);
                if (scanResult.equals(mEntries.get(nowSeal).getmModel())) {
                    showLoading();
                    readPic(outputFile.getAbsolutePath());
                } else {
                    ZxToastUtil.centerToast("不是您要盖的设备");
                }

            } else if (bundle.getInt("result_type") == 2) {
                ZxToastUtil.centerToast("识别二维码失败");
            }
        }
    }

    /**
     * 1021 advances to the next entry while there is one; 1003 closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry entry) {
        if (entry.getCode() == SealConstant.JUMP_SEAL && nowSeal < mEntries.size() - 1) {
            nowSeal++;
            isLast = nowSeal == mEntries.size() - 1;
            doSomeInit();
        } else if (entry.getCode() == 1003) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(BlueBroadcastReceiver.getInstance());
    }

    /**
     * Recognition runs only with a network connection; its outcome returns to onResult or onError.
     */
    private void readPic(String outputFile) {
        if (SealTool.isConnected(this)) {
            RecognizeService.recGeneralBasic(this, outputFile, this);
        } else {
            ZxToastUtil.centerToast("请链接网络！");

            hideLoading();
        }
    }

    /**
     * Only the words_result array of the recognition response is sent to the server, as a JSON
     * string, for approval; a response without it just ends the loading state.
     */
    @Override
    public void onResult(String result) {
        ZxLogUtil.logError("<<<<<<<<<<识别结果>>>>>>>>>" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray words_result = jsonObject.getJSONArray("words_result");
            ZxLogUtil.logError("<<<<<<<<<<识别结果hhhkhkhkh>>>>>>>>>" + words_result.toString());

            mPresenter.doSealMethod(docId, words_result.toString(), token);


        } catch (JSONException e) {
            e.printStackTrace();
            hideLoading();
        }
    }

    @Override
    public void onError(String e) {
        hideLoading();
        ZxToastUtil.centerToast(e);
        ZxLogUtil.logError("<<<<<<<<<<识别错误>>>>>>>>>" + e);
    }

    @Override
    public void doSealSuccess(String result) {
        if (isDisconnect) {
            hideLoading();
            ZxToastUtil.centerToast("蓝牙已断开，请重新连接！");
        } else {
            boolean send = blueCommandTool.sendSealCommand();
            ZxLogUtil.logError("<<<send>>>>" + send);
            // one retry before asking the user to seal again
            if (!send) {
                if (!blueCommandTool.sendSealCommand()) {
                    hideLoading();
                    ZxToastUtil.centerToast("请重新盖章！");
                }
            }
        }
    }

    @Override
    public void doSealFeild(String result) {
    }

    @Override
    public void doPrintSuccess(String result) {
        // The count-down itself happens in the handler as message 3.
        hideLoading();
        handler.sendEmptyMessage(3);
    }

    @Override
    public void stopSealSuccess(String result) {
        // last is 1 when the stopped entry is the final one, for example nowSeal 2 of 3 entries;
        // only then does this screen close, otherwise it stays open behind ContinueActivity.
        int last = 0;
        if ((nowSeal + 1) == mEntries.size() || mEntries.size() == 1) {
            last = 1;
        }
        ARouter.getInstance().build("/seal/page/ContinueActivity")
                .withString("docId", docId)
                .withString("sealId", beginSealEntry.getSealId())
                .withString("mId", beginSealEntry.getMid())
                .withString("address", address)
                .withDouble("latitude", latitude)
                .withDouble("longitude", longitude)
                .withInt("lastSeal", last)
                .withString("sealContent",beginSealEntry.getSealName()+"剩余"+useTimes)
                .navigation();
        if (last != 0) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            // Back opens the same end-seal dialog as the end button, and returning without calling
            // super keeps the default back handling from running.
            showEndSeal = SealDialogUtil.showEndSeal(getSupportFragmentManager(), null, this::onViewClicked);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void sealResult(int status) {
        // The current entry's ids are written as strings on every report, replacing the previous
        // entry's.
        params.put("mId", beginSealEntry.getMid() + "");
        params.put("sId", beginSealEntry.getSealId() + "");

        switch (status) {
            case 0:
                // lastPrint is 1 only for the final stamp of the final entry, the same case in
                // which message 3 completes the session.
                params.put("lastPrint", isLast && useTimes == 1 ? 1 : 0);
                params.put("printStatus", 2);
                break;
            case 1:
                isError = true;
                params.put("printFailReason", 1);
                break;
            case 2:// 2-电量低
                isError = true;
                params.put("printFailReason", 2);
                ZxToastUtil.centerToast("电量低");
                break;
            case 3:// 3-电机被卡
                isError = true;
                params.put("printFailReason", 3);
                ZxToastUtil.centerToast("电机被卡");
                break;
            default:
                break;
        }

        // Every failure is reported with status 3 and as the last print, and isError later makes
        // message 3 end the session with SEAL_ERROR.
        if (isError) {
            params.put("printStatus", 3);
            params.put("lastPrint", 1);
        }

        // Only the first report after a ready prepare is uploaded; later reports update params but
        // send nothing until prepareStatus sets canSeal again.
        if (canSeal) {
            canSeal = false;
            handler.sendEmptyMessage(2);
        }

    }

    @Override
    public void prepareStatus(int status) {
        // Only status 0 enables sealing; every other status drops the loading indicator.
        switch (status) {
            case 0:// 0-设备已准备好
                ZxLogUtil.logError("设备已准备成功，请勿移动！");
                ZxToastUtil.centerToast("设备已准备成功，请勿移动！");
                canSeal = true;
                break;
            case 1:// 1-移动告警
                ZxLogUtil.logError("移动告警");
                ZxToastUtil.centerToast("设备移动，盖章中止！");
                hideLoading();
                break;
            case 2:// 2-盖章错误
                ZxLogUtil.logError("盖章错误");
                ZxToastUtil.centerToast("盖章失败，盖章中止！");
                hideLoading();
                break;
            default:
                hideLoading();
                break;
        }
    }

    @Override
    public void getPower(int power) {

    }

    private void delayTakePic() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(2000);
                    takePhoto();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void equipmentError(String msg) {
        isDisconnect = true;
    }

    @Override
    public void uploadError(String error) {
    }

    @Override
    public void uploadSuccess(String msg) {
    }
}
