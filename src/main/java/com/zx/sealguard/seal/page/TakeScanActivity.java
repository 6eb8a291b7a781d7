/*
 * Drives one sealing session against a Bluetooth seal device. It walks a list of seal entries,
 * each with a count of remaining uses, and for each press runs cancel, prepare, document photo, QR
 * model check, optional text comparison, face capture and the seal command, then reports the print
 * to the server and uploads the photos. Device replies arrive through prepareStatus and
 * sealResult, and server replies through the DoSealView callbacks. A main-thread Handler sequences
 * the delayed steps and the 10 s watchdogs. Flags such as isMove, isError, isSeal and canSeal
 * carry state between these asynchronous callbacks.
 */
package com.zx.sealguard.seal.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.RxHttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tamsiree.camera.RxCameraView;
import com.tencent.scanlib.kit.QBarCodeKit;
import com.tencent.scanlib.model.ScanResult;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.check.ble.LeProxy;
import com.zx.sealguard.message.BlueBroadcastReceiver;
import com.zx.sealguard.message.BlueCommandTool;
import com.zx.sealguard.seal.contract.DoSealContract;
import com.zx.sealguard.seal.entry.BeginSealEntry;
import com.zx.sealguard.seal.presenter.DoSealImp;
import com.zx.sealguard.seal.rec.ReServiceListener;
import com.zx.sealguard.seal.rec.RecognizeService;
import com.zx.sealguard.tools.CameraThreadPool;
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.MediaUtil;
import com.zx.sealguard.tools.SealDialogUtil;
import com.zx.sealguard.tools.SealTool;
import com.zx.sealguard.widget.text.MarquisTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
import zx.com.skytool.ZxStringUtil;
import zx.com.skytool.ZxToastUtil;

@Route(path = "/seal/page/TakeScanActivity")
public class TakeScanActivity extends BaseActivity<DoSealImp> implements ReServiceListener, DoSealContract.DoSealView, BlueBroadcastReceiver.SealAboutListener {
    /**
     * JSON array of BeginSealEntry taken from the intent; initView parses it into mEntries.
     */
    @Autowired(name = "beginSealEntries")
    String beginSealEntries;
    @BindView(R.id.seal_camera_view)
    RxCameraView cameraView;
    @BindView(R.id.seal_seal)
    TextView scanSeal;
    @BindView(R.id.seal_remnant)
    TextView sealRemnant;
    @BindView(R.id.seal_result)
    MarquisTextView sealResult;
    @BindView(R.id.seal_tip)
    TextView sealTip;
    @BindView(R.id.seal_loading_text)
    TextView loadingText;
    @BindView(R.id.seal_loadingView)
    LinearLayout loadingView;
    @BindView(R.id.seal_end)
    TextView sealEnd;
    @Autowired(name = "address")
    String address;
    @Autowired(name = "latitude")
    double latitude;
    @Autowired(name = "longitude")
    double longitude;
    @Autowired(name = "docId")
    String docId;
    @Autowired(name = "wordStatus")
    int wordStatus;
    /**
     * Index into mEntries of the entry being sealed; it only moves forward, through
     * sealBackSuccess or the JUMP_SEAL event.
     */
    private int nowSeal = 0;
    private BlueBroadcastReceiver receiver;
    /**
     * True when nowSeal is the final entry; together with useTimes == 1 it marks a print as the
     * last one.
     */
    private boolean isLast = false;
    private List<BeginSealEntry> mEntries;
    private CommonDialogFragment showEndSeal;
    /**
     * Set by a low-battery or jammed-motor seal result; once true, the photo and compare steps
     * stop early and the next prepare reply reports a failed print.
     */
    private boolean isError = false;
    /**
     * Set by a movement alarm in either the prepare or the seal phase, and cleared at the start of
     * each new press.
     */
    private boolean isMove = false;
    /**
     * Set only by equipmentError and never reset in this class, so after a disconnect every press
     * is refused for the life of this screen.
     */
    private boolean isDisconnect = false;
    private BeginSealEntry beginSealEntry;
    /**
     * Armed by takePhoto and consumed by sealResult, so at most one print report goes out per
     * photo even when the seal command is resent.
     */
    private boolean canSeal=false;
    /**
     * Uses left for the current entry, loaded from getRealTimes and decremented after each
     * successful print.
     */
    private int useTimes;
    /**
     * Request body for the print report: initView seeds location and docId, later steps add mId,
     * sId, printStatus, lastPrint and fileComparison, and each attempt overwrites the earlier
     * values.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Model string of the connected device, read from preferences; every model check compares it
     * with the current entry's model.
     */
    private String qrResult;
    private BlueCommandTool blueCommandTool;
    /**
     * isSeal and isPrepare are cleared by device replies, and isSeal also by a new press. The 10 s
     * watchdogs act only while they are still true.
     */
    private boolean isSeal = true;
    private boolean isPrepare = true;
    /**
     * isStop is true between onStop and onResume; isSuccess records a last seal that completed
     * while stopped, so onResume can open the completion screen.
     */
    private boolean isStop = false;
    private boolean isSuccess = false;
    private long startTime;
    private String token;
    /**
     * Sent as the string "true" on the first print report and "false" after any print succeeds.
     */
    private boolean isNew=true;
    private String link;
    /**
     * Path returned by face capture (request 1300), uploaded together with the document photo.
     */
    private String facePath;
    /**
     * Server message from a successful text comparison, added to the print report when wordStatus
     * is 1.
     */
    private String fileComparison;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_seal;
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; the subscriber receives the entry-jump and close
        // events.
        EventBus.getDefault().register(this);
        ZxSharePreferenceUtil sharePreference = ZxSharePreferenceUtil.getInstance();
        sharePreference.init(this);
        // This local address comes from preferences and goes to BlueCommandTool, while the field
        // address from the intent goes into the request params.
        String address = (String) sharePreference.getParam("address", "");
        token = (String) sharePreference.getParam("_token", "");
        qrResult = (String) sharePreference.getParam("qrResult", "");
        link = (String) sharePreference.getParam("link", "");
        // Session start; the completion screen gets the elapsed time measured from here.
        startTime = System.currentTimeMillis();
        if (cameraView != null) {
            cameraView.addCallback(callback);
        }
        // doSomeInit below needs mEntries to hold at least one entry, so the launcher must pass
        // beginSealEntries.
        if (beginSealEntries != null) {
            mEntries = new Gson().fromJson(beginSealEntries, new TypeToken<List<BeginSealEntry>>() {
            }.getType());
            // A single-entry list is the last entry from the start; for longer lists isLast is
            // recomputed whenever nowSeal advances.
            if (mEntries.size() == 1) {
                isLast = true;
            }
        }
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.m_seal_file));
        LeProxy instance = LeProxy.getInstance();
        receiver = BlueBroadcastReceiver.getInstance();
        receiver.setSealAboutListener(this);
        // Device commands go through the shared LeProxy, addressed with the stored address and QR
        // result.
        blueCommandTool = new BlueCommandTool(instance, address, qrResult);
        params.put("addressName", this.address);
        params.put("addressX", latitude);
        params.put("addressY", longitude);
        params.put("docId", docId);
        doSomeInit();
    }

    /**
     * Loads the entry at nowSeal into the screen and resets useTimes from it, e.g. an entry with
     * getRealTimes 3 shows 剩余3次. Callers check nowSeal against mEntries.size() first, because an
     * out-of-range index throws.
     */
    private void doSomeInit() {
        beginSealEntry = mEntries.get(nowSeal);
        sealResult.setText(beginSealEntry.getSealName());
        useTimes = beginSealEntry.getRealTimes();
        sealRemnant.setText("剩余" + useTimes + "次");
    }

    @Override
    protected void initInjector() {
        mPresenter = new DoSealImp();
    }

    /**
     * Handles the two screen buttons and, because it is passed as the listener to the end-seal
     * dialog, that dialog's cancel and confirm buttons too.
     */
    @OnClick({R.id.seal_seal, R.id.seal_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
            case R.id.seal_end:
                showEndSeal = SealDialogUtil.showEndSeal(getSupportFragmentManager(), null, this::onViewClicked);
                break;

            // A seal press runs several guards in turn. A model mismatch also cancels the device,
            // and the other guards return before any device traffic.
            case R.id.seal_seal:
                String model = mEntries.get(nowSeal).getmModel();
                if (!qrResult.equals(model)) {
                    hideScanLoading();
                    blueCommandTool.sendCancelCommand();
                    MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.p_device_not_same));
                    ZxToastUtil.centerToast("当前连接设备与所需盖章不一致，请重新连接设备！");
                    return;
                }
                // Drops taps that come too quickly after the previous one.
                if (SealTool.isFastClick()) {
                    return;
                }
                if (isDisconnect) {
                    ZxToastUtil.centerToast("设备已断开，请重新连接！");
                    MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.n_scan_connect));
                    return;
                }
                // A cancel is sent first to reset the device, and its success doubles as the
                // connectivity check; only then are the flags reset and the prepare step
                // scheduled.
                if (blueCommandTool.sendCancelCommand()) {
                    isMove = false;
                    // isSeal false marks a fresh attempt, so the next sendSealCommand opens face
                    // capture.
                    isSeal = false;
                    MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.zz_seal_prepare));
                    showScanLoading("设备准备中....");
                    delayPrepare();
                } else {
                    ZxToastUtil.centerToast("设备已断开，请重新连接！");
                    MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.n_scan_connect));
                }
                break;
        }
    }

    /**
     * Reports an early stop (printStatus 9) for the current entry in a fresh map, leaving the
     * shared params untouched; stopSealSuccess handles the reply.
     */
    private void stopSeal() {
        Map<String, Object> params = new HashMap<>();
        params.put("docId", docId);
        params.put("mId", beginSealEntry.getMid());
        params.put("sId", beginSealEntry.getSealId());
        params.put("addressName", address);
        params.put("addressX", latitude);
        params.put("addressY", longitude);
        params.put("printStatus", 9);
        mPresenter.stopSealMethod(params, token);
    }

    /**
     * Waits 2 s after the cancel before sending prepare. When the send succeeds, it arms
     * prepareRunnable, which fails the attempt unless a prepare reply clears isPrepare within 10
     * s.
     */
    private void delayPrepare() {
        //延迟发送 预备 指令
        sealHandler.postDelayed(() -> {
            if (blueCommandTool.sendPrepareCommand()) {
                isPrepare = true;
                sealHandler.postDelayed(prepareRunnable, 10000);
            } else {
                hideScanLoading();
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                ZxToastUtil.centerToast("设备准备失败！");
            }
        }, 2000);
    }

    /*
      预备指令10秒后未做出相应采取的措施
     */
    private Runnable prepareRunnable = () -> {
        // prepareStatus sets isPrepare to false, so a reply within the 10 s turns this into a
        // no-op.
        if (isPrepare) {
            hideScanLoading();
            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
            ZxToastUtil.centerToast("设备准备失败！");
        }
    };

    @Override
    public void prepareStatus(int status) {
        isPrepare = false;
        switch (status) {
            case 0:
                ZxLogUtil.logError("准备成功");
                delayDoThing();
                break;
            case 1:
                isMove = true;
                ZxLogUtil.logError("移动告警");
                ZxToastUtil.centerToast("设备移动，盖章失败！");
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                EventBus.getDefault().post(new EventBusEntry(1026, ""));
                hideScanLoading();
                return;
            case 2:
                ZxLogUtil.logError("盖章错误");
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                ZxToastUtil.centerToast("设备电量低，请连接电源！");
                hideScanLoading();
                return;
            default:
                hideScanLoading();
                break;
        }

        // Reached for status 0 or an unknown status. If an earlier seal result set isError, it
        // cancels outstanding HTTP calls, sends the pending failed-print report with printStatus 3
        // and lastPrint 1, and disarms canSeal.
        if (isError) {
            EventBus.getDefault().post(new EventBusEntry(1025, ""));
            RxHttpUtils.cancelAll();
            params.put("mId", "" + beginSealEntry.getMid());
            params.put("sId", "" + beginSealEntry.getSealId());
            params.put("printStatus", 3);
            params.put("lastPrint", 1);
            mPresenter.doPrintMethod(params, isNew+"", token);
            canSeal=false;
        }
    }

    /**
     * Prompts the user, then after 2 s posts message 1 so that takePhoto runs on the handler.
     */
    private void delayDoThing() {
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.o_scaning));
        showScanLoading("正在扫描盖章文件，请勿移动设备！");
        sealHandler.postDelayed(() -> {
            sealHandler.sendEmptyMessage(1);
        }, 2000);
    }

    /**
     * Arms canSeal for this attempt, then stops if the device moved or failed. outputFile is
     * chosen before takePicture so that the picture callback has a file to write to.
     */
    private void takePhoto() {
        canSeal=true;
        if (isMove || isError) {
            hideScanLoading();
            return;
        }
        // 拍照回调
        if (cameraView != null && cameraView.isCameraOpened()) {
            outputFile = SealTool.getSaveFile(getApplication());
            cameraView.takePicture();
        } else {
            ZxToastUtil.centerToast("扫描文件失败！");
            hideScanLoading();
        }

    }

    private File outputFile;
    /**
     * Runs steps on the main thread: 1 takes the document photo, 2 opens face capture (request
     * 1300), and 3 opens the QR scan screen (request 1400). Results come back through
     * onActivityResult.
     */
    private Handler sealHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //调用拍照
                takePhoto();
            } else if (msg.what == 2) {
                showScanLoading("处理中，请稍后...");
                ARouter.getInstance().build("/seal/page/FaceFrontActivity").navigation(TakeScanActivity.this, 1300);
            }else if (msg.what==3){
                ARouter.getInstance().build("/seal/page/HideScanActivity").navigation(TakeScanActivity.this, 1400);
            }
        }
    };

    private RxCameraView.Callback callback = new RxCameraView.Callback() {
        @Override
        public void onCameraOpened(RxCameraView cameraView) {
            super.onCameraOpened(cameraView);
        }

        @Override
        public void onCameraClosed(RxCameraView cameraView) {
            super.onCameraClosed(cameraView);
        }

        @Override
        public void onPictureTaken(RxCameraView cameraView, byte[] data) {
            super.onPictureTaken(cameraView, data);
            saveImage(data);
            sealHandler.sendEmptyMessage(3);
        }
    };

    /**
     * Decodes the photo and checks its QR code against the entry's model and the connected device.
     * Reading the bounds first avoids a full decode. If width × height × 3 exceeds 10,485,760, the
     * image is decoded at half size: 4000×3000 gives 36,000,000 and decodes as 2000×1500, while
     * 1920×1080 gives 6,220,800 and decodes in full.
     */
    private void decodeCameraCode(byte[] data) {
        // 识别二维码
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opt);
        BitmapFactory.Options opt1 = new BitmapFactory.Options();
        if (opt.outWidth * opt.outHeight * 3 > 1024 * 1024 * 10) {
            Log.i("MainActivity2",
                    String.format("bitmap too large %d x %d, sample", opt.outWidth,
                            opt.outHeight));
            opt1.inSampleSize = 2;
        }
        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, opt1);

        QBarCodeKit kit = QBarCodeKit.getInstance();
        List<ScanResult> result = kit.decodeImageWithQBar(bm, this);
        // Only the first result is used. A match saves the photo and opens face capture, and a
        // mismatch cancels the device.
        if (result != null && result.size() != 0) {
            ScanResult scanResult = result.get(0);
            String model = mEntries.get(nowSeal).getmModel();
            if (!model.equals(scanResult.getData()) || !qrResult.equals(model)) {
                hideScanLoading();
                blueCommandTool.sendCancelCommand();
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.p_device_not_same));
                ZxToastUtil.centerToast("当前连接设备与所需盖章不一致，请重新连接设备！");
            }else {
             saveImage(data);
            sealHandler.sendEmptyMessage(2);
            }
            return;
        }

        // No QR code was found, so the device is cancelled and the user is asked to reframe the
        // document.
        blueCommandTool.sendCancelCommand();
        hideScanLoading();
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.q_put_device));
        ZxToastUtil.centerToast("请确保二维码在框内且文件清晰！");
    }

    /**
     * Writes the bytes to outputFile on CameraThreadPool, creating the file if needed; IO errors
     * are printed and the flow carries on. outputFile must already be set by takePhoto.
     */
    private void saveImage(byte[] data) {
        CameraThreadPool.execute(() -> {
            FileOutputStream fileOutputStream = null;
            try {
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }
                fileOutputStream = new FileOutputStream(outputFile);
                fileOutputStream.write(data);
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1300) {
            facePath = data.getStringExtra("facePath");
            ZxLogUtil.logError("<<<<<拍照回调回来了");
        }else if (resultCode == RESULT_OK&&requestCode == 1400){
            String model = data.getStringExtra("data");
            // A matching QR code proceeds after 500 ms; a different one cancels the device.
            if (model.equals(mEntries.get(nowSeal).getmModel())) {
                sealHandler.postDelayed(()->{
                    goSealOrCompare();
                },500);
            } else {
                hideScanLoading();
                blueCommandTool.sendCancelCommand();
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.p_device_not_same));
                ZxToastUtil.centerToast("当前连接设备与所需盖章不一致，请重新连接设备！");
            }
        }else if (resultCode == 400){
            blueCommandTool.sendCancelCommand();
            hideScanLoading();
            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.q_put_device));
            ZxToastUtil.centerToast("请确保二维码在框内且文件清晰！");
        }
    }

    /**
     * Last gate before sealing. It stops if the device moved or failed and rechecks the device
     * model. It then either runs text comparison on the saved photo (wordStatus 1) or sends the
     * seal command directly.
     */
    private void goSealOrCompare() {
        if (isError || isMove) {
            hideScanLoading();
            return;
        }
        if (qrResult.equals(mEntries.get(nowSeal).getmModel())) {
            if (wordStatus == 1) {
                readPic(outputFile.getAbsolutePath());
            } else {
                sendSealCommand();
            }
        } else {
            ZxToastUtil.centerToast("当前连接设备与所需盖章不一致，请重新连接设备");
            hideScanLoading();
            blueCommandTool.sendCancelCommand();
        }
    }

    /**
     * Sends the photo to RecognizeService only when a network is connected; the result comes back
     * to onResult or onError.
     */
    private void readPic(String path) {
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.r_file_compare));
        showScanLoading("文件对比中，可移动手机...");
        if(SealTool.isConnected(this)){
            RecognizeService.recAccurateBasic(this, path, this);
        }else {
            hideScanLoading();
            ZxToastUtil.centerToast("请链接网络！");
        }
    }

    @Override
    public void onResult(String result) {
        if (isMove){
            hideScanLoading();
            return;
        }
        ZxLogUtil.logError("<<<<<<<<文字识别结果>>" + result);
        try {
            JSONObject json = new JSONObject(result);
            JSONArray wordsResult = json.getJSONArray("words_result");
            mPresenter.doSealMethod(docId, wordsResult.toString(), token);
        } catch (JSONException e) {
            e.printStackTrace();
            hideScanLoading();
        }
    }
    @Override
    public void onError(String error) {
        hideScanLoading();
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.s_take_file));
        ZxToastUtil.centerToast("文件对比不通过，请重试！");
    }

    /*
      文件对比成功后，准备盖章
     */
    @Override
    public void doSealSuccess(String msg) {
        if (isMove){
            hideScanLoading();
            return;
        }
        this.fileComparison=msg;
        sendSealCommand();
    }

    @Override
    public void doSealFeild(String msg) {
        // An empty message, or one containing "zero", is replaced with a generic comparison-failed
        // text.
        if (ZxStringUtil.isEmpty(msg) || msg.contains("zero")) {
            msg = "文件对比失败，请重试！";
        }
        ZxToastUtil.centerToast(msg);
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.s_take_file));
        blueCommandTool.sendCancelCommand();
        hideScanLoading();
    }

    /**
     * Face capture is opened at the same moment the first seal command of an attempt is sent; a
     * resend, sent while isSeal is still true, does not open it again.
     */
    private void sendSealCommand() {
        // sealRunnable also calls this method, so the disconnect check stops resends as well.
        if (isDisconnect) {
            hideScanLoading();
            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.n_scan_connect));
            ZxToastUtil.centerToast("设备已断开，请重新连接！");
            return;
        }
        // Only attempts that went through text comparison carry its result in the report.
        if (wordStatus == 1) {
            params.put("fileComparison", "" + fileComparison);
        }
        showScanLoading("正在盖章....");
        if (!isSeal) {
            ARouter.getInstance().build("/seal/page/FaceFrontActivity").navigation(TakeScanActivity.this, 1300);
        }
        if (blueCommandTool.sendSealCommand()) {
            // isSeal true lets the resend check act and keeps face capture from reopening;
            // sealResult clears it.
            isSeal = true;
            // If no seal result arrives within 10 s, sealRunnable resends the command, without
            // opening face capture again.
            sealHandler.postDelayed(sealRunnable, 10000);
        } else {
            hideScanLoading();
            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.n_scan_connect));
            ZxToastUtil.centerToast("设备已断开，请重新连接！");
        }

    }

    /*
     发送盖章指令,10秒后 未接收到状态
     */
    private Runnable sealRunnable = () -> {
        // Resends only while no seal result has cleared isSeal and no movement was reported. Each
        // resend arms another 10 s check, so resends repeat every 10 s until a reply or a
        // disconnect.
        if (isSeal && !isMove) {
            sendSealCommand();
        }
    };

    @Override
    public void sealResult(int status) {
        isSeal = false;
        params.put("mId", "" + beginSealEntry.getMid());
        params.put("sId", "" + beginSealEntry.getSealId());
        String toast = "";
        switch (status) {
            case 0:
                // lastPrint is 1 only for the final use of the final entry: isLast with useTimes 1
                // gives 1, while useTimes 2 gives 0.
                params.put("lastPrint", (isLast && useTimes == 1) ? 1 : 0);
                params.put("printStatus", 2);
                break;
            case 1:
                isMove = true;
                ZxToastUtil.centerToast("设备移动");
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                hideScanLoading();
                EventBus.getDefault().post(new EventBusEntry(1026, ""));
                return;
            case 2:
                toast = "电量低";
                isError = true;
                hideScanLoading();
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                params.put("printFailReason", status);
                break;
            case 3:
                toast = "电机被卡";
                hideScanLoading();
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                isError = true;
                params.put("printFailReason", status);
                break;
        }

        if (!TextUtils.isEmpty(toast)) {
            ZxToastUtil.centerToast(toast);
        }
        // A failure only fills params here, and prepareStatus sends the report on the next prepare
        // reply. A success is reported once, through canSeal.
        if (isError) {
            hideScanLoading();
            params.put("printStatus", status);
            params.put("lastPrint", 1);
        } else {
            if (canSeal) {
                canSeal = false;
                mPresenter.doPrintMethod(params, isNew+"", token);
            }
        }

    }

    @Override
    public void doPrintSuccess(String msg) {
        hideScanLoading();
        isNew=false;
        sealBackSuccess();
        //上传印迹文件
        uploadFile();
    }

    /**
     * Uses its own params map; upload results go to uploadSuccess and uploadError.
     */
    private void uploadFile(){
        Map<String,String> files=new HashMap<>();
        Map<String, Object> params=new HashMap<>();
        files.put("catchFile",outputFile.getAbsolutePath());
        files.put("faceFile",facePath);
        params.put("docId",docId);
        mPresenter.uploadFile(link,files,params);
    }

    /**
     * After a reported failure, it posts SEAL_ERROR and opens the file screen. Otherwise, the last
     * use of the last entry ends the session, deferred to onResume while the screen is stopped.
     * Any other success decrements useTimes: 3 becomes 2 and the label updates, while 1 on a
     * non-last entry becomes 0 and loads entry nowSeal + 1.
     */
    private void sealBackSuccess() {
        if (isError) {
            EventBus.getDefault().post(new EventBusEntry(SealConstant.SEAL_ERROR, null));
            ARouter.getInstance().build("/seal/page/SealFileActivity").withString("docId", docId).navigation();
            finish();
        } else {
            //盖章成功
            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.t_has_seal));
            if (useTimes == 1 && isLast) {
                if (isStop) {
                    isSuccess = true;
                } else {
                    // After 900 ms it opens the completion screen with castTime as the elapsed
                    // milliseconds and useTime as the start timestamp.
                    sealHandler.postDelayed(() -> {
                        ARouter.getInstance().build("/seal/page/SealCompleteActivity")
                                .withString("docId", docId).withLong("castTime", System.currentTimeMillis() - startTime)
                                .withLong("useTime",startTime)
                                .navigation();
                        finish();
                    }, 900);
                }
            } else {
                useTimes = useTimes - 1;
                if (useTimes == 0) {
                    if (nowSeal < mEntries.size() - 1) {
                        nowSeal = nowSeal + 1;
                        isLast = nowSeal == mEntries.size() - 1;
                        doSomeInit();
                    }
                } else {
                    sealRemnant.setText("剩余" + useTimes + "次");
                }
            }
        }
    }

    @Override
    public void stopSealSuccess(String msg) {
        // lastSeal is 1 when the current entry is the final one, e.g. 3 entries with nowSeal 2.
        // This screen finishes only in that case; otherwise it stays beneath ContinueActivity.
        int lastSeal = (nowSeal + 1) == mEntries.size() || mEntries.size() == 1 ? 1 : 0;
        ARouter.getInstance().build("/seal/page/ContinueActivity")
                .withString("docId", docId)
                .withString("sealId", beginSealEntry.getSealId())
                .withString("mId", beginSealEntry.getMid())
                .withString("address", address)
                .withDouble("latitude", latitude)
                .withDouble("longitude", longitude)
                .withInt("lastSeal", lastSeal)
                .withString("sealContent", beginSealEntry.getSealName() + "剩余" + useTimes)
                .navigation();
        if (lastSeal != 0) {
            finish();
        }
    }

    @Override
    public void getPower(int msg) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from face capture or the QR scan clears the overlay and re-enables the
        // buttons.
        hideScanLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the camera that onPause stopped, and completes here a success recorded while
        // the screen was stopped.
        cameraView.start();
        if (isStop) {
            isStop = false;
            hideScanLoading();
        }
        if (isSuccess) {
            isSuccess = false;
            ARouter.getInstance().build("/seal/page/SealCompleteActivity")
                    .withString("docId", docId)
                    .withLong("castTime", System.currentTimeMillis() - startTime)
                    .withLong("useTime",startTime)
                    .navigation();
            finish();
        }
    }

    @Override
    protected void onPause() {
        if (cameraView != null) {
            cameraView.stop();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the screen as stopped, so a last-seal success is deferred to onResume.
        isStop = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        // 1021 advances to the next entry while there is one. 1003 closes the screen.
        if (event.getCode() == SealConstant.JUMP_SEAL && nowSeal < mEntries.size() - 1) {
            nowSeal = nowSeal + 1;
            isLast = nowSeal == mEntries.size() - 1;
            doSomeInit();
        } else if (event.getCode() == 1003) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches from the receiver, drops the pending watchdogs and navigation, and leaves the
        // device in a cancelled state.
        receiver.cancelSealAboutListener();
        sealHandler.removeCallbacksAndMessages(null);
        blueCommandTool.sendCancelCommand();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the end-seal dialog instead of calling super, routed through onViewClicked
        // like the end button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideScanLoading();
            showEndSeal = SealDialogUtil.showEndSeal(getSupportFragmentManager(), null, this::onViewClicked);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void equipmentError(String error) {
        hideScanLoading();
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.g_connnect_defeat));
        isDisconnect = true;
        EventBus.getDefault().post(new EventBusEntry(SealConstant.BLUE_DISCONNECT, error));
    }

    /**
     * Shows the overlay with the given text and disables both buttons, so no second press or end
     * can start in the middle of a step; hideScanLoading undoes exactly this.
     */
    private void showScanLoading(String loadText) {
        loadingText.setText(loadText);
        loadingView.setVisibility(View.VISIBLE);
        scanSeal.setEnabled(false);
        scanSeal.setClickable(false);
        sealEnd.setEnabled(false);
        sealEnd.setClickable(false);
    }

    private void hideScanLoading() {
        loadingView.setVisibility(View.GONE);
        scanSeal.setEnabled(true);
        scanSeal.setClickable(true);
        sealEnd.setEnabled(true);
        sealEnd.setClickable(true);
    }

    @Override
    public void uploadError(String error) {

    }

    @Override
    public void uploadSuccess(String msg) {

    }
}
