/*
 * Drives a seal device through install checks over Bluetooth: buttons ask it to extend, retract or
 * test-stamp the seal, and callbacks then move a small state machine. Each action first needs the
 * device prepared. out, in and test record the wanted action in type and call sendPrepareCommand,
 * and prepareStatus(0) then sends the matching command; when isPrepare is already set, out and in
 * send the command at once. isOut and canJump track whether the seal is extended and gate which
 * buttons work, while timeout shows a loading view for up to 10 seconds per request.
 */
package com.zx.sealguard.message.page;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.check.ble.LeProxy;
import com.zx.sealguard.message.BlueBroadcastReceiver;
import com.zx.sealguard.message.BlueCommandTool;
import com.zx.sealguard.message.contract.InstallContract;
import com.zx.sealguard.message.presenter.InstallImp;
import com.zx.sealguard.tools.MediaUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxToastUtil;

@Route(path = "/message/page/InstallActivity")
public class InstallActivity extends BaseActivity<InstallImp> implements InstallContract.InstallView, BlueBroadcastReceiver.OnTestCommandListener {

    @BindView(R.id.common_title_title)
    TextView title;

    /**
     * canJump is false only from outSuccess until a retract or a failure; back, complete and test
     * are refused while it is false.
     */
    private boolean canJump = true;
    /**
     * Set by prepareStatus(0) and cleared after a retract, a test or any failure; while it is set,
     * out and in skip the prepare round-trip.
     */
    private boolean isPrepare = false;
    private int type = 0;
    private BlueCommandTool blueCommandTool;
    private BlueBroadcastReceiver receiver;
    private boolean isSuccess = false;
    /**
     * True after a successful extend; out refuses while it is set, and in refuses while it is not.
     */
    private boolean isOut = false;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so a message sent from a timeout thread hides the loading view on the UI
     * thread; any message does this, whatever its code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            hideLoading();
            ZxLogUtil.logError("<<what>>" + msg.what);
            if (msg.what == 1001) {
                return;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_install;
    }

    @Override
    protected void initView() {
        title.setText(getSealString(R.string.install));
        // The preference store must be initialised before reading; the stored QR result and device
        // address default to empty strings and are handed to the command tool.
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        String qrResult = (String) instance.getParam("qrResult", "");
        String address = (String) instance.getParam("address", "");

        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.x_install_model));

        LeProxy leProxy = LeProxy.getInstance();
        receiver = BlueBroadcastReceiver.getInstance();
        // The receiver is a shared singleton, so this activity stays its test-command listener
        // until onDestroy cancels it.
        receiver.setOnTestCommandListener(this);
        blueCommandTool = new BlueCommandTool(leProxy, address, qrResult);
    }

    @Override
    protected void initInjector() {
        mPresenter = new InstallImp();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry eventBusEntry) {
    }

    @OnClick({R.id.common_title_back, R.id.install_out, R.id.install_in, R.id.install_test, R.id.install_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                // Leaving is blocked while the seal is extended; onBackPressed applies the same
                // rule.
                if(canJump){
                    finish();
                }else {
                    ZxToastUtil.centerToast("请先缩回印章");
                }
                break;
            case R.id.install_out:
                out();
                break;
            case R.id.install_in:
                in();
                break;
            case R.id.install_test:
                test();
                break;
            case R.id.install_complete:
                // Completing opens the bind result page and closes this one, but only once the
                // seal is retracted.
                if (canJump) {
                    ARouter.getInstance().build("/message/page/BindResultActivity").navigation();
                    finish();
                } else {
                    ZxToastUtil.centerToast("请先缩回印章");
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends a cancel to the device and detaches from the singleton receiver so it stops
        // calling into the destroyed activity; blueCommandTool is created in initView and must
        // exist by now.
        blueCommandTool.sendCancelCommand();
        receiver.cancelOnTestCommandListener();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void outSuccess() {
        hideLoading();
        canJump = false;
        isSuccess = true;
        isOut = true;
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.y_seal_out));
        ZxLogUtil.logError("伸出测试成功");
        ZxToastUtil.centerToast("伸出成功！");
    }

    @Override
    public void inSuccess() {
        delayIn();
        ZxLogUtil.logError("缩回测试成功");
        ZxToastUtil.centerToast("缩回成功！");
        canJump = true;
        isSuccess = true;
        isPrepare = false;
        isOut = false;

        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.z_seal_in));
    }

    @Override
    public void testSuccess() {
        hideLoading();
        isSuccess = true;
        isPrepare = false;
        isOut = false;
        ZxToastUtil.centerToast("测试盖章成功！");
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.zy_seal_ok));
    }

    @Override
    public void installSuccess() {

    }

    // Counts the timeouts started, so that only the latest one hides the loading view.
    private volatile int timeouts = 0;

    // Shows the loading view; the handler hides it again after 10 seconds.
    private void timeout(int what) {
        showLoading();
        isSuccess = false;
        // Example: pressing out and then in within 10 s gives mine values 1 and 2; the first
        // thread finds timeouts at 2 and posts nothing, and only the second posts its message.
        final int mine = ++timeouts;
        // Each call starts its own thread. It posts after 10 s, whether or not the device has
        // already answered, unless a newer action has started its own timeout meanwhile.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000 * 10);
                    if (mine == timeouts) handler.sendEmptyMessage(what);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void delayIn() {
        handler.postDelayed(() -> {
            hideLoading();
        }, 1500);
    }

    private void out() {
        if (isOut) {
            hideLoading();
            ZxToastUtil.centerToast("请先缩回印章！");
            return;
        }
        type = 0;
        // Example, first press: isPrepare is false, so only the prepare command goes out and the
        // 10 s loading starts. prepareStatus(0) then sets isPrepare and sends the reach command
        // because type is 0. Later presses with isPrepare set send the reach command directly.
        if (isPrepare) {
            timeout(type);
            blueCommandTool.sendReachCommand();
        } else {
            // On false a disconnect toast is shown, and no loading view or timeout starts.
            boolean prepare = blueCommandTool.sendPrepareCommand();
            if (prepare) {
                timeout(type);
            } else {
                ZxToastUtil.centerToast("设备已断开连接，请重新连接！");
            }
            ZxLogUtil.logError("<<<<" + prepare);
        }

    }

    private void in() {
        if (!isOut) {
            hideLoading();
            ZxToastUtil.centerToast("请先伸出印章！");
            return;
        }
        type = 1;
        if (isPrepare) {
            timeout(type);
            blueCommandTool.sendRetractCommand();
        } else {
            boolean prepare = blueCommandTool.sendPrepareCommand();
            if (prepare) {
                timeout(type);
            } else {
                ZxToastUtil.centerToast("设备已断开连接，请重新连接！");
            }
            ZxLogUtil.logError("<<<<" + prepare);
        }
    }

    private void test() {
        // Test stamping needs the seal retracted, and it always prepares first, even when
        // isPrepare is set.
        if (!canJump) {
            hideLoading();
            ZxToastUtil.centerToast("请先缩回印章");
            return;
        }
        type = 2;
        boolean prepare = blueCommandTool.sendPrepareCommand();
        if (prepare) {
            timeout(type);
        } else {
            ZxToastUtil.centerToast("设备已断开连接，请重新连接！");
        }
        ZxLogUtil.logError("<<<<" + prepare);
    }

    @Override
    public void prepareStatus(int status) {
        switch (status) {
            case 0:
                ZxLogUtil.logError("准备成功");
                isPrepare = true;
                // type picks the command; any value other than 0 and 1 sends the test command.
                if (type == 0) {
                    blueCommandTool.sendReachCommand();
                } else if (type == 1) {
                    blueCommandTool.sendRetractCommand();
                } else {
                    blueCommandTool.sendTestCommand();
                }
                break;
            // Statuses 1, 2 and any other value reset all state to the retracted case, so back and
            // complete are allowed again; only 1 and 2 show a toast.
            case 1:
                ZxLogUtil.logError("移动告警");
                ZxToastUtil.centerToast("移动告警！");
                canJump = true;
                isPrepare = false;
                isSuccess = false;
                isOut = false;
                break;
            case 2:
                ZxLogUtil.logError("盖章错误");
                ZxToastUtil.centerToast("盖章错误！");
                canJump = true;
                isPrepare = false;
                isSuccess = false;
                isOut = false;
                break;
            default:
                canJump = true;
                isPrepare = false;
                isSuccess = false;
                isOut = false;
                break;
        }


    }

    @Override
    public void equipmentError(String address) {
        // Resets the same state as a failed prepare, so the user can leave the screen again.
        canJump = true;
        isPrepare = false;
        isSuccess = false;
        isOut = false;
        ZxLogUtil.logError("设备错误");
        ZxToastUtil.centerToast("设备错误！");
        // Forwards the device's address on the bus under code 1024.
        EventBus.getDefault().post(new EventBusEntry(SealConstant.BLUE_DISCONNECT, address));
    }

    @Override
    public void getPower(int power) {
        ZxLogUtil.logError("电量：" + power);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the system back key closes the screen only while
        // canJump is true.
        if(canJump){
            finish();
        }else {
            ZxToastUtil.centerToast("请先缩回印章");
        }
    }
}
