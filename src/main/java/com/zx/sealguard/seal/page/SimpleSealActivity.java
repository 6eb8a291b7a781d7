/*
 * Runs a Bluetooth stamping session for one document, working through a JSON list of seals that
 * each have a remaining-use count. A tap on the seal name or count sends a cancel command, then a
 * prepare command 2 s later. The device's prepareStatus reply triggers the seal command, and its
 * sealResult is reported through the presenter. doPrintSuccess then counts the stamp down, moves
 * to the next seal, or opens the completion page. Flags shared by the delayed runnables on
 * mHandler and the device callbacks decide whether a timeout or resend still applies.
 */
package com.zx.sealguard.seal.page;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.RxHttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.check.ble.LeProxy;
import com.zx.sealguard.message.BlueBroadcastReceiver;
import com.zx.sealguard.message.BlueCommandTool;
import com.zx.sealguard.seal.contract.SimpleSealContract;
import com.zx.sealguard.seal.entry.BeginSealEntry;
import com.zx.sealguard.seal.entry.SealPreviewEntry;
import com.zx.sealguard.seal.presenter.SimpleSealImp;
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

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxToastUtil;

/**
 * 相对简洁的页面
 */
@Route(path = "/seal/page/SimpleSealActivity")
public class SimpleSealActivity extends BaseActivity<SimpleSealImp> implements SimpleSealContract.SimpleSealView, BlueBroadcastReceiver.SealAboutListener, AdapterView.OnItemClickListener {
    @BindView(R.id.ac_simple_sealName2)
    MarquisTextView mSealName;
    @BindView(R.id.ac_simple_sealTime)
    TextView mSealTime;
    @BindView(R.id.ac_simple_file)
    TextView mFile;
    @BindView(R.id.ac_simple_end)
    TextView mEnd;
    /**
     * Kept so that clicks arriving from inside these dialogs can dismiss them.
     */
    private CommonDialogFragment showCheckDetail, showEndSeal;

    @Autowired(name = "address")
    String address;
    @Autowired(name = "latitude")
    double latitude;
    @Autowired(name = "longitude")
    double longitude;
    @Autowired(name = "docId")
    String docId;
    @Autowired(name = "docName")
    String docName;
    @Autowired(name = "beginSealEntries")
    String beginSealEntries;
    /**
     * Set in initView, and used to compute castTime for the completion page.
     */
    private long startTime;
    private BlueBroadcastReceiver receiver;
    private String token;
    private String qrResult;
    /**
     * Index into mEntries of the seal in use. isLast is true while it is the final index.
     */
    private int nowSeal = 0;
    private boolean isLast = false;
    private List<BeginSealEntry> mEntries;
    private BeginSealEntry beginSealEntry;
    /**
     * Stamps left for the current seal. It is loaded from getRealTimes and then counted down only
     * here, after each reported success.
     */
    private int useTimes;
    private boolean isError = false, isDisconnect = false;
    private BlueCommandTool blueCommandTool;
    private Map<String, Object> params = new HashMap<>();
    private SealPreviewEntry sealPreviewEntry;
    /**
     * isPrepare and isSeal stay true while a prepare or seal reply is awaited. isStop mirrors
     * onStop and onResume, and isSuccess defers the completion jump until the page resumes.
     */
    private boolean isSeal = true, isPrepare = true, isStop = false, isSuccess = false;
    /**
     * Sent to the presenter as "true" on the first print report and as "false" after
     * doPrintSuccess.
     */
    private boolean isNew = true;

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        ZxSharePreferenceUtil.getInstance().init(this);
        // This local from preferences shadows the field and goes to BlueCommandTool, while params
        // gets the Intent's address through this.address.
        String address = (String) ZxSharePreferenceUtil.getInstance().getParam("address", "");
        token = (String) ZxSharePreferenceUtil.getInstance().getParam("_token", "");
        qrResult = (String) ZxSharePreferenceUtil.getInstance().getParam("qrResult", "");
        startTime = System.currentTimeMillis();
        if (null != beginSealEntries) {
            // 解析
            mEntries = new Gson().fromJson(beginSealEntries, new TypeToken<List<BeginSealEntry>>() {
            }.getType());
            // With a single entry, the first seal is already the last one.
            if (mEntries.size() == 1)
                isLast = true;
        }
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.m_seal_file));
        LeProxy leProxy = LeProxy.getInstance();
        receiver = BlueBroadcastReceiver.getInstance();
        receiver.setSealAboutListener(this);
        blueCommandTool = new BlueCommandTool(leProxy, address, qrResult);
        params.put("addressName", this.address);
        params.put("addressX", latitude);
        params.put("addressY", longitude);
        params.put("docId", docId);
        mFile.setText(docName);
        doSomeInit();
    }

    /**
     * Loads mEntries[nowSeal] and resets useTimes and both labels from it. Callers move nowSeal
     * and isLast before calling this.
     */
    private void doSomeInit() {
        beginSealEntry = mEntries.get(nowSeal);
        mSealName.setText(beginSealEntry.getSealName());
        useTimes = beginSealEntry.getRealTimes();
        mSealTime.setText("(剩余" + useTimes + "次)");
    }

    @Override
    protected void initInjector() {
        mPresenter = new SimpleSealImp();
    }

    /**
     * The dialog ids below are not in this list. They arrive because the dialogs are given
     * this::onViewClicked as their click callback.
     */
    @OnClick({R.id.ac_simple_end, R.id.ac_simple_back, R.id.ac_simple_sealName, R.id.ac_simple_sealTime, R.id.ac_simple_detail, R.id.ac_simple_jump, R.id.ac_simple_useOk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_end_seal_sure:
                stopSeal();
                if (null != showEndSeal) {
                    showEndSeal.dismissAllowingStateLoss();
                }
                break;
            case R.id.dialog_end_seal_cancel:
                if (null != showEndSeal) {
                    showEndSeal.dismissAllowingStateLoss();
                }
                break;
            case R.id.ac_simple_back:
                finish();
                break;
            case R.id.ac_simple_detail:
                mPresenter.sealPreviewMethod(docId, token);
                break;
            case R.id.ac_simple_end:
                showEndSeal = SealDialogUtil.showEndSeal(getSupportFragmentManager(), null, this::onViewClicked);
                break;
            case R.id.ac_simple_jump:
                mPresenter.jumpMethod(docId, beginSealEntry.getSealId(), token);
                break;
            case R.id.ac_simple_sealName:
            case R.id.ac_simple_sealTime:
                if (!SealTool.isFastClick()) {
                    if (isDisconnect) {
                        ZxToastUtil.centerToast("设备已断开，请重新连接！");
                        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.n_scan_connect));
                        return;
                    }
                    // The device code saved from the scan must equal the model the current seal
                    // requires.
                    if (!qrResult.equals(beginSealEntry.getmModel())) {
                        ZxToastUtil.centerToast("当前连接设备与所需盖章不一致，请重新连接设备");
                        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.p_device_not_same));
                    } else if (blueCommandTool.sendCancelCommand()) {
                        showLoading("设备准备中....");
                        // 播放音乐准备声音
                        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.zz_seal_prepare));
                        delayPrepare();
                    } else {
                        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.n_scan_connect));
                        ZxToastUtil.centerToast("设备已断开，请重新连接！");
                        hideLoading();
                    }
                }
                break;

            case R.id.dialog_check_detail_close:
                showCheckDetail.dismissAllowingStateLoss();
                break;
            case R.id.ac_simple_useOk:
                // Works on a copy, so mId, sId and printStatus 2 do not stay in the shared params
                // used by later print reports.
                Map<String, Object> done = new HashMap<>(params);
                done.put("mId", beginSealEntry.getMid());
                done.put("sId", beginSealEntry.getSealId());
                done.put("printStatus", 2);
                mPresenter.sealCompleteMethod(done, token);
                break;
        }
    }

    /**
     * Reports the seal as stopped with printStatus 9. The presenter answers through
     * stopSealSuccess.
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

    /**
     * Created during field setup on the main thread, so every posted runnable runs there. It is
     * used only for postDelayed, and onDestroy clears it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Timeline: the prepare command is sent 2000 ms after the cancel. If it sends, prepareRunable
     * checks for a reply 5000 ms later.
     */
    private void delayPrepare() {
        mHandler.postDelayed(() -> {
            // 连接完成后，发送准备命令并开启5秒准备时间计时
            if (blueCommandTool.sendPrepareCommand()) {
                isPrepare = true;
                mHandler.postDelayed(prepareRunable, 5000);
            } else {
                hideLoading();
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                ZxToastUtil.centerToast("设备准备失败！");
            }
        }, 2000);
    }

    /**
     * 准备准备结果轮询
     */
    private Runnable prepareRunable = () -> {
        // prepareStatus clears isPrepare. Still being true means no prepare reply came within 5 s.
        if (isPrepare) {
            hideLoading();
            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
            ZxToastUtil.centerToast("设备准备失败！");
        }
    };

    private void sendSealCommand() {
        if (isDisconnect) {
            hideLoading();
            ZxToastUtil.centerToast("设备已断开，请重新连接！");
            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.n_scan_connect));
        } else {
            // 发送盖章命令并开启盖章计时器
            if (blueCommandTool.sendSealCommand()) {
                isSeal = true;
                // If no sealResult arrives within 10 s, sealRunable sends the seal command again.
                // This repeats every 10 s until sealResult clears isSeal, a send fails or the page
                // is destroyed.
                mHandler.postDelayed(sealRunable, 10000);
            } else {
                hideLoading();
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.n_scan_connect));
                ZxToastUtil.centerToast("设备已断开,请重新盖章！");
            }
        }
    }

    /**
     * sealResult clears isSeal, so a pending resend does nothing once a result has arrived.
     */
    private Runnable sealRunable = () -> {
        if (isSeal) {
            sendSealCommand();
        }
    };

    @Override
    public void doPrintSuccess(String str) {
        hideLoading();
        // Later print reports for this page are sent with isNew "false".
        isNew = false;
        sealSuccess();
    }

    @Override
    public void stopSealSuccess(String str) {
        int lastSeal = 0;
        // Example: with 3 entries and nowSeal 2, 2+1 == 3 gives lastSeal 1, so ContinueActivity
        // opens and this page finishes. With nowSeal 0, this page stays open beneath it.
        if (nowSeal+1 == mEntries.size() || mEntries.size() == 1) {
            lastSeal = 1;
        }
        ARouter.getInstance()
                .build("/seal/page/ContinueActivity")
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

    private void sealSuccess() {
        // isError is set by result 3, and the print report was sent as a failure. The session then
        // goes back to the file page instead of counting the stamp.
        if (isError) {
            EventBus.getDefault().post(new EventBusEntry(SealConstant.SEAL_ERROR, null));
            ARouter.getInstance()
                    .build("/seal/page/SealFileActivity")
                    .withString("docId", docId)
                    .navigation();
            finish();
        } else {
            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.t_has_seal));
            // 如果还有次数，直接减去次数，
            if (useTimes == 1 && isLast) {
                if (isStop) {
                    // 页面已停止，恢复时再跳转结束页面
                    isSuccess = true;
                } else {
                    // 页面未停止，延迟跳转结束页面
                    mHandler.postDelayed(() -> {
                        // 最后一个文件完成，跳转结束页面
                        ARouter.getInstance()
                                .build("/seal/page/SealCompleteActivity")
                                .withString("docId", docId)
                                .withLong("castTime", System.currentTimeMillis() - startTime)
                                .withLong("useTime", startTime)
                                .navigation();
                        finish();
                    }, 900);
                }
            } else {
                useTimes--;
                // If no seal follows, nothing changes and the count stays at 0.
                if (useTimes == 0) {
                    // 最后一次盖章
                    if (nowSeal < mEntries.size() - 1) {
                        nowSeal++;
                        isLast = (nowSeal == mEntries.size() - 1);
                        doSomeInit();
                    }
                } else {
                    mSealTime.setText("(剩余" + useTimes + "次)");
                }
            }
        }
    }

    @Override
    public void jumpSuccess(String str) {
        // 跳动后是否是最后一个盖章文件
        if (isLast) {
            ARouter.getInstance()
                    .build("/seal/page/SealFileActivity")
                    .withString("docId", docId)
                    .navigation();
        } else {
            nowSeal++;
            isLast = nowSeal == mEntries.size() - 1;
            doSomeInit();
        }
    }

    @Override
    public void sealCompleteSuccess(String str) {
        // The 1003 event also reaches this page's own subscriber, which finishes it as well.
        EventBus.getDefault().post(new EventBusEntry(1003, null));
        ARouter.getInstance()
                .build("/seal/page/SealFileActivity")
                .withString("docId", docId)
                .navigation();
        finish();
    }

    @Override
    public void sealPreviewSuccess(SealPreviewEntry sealPreviewEntry) {
        this.sealPreviewEntry = sealPreviewEntry;
        // Item taps in the dialog index into the sealPreviewEntry stored just above.
        showCheckDetail = SealDialogUtil.showCheckDetail(getSupportFragmentManager(), sealPreviewEntry, this::onViewClicked, this::onItemClick);
    }

    @Override
    public void sealResult(int result) {
        // Stops the 10 s resend from firing again, whatever the result.
        isSeal = false;
        // mId and sId go in as strings here, while the manual completion path puts the raw values.
        params.put("mId", "" + beginSealEntry.getMid());
        params.put("sId", "" + beginSealEntry.getSealId());
        switch (result) {
            case 0:
                int lastPrint = 0;
                // 最后一次盖章成功，设置lastPrint为1
                if (isLast && useTimes == 1) {
                    lastPrint = 1;
                }
                params.put("lastPrint", lastPrint);
                params.put("printStatus", 2);
                break;
            // Results 1 and 2 return without any print report. Loading is hidden so the user can
            // start again by tapping the seal name.
            case 1://失败
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                ZxToastUtil.centerToast("设备移动，盖章失败！");
                hideLoading();
                return;
            case 2:
                // 电量低
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                ZxToastUtil.centerToast("设备电量低，请连接电源！");
                hideLoading();
                return;
            // Nothing in this class clears isError, so every later report and success follows the
            // failure route.
            case 3:
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                isError = true;
                params.put("printFailReason", 3);
                ZxToastUtil.centerToast("电机被卡");
                break;
        }
        // For an error, this overrides printStatus 2 and lastPrint. Results other than 0–3 fall
        // through and report whatever params already hold.
        if (isError) {
            params.put("printStatus", 3);
            params.put("lastPrint", 1);
        }
        mPresenter.doPrintMethod(params, isNew + "", token);
    }

    @Override
    public void prepareStatus(int status) {
        // Clearing this first keeps the 5 s prepareRunable check from reporting a failure once any
        // reply has arrived.
        isPrepare = false;
        switch (status) {
            case 0:
                ZxLogUtil.logError("准备成功");
                hideLoading();
                showLoading("盖章中...");
                sendSealCommand();
                break;
            case 1:
                ZxLogUtil.logError("移动告警");
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                ZxToastUtil.centerToast("设备移动，盖章失败！");
                hideLoading();
                return;
            case 2:
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.u_seal_defeat));
                ZxToastUtil.centerToast("设备电量低，请连接电源！");
                hideLoading();
                return;
            default:
                hideLoading();
                break;
        }
        // If an earlier result 3 set isError, a prepare reply of 0 or an unknown status also posts
        // 1025 and cancels all RxHttp requests. It then sends a failed print report with
        // printStatus 3 and lastPrint 1.
        if (isError) {
            EventBus.getDefault().post(new EventBusEntry(1025, ""));
            RxHttpUtils.cancelAll();
            params.put("mId", "" + beginSealEntry.getMid());
            params.put("sId", "" + beginSealEntry.getSealId());
            params.put("printStatus", 3);
            params.put("lastPrint", 1);
            mPresenter.doPrintMethod(params, isNew + "", token);
        }
    }

    @Override
    public void getPower(int percent) {

    }

    @Override
    public void equipmentError(String msg) {
        // 设备连接失败、中断
        hideLoading();
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.g_connnect_defeat));
        // No code in this class resets isDisconnect, so later seal taps stop at the reconnect
        // toast.
        isDisconnect = true;
        EventBus.getDefault().post(new EventBusEntry(SealConstant.BLUE_DISCONNECT, msg));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry entry) {
        // 1021 advances to the next seal while there is one. 1003 also arrives from this page's
        // own sealCompleteSuccess.
        if (entry.getCode() == SealConstant.JUMP_SEAL && nowSeal < mEntries.size() - 1) {
            // 切换到下一个印章
            nowSeal++;
            isLast = nowSeal == mEntries.size() - 1;
            doSomeInit();
        } else if (entry.getCode() == 1003) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is detached first so device replies to the cancel command no longer reach
        // this page, and the pending prepare, resend and completion callbacks are dropped.
        receiver.cancelSealAboutListener();
        mHandler.removeCallbacksAndMessages(null);
        blueCommandTool.sendCancelCommand();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ARouter.getInstance()
                .build("/apply/page/PreviewActivity")
                .withString("myUrl", sealPreviewEntry.getEnclosureDataVos().get(position).getEnUrl())
                .navigation();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears any loading dialog left showing when the user returns to the page.
        hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideLoading();
        isStop = false;
        // sealSuccess set isSuccess because the last stamp finished while the page was stopped.
        // The completion jump happens now instead.
        if (isSuccess) {
            isSuccess = false;
            // 最后一个文件完成，跳转结束页面
            ARouter.getInstance()
                    .build("/seal/page/SealCompleteActivity")
                    .withString("docId", docId)
                    .withLong("castTime", System.currentTimeMillis() - startTime)
                    .withLong("useTime", startTime)
                    .navigation();
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tells sealSuccess to defer navigation until onResume.
        isStop = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_seal;
    }
}
