/*
 * Runs the stamping screen for a list of seal entries decoded from beginSealEntries, one entry at
 * a time, counting down each entry's stamps. The seal button sends cancel and then prepare to the
 * device. A prepare answer of 0 leads to a photo whose QR code must match the entry model and
 * qrResult, then a face capture, then a server-checked text recognition when wordStatus is 1, and
 * then the seal command. Device answers arrive in prepareStatus, sealResult and equipmentError,
 * and server answers in the presenter callbacks. sealHandler orders the delays, timeouts and
 * resends, and the shared flags isMove, isError and isDisconnect can halt a flow part way.
 */
package com.zx.sealguard.seal.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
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
import zx.com.skytool.ZxToastUtil;

@Route(path = "/seal/page/SealActivity")
public class SealActivity extends BaseActivity<DoSealImp> implements ReServiceListener, DoSealContract.DoSealView, BlueBroadcastReceiver.SealAboutListener {

    @BindView(R.id.seal_camera_view)
    RxCameraView cameraView;
    @BindView(R.id.seal_result)
    MarquisTextView sealResult;
    @BindView(R.id.seal_remnant)
    TextView sealRemnant;
    @BindView(R.id.seal_tip)
    TextView sealTip;
    @BindView(R.id.seal_loading_text)
    TextView loadingText;
    @BindView(R.id.seal_loadingView)
    LinearLayout loadingView;
    @BindView(R.id.seal_seal)
    TextView scanSeal;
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
     * A JSON array of BeginSealEntry, decoded once in initView; when it is null, mEntries stays
     * null.
     */
    @Autowired(name = "beginSealEntries")
    String beginSealEntries;


    private String token;
    private CommonDialogFragment showEndSeal;
    /**
     * The entries to stamp, in order; nowSeal is the index of the current one.
     */
    private List<BeginSealEntry> mEntries;
    private BlueCommandTool blueCommandTool;
    /**
     * Read from preferences. A scan is accepted only when this equals both the current entry's
     * model and the decoded QR text.
     */
    private String qrResult;
    /**
     * Advances in sealBackSuccess once an entry's stamps are used up, or on a JUMP_SEAL event; it
     * never goes past the last index.
     */
    private int nowSeal = 0;
    private BeginSealEntry beginSealEntry;
    /**
     * Stamps left for the current entry. doSomeInit resets it from getRealTimes, and
     * sealBackSuccess decrements it.
     */
    private int useTimes;
    /**
     * True while nowSeal points at the final entry, including a list of a single entry.
     */
    private boolean isLast = false;
    /**
     * Set by sealResult statuses 2 and 3 and never cleared here. It stops the photo and compare
     * steps, and it sends sealBackSuccess to SealFileActivity.
     */
    private boolean isError = false;
    /**
     * Set by status 1 in prepareStatus or sealResult. It is cleared only when the seal button's
     * cancel command is sent successfully.
     */
    private boolean isMove = false;
    /**
     * Set by equipmentError. While it is true, the seal button and sendSealCommand refuse to talk
     * to the device.
     */
    private boolean isDisconnect = false;
    /**
     * Armed by takePhoto and consumed by sealResult or prepareStatus, so a photo cycle sends at
     * most one print report from sealResult.
     */
    private boolean canSeal = false;
    /**
     * The request body shared by every print report. Keys are overwritten in place and never
     * removed, so each request carries the latest value of every key set so far.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * The server reply stored by doSealSuccess, sent as fileComparison when wordStatus is 1.
     */
    private String fileComparison;
    /**
     * Cleared by sealResult, which makes the pending sealRunnable do nothing.
     */
    private boolean isSeal = true;
    private Runnable prepareRunnable;
    private Runnable sealRunnable;
    private Handler sealHandler;
    /**
     * True while a prepare answer is awaited; prepareStatus clears it.
     */
    private boolean isPrepare = true;
    /**
     * Set in onStop and cleared in onResume, so a completion that arrives while the screen is
     * hidden is held back.
     */
    private boolean isStop = false;
    /**
     * Records that the final stamp succeeded while the screen was stopped, so onResume performs
     * the navigation instead.
     */
    private boolean isSuccess = false;
    /**
     * Chosen in takePhoto, filled by saveImage, then used for text recognition and uploaded as
     * catchFile.
     */
    private File outputFile;
    /**
     * Set in initView; castTime is the time now minus this value.
     */
    private long startTime;
    private String facePath;
    private boolean isNew = false;
    private String link;

    public SealActivity() {
        // Timeout for the prepare command. It is removed from the handler only in onDestroy, so it
        // relies on prepareStatus clearing isPrepare to do nothing when an answer came in time.
        prepareRunnable = () -> {
            if (isPrepare) {
                hideScanLoading();
                MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.u_seal_defeat));
                ZxToastUtil.centerToast("设备准备失败！");
            }
        };
        // Fires 10 s after a seal command. With no sealResult yet and no movement alarm it sends
        // the command again, which posts it once more, so it repeats every 10 s until a result
        // arrives or the screen is destroyed.
        sealRunnable = () -> {
            if (isSeal) {
                if (!isMove) {
                    sendSealCommand();
                }
            }
        };
        // A message with what 1 starts the photo. Any other what, in practice the 2 sent by
        // decodeCameraCode, opens face capture with request code 1300, which onActivityResult
        // answers.
        sealHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    takePhoto();
                } else {
                    showScanLoading("处理中，请稍后...");
                    ARouter.getInstance().build("/seal/page/FaceFrontActivity").navigation(SealActivity.this, 1300);
                }
            }
        };
    }


    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; onMessageEvent receives on the main thread.
        EventBus.getDefault().register(this);
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);

        // This local shadows the injected field. The preference value goes to BlueCommandTool,
        // while the injected this.address goes into params as addressName.
        String address = (String) instance.getParam("address", "");
        token = (String) instance.getParam("_token", "");
        qrResult = (String) instance.getParam("qrResult", "");
        link = (String) instance.getParam("link", "");
        startTime = System.currentTimeMillis();
        if (cameraView != null) {
            cameraView.addCallback(callback);
        }
        if (beginSealEntries != null) {
            mEntries = new Gson().fromJson(beginSealEntries, new TypeToken<List<BeginSealEntry>>() {
            }.getType());
            // With a single entry, its last stamp also completes the document.
            if (mEntries.size() == 1) {
                isLast = true;
            }
        }
        MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.m_seal_file));
        LeProxy leProxy = LeProxy.getInstance();
        // The receiver is a shared instance. This screen becomes its listener here and detaches
        // again in onDestroy.
        receiver = BlueBroadcastReceiver.getInstance();
        receiver.setSealAboutListener(this);
        blueCommandTool = new BlueCommandTool(leProxy, address, qrResult);

        // The location and document fields set once here stay in params for every later report.
        params.put("addressName", this.address);
        params.put("addressX", this.latitude);
        params.put("addressY", this.longitude);
        params.put("docId", this.docId);

        doSomeInit();
    }

    /**
     * Needs mEntries non-null and nowSeal in range. It refreshes the shown name and count for the
     * entry; for example, getRealTimes 3 shows a remaining count of 3.
     */
    private void doSomeInit() {
        beginSealEntry = mEntries.get(nowSeal);
        sealResult.setText(beginSealEntry.getSealName());
        useTimes = beginSealEntry.getRealTimes();
        sealRemnant.setText("剩余" + useTimes + "次");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seal;
    }

    @Override
    protected void initInjector() {
        mPresenter = new DoSealImp();
    }


    @OnClick({R.id.seal_end, R.id.seal_seal})
    public void onViewClicked(View view) {

        // Also serves the end-seal dialog, whose buttons are routed back here through
        // this::onViewClicked.
        switch (view.getId()) {
            case R.id.seal_end:
                showEndSeal = SealDialogUtil.showEndSeal(getSupportFragmentManager(), null, this::onViewClicked);
                break;
            case R.id.seal_seal:
                if (!SealTool.isFastClick()) {
                    if (isDisconnect) {
                        ZxToastUtil.centerToast("设备已断开，请重新连接！");
                        MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.n_scan_connect));
                        return;
                    }
                    // A cancel is sent before each new attempt. If that send fails, the device is
                    // treated as disconnected, and no prepare follows.
                    boolean cancel = blueCommandTool.sendCancelCommand();
                    if (cancel) {
                        //清空移动告警
                        isMove = false;
                        MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.zz_seal_prepare));
                        showScanLoading("设备准备中....");
                        // The prepare command goes out 2 s later, on sealHandler.
                        delayPrepare();
                    } else {
                        ZxToastUtil.centerToast("设备已断开，请重新连接！");
                        MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.n_scan_connect));
                    }
                }

                break;
            case R.id.dialog_end_seal_sure:
                stopSeal();
                if (showEndSeal != null)
                    showEndSeal.dismissAllowingStateLoss();
                break;
            case R.id.dialog_end_seal_cancel:
                if (showEndSeal != null)
                    showEndSeal.dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Reports an early stop with printStatus 9 for the current entry; the server's answer arrives
     * in stopSealSuccess.
     */
    private void stopSeal() {
        Map<String, Object> map = new HashMap<>();
        map.put("docId", docId);
        map.put("mId", beginSealEntry.getMid());
        map.put("sId", beginSealEntry.getSealId());
        map.put("addressName", address);
        map.put("addressX", latitude);
        map.put("addressY", longitude);
        map.put("printStatus", 9);
        mPresenter.stopSealMethod(map, token);
    }

    private void delayPrepare() {
        sealHandler.postDelayed(() -> {
            boolean prepare = blueCommandTool.sendPrepareCommand();
            if (prepare) {
                isPrepare = true;
                // If no prepareStatus arrives within 10 s, prepareRunnable reports the failure.
                sealHandler.postDelayed(prepareRunnable, 10000L);
            } else {
                hideScanLoading();
                MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.u_seal_defeat));
                ZxToastUtil.centerToast("设备准备失败！");
            }
        }, 2000L);
    }

    @Override
    public void prepareStatus(int status) {
        // Cleared first so the 10 s prepareRunnable timeout becomes a no-op, whatever the status.
        isPrepare = false;
        switch (status) {
            case 0:
                ZxLogUtil.logError("准备成功");
                // Status 0 continues to the photo step 2 s later; statuses 1 and 2 return before
                // the isError check.
                delayDoThing();
                break;
            case 1:
                isMove = true;
                ZxLogUtil.logError("移动告警");
                ZxToastUtil.centerToast("设备移动，盖章失败！");
                MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.u_seal_defeat));
                EventBus.getDefault().post(new EventBusEntry(1026, ""));
                hideScanLoading();
                return;
            case 2:
                ZxLogUtil.logError("盖章错误");
                MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.u_seal_defeat));
                ZxToastUtil.centerToast("设备电量低，请连接电源！");
                hideScanLoading();
                return;
            default:
                hideScanLoading();
                break;
        }

        // Runs for status 0 or an unknown status after an earlier failure in sealResult. It sends
        // the pending failure report with printStatus 3 and lastPrint 1, and clears canSeal so no
        // second report follows.
        if (isError) {
            EventBus.getDefault().post(new EventBusEntry(1025, ""));
            RxHttpUtils.cancelAll();
            params.put("mId", beginSealEntry.getMid() + "");
            params.put("sId", beginSealEntry.getSealId() + "");
            params.put("printStatus", 3);
            params.put("lastPrint", 1);
            mPresenter.doPrintMethod(params, isNew + "", token);
            canSeal = false;
        }
    }

    private void delayDoThing() {
        MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.o_scaning));
        showScanLoading("正在扫描盖章文件，请勿移动设备！");
        // After 2 s, message 1 reaches handleMessage, which calls takePhoto.
        sealHandler.postDelayed(() -> sealHandler.sendEmptyMessage(1), 2000L);
    }

    private void takePhoto() {
        // Armed before the checks, so even an aborted photo leaves a later sealResult free to
        // report.
        canSeal = true;
        if (!isMove && !isError) {
            if (cameraView != null && cameraView.isCameraOpened()) {
                outputFile = SealTool.getSaveFile(getApplication());
                // The picture arrives asynchronously in callback.onPictureTaken.
                cameraView.takePicture();
            } else {
                ZxToastUtil.centerToast("扫描文件失败！");
                hideScanLoading();
            }
        } else {
            hideScanLoading();
        }

    }

    /**
     * Only onPictureTaken adds behaviour; the other overrides just call super.
     */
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
        public void onPictureTaken(RxCameraView cameraView, final byte[] data) {
            super.onPictureTaken(cameraView, data);
            decodeCameraCode(data);
        }
    };

    private void decodeCameraCode(byte[] data) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the dimensions, without allocating pixels.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        BitmapFactory.Options decodeoptions = new BitmapFactory.Options();

        // Estimates 3 bytes per pixel against 10 MiB (10485760). For example, 4000x3000 gives
        // 36000000, so the image is decoded at half size (2000x1500); 1920x1080 gives 6220800 and
        // stays at full size.
        if (options.outHeight * options.outWidth * 3 > 10 * 1024 * 1024) {
            Log.i("MainActivity2", String.format("bitmap too large %d x %d, sample", options.outWidth, options.outHeight));
            decodeoptions.inSampleSize = 2;
        }

        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, decodeoptions);
        List<ScanResult> results = QBarCodeKit.getInstance().decodeImageWithQBar(bm, this);
        if (results == null || results.size() == 0) {

            blueCommandTool.sendCancelCommand();
            hideScanLoading();
            MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.q_put_device));
            ZxToastUtil.centerToast("请确保二维码在框内且文件清晰！");
        } else {
            // Only the first code found is checked.
            ScanResult sData = results.get(0);
            String model = mEntries.get(nowSeal).getmModel();
            if (model.equals(sData.getData()) && qrResult.equals(model)) {
                saveImage(data);
                // The full-size picture bytes are saved before the face capture, and the file's
                // path is later used for recognition and upload.
                sealHandler.sendEmptyMessage(2);
            } else {
                hideScanLoading();
                blueCommandTool.sendCancelCommand();
                MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.p_device_not_same));
                ZxToastUtil.centerToast("当前连接设备与所需盖章不一致，请重新连接设备！");
            }
        }
    }

    /**
     * Writes the picture bytes to outputFile on CameraThreadPool, creating the file if it is
     * absent; an IOException is only printed.
     */
    private void saveImage(byte[] data) {
        CameraThreadPool.execute(() -> {
            FileOutputStream fos = null;
            try {
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }
                fos = new FileOutputStream(outputFile);
                fos.write(data);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful face capture continues the flow. Otherwise the overlay stays until
        // onRestart hides it.
        if (resultCode == RESULT_OK && requestCode == 1300) {
            facePath = data.getStringExtra("facePath");
            ZxLogUtil.logError("<<<<<拍照回调回来了");
            // The 500 ms delay lets the screen come back before the next step.
            sealHandler.postDelayed(() -> goSealOrCompare(), 500L);
        }
    }

    private void goSealOrCompare() {
        if (!isError && !isMove) {
            // The model is checked again before sealing, as in decodeCameraCode.
            if (qrResult.equals(mEntries.get(nowSeal).getmModel())) {
                // wordStatus 1 routes through text recognition and a server check; any other value
                // seals right away.
                if (wordStatus == 1) {
                    //发送文字对比
                    readPic(outputFile.getAbsolutePath());
                } else {
                    sendSealCommand();
                }
            } else {
                ZxToastUtil.centerToast("当前连接设备与所需盖章不一致，请重新连接设备");
                hideScanLoading();
                blueCommandTool.sendCancelCommand();
            }
        } else {
            hideScanLoading();
        }
    }


    private BlueBroadcastReceiver receiver;

    private void readPic(String filePath) {
        MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.r_file_compare));
        showScanLoading("文件对比中，可移动手机...");
        // Recognition is skipped without a network connection, and the result comes back in
        // onResult or onError.
        if (SealTool.isConnected(this)) {
            RecognizeService.recAccurateBasic(this, filePath, this);
        } else {
            hideScanLoading();
            ZxToastUtil.centerToast("请链接网络！");
        }

    }


    @Override
    public void onResult(String result) {
        // A movement alarm during recognition ends the flow here.
        if (isMove) {
            hideScanLoading();
            return;
        }

        ZxLogUtil.logError("<<<<<<<<文字识别结果>>" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray words_result = jsonObject.getJSONArray("words_result");
            // Only the words_result array is forwarded. The server's verdict arrives in
            // doSealSuccess or doSealFeild.
            mPresenter.doSealMethod(docId, words_result.toString(), token);
            //拿到结果，先发起接口请求后台获取是否合法，再发送盖章命令
        } catch (JSONException e) {
            e.printStackTrace();
            hideScanLoading();
        }
    }

    @Override
    public void onError(String error) {
        hideScanLoading();
        MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.s_take_file));
        ZxToastUtil.centerToast("文件对比不通过，请重试！");
    }

    @Override
    public void doSealSuccess(String msg) {
        if (isMove) {
            hideScanLoading();
            return;
        }
        //合同识别成功，发送盖章命令
        this.fileComparison = msg;
        sendSealCommand();
    }

    @Override
    public void doSealFeild(String message) {
        ZxToastUtil.centerToast("文件对比不通过，请重试！");
        MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.s_take_file));
        // The device is reset so that the next press of the seal button starts cleanly.
        blueCommandTool.sendCancelCommand();
        hideScanLoading();
    }

    /**
     * Every successful send arms sealRunnable, which resends after 10 s until sealResult clears
     * isSeal or the screen is destroyed.
     */
    private void sendSealCommand() {
        if (isDisconnect) {
            hideScanLoading();
            MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.n_scan_connect));
            ZxToastUtil.centerToast("设备已断开，请重新连接！");
            return;
        }
        if (wordStatus == 1) {
            // The server's verdict from doSealSuccess travels with the next print report.
            params.put("fileComparison", fileComparison + "");
        }
        showScanLoading("正在盖章....");
        boolean seal = blueCommandTool.sendSealCommand();
        if (seal) {
            isSeal = true;
            sealHandler.postDelayed(sealRunnable, 10000L);
        } else {
            hideScanLoading();
            MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.n_scan_connect));
            ZxToastUtil.centerToast("设备已断开，请重新连接！");
        }
    }

    @Override
    public void sealResult(int status) {
        // Clearing isSeal stops the 10 s resend loop. The entry ids are stored before the switch
        // so that every branch reports against the current entry.
        isSeal = false;
        params.put("mId", beginSealEntry.getMid() + "");
        params.put("sId", beginSealEntry.getSealId() + "");
        switch (status) {
            case 0:
                // For example, on the final entry with 1 stamp left, lastPrint is 1; with 2 stamps
                // left, or on any earlier entry, it is 0.
                if (isLast && useTimes == 1) {//最后一枚做处理//同时最后一个印次
                    params.put("lastPrint", 1);
                } else {
                    params.put("lastPrint", 0);
                }
                params.put("printStatus", 2);
                break;
            case 1:
                isMove = true;
                ZxToastUtil.centerToast("设备移动");
                MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.u_seal_defeat));
                hideScanLoading();
                EventBus.getDefault().post(new EventBusEntry(1026, ""));
                return;
            case 2:
                isError = true;
                hideScanLoading();
                MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.u_seal_defeat));
                params.put("printFailReason", 2);
                ZxToastUtil.centerToast("电量低");
                break;
            case 3:
                isError = true;
                hideScanLoading();
                MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.u_seal_defeat));
                params.put("printFailReason", 3);
                ZxToastUtil.centerToast("电机被卡");
                break;
        }

        // Only statuses 2 and 3 get here. The failure is stored in params, but no request is sent
        // until prepareStatus runs the isError branch.
        if (isError) {
            hideScanLoading();
            params.put("printStatus", status);
            params.put("lastPrint", 1);
            return;
        }

        // Because of canSeal, repeated status-0 answers from resent commands produce one report
        // per photo.
        if (canSeal) {
            canSeal = false;
            mPresenter.doPrintMethod(params, isNew + "", token);
        }
    }

    @Override
    public void doPrintSuccess(String message) {
        // isNew is reset to false, although nothing in this class sets it to true, so the
        // presenter always receives "false".
        hideScanLoading();
        isNew = false;
        sealBackSuccess();
        uploadFile();
    }

    @Override
    public void getPower(int power) {

    }

    /**
     * Uploads the document photo as catchFile and the face photo as faceFile to link, tagged with
     * docId.
     */
    private void uploadFile() {
        Map<String, String> maps = new HashMap<>();
        Map<String, Object> doc = new HashMap<>();
        maps.put("catchFile", outputFile.getAbsolutePath());
        maps.put("faceFile", facePath);
        doc.put("docId", docId);
        mPresenter.uploadFile(link, maps, doc);
    }

    @Override
    public void uploadSuccess(String msg) {

    }

    @Override
    public void uploadError(String error) {

    }


    /**
     * Runs after the server accepts a print. If isError is set, the document is handed back to
     * SealFileActivity.
     */
    private void sealBackSuccess() {
        if (!isError) {
            MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.t_has_seal));
            if (useTimes == 1 && isLast) {
                //最后一个印章的最后一次印次
                if (isStop) {
                    isSuccess = true;
                } else {
                    // The 900 ms delay gives the success sound time to start before the screen
                    // closes.
                    sealHandler.postDelayed(() -> {
                        ARouter.getInstance().build("/seal/page/SealCompleteActivity").withString("docId", docId).withLong("castTime", System.currentTimeMillis() - startTime).withLong("useTime", startTime).navigation();
                        finish();
                    }, 900L);
                }
            } else {
                // For example, with 3 stamps left the count becomes 2 and the label updates; at 0
                // the next entry is loaded while one exists.
                useTimes--;
                if (useTimes == 0) {//该印章所需印次已用完
                    if (nowSeal < mEntries.size() - 1) {
                        //还有下一个章可用
                        nowSeal++;
                        isLast = nowSeal == mEntries.size() - 1;
                        doSomeInit();
                    }
                } else {//该印章还有印次可用
                    sealRemnant.setText("剩余" + useTimes + "次");
                }
            }
        } else {
            EventBus.getDefault().post(new EventBusEntry(SealConstant.SEAL_ERROR, null));
            ARouter.getInstance().build("/seal/page/SealFileActivity").withString("docId", docId).navigation();
            finish();
        }
    }

    @Override
    public void stopSealSuccess(String message) {
        // For example, with 3 entries and nowSeal 2, lastSeal is 1; with nowSeal 0, it is 0.
        int lastSeal = nowSeal + 1 == mEntries.size() || mEntries.size() == 1 ? 1 : 0;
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
        // On the last entry this screen closes; otherwise it stays beneath ContinueActivity.
        if (lastSeal != 0) {
            finish();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears any overlay left by a flow that stopped while another screen was shown.
        hideScanLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with cameraView.stop in onPause, so the camera runs only while the screen is in
        // front.
        cameraView.start();
        if (isStop) {
            isStop = false;
            hideScanLoading();
        }
        // Completes the navigation that sealBackSuccess deferred while the screen was stopped.
        if (isSuccess) {
            isSuccess = false;
            ARouter.getInstance().build("/seal/page/SealCompleteActivity").withString("docId", docId).withLong("castTime", System.currentTimeMillis() - startTime).withLong("useTime", startTime).navigation();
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
        // Read by sealBackSuccess to decide whether it may navigate now.
        isStop = true;
    }


    /**
     * Code 1021 moves to the next entry while there is one; code 1003 closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        if (event.getCode() == SealConstant.JUMP_SEAL && nowSeal < mEntries.size() - 1) {
            nowSeal++;
            isLast = nowSeal == mEntries.size() - 1;
            doSomeInit();
        } else if (event.getCode() == 1003) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches from the shared receiver so device callbacks stop reaching this instance, drops
        // the pending timeouts, resends and navigation, and sends a final cancel to the device.
        receiver.cancelSealAboutListener();
        sealHandler.removeCallbacksAndMessages(null);
        blueCommandTool.sendCancelCommand();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown. It hides the overlay and opens the end-seal
        // dialog, whose buttons come back to onViewClicked.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideScanLoading();
            showEndSeal = SealDialogUtil.showEndSeal(getSupportFragmentManager(), null, this::onViewClicked);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void equipmentError(String message) {
        hideScanLoading();
        MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.g_connnect_defeat));
        // This stays true for the rest of the screen's life, so later presses of the seal button
        // only warn about the disconnection.
        isDisconnect = true;
        EventBus.getDefault().post(new EventBusEntry(SealConstant.BLUE_DISCONNECT, message));
    }

    /**
     * Disables both buttons while the overlay is shown so a second flow cannot start;
     * hideScanLoading re-enables them.
     */
    private void showScanLoading(String text) {
        loadingText.setText(text);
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
}
