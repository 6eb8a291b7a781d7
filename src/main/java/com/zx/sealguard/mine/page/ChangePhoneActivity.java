/*
 * Starts a phone-number change. The send click trims and validates the typed number, rejects it if
 * it equals the current number passed in as "phone", and asks the ChangePhoneImp presenter to send
 * a code with the stored token. On success the verification screen opens with the new number. This
 * screen stays underneath and finishes only when a USER_INFO_CHANGED event arrives on the
 * EventBus, which it listens for from initView until onDestroy.
 */
package com.zx.sealguard.mine.page;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.mine.contract.ChangePhoneContract;
import com.zx.sealguard.mine.presenter.ChangePhoneImp;
import com.zx.sealguard.tools.SealTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxToastUtil;

/**
 * 更换手机号：输入新号码并发送验证码，再到 PhoneCodeActivity 输入验证码；换号成功（1016）后关闭
 */
@Route(path = "/mine/page/ChangePhoneActivity")
public class ChangePhoneActivity extends BaseActivity<ChangePhoneImp> implements ChangePhoneContract.ChangePhoneView {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.change_phone_edit)
    EditText edit;
    @Autowired(name = "phone")
    String phone;
    /**
     * Last number the send click accepted; changePhoneSuccess forwards it, so it must be set
     * before the presenter answers.
     */
    private String newPhone;

    @Override
    protected void initInjector() {
        mPresenter = new ChangePhoneImp();
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; EventBus rejects a second registration of the same
        // subscriber, so initView must run once per instance.
        EventBus.getDefault().register(this);
        title.setText(getSealString(R.string.change_phone));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @OnClick({R.id.common_title_back, R.id.change_phone_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.change_phone_send:
                // Trimmed before validation, so surrounding spaces are dropped from the number
                // that is checked and sent.
                newPhone = edit.getText().toString().trim();
                if (!SealTool.checkPhone(newPhone)) {
                    ZxToastUtil.centerToast("请输入正确的手机号！");
                    return;
                }
                // A null current number never equals the input, so this check then lets any valid
                // number through.
                if (newPhone.equals(phone)) {
                    ZxToastUtil.centerToast("新手机号不能与原手机号相同！");
                    return;
                }
                ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
                instance.init(this);
                // The preference helper is initialised right before reading the token; the empty
                // default is sent when none is stored.
                mPresenter.changePhoneMethod(newPhone, (String) instance.getParam("_token", ""));
                break;
            default:
                break;
        }
    }

    @Override
    public void changePhoneSuccess() {
        // Opens the verification screen as a new activity and leaves this one open beneath it.
        ARouter.getInstance().build("/mine/page/PhoneCodeActivity").withString("phone", newPhone).navigation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        // Events with any other code are ignored.
        if (event.getCode() == SealConstant.USER_INFO_CHANGED) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
