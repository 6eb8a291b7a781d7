/*
 * Routes each settings row to its screen through ARouter and handles logout in two steps. The
 * logout row shows a confirm dialog whose click handler is this same onViewClicked. The dialog's
 * confirm id then dismisses it and goes to the login screen. The dialog is kept in a field between
 * the two clicks.
 */
package com.zx.sealguard.mine.page;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.SealDialogUtil;

/**
 * 设置：密码保护、用印提醒、修改密码、关于我们、退出登录
 */
@Route(path = "/mine/page/SetActivity")
public class SetActivity extends BaseActivity {
    @BindView(R.id.common_title_title)
    TextView title;
    /**
     * Set by the logout branch and read by the confirm branch; it is null until the dialog has
     * been shown.
     */
    private CommonDialogFragment logoutDialog;

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initView() {
        title.setText(getSealString(R.string.setting));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @OnClick({R.id.common_title_back, R.id.set_pass_guard, R.id.set_seal_tip, R.id.set_change_pass, R.id.set_about, R.id.set_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.set_pass_guard:
                ARouter.getInstance().build("/mine/page/PassGuardActivity").navigation();
                break;
            case R.id.set_seal_tip:
                ARouter.getInstance().build("/mine/page/SealTipActivity").navigation();
                break;
            case R.id.set_change_pass:
                ARouter.getInstance().build("/mine/page/ChangePassActivity").navigation();
                break;
            case R.id.set_about:
                ARouter.getInstance().build("/mine/page/AboutActivity").navigation();
                break;
            case R.id.set_logout:
                // Passing this::onViewClicked sends the dialog's button clicks back through this
                // switch, where the confirm id is handled below.
                logoutDialog = SealDialogUtil.showCommonTips(getSupportFragmentManager(), "确定退出登录吗？", null, null, this::onViewClicked);
                break;
            // the logout dialog's confirm button
            case R.id.dialog_common_tip_sure:
                // Dismissing with state loss allowed avoids an exception if the activity state has
                // already been saved; jumpToLogin then leaves the settings screen.
                logoutDialog.dismissAllowingStateLoss();
                jumpToLogin();
                break;
            default:
                break;
        }
    }
}
