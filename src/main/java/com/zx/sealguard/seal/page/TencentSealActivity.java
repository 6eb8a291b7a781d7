/*
 * Runs a stamping session over a list of seal entries with a Bluetooth seal device, a QR scanner,
 * a face photo and optional text comparison. Pressing seal sends cancel, then prepare after 2 s
 * with a 5 s timeout. A good prepare reply starts a 15 s QR scan, and a matching code opens
 * FaceActivity. When the photo returns, goScan either runs text recognition and server comparison
 * (wordStatus 1) or seals at once. The seal command is resent every 10 s until sealResult arrives,
 * and doPrintMethod then records the print. doPrintSuccess advances the remaining uses and entries
 * and uploads the photos. Every step coordinates through boolean flags and delayed posts on
 * scanHandler, all on the main thread.
 */
package com.zx.sealguard.seal.page;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.tencent.scanlib.kit.QBarSdkCallback;
import com.tencent.scanlib.model.ScanResult;
import com.tencent.scanlib.ui.ScanCodeView;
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
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.MediaUtil;
import com.zx.sealguard.tools.SealDialogUtil;
import com.zx.sealguard.tools.SealTool;
import com.zx.sealguard.widget.text.MarquisTextView;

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

/**
 * 盖章界面(腾讯sdk)
 */
@Route(path = "/seal/page/TencentSealActivity")
public class TencentSealActivity extends BaseActivity<DoSealImp> implements ReServiceListener, DoSealContract.DoSealView, BlueBroadcastReceiver.SealAboutListener, QBarSdkCallback {

    /**
     * These six fields are filled from the launch Intent's extras with the same keys.
     * beginSealEntries is a JSON array that initView parses into mEntries.
     */
    @Autowired(name = "beginSealEntries")
    String beginSealEntries;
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

    @BindView(R.id.tencent_view)
    ScanCodeView scanView;
    @BindView(R.id.tencent_seal_end)
    TextView sealEnd;
    @BindView(R.id.tencent_seal_result)
    MarquisTextView sealResult;
    @BindView(R.id.tencent_seal_remnant)
    TextView sealRemnant;
    @BindView(R.id.tencent_seal_tip)
    TextView sealTip;
    @BindView(R.id.tencent_seal_seal)
    TextView scanSeal;

    @BindView(R.id.ac_tencent_loadingView)
    LinearLayout loadingView;
    @BindView(R.id.ac_tencent_loading_text)
    TextView loadingText;

    private BlueCommandTool blueCommandTool;

    private String fileComparison;//文字对比返回结果
    private String token;//用户token
    private BlueBroadcastReceiver receiver;
    /**
     * Index into mEntries. It only moves forward, in sealBackSuccess or on the JUMP_SEAL event,
     * and never past the last entry.
     */
    private int nowSeal = 0;//当前印章位数
    private boolean isLast = false;//当前印章是否是最后一个章
    private boolean isError = false;//是否报错
    private boolean isMove = false;//是否被移动
    private boolean isDisconnect = false;//设备是否已经断开
    private boolean canSeal = false;//是否可以盖章
    private Map<String, Object> params = new HashMap<>();
    /**
     * Set true on each successful seal send and false by sealResult. sealRunnable resends only
     * while it is still true.
     */
    private boolean isSeal = true;//盖章指令是否等待响应
    /**
     * Set true after the prepare command is sent and cleared by prepareStatus. prepareRunnable
     * reports a failure only if no reply has cleared it.
     */
    private boolean isPrepare = true;  //是否正在准备
    private boolean isStop = false;//页面是否停止
    /**
     * When the final use finishes while the page is stopped, navigation to the completion page is
     * deferred to onResume through this flag.
     */
    private boolean isSuccess = false;//是否需要跳转成功界面
    private long startTime;

    private boolean isScan = false;//是否开始扫描
    private boolean isFront = false;//是否正面拍照返回
    private boolean scanSuccess = false;//是否扫描到二维码
    /**
     * Sent as the string "true" or "false" with every doPrintMethod call, and set false after the
     * first successful print.
     */
    private boolean isNew = true;//是否第一次打印
    private int useTimes;//剩余次数
    private String link;//连接地址
    private int prepareTime = 0; //准备次数
    private String qrResult;//二维码扫描结果
    /**
     * Paths returned by FaceActivity. backPath feeds text recognition, and both are uploaded after
     * a print succeeds.
     */
    private String facePath, backPath;
    private List<BeginSealEntry> mEntries;
    private BeginSealEntry beginSealEntry;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tencent_seal;
    }

    @Override
    protected void initInjector() {
        mPresenter = new DoSealImp();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        ZxSharePreferenceUtil util = ZxSharePreferenceUtil.getInstance();
        util.init(this);
        // This local address from preferences is the Bluetooth device address given to
        // BlueCommandTool. The injected this.address field is the place name sent as addressName.
        String address = (String) util.getParam("address", "");
        token = (String) util.getParam("_token", "");
        qrResult = (String) util.getParam("qrResult", "");
        link = (String) util.getParam("link", "");
        // Start timestamp that the completion page receives as useTime and uses to derive
        // castTime.
        startTime = System.currentTimeMillis();

        scanView.setScanCallBack(this::onIdentityResult);
        scanView.onCreate();
        overridePendingTransition(-1, -1);
        if (beginSealEntries != null) {
            mEntries = new Gson().fromJson(beginSealEntries, new TypeToken<List<BeginSealEntry>>() {
            }.getType());
            // A single-entry list makes that entry the last from the start. With more entries,
            // isLast is recomputed whenever nowSeal advances.
            if (mEntries.size() == 1) {
                isLast = true;
            }
        }
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.m_seal_file));

        LeProxy leProxy = LeProxy.getInstance();
        receiver = BlueBroadcastReceiver.getInstance();
        receiver.setSealAboutListener(this);
        blueCommandTool = new BlueCommandTool(leProxy, address, qrResult);
        // params is shared across the whole session: location and docId now, then mId, sId,
        // printStatus, lastPrint and others before each doPrintMethod call.
        params.put("addressName", this.address);
        params.put("addressX", latitude);
        params.put("addressY", longitude);
        params.put("docId", docId);

        doSomeInit();

    }

    private void doSomeInit() {
        // Loads the entry at nowSeal, shows its name and resets useTimes to its real remaining
        // count. This needs a parsed mEntries and an index inside it.
        beginSealEntry = mEntries.get(nowSeal);
        sealResult.setText(beginSealEntry.getSealName());
        useTimes = beginSealEntry.getRealTimes();
        sealRemnant.setText("剩余" + useTimes + "次");
    }

    /**
     * The end-seal dialog is given this same method as its listener, so its cancel and confirm
     * buttons also arrive here alongside the three bound views.
     */
    @OnClick({R.id.tencent_seal_end, R.id.tencent_seal_seal, R.id.tencent_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_end_seal_cancel:   //取消结束盖章
                if(showEndSeal != null) {
                    showEndSeal.dismissAllowingStateLoss();
                }
                break;
            case R.id.dialog_end_seal_sure:   //确认结束盖章
                stopSeal();
                if(showEndSeal != null) {
                    showEndSeal.dismissAllowingStateLoss();
                }
                break;
            case R.id.tencent_seal_end:  //结束盖章
                showEndSeal = SealDialogUtil.showEndSeal(getSupportFragmentManager(), null , this::onViewClicked);
                break;
            case R.id.tencent_seal_seal: //进入盖章
                // Quick repeated taps are dropped, so only one prepare sequence starts per tap
                // burst.
                if (!SealTool.isFastClick()) {
                    if (isDisconnect) {
                        ZxToastUtil.centerToast("设备已断开，请重新连接！");
                        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.n_scan_connect));
                    } else {
                        //盖章前先发送取消指令，再发送准备指令
                        if (blueCommandTool.sendCancelCommand()) {
                            // Clears a move flag left from an earlier attempt, because startScan
                            // and goScan stop early while it is set.
                            isMove = false;
                            prepareTime = 4;
                            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.zz_seal_prepare));
                            showScanLoading("设备准备中....");
                            delayPrepare();
                        } else {
                            ZxToastUtil.centerToast("连接已断开，请重新连接！");
                            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.n_scan_connect));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Holds the end-seal dialog so its cancel and confirm branches can dismiss it. It stays null
     * until the end button or the back key opens it.
     */
    private CommonDialogFragment showEndSeal;

    private void stopSeal() {
        // Reports stopping with printStatus 9 for the current entry. The presenter's reply comes
        // back in stopSealSuccess.
        Map<String, Object> map = new HashMap<>();
        map.put("docId", docId);
        map.put("mId", beginSealEntry.getMid());
        map.put("sId", beginSealEntry.getSealId());
        map.put("addressName", address);
        map.put("addressX", latitude);
        map.put("addressY", longitude);
        map.put("printStatus", 9);
        mPresenter.stopSealMethod(map , token);
    }

    private void delayPrepare() {
        //延时2秒后发送准备指令，5秒内无响应视为准备失败
        scanHandler.postDelayed(() -> {
            // The 5 s timeout is posted only when the prepare command was actually sent. A failed
            // send reports the failure at once.
            if (blueCommandTool.sendPrepareCommand()) {
                isPrepare = true;
                scanHandler.postDelayed(prepareRunnable, 5000);
            } else {
                hideScanLoading();
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                ZxToastUtil.centerToast("设备准备失败！");
            }
        }, 2000);
    }

    private Runnable prepareRunnable = () -> {
        // Because prepareStatus clears isPrepare, a reply within 5 s makes this runnable do
        // nothing.
        if (isPrepare) {//如果是指令没响应
            hideScanLoading();
            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
            ZxToastUtil.centerToast("设备准备失败！");
        }
    };

    /**
     * 设备准备的回调
     *
     * @param status 0 ：准备成功
     *               1 ：设备移动
     *               2 ：设备电量错误
     */
    @Override
    public void prepareStatus(int status) {
        isPrepare = false;//已收到准备回调，超时不再处理
        switch (status) {
            case 0:
                ZxLogUtil.logError("准备成功");
                // A successful prepare waits 1.5 s, then startScan checks the move and error flags
                // before scanning.
                scanHandler.postDelayed(() -> {
                    ZxLogUtil.logError("准备成功>>>>>延时");
                    startScan();
                }, 1500);
                break;
            case 1:
                isMove = true;
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                ZxLogUtil.logError("移动告警");
                ZxToastUtil.centerToast("设备移动，盖章失败！");
                EventBus.getDefault().post(new EventBusEntry(1026, ""));
                hideScanLoading();
                return;
            case 2:
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                ZxLogUtil.logError("盖章错误");
                ZxToastUtil.centerToast("设备电量低，请连接电源！");
                hideScanLoading();
                return;
            default:
                hideScanLoading();
                break;
        }
        //已出错时上报盖章失败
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

    /**
     * Created on the main thread and used for every delayed step, so onDestroy can drop them all
     * at once. Message 3 shows a loading state and opens FaceActivity with request code 1300, and
     * message 4 runs goScan.
     */
    private Handler scanHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 3) {
                showScanLoading("处理中，请勿移动...");
                ARouter.getInstance().build("/seal/page/FaceActivity")
                        .navigation(TencentSealActivity.this, 1300);
            } else if(msg.what == 4) {
                goScan();
            }
        }
    };

    private void startScan() {
        // Moved or errored sessions just clear the loading view and never reach the scanner.
        if (isMove || isError) {
            hideScanLoading();
        } else {
            hideScanLoading();
            showScanLoading("正在扫描盖章文件，请勿移动设备！");
            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.o_scaning));
            canSeal = true;
            isScan = true;
            isFront = false;
            scanSuccess = false;
            // This timeout stays posted after a match and is harmless then, because any result
            // seen while scanning has set scanSuccess.
            scanHandler.postDelayed(() -> {
                //十五秒后还未扫描成功则取消扫描
                if(!scanSuccess) {
                    hideScanLoading();
                    isScan = false;
                    blueCommandTool.sendCancelCommand();
                    MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.q_put_device));
                    ZxToastUtil.centerToast("请将设备放置盖章文件上,确保二维码、文件清晰");
                }
            }, 15000);
            scanMethod();
        }
    }

    /**
     * 开始扫码
     */
    private void scanMethod() {
        // Resuming the scan view starts delivering decoded codes to onIdentityResult.
        scanView.onResume();
    }

    @Override
    public void onIdentityResult(ScanResult scanResult) {
        // Codes are ignored unless a scan is active. The scanned data must equal the entry's
        // model, and the stored qrResult of the connected device must equal it too. For example,
        // model "A", scan "A" and qrResult "B" still cancels.
        if (isScan) {
            scanSuccess = true;
            String model = mEntries.get(nowSeal).getmModel();
            if (!model.equals(scanResult.getData()) || !qrResult.equals(model)) {
                hideScanLoading();
                //设备与所需印章不一致，取消扫描
                blueCommandTool.sendCancelCommand();
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.p_device_not_same));
                ZxToastUtil.centerToast("当前连接设备与所需盖章不一致，请重新连接设备！");
            } else {
                if (isFront) {    //正面返回
                    isScan = false;
                    isFront = false;
                } else {
                    // A match hands over to scanHandler message 3, which opens the face photo
                    // screen.
                    scanHandler.sendEmptyMessage(3);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1300 returns the photo paths and marks the front as done. Both 1300 and 1400
        // call goScan after 500 ms, and 1400 leaves the paths unchanged.
        if (resultCode == RESULT_OK && requestCode == 1300) {
            facePath = data.getStringExtra("facePath");
            backPath = data.getStringExtra("backPath");
            isFront = true;
            isScan = false;
            ZxLogUtil.logError("<<<<<拍照回调回来了1");
            scanHandler.postDelayed(() -> {
                goScan();
            }, 500);
        } else if (resultCode == RESULT_OK && requestCode == 1400) {
            ZxLogUtil.logError("<<<<<拍照回调回来了2");
            scanHandler.postDelayed(() -> {
                goScan();
            }, 500);
        }
    }

    private void goScan() {
        // A move or error reported while the user was on the photo screen stops the flow here.
        if (isError || isMove) {
            hideScanLoading();
            return;
        }
        if (wordStatus == 1) {
            readPic(backPath);
        } else {
            sendSealCommand();
        }
    }

    private void readPic(String backPath) {
        hideScanLoading();
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.r_file_compare));
        showScanLoading("文件对比中，可移动手机...");
        // Recognition runs only with a network connection. Its outcome arrives in onResult or
        // onError through this listener.
        if (SealTool.isConnected(this)) {
            RecognizeService.recAccurateBasic(this, backPath, this);
        } else {
            hideScanLoading();
            ZxToastUtil.centerToast("请链接网络！");
        }
    }

    @Override
    public void onResult(String result) {
        if (isMove) {
            hideScanLoading();
            return;
        }
        ZxLogUtil.logError("<<<<<<<<文字识别结果>>" + result);
        JSONObject mObject = null;
        try {
            mObject = new JSONObject(result);
            // Only the words_result array is sent to the server with docId. A response without it
            // throws JSONException and just clears the loading view.
            JSONArray jsonArray = mObject.getJSONArray("words_result");
            mPresenter.doSealMethod(docId, jsonArray.toString() , token);
        } catch (JSONException e) {
            e.printStackTrace();
            hideScanLoading();
        }
    }

    @Override
    public void onError(String errorMessage) {
        hideScanLoading();
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.s_take_file));
        ZxToastUtil.centerToast("文件对比不通过，请重试！");
    }


    @Override
    public void doSealSuccess(String msg) {
        if (isMove) {
            hideScanLoading();
            return;
        }
        // Kept for sendSealCommand, which copies it into params as fileComparison when wordStatus
        // is 1.
        this.fileComparison = msg;
        sendSealCommand();//发送盖章指令
    }

    @Override
    public void doSealFeild(String errorMessage) {  //文件对比失败，取消盖章
        // The device is told to cancel so it does not stay prepared after a failed comparison.
        ZxToastUtil.centerToast("文件对比不通过，请重试！");
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.s_take_file));
        blueCommandTool.sendCancelCommand();
        hideScanLoading();
    }

    /**
     * Every 10 s without a seal reply, the command is resent. sendSealCommand reposts this
     * runnable, so it repeats until sealResult clears isSeal, the device moves or the page is
     * destroyed.
     */
    private Runnable sealRunnable = () -> {
        //盖章指令超时未响应且设备未移动时重发
        if (isSeal && !isMove) {
            sendSealCommand();
        }
    };

    /**
     * 发送盖章指令
     */
    private void sendSealCommand() {
        // isDisconnect is set only by equipmentError and nothing here clears it, so after a
        // disconnect every seal attempt stops at this check.
        if (isDisconnect) {
            hideScanLoading();
            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.n_scan_connect));
            ZxToastUtil.centerToast("设备已断开，请重新连接！");
            return;
        }
        if (wordStatus == 1) {
            params.put("fileComparison", "" + fileComparison);
        }
        hideScanLoading();
        showScanLoading("正在盖章....");
        if (blueCommandTool.sendSealCommand()) {
            isSeal = true;  //标记
            scanHandler.postDelayed(sealRunnable, 10000);
        } else {
            hideScanLoading();
            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.n_scan_connect));
            ZxToastUtil.centerToast("设备已断开，请重新连接！");
        }
    }

    /**
     * 盖章返回状态
     *
     * @param status 0 : 操作成功
     *               1：设备移动
     *               2：电量低
     *               3：电机卡
     */
    @Override
    public void sealResult(int status) {
        // Clearing isSeal first makes any pending sealRunnable a no-op.
        isSeal = false;
        params.put("mId", beginSealEntry.getMid() + "");
        params.put("sId", beginSealEntry.getSealId() + "");
        switch (status) {
            case 0:
                // lastPrint 1 only on the final use of the final entry. With entries A and B,
                // where B has useTimes 1 and nowSeal is 1, this gives 1. The same result on A
                // gives 0.
                if (isLast && useTimes == 1) {//证明是最后一次
                    params.put("lastPrint", 1);
                } else {
                    params.put("lastPrint", 0);
                }
                params.put("printStatus", 2);
                break;
            case 1:    //移动
                isMove = true;
                ZxToastUtil.centerToast("设备移动");
                hideScanLoading();
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                EventBus.getDefault().post(new EventBusEntry(1026, ""));
                return;
            case 2:   //电量低
                isError = true;
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                params.put("printFailReason", 2);
                ZxToastUtil.centerToast("电量低");
                break;
            case 3:    //电机卡
                isError = true;
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                params.put("printFailReason", 3);
                ZxToastUtil.centerToast("电机被卡");
                break;
            default:
                break;
        }
        // On failure, printStatus becomes the status code (2 or 3) but nothing is sent here. The
        // isError branch of prepareStatus sends it on the next prepare.
        if (isError) { //盖章出错，记录失败状态
            params.put("printStatus", status);
            params.put("lastPrint", 1);
        } else {
            // canSeal is set by startScan and cleared here, so one scan cycle records at most one
            // print even if several seal results arrive.
            if (canSeal) {
                canSeal = false;
                mPresenter.doPrintMethod(params, isNew + "", token);
            }
        }
    }


    @Override
    public void doPrintSuccess(String result) {
        hideScanLoading();
        isNew = false;
        sealBackSuccess();
        uploadFile();
    }

    private void uploadFile() {
        Map<String, String> file = new HashMap<>();
        // This local map shadows the params field, so only docId goes with the two photo files to
        // the stored link.
        Map<String, Object> params = new HashMap<>();
        file.put("catchFile", backPath);
        file.put("faceFile", facePath);
        params.put("docId", docId);
        mPresenter.uploadFile(link, file , params);
    }

    @Override
    public void uploadSuccess(String result) {
    }

    @Override
    public void uploadError(String errorMessage) {
    }

    @Override
    public void getPower(int power) {
    }

    /**
     * Example with A having 2 uses and B having 1. The first success leaves A with 1. The second
     * drops A to 0 and loads B, which becomes last. The third hits useTimes 1 with isLast and goes
     * to the completion page.
     */
    private void sealBackSuccess() {
        if (isError) {
            EventBus.getDefault().post(new EventBusEntry(SealConstant.SEAL_ERROR, null));
            ARouter.getInstance().build("/seal/page/SealFileActivity")
                    .withString("docId", docId)
                    .navigation();
            finish();
        } else {
            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.t_has_seal));
            if (useTimes == 1 && isLast) { //如果是最后一个章并且盖完，跳转盖章结束界面
                // While the page is stopped, onResume performs this navigation later through
                // isSuccess.
                if (isStop) {//如果页面已经停止
                    isSuccess = true;
                } else {
                    // After 900 ms the completion page gets castTime, the elapsed milliseconds
                    // since initView, and useTime, the start timestamp.
                    scanHandler.postDelayed(() -> {
                        ARouter.getInstance().build("/seal/page/SealCompleteActivity")
                                .withString("docId", docId)
                                .withLong("castTime", System.currentTimeMillis() - startTime)
                                .withLong("useTime", startTime)
                                .navigation();
                        finish();
                    }, 900);
                }
            } else {  //如果不是最后一个
                useTimes--;
                // If the last entry runs out with uses still counted above 1, no next entry exists
                // and nothing further changes here.
                if (useTimes == 0) {    //章次数用完
                    if (nowSeal < mEntries.size() - 1) {  //还有下一个章
                        nowSeal++;
                        isLast = ((nowSeal == mEntries.size() - 1));
                        doSomeInit();
                    }
                } else {    //证明不是当前章最后一次
                    sealRemnant.setText("剩余" + useTimes + "次");
                }
            }
        }
    }


    @Override
    public void stopSealSuccess(String result) {
        int lastSeal = 0;
        // lastSeal 1 means the current entry is the last one. Only then does this page finish behind
        // ContinueActivity.
        if (nowSeal + 1 == mEntries.size() || mEntries.size() == 1) {
            lastSeal = 1;
        }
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
        if(lastSeal != 0) {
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
        // Clears any loading state left while another screen was in front.
        hideScanLoading();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The scan view is re-created on every resume, because onPause and onStop stop it.
        scanView.onCreate();
        ZxLogUtil.logError("<<<<<onResume回来了");
        // isStop is set in onStop. A completion deferred by sealBackSuccess is carried out below.
        if (isStop) {
            isStop = false;
            hideScanLoading();
        }
        if (isSuccess) {
            isSuccess = false;
            ARouter.getInstance().build("/seal/page/SealCompleteActivity")
                    .withString("docId", docId)
                    .withLong("castTime", System.currentTimeMillis() - startTime)
                    .withLong("useTime", startTime)
                    .navigation();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanView.onPause();
        scanView.onStop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        scanView.onStop();
        // Tells sealBackSuccess to defer the completion navigation until the page resumes.
        isStop = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry entry) {
        // Event 1003 closes the page from elsewhere. JUMP_SEAL is ignored once the last entry is
        // reached.
        if (entry.getCode() == 1003) {
            finish();
        } else if (entry.getCode() == SealConstant.JUMP_SEAL && nowSeal < mEntries.size() - 1) {//切换到下一个印章
            // Moves to the next entry, if any, and reloads its name and remaining count.
            nowSeal++;
            isLast = nowSeal == mEntries.size() - 1;
            doSomeInit();
        }
    }

    @Override
    protected void onDestroy() {
        if (scanView != null) {
            scanView.onDestroy();
        }
        // The listener is removed, pending callbacks are dropped and a cancel command is sent
        // before the activity is torn down.
        receiver.cancelSealAboutListener();
        scanHandler.removeCallbacksAndMessages(null);
        blueCommandTool.sendCancelCommand();
        super.onDestroy();
        // Unregistered last, after super.onDestroy, so events can still be delivered until then.
        EventBus.getDefault().unregister(this);
    }

    //回退键点击事件注册
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears loading and opens the end-seal dialog. The key is not passed to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideScanLoading();
            showEndSeal = SealDialogUtil.showEndSeal(getSupportFragmentManager(), null , this::onViewClicked);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void equipmentError(String device) {
        hideScanLoading();
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.g_connnect_defeat));
        // The disconnect is also broadcast with the device value so other screens can react.
        isDisconnect = true;
        EventBus.getDefault().post(new EventBusEntry(SealConstant.BLUE_DISCONNECT, device));
    }

    /**
     * Disables both buttons while an operation runs, so no new seal or end tap can start another
     * sequence. hideScanLoading re-enables them, and callers hide then show to swap the text.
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
