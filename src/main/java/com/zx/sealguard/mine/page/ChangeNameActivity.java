/*
 * Screen that edits the user's name: initView fills the field from the routed name, and the
 * complete button sends a UserEntry with the stored userId and the trimmed text through InfoImp.
 * Only after infoSuccess does the new name reach shared preferences, an EventBus user-info-changed
 * event and the activity result.
 */
package com.zx.sealguard.mine.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.login.entry.UserEntry;
import com.zx.sealguard.mine.contract.InfoContract;
import com.zx.sealguard.mine.presenter.InfoImp;

import org.greenrobot.eventbus.EventBus;

import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxToastUtil;

/**
 * 修改姓名：保存后把新名字作为 "name" 交回 InfoActivity
 */
@Route(path = "/mine/page/ChangeNameActivity")
public class ChangeNameActivity extends BaseActivity<InfoImp> implements InfoContract.InfoView {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.common_title_right)
    TextView right;
    @BindView(R.id.change_name_edit)
    EditText edit;
    @Autowired(name = "name")
    String name;
    /**
     * Holds the trimmed text from the last submit, so infoSuccess saves the same value that was
     * sent.
     */
    private String newName;
    private ZxSharePreferenceUtil instance;

    @Override
    protected void initInjector() {
        mPresenter = new InfoImp();
    }

    @Override
    protected void initView() {
        title.setText(getSealString(R.string.change_name));
        right.setText(getSealString(R.string.complete));
        right.setVisibility(View.VISIBLE);
        edit.setText(name);
        instance = ZxSharePreferenceUtil.getInstance();
        // The preferences are ready here, before any click reads the userId or the token.
        instance.init(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_name;
    }

    @OnClick({R.id.common_title_back, R.id.common_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.common_title_right:
                // Trimming means input made only of spaces counts as empty and is rejected.
                newName = edit.getText().toString().trim();
                if (newName.isEmpty()) {
                    ZxToastUtil.centerToast("请输入姓名！");
                    return;
                }
                UserEntry entry = new UserEntry();
                // userId is read as an int with default 0, and the new name travels in the
                // loginName field.
                entry.setUserId((int) instance.getParam("userId", 0));
                entry.setLoginName(newName);
                mPresenter.infoMethod(entry, (String) instance.getParam("_token", ""));
                break;
            default:
                break;
        }
    }

    @Override
    public void infoSuccess() {
        // Preferences are updated before the event is posted, so any handler of the event that
        // reads userName gets the new value.
        instance.saveParam("userName", newName);
        EventBus.getDefault().post(new EventBusEntry(SealConstant.USER_INFO_CHANGED, null));
        setResult(Activity.RESULT_OK, new Intent().putExtra("name", newName));
        finish();
    }
}
