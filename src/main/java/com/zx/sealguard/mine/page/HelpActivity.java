/*
 * Shows a help screen: it fetches a list of common problems and a service phone number for the
 * saved login token, then lets the user open a problem, call the hotline or go to a proposal page.
 * initView starts both presenter requests, and problemSuccess and phoneSuccess are the callbacks
 * that fill the list and the phone field. The click handler also serves as the hotline dialog's
 * callback, so that dialog's confirm button ends up in the same switch.
 */
package com.zx.sealguard.mine.page;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.mine.adapter.ProblemAdapter;
import com.zx.sealguard.mine.contract.ProblemContract;
import com.zx.sealguard.mine.entry.PhoneConfigEntry;
import com.zx.sealguard.mine.entry.ProblemEntry;
import com.zx.sealguard.mine.presenter.ProblemImp;
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.SealDialogUtil;

import java.util.ArrayList;
import java.util.List;

import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxStringUtil;

/**
 * 帮助和反馈
 **/

@Route(path = "/mine/page/HelpActivity")
public class HelpActivity extends BaseActivity<ProblemImp> implements ProblemContract.ProblemView, AdapterView.OnItemClickListener {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.help_list)
    ListView helpList;


    @Override
    protected void initView() {
        title.setText(getSealString(R.string.help_and_propose));
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        // The token defaults to an empty string when none is saved, and it is still sent with both
        // requests.
        String token = (String) instance.getParam("_token", "");
        mPresenter.problemMethod(token);
        mPresenter.phoneMethod(token);
        helpList.setOnItemClickListener(this);
    }

    @Override
    protected void initInjector() {
        mPresenter = new ProblemImp();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }


    @OnClick({R.id.common_title_back, R.id.help_service, R.id.help_propose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.help_service:
                // The dialog shows the fetched phone, or a fixed fallback number when none has
                // arrived or it is empty. Its confirm button calls back into this method with its
                // own view id.
                showCommonTips = SealDialogUtil.showCommonTips(getSupportFragmentManager(), "全国服务热线：" + (ZxStringUtil.isEmpty(phone) ? "028-8888888" : phone), getSealString(R.string.service_phone), "拨打", this::onViewClicked);
                break;
            // Reached only through the dialog callback, this case dials the same number the dialog
            // showed and then closes the dialog.
            case R.id.dialog_common_tip_sure:
                call(ZxStringUtil.isEmpty(phone) ? "028-8888888" : phone);
                showCommonTips.dismissAllowingStateLoss();
                break;
            case R.id.help_propose:
                ARouter.getInstance().build("/message/page/ProposeActivity").navigation();
                break;
        }
    }


    private CommonDialogFragment showCommonTips;
    /**
     * Stays null until phoneSuccess gets a non-null entry; a null entry keeps the earlier value.
     */
    private String phone;


    @Override
    public void problemSuccess(List<ProblemEntry> entries) {
        // The field is replaced so that onItemClick indexes the same list the adapter displays.
        this.entries = entries;
        ProblemAdapter adapter = new ProblemAdapter(entries);
        helpList.setAdapter(adapter);
    }

    @Override
    public void phoneSuccess(PhoneConfigEntry entry) {
        if (entry != null) {
            this.phone = entry.getConfigValue();
        }
    }

    /**
     * Stays empty until problemSuccess; until then the list view has no adapter and so no rows to
     * click.
     */
    private List<ProblemEntry> entries = new ArrayList<>();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes straight into entries, and title and content go to the
        // detail page as string extras.
        ARouter.getInstance().build("/mine/page/ProblemActivity")
                .withString("title", entries.get(position).getTitle())
                .withString("content", entries.get(position).getContent())
                .navigation();
    }

    private void call(String phoneNumber) {
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        // Without the CALL_PHONE permission the method returns without dialing and without asking
        // for the permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }
}
