/*
 * Lets the user choose between password and fingerprint as the verification method, stored as the
 * isFinger preference. Tapping either option first starts a fingerprint check, and the choice held
 * in selectOne is applied and saved only when that check reports success. When no fingerprint is
 * enrolled, a tip dialog asks the user to add one, and its confirm button comes back to
 * onViewClicked.
 */
package com.zx.sealguard.mine.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.login.finger.FingerprintCallback;
import com.zx.sealguard.login.finger.FingerprintVerifyManager;
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.SealDialogUtil;

import zx.com.skytool.ZxSharePreferenceUtil;

@Route(path = "/mine/page/PassGuardActivity")
public class PassGuardActivity extends BaseActivity implements FingerprintCallback {

    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.pass_guard_pass_select)
    ImageView passSelect;
    @BindView(R.id.pass_guard_finger_select)
    ImageView fingerSelect;
    private CommonDialogFragment showFingerRe;

    /**
     * A value of 1 picks password and 2 picks fingerprint; the default is password.
     */
    private int selectOne = 1;
    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {
        title.setText(getSealString(R.string.pass_guard));
        instance = ZxSharePreferenceUtil.getInstance();
        // Kept in a field because selectMethod later saves through the same instance.
        instance.init(this);
        // The saved choice: fingerprint when isFinger is true, else password.
        boolean isFinger = (boolean) instance.getParam("isFinger", false);
        passSelect.setVisibility(isFinger ? View.GONE : View.VISIBLE);
        fingerSelect.setVisibility(isFinger ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pass_guard;
    }

    @OnClick({R.id.common_title_back, R.id.pass_guard_pass, R.id.pass_guard_finger})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.pass_guard_pass:
                // The choice is only recorded here, and nothing changes on screen until
                // verification succeeds.
                selectOne=1;
                fingerMethod();
                break;
            case R.id.pass_guard_finger:
                selectOne=2;
                fingerMethod();
                break;
            case R.id.dialog_common_tip_sure:
                // The tip dialog exists only after onNoneEnrolled has run.
                if (showCommonTips != null) {
                    showCommonTips.dismissAllowingStateLoss();
                }
                break;
            case R.id.dialog_pass_guard_finger:
                fingerMethod();
                break;
            case R.id.dialog_pass_guard_cancel:
                showFingerRe.dismissAllowingStateLoss();
                break;
        }
    }

    private CommonDialogFragment showCommonTips;

    @Override
    public void onNoneEnrolled() {
        // Passing this::onViewClicked routes the dialog's confirm button to the
        // dialog_common_tip_sure case.
        showCommonTips = SealDialogUtil.showCommonTips(getSupportFragmentManager(), "请先添加指纹", null, null, this::onViewClicked);
    }

    @Override
    public void onHwUnavailable() {

    }

    @Override
    public void onSucceeded() {
        //指纹验证成功
        selectMethod(selectOne);
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onUsepwd() {

    }

    /**
     * Any value other than 2 selects password. For example, selectOne 1 saves isFinger false and
     * shows the password check mark.
     */
    private void selectMethod(int num) {
        boolean select;
        if (num == 2) {
            select = true;
        } else {
            select = false;
        }
        fingerSelect.setVisibility(select ? View.VISIBLE : View.GONE);
        passSelect.setVisibility(select ? View.GONE : View.VISIBLE);
        instance.saveParam("isFinger", select);
    }

    @Override
    public void onCancel() {

    }

    /**
     * The built manager is not kept; its results arrive through this activity's
     * FingerprintCallback methods, and only onSucceeded and onNoneEnrolled act on them.
     */
    private void fingerMethod() {
        /* ----指纹识别----- */
        //背景框颜色
        new FingerprintVerifyManager.Builder(this)
                .callback(this)
                .enableAndroidP(false)
                .fingerprintColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .build();
    }

    /**
     * Set in initView and read by selectMethod.
     */
    private ZxSharePreferenceUtil instance;
}
