/*
 * Screen that confirms a phone-number change with a typed verification code. initView registers
 * with EventBus, shows the number, starts a countdown in the time view, and loads userId and token
 * from shared preferences. onSuccess sends the code, phone and userId to CodeImp.codeMethod along
 * with the token. codeSuccess saves the new phone, posts a USER_INFO_CHANGED event and shows a tip
 * dialog whose confirm button closes the screen. The countdown ending also closes it, and
 * onDestroy cancels the timer, dismisses the dialog and unregisters.
 */
package com.zx.sealguard.mine.page;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.mine.contract.CodeContract;
import com.zx.sealguard.mine.presenter.CodeImp;
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.SealDialogUtil;
import com.zx.sealguard.tools.TimeDownUtil;
import com.zx.sealguard.widget.PhoneCode;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxSharePreferenceUtil;

@Route(path = "/mine/page/PhoneCodeActivity")
public class PhoneCodeActivity extends BaseActivity<CodeImp> implements PhoneCode.OnInputListener, CodeContract.CodeView, TimeDownUtil.OnFinishTimeDownListener {
    @BindView(R.id.vs_check_phone_phone)
    TextView phone;
    @BindView(R.id.vs_check_phone_code)
    PhoneCode code;
    @BindView(R.id.vs_check_phone_time)
    TextView time;

    /**
     * Created and started in initSendCodeView; onDestroy cancels it only if it is still running.
     */
    private TimeDownUtil<TextView> zxCountDownTimerUtil;
    /**
     * Stays null until codeSuccess shows the dialog, so every use of it checks for null or comes
     * after codeSuccess.
     */
    private CommonDialogFragment showCommonTips;
    @Autowired(name = "phone")
    String phoneStr;
    private String token;
    private int userId;

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; registering requires at least one @Subscribe method
        // on this class, which the empty onMessageEvent provides.
        EventBus.getDefault().register(this);
        initSendCodeView();
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        // Falls back to 0 and an empty token when nothing is stored; the cast expects the stored
        // userId to be an Integer.
        userId = (int) instance.getParam("userId", 0);
        token = (String) instance.getParam("_token", "");
    }

    @Override
    protected void initInjector() {
        mPresenter = new CodeImp();
    }

    @Override
    public void onInput() {
    }

    /**
     * Exists so register(this) finds a subscriber method; EventBus throws for a registered object
     * that has none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
    }

    /**
     * ButterKnife binds only the back button here; the dialog's confirm button reaches this same
     * method through the listener passed in codeSuccess, which is why the second case exists.
     */
    @OnClick(R.id.vs_check_phone_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vs_check_phone_back:
                finish();
                break;
            case R.id.dialog_common_tip_sure:
                // Dismissing with state loss allowed avoids an exception if the activity state was
                // already saved.
                showCommonTips.dismissAllowingStateLoss();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // getRunStatus guards cancel, so only a countdown that is still running is stopped.
        if (zxCountDownTimerUtil!=null && zxCountDownTimerUtil.getRunStatus()){
            zxCountDownTimerUtil.cancel();
        }

        if (showCommonTips!=null){
            showCommonTips.dismissAllowingStateLoss();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.viewstub_check_phone;
    }

    private void initSendCodeView() {
        phone.setText("+86" + phoneStr);
        code.setOnInputListener(this);

        // 初始化自定义倒计时Util
        zxCountDownTimerUtil = new TimeDownUtil<>(time);
        zxCountDownTimerUtil.setCommonStyle(Typeface.NORMAL);
        zxCountDownTimerUtil.setRunningStyle(Typeface.NORMAL);
        zxCountDownTimerUtil.setCommonWord("");
        zxCountDownTimerUtil.setRunningWord("s");
        zxCountDownTimerUtil.setTimeColor(getSealColor(R.color.color_2c));
        // When the countdown ends, onFinishTimeDown finishes the activity, so the code must be
        // entered before time runs out.
        zxCountDownTimerUtil.setOnFinishTimeDownListener(this::onFinishTimeDown);
        zxCountDownTimerUtil.start();
    }


    @Override
    public void onSuccess(String code) {
        Map<String,Object> map =new HashMap<>();
        map.put("code",code);
        map.put("phone",phoneStr);
        // userId is sent as text, so 42 becomes "42"; the token travels separately to codeMethod.
        map.put("userId",userId+"");
        mPresenter.codeMethod(map,token);
    }

    @Override
    public void codeSuccess() {
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        // Overwrites the stored "phone" value, so later preference reads see the new number.
        instance.saveParam("phone",phoneStr);
        // Notifies other subscribers of the profile change; this activity's own handler ignores
        // the event.
        EventBus.getDefault().post(new EventBusEntry(SealConstant.USER_INFO_CHANGED,null));
        // this::onViewClicked becomes the dialog's click handler, so its confirm button lands in
        // the dialog_common_tip_sure case, which dismisses the dialog and finishes the activity.
        showCommonTips = SealDialogUtil.showCommonTips(getSupportFragmentManager(),getSealString(R.string.change_phone_success),null,null,this::onViewClicked);
    }

    @Override
    public void onFinishTimeDown() {
        finish();
    }

}
