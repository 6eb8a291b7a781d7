/*
 * Fingerprint re-login screen that reads the saved token, server link, avatar URL and phone number
 * from preferences. When a link is stored, it reconfigures the HTTP client. It then shows a masked
 * phone and a round avatar and starts fingerprint verification right away.
 * FingerprintVerifyManager reports back through the callback methods, but only success and the
 * no-fingerprint case act. They open the main screen or a tip dialog. The account button switches
 * to password login.
 */
package com.zx.sealguard.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zx.sealguard.R;
import com.zx.sealguard.SealApplication;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.login.contract.FingerContract;
import com.zx.sealguard.login.entry.UserEntry;
import com.zx.sealguard.login.finger.FingerprintCallback;
import com.zx.sealguard.login.finger.FingerprintVerifyManager;
import com.zx.sealguard.login.presenter.FingerImp;
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.SealDialogUtil;

import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxStringUtil;

@Route(path = "/login/FingerReActivity")
public class FingerReActivity extends BaseActivity<FingerImp> implements FingerprintCallback, FingerContract.FingerView {
    @BindView(R.id.finger_re_head)
    ImageView head;
    @BindView(R.id.finger_re_phone)
    TextView phone;
    private String token;
    private CommonDialogFragment showCommonTips;

    @Override
    protected void initInjector() {
        mPresenter = new FingerImp();
    }

    @Override
    protected void initView() {
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        token = (String) instance.getParam("_token", "");
        String link = (String) instance.getParam("link", "");
        if (!ZxStringUtil.isEmpty(link)) {
            // A stored link becomes the base URL with a trailing slash, for example "host" becomes
            // "host/". With no link, the client keeps its current setup.
            SealApplication.getInstance().configRxUtil(link + "/");
        }
        String headUrl = (String) instance.getParam("header", "");
        String phoneNumber = (String) instance.getParam("phone", "");
        // Numbers longer than 10 characters are masked as the first three, four stars, and the
        // last four, so "12345678901" becomes "123****8901". Shorter or empty numbers leave the
        // text view as laid out.
        if (!ZxStringUtil.isEmpty(phoneNumber) && phoneNumber.length() > 10) {
            phone.setText(phoneNumber.substring(0, 3)
                + "****"
                + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length()));
        }
        // The default head image covers both the loading period and a failed or empty URL.
        RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.head)
            .error(R.mipmap.head)
            .circleCrop();
        Glide.with(this).load(headUrl).apply(options).into(head);
        // Verification starts as soon as the view is set up, without waiting for a tap.
        fingerMethod();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finger_re;
    }

    @OnClick({R.id.finger_re_finger, R.id.finger_re_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finger_re_finger:
                fingerMethod();
                break;
            case R.id.finger_re_account:
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                finish();
                break;
            // This case is reached from the tip dialog's confirm button, because onNoneEnrolled
            // passes this same method as the dialog's click handler.
            case R.id.dialog_common_tip_sure:
                if (showCommonTips != null) {
                    showCommonTips.dismissAllowingStateLoss();
                }
                break;
        }

    }

    @Override
    public void onSucceeded() {
        ARouter.getInstance().build("/base/MainActivity").navigation();
        finish();
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onUsepwd() {

    }

    @Override
    public void onHwUnavailable() {

    }

    @Override
    public void onNoneEnrolled() {
        showCommonTips = SealDialogUtil.showCommonTips(getSupportFragmentManager(), "请先添加指纹",
            null, null, this::onViewClicked);
    }

    /**
     * Each call, whether from initView or a tap on the finger button, builds a new manager with
     * this activity as its callback.
     */
    private void fingerMethod() {
        new FingerprintVerifyManager.Builder(this)
            .callback(this)
            .enableAndroidP(false)
            .fingerprintColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .build();
    }

    /**
     * A successful profile load opens the same main screen as a fingerprint match.
     */
    @Override
    public void infoSuccess(UserEntry entry) {
        ARouter.getInstance().build("/base/MainActivity").navigation();
        finish();
    }
}
