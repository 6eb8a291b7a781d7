package com.zx.sealguard.message;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ble.ble.BleService;
import com.ble.ble.scan.LeScanResult;
import com.ble.ble.scan.LeScanner;
import com.ble.ble.scan.OnLeScanListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.yanzhenjie.permission.AndPermission;
import com.zx.sealguard.R;
import com.zx.sealguard.SealApplication;
import com.zx.sealguard.base.BaseFragment;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.check.ble.LeProxy;
import com.zx.sealguard.message.adapter.MessageAdapter;
import com.zx.sealguard.message.contract.MessageContract;
import com.zx.sealguard.message.entry.CheckEqiupmentEntry;
import com.zx.sealguard.message.entry.NotifyEntry;
import com.zx.sealguard.message.entry.StayMessageEntry;
import com.zx.sealguard.message.page.MyQRActivity;
import com.zx.sealguard.message.presenter.MessageImp;
import com.zx.sealguard.tools.BadgeUtils;
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.MediaUtil;
import com.zx.sealguard.tools.SealDialogUtil;
import com.zx.sealguard.tools.SealTool;
import com.zx.sealguard.widget.text.MarquisTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxStringUtil;
import zx.com.skytool.ZxToastUtil;

/**
 * Message tab: lists unread-message groups, sets the launcher badge, and runs the QR-scan → server
 * check → BLE connect → check command → time command sequence for a seal device.
 */
public class MessageFragment extends BaseFragment<MessageImp> implements MessageContract.MessageView, OnRefreshListener, MessageAdapter.OnMessageClickListener, OnLeScanListener,
        BlueBroadcastReceiver.BroadResultListener {
    @BindView(R.id.message_bluetooth)
    TextView bluetooth;//蓝牙状态
    @BindView(R.id.message_bluetooth_eqName)
    MarquisTextView eqName;//设备名称
    @BindView(R.id.message_list)
    RecyclerView list;//消息列表
    @BindView(R.id.message_refresh)
    SmartRefreshLayout refresh;//刷新控件

    private LeProxy mLeProxy;//蓝牙工具
    private BlueCommandTool blueCommandTool;//蓝牙命令工具


    private MessageAdapter messageAdapter;
    private List<NotifyEntry> entries = new ArrayList<>();
    private List<StayMessageEntry> stayMessageEntries = new ArrayList<>();
    private String token;
    /**
     * 1 for a device manager, 0 for an authorised user, -1 when neither was granted; passed as
     * "status" to BindActivity.
     */
    private int eqStatus = -1;
    private String address;
    private String qrResult;
    private BlueServiceConnection blueServiceConnection;
    /**
     * Reset to true on every granted scan and cleared after the first successful connect, so
     * BindActivity opens once per scan.
     */
    private boolean canJump = true;
    private String mpId;//设备id
    private CommonDialogFragment showCommonTips;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initData() {
        mPresenter = new MessageImp();
    }

    private int isCheck = 0;

    @Override
    protected void initView(View view) {
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(getContext());
        token = (String) instance.getParam("_token", "");
        isCheck = (int) instance.getParam("isCheck", 0);
        EventBus.getDefault().register(this);
        // Must run after isCheck is read, since it picks the message groups from it, and before
        // the adapter is built on that list.
        makeDataMethod();

        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        messageAdapter = new MessageAdapter(entries, stayMessageEntries);
        messageAdapter.setOnMessageClickListener(this);
        list.setAdapter(messageAdapter);

        refresh.setOnRefreshListener(this);
        //开启蓝牙后台服务
        blueServiceConnection = BlueServiceConnection.getInstance();
        // Unbound in onDestroy; both register and unregister go through the same
        // BlueServiceConnection singleton.
        getContext().bindService(new Intent(getContext(), BleService.class), blueServiceConnection,
                Context.BIND_AUTO_CREATE);
        mLeProxy = LeProxy.getInstance();
        //注册广播
        BlueBroadcastReceiver broadcastReceiver = BlueBroadcastReceiver.getInstance();
        broadcastReceiver.setBroadResultListener(this);
        LocalBroadcastManager.getInstance(getContext()).
                registerReceiver(broadcastReceiver, SealTool.makeFilter());
        //友盟消息拦截
        PushAgent.getInstance(getContext()).setMessageHandler(messageHandler);
    }

    @SuppressLint("MissingPermission")
    @OnClick({R.id.message_scanning, R.id.message_propose, R.id.message_bluetooth, R.id.message_bluetooth_eqName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_scanning:
                //扫描二维码
                checkBluePermission();
                break;
            case R.id.message_propose:
                ARouter.getInstance().build("/mine/page/HelpActivity").navigation();
                break;
            case R.id.message_bluetooth:
            case R.id.message_bluetooth_eqName:
                boolean blueConnect = ((MainActivity) getActivity()).isBlueConnect();
                if (blueConnect) {

                    SealApplication application = SealApplication.getInstance();
                    showCommonTips = SealDialogUtil.showCommonTips(getFragmentManager(), application.getmName() + "-" + application.getSealName(), "是否断开设备连接？", "", this::onViewClicked);
                } else {
                    ZxToastUtil.centerToast("设备未连接！");
                }
                break;
            // Reached through the confirm dialog, which calls back into this method; it turns off
            // the phone's Bluetooth adapter rather than dropping just this device.
            case R.id.dialog_common_tip_sure:
                //直接关闭蓝牙
                showCommonTips.dismissAllowingStateLoss();
                BluetoothAdapter.getDefaultAdapter().disable();
                break;
            default:
                break;
        }
    }

    private boolean isInScan = false;

    private void checkBluePermission() {
        if (SealTool.isFastClick()) {
            ZxToastUtil.centerToast("您的操作太频繁！");
            return;
        }
        // Only the camera permission is requested; the Bluetooth calls below rely on the
        // MissingPermission suppression.
        AndPermission.with(this).runtime().permission("android.permission.CAMERA").onGranted(permissions -> {
            //允许操作
            canJump = true;
            initBluetoothAndScanQrCode();
        }).onDenied(permissions -> {
            //禁止操作
            ZxToastUtil.centerToast("请打开相机权限！");
        }).start();
    }

    @SuppressLint("MissingPermission")
    private void initBluetoothAndScanQrCode() {
        //开启扫描
        LeScanner.startScan(this);
        //开启本地蓝牙
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) {
            ZxToastUtil.centerToast("你的手机不支持蓝牙！");
            return;
        }
        boolean enabled = defaultAdapter.isEnabled();
        if (!enabled) {
            //开启蓝牙
            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.b_blue));
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The QR page is not opened on this path; the user has to tap scan again once
            // Bluetooth is on.
            startActivityForResult(enableBtIntent, 123);
        } else {
            // Makes the next onResume keep the loading dialog instead of hiding it, once.
            isInScan = true;
            defaultAdapter.enable();
            Intent intent = new Intent(getActivity(), MyQRActivity.class);
            startActivityForResult(intent, SealConstant.READ_QR);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SealConstant.READ_QR) {
            boolean blueConnect = ((MainActivity) getActivity()).isBlueConnect();
            if (blueConnect) {
                ZxToastUtil.centerToast("设备已连接！");
                return;
            }
            LeScanner.stopScan();
            // From here on the scan is stopped whether or not a usable QR result comes back.
            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            int result = extras.getInt("result");
            if (result == 1000) {
                String stringExtra = extras.getString("data");
                ZxLogUtil.logError("<<<<<onActivityResult: " + stringExtra);
                // The first two characters are dropped and a colon goes after every pair of the
                // rest, then the trailing colon is cut. Example: "XY001122334455" →
                // "00:11:22:33:44:55". The trim removes the colon only when the remaining length
                // is even.
                if (stringExtra.length() > 2) {
                    String substring = stringExtra.substring(2);
                    char[] chars = substring.toCharArray();
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0, j = 0; i < chars.length; i++) {
                        builder.append(chars[i]);
                        j++;
                        if (j % 2 == 0) {
                            builder.append(":");//分割
                        }
                    }
                    // The server gets the full scanned text, prefix included; only the BLE address
                    // has the prefix removed.
                    mPresenter.updateConnectMethod(stringExtra, "0", token);
                    saveConnectMsg(builder.substring(0, builder.length() - 1), stringExtra);
                }
            }
        }
    }

    private void saveConnectMsg(String address, String qr) {
        this.address = address;
        this.qrResult = qr;
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(getContext());
        instance.saveParam("address", address);
        instance.saveParam("qrResult", qr);
        SealApplication.getInstance().setAddress(address);
        // blueCommandTool is null until a QR result has been saved, and every later command call
        // depends on it.
        blueCommandTool = new BlueCommandTool(mLeProxy, address, qr);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.messageMethod(token);
        refresh.finishRefresh(true);
    }

    @Override
    public void messageSuccess(List<NotifyEntry> entries) {
        // Each response replaces the rows; the badge below sums this response (the parameter
        // shadows the field).
        this.entries.clear();
        this.entries.addAll(entries);
        messageAdapter.notifyDataSetChanged();
        //设置角标
        int badgeNum = 0;
        for (int i = 0; i < entries.size(); i++) {
            NotifyEntry notifyEntry = entries.get(i);
            int count = notifyEntry.getCount();
            int type = notifyEntry.getType();
            // With isCheck 1, every type below 10 except 2 counts; otherwise only types 1, 3, 5, 6
            // and 8, the groups makeDataMethod shows in that mode.
            if (isCheck == 1) {
                if (type < 10 && type != 2) {
                    badgeNum += count;
                }
            } else {
                if (type == 1 || type == 3 || type == 5 || type == 6 || type == 8) {
                    badgeNum += count;
                }
            }
        }
        ZxLogUtil.logError("<<badgeNum>>" + badgeNum);
        BadgeUtils.setBadgeCount(getContext(), badgeNum);
    }

    /**
     * 订阅设备成功后
     */
    @Override
    public void updateConnectSuccess(String device) {
        if ("501".equals(device)) {
            hideLoading();
            ZxToastUtil.centerToast("未查询到设备信息！");
            return;
        }
        showLoading("正在连接设备....");
        // Uses qrResult saved by saveConnectMsg, so that call has to come before this callback.
        mPresenter.checkEqMethod(qrResult, token);
    }

    /**
     * 查询设备成功后
     */
    @Override
    public void checkEqSuccess(CheckEqiupmentEntry eq) {
        // eqStatus keeps its previous value when the device is unknown or unauthorised.
        if (eq.getExist() == 0) {
            hideLoading();
            //系统未录入此设备
            ZxToastUtil.centerToast("系统未录入此设备！");
        } else {
            mpId = eq.getMpId();
            if (eq.getManager() == 1) {
                //设备管理员
                eqStatus = 1;
                //有权限，连接蓝牙
                mLeProxy.connect(address, false);
                SealApplication application = SealApplication.getInstance();
                application.setmName(eq.getmName());
                application.setSealName(eq.getSealName());
            } else {
                if (eq.getAuthorization() == 1) {
                    eqStatus = 0;
                    mLeProxy.connect(address, false);
                    SealApplication application = SealApplication.getInstance();
                    application.setmName(eq.getmName());
                    application.setSealName(eq.getSealName());
                } else {
                    //设备未授权， 无法连接
                    MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.f_nopermision));
                    ZxToastUtil.centerToast("设备未授权，无法连接！");
                    hideLoading();
                }
            }
        }
    }


    /**
     * 蓝牙联接成功
     */
    @Override
    public void connectSuccess(String result) {
        sendCheckMethod();
    }

    private void sendCheckMethod() {
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.d_connecting));
        // Runs off the main thread because of the sleeps. The first check command's result is
        // ignored; only the second, 1.5 s later, decides success (1) or failure (2). On
        // interruption nothing is posted and the loading dialog stays.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    blueCommandTool.sendCheckCommand();
                    Thread.sleep(1500);
                    if (blueCommandTool.sendCheckCommand()) {
                        msgHandler.sendEmptyMessage(1);
                    } else {
                        //蓝牙连接失败
                        msgHandler.sendEmptyMessage(2);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void checkResult() {
        ZxLogUtil.logError("<<效验成功");
        delayTime();
    }

    /**
     * Time text comes from SealTool.getTimeYms at send time, not at check time.
     */
    private void delayTime() {
        //2000毫秒后发送时间命令
        msgHandler.postDelayed(() -> {
            String timeYms = SealTool.getTimeYms();
            ZxLogUtil.logError("<<<<<,time>>"+timeYms);
            blueCommandTool.sendTimeCommand(timeYms);
        }, 2000);
    }

    private void checkEqStatus() {
        String sealName = SealApplication.getInstance().getSealName();
        eqName.setText((ZxStringUtil.isEmpty(sealName)) ? "--" : sealName);
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.e_connect));
        ARouter.getInstance().build("/message/page/BindActivity").
                withInt("status", eqStatus).withString("mpId", mpId).navigation();
    }

    /**
     * 设备链接异常
     */
    @Override
    public void equipmentError(String address) {
        hideLoading();
        ZxLogUtil.logError("<<<<equipmentError>>" + address);
        // "1111" only plays the error sound and toasts; any other value is treated as an address,
        // and the UI resets only when it matches the stored one.
        if ("1111".equals(address)) {
            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.g_connnect_defeat));
            ZxToastUtil.centerToast("设备已被其他终端连接，无法连接！");
            return;
        }
        SealApplication appl = SealApplication.getInstance();
        if (address.equals(appl.getAddress())) {
            eqName.setText("");
            appl.setmName("");
            appl.setSealName("");
            MainActivity activity = (MainActivity) getActivity();
            bluetooth.setText("设备未连接");
            bluetooth.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.bluetooth2, 0);
            activity.setBlueConnect(false);
        }
    }


    /**
     * 消息点击事件
     */
    @Override
    public void onMessageClick(String title, int type) {
        if (SealTool.isFastClick()) {
            ZxToastUtil.centerToast("您的操作太频繁！");
            return;
        }
        // Types 7 and 9 are marked read in place and announced on EventBus (code 1017); the other
        // types open MessageActivity.
        if (type == 7 || type == 9) {
            EventBus.getDefault().post(new EventBusEntry(SealConstant.CHECK_OR_COPY, "" + type));
            mPresenter.readMessageMethod(type, token);
        } else {
            ARouter.getInstance().build("/message/page/MessageActivity")
                    .withString("title", title)
                    .withInt("type", type)
                    .navigation();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //请求未读消息
            mPresenter.messageMethod(token);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //请求未读消息
        mPresenter.messageMethod(token);
        // isInScan is consumed here, so only the resume right after the QR page keeps the loading
        // dialog.
        if (isInScan) {
            isInScan = false;
        } else {
            hideLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry eventBusEntry) {
        if (eventBusEntry.getCode() == SealConstant.BLUE_DISCONNECT) {
            SealApplication application = SealApplication.getInstance();
            // Only clears the name and label; unlike equipmentError it leaves MainActivity's
            // connect flag as is.
            if (eventBusEntry.getMessage().equals(application.getAddress())) {
                eqName.setText("");
                application.setmName("");
                application.setSealName("");
                bluetooth.setText("设备未连接");
                bluetooth.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.bluetooth2, 0);
            }
        } else if (eventBusEntry.getCode() == SealConstant.SEAL_PAGE_CONNECT) {
            checkBluePermission();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases what initView registered: receiver, service binding, EventBus subscription.
        BlueBroadcastReceiver broadcastReceiver = BlueBroadcastReceiver.getInstance();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        if (blueServiceConnection != null) {
            getContext().unbindService(blueServiceConnection);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ZxLogUtil.logError("<<<onDestroy>>>");
    }

    /*-----------------蓝牙回调-------------------*/
    @Override
    public void getPower(int power) {

        ZxLogUtil.logError("<<<电量>>>" + power);
    }

    @Override
    public void updateRs(String address) {
        // Calls blueCommandTool without a null check, so this callback must not arrive before a QR
        // result is saved.
        blueCommandTool.sendPowerCommand();
    }

    @Override
    public void onScanStart() {
        ZxLogUtil.logError("<<开启蓝牙");
    }

    @Override
    public void onLeScan(LeScanResult result) {

    }

    @Override
    public void onScanStop() {

    }

    @Override
    public void onScanFailed(int errorCode) {

    }
    /*----------------end-------------------*/

    /**
     * 蓝牙返回值
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The check thread outlives the screen: once it is gone there is nothing to update.
            if (getActivity() == null) return;
            //隐藏提示框
            hideLoading();
            if (msg.what == 1) {
                //连接成功
                MainActivity activity = (MainActivity) getActivity();
                bluetooth.setText("设备已连接");
                bluetooth.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.bluetooth, 0);
                activity.setBlueConnect(true);
                // A later success within the same scan updates the status only.
                if (canJump) {
                    canJump = false;
                    //打开设备绑定窗口
                    checkEqStatus();
                }
            } else {
                //连接失败
                ZxToastUtil.centerToast("连接失败，请重试....");
            }
        }
    };

    private UmengMessageHandler messageHandler =
            new UmengMessageHandler() {
                @Override
                public Notification getNotification(Context context, UMessage msg) {
                    mPresenter.messageMethod(token);
                    ZxLogUtil.logError("<收到了 友盟推送的消息>");
                    return super.getNotification(context, msg);
                }

            };

    private void makeDataMethod() {
        // Type numbers here match the badge filter in messageSuccess; approvers (isCheck not 0)
        // also get types 7 and 9.
        if (isCheck == 0) {
            stayMessageEntries.add(new StayMessageEntry("申请消息", R.mipmap.message_apply, 1));
            stayMessageEntries.add(new StayMessageEntry("设备状态提醒", R.mipmap.message_equipment, 8));
            stayMessageEntries.add(new StayMessageEntry("盖章消息", R.mipmap.message_seal, 5));
            stayMessageEntries.add(new StayMessageEntry("系统消息", R.mipmap.message_system, 6));
            stayMessageEntries.add(new StayMessageEntry("归档消息", R.mipmap.message_file, 3));
        } else {
            stayMessageEntries.add(new StayMessageEntry("申请消息", R.mipmap.message_apply, 1));
            stayMessageEntries.add(new StayMessageEntry("设备状态提醒", R.mipmap.message_equipment, 8));
            stayMessageEntries.add(new StayMessageEntry("盖章消息", R.mipmap.message_seal, 5));
            stayMessageEntries.add(new StayMessageEntry("系统消息", R.mipmap.message_system, 6));
            stayMessageEntries.add(new StayMessageEntry("归档消息", R.mipmap.message_file, 3));
            stayMessageEntries.add(new StayMessageEntry("审批提醒", R.mipmap.message_check, 7));
            stayMessageEntries.add(new StayMessageEntry("抄送消息", R.mipmap.message_copy, 9));
        }

    }
}
