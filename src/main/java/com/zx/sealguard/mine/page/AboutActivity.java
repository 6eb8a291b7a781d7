/*
 * Screen that shows the installed version name and wires three actions to AboutImp: a version
 * check, a download of a newer package and the protocol page. checkVersion leads to checkSuccess,
 * which compares version codes and shows a dialog whose confirm button comes back into
 * onViewClicked; the download then reports progress, and the finished file is handed to the
 * package installer through a FileProvider URI. The token is read from shared preferences in
 * initView and is used only by the protocol request.
 */
package com.zx.sealguard.mine.page;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.sealguard.R;
import com.zx.sealguard.apply.entry.OssTokenEntry;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.login.entry.VersionEntry;
import com.zx.sealguard.mine.contract.AboutContract;
import com.zx.sealguard.mine.entry.PhoneConfigEntry;
import com.zx.sealguard.mine.presenter.AboutImp;
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.SealDialogUtil;

import java.io.File;

import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxToastUtil;

/**
 * 关于我们：当前版本、检查更新（下载并安装）、用户协议
 */
@Route(path = "/mine/page/AboutActivity")
public class AboutActivity extends BaseActivity<AboutImp> implements AboutContract.AboutView {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.about_version)
    TextView version;
    @BindView(R.id.about_update)
    TextView update;
    /**
     * Read once in initView; checkSuccess compares against its versionCode and the version label
     * shows its versionName.
     */
    private PackageInfo packageInfo;
    /**
     * Set only when a newer version is offered; the confirm branch reads its download URL and md5,
     * so that branch relies on checkSuccess having run first.
     */
    private VersionEntry versionEntry;
    private CommonDialogFragment updateDialog;
    private String token;

    @Override
    protected void initInjector() {
        mPresenter = new AboutImp();
    }

    @Override
    protected void initView() {
        title.setText(getSealString(R.string.about_us));
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        token = (String) instance.getParam("_token", "");
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package is rethrown, so packageInfo is never null once initView
            // returns.
            throw new IllegalStateException(e);
        }
        version.setText("V" + packageInfo.versionName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @OnClick({R.id.common_title_back, R.id.about_update, R.id.about_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.about_update:
                mPresenter.checkVersion();
                break;
            case R.id.about_protocol:
                mPresenter.protocolMethod(token);
                break;
            // the update dialog's confirm button
            case R.id.dialog_common_tip_sure:
                updateDialog.dismissAllowingStateLoss();
                // Dismisses the dialog first, then passes the download URL, the app-specific
                // external files directory as the target folder and the md5 of the offered
                // version.
                mPresenter.aboutMethod(versionEntry.getDownloadUrl(), getExternalFilesDir(null).getPath(), versionEntry.getMd5());
                break;
            default:
                break;
        }
    }

    @Override
    public void checkSuccess(VersionEntry entry) {
        // Update is offered only for a strictly higher versionCode: installed 12 and server 12
        // gives the up-to-date toast, server 13 opens the dialog; a null entry also counts as up
        // to date.
        if (entry != null && entry.getVersionCode() > packageInfo.versionCode) {
            versionEntry = entry;
            updateDialog = SealDialogUtil.showCommonTips(getSupportFragmentManager(), "发现新版本V" + entry.getVersionName() + "，是否更新？", "版本更新", "更新", this::onViewClicked);
        } else {
            ZxToastUtil.centerToast("已是最新版本");
        }
    }

    @Override
    public void aboutProgress(float progress) {
        // Progress is truncated to a whole percent, so 42.9 shows as 42%.
        update.setText("下载中 " + (int) progress + "%");
    }

    @Override
    public void aboutSuccess(String result) {
        update.setText(R.string.check_update);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // result is treated as a file path, and the authority must match the app's FileProvider,
        // which is the package name plus ".fileprovider".
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(result)), "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void showFailed(String msg) {
        super.showFailed(msg);
        // Restores the update label after a failed check or download, replacing any progress text.
        update.setText(R.string.check_update);
    }

    @Override
    public void protocolSuccess(PhoneConfigEntry entry) {
        // The config value is passed as myUrl to the preview route.
        ARouter.getInstance().build("/apply/page/PreviewActivity").withString("myUrl", entry.getConfigValue()).navigation();
    }

    /**
     * getPreviewUrlSuccess and ossTokenSuccess belong to AboutView, but this screen does nothing
     * with them.
     */
    @Override
    public void getPreviewUrlSuccess(String previewUrl) {
    }

    @Override
    public void ossTokenSuccess(OssTokenEntry entry) {
    }
}
