/*
 * Shows the bound phone number partly masked and offers a way to change it. The change click opens
 * ChangePhoneActivity with the unmasked current number. While this screen is open it listens on
 * the EventBus. When a USER_INFO_CHANGED event arrives, it reads the number now stored under
 * "phone" in preferences, returns it with RESULT_OK and finishes. No presenter is used, so
 * initInjector is empty.
 */
package com.zx.sealguard.mine.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxSharePreferenceUtil;

/**
 * 已绑定手机号：显示当前号码，进入更换；换号成功（1016）后把新号码作为 "phone" 交回
 */
@Route(path = "/mine/page/CheckPhoneActivity")
public class CheckPhoneActivity extends BaseActivity {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.check_phone_phone)
    TextView phoneView;
    @Autowired(name = "phone")
    String phone;

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, which keeps the subscription to this
        // screen's lifetime.
        EventBus.getDefault().register(this);
        title.setText(getSealString(R.string.bind_phone));
        // Values longer than ten characters keep their first three characters and everything from
        // index 7; for example, "12345678901" becomes "123" + "****" + "8901". Null or shorter
        // values are shown unchanged.
        phoneView.setText(phone != null && phone.length() > 10 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_phone;
    }

    @OnClick({R.id.common_title_back, R.id.check_phone_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.check_phone_change:
                // Passes the unmasked number so the next screen can reject an unchanged entry.
                ARouter.getInstance().build("/mine/page/ChangePhoneActivity").withString("phone", phone).navigation();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        if (event.getCode() == SealConstant.USER_INFO_CHANGED) {
            ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
            instance.init(this);
            // The returned number is read from preferences, not from this screen's phone field.
            setResult(Activity.RESULT_OK, new Intent().putExtra("phone", (String) instance.getParam("phone", "")));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
