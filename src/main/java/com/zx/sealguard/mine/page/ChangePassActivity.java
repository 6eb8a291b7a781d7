/*
 * Lets a signed-in user change their password. The commit click checks that the old and new
 * passwords are filled and that the new one matches its confirmation. It then hands MD5 digests of
 * both to the PassImp presenter, together with the token stored under "_token". When the presenter
 * reports success, passSuccess stores the new digest under "pass", shows a toast and closes the
 * screen. The preference helper set up in initView serves both steps.
 */
package com.zx.sealguard.mine.page;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.login.face.utils.Md5;
import com.zx.sealguard.mine.contract.PassContract;
import com.zx.sealguard.mine.presenter.PassImp;

import java.util.HashMap;
import java.util.Map;

import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxToastUtil;

/**
 * 修改密码：旧密码、新密码、确认新密码；密码以 MD5 发送，与登录一致
 */
@Route(path = "/mine/page/ChangePassActivity")
public class ChangePassActivity extends BaseActivity<PassImp> implements PassContract.PassView {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.change_pass_old)
    EditText oldPass;
    @BindView(R.id.change_pass_new)
    EditText newPass;
    @BindView(R.id.change_pass_sure)
    EditText surePass;
    /**
     * Initialised in initView; supplies the session token on commit and receives the new password
     * digest on success.
     */
    private ZxSharePreferenceUtil instance;

    @Override
    protected void initInjector() {
        mPresenter = new PassImp();
    }

    @Override
    protected void initView() {
        title.setText(getSealString(R.string.change_pass));
        instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pass;
    }

    @OnClick({R.id.common_title_back, R.id.change_pass_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.change_pass_commit:
                String old = oldPass.getText().toString();
                String pass = newPass.getText().toString();
                // Only emptiness is checked and nothing is trimmed, so a password made of spaces
                // counts as filled and its spaces go into the digest.
                if (old.isEmpty() || pass.isEmpty()) {
                    ZxToastUtil.centerToast("请输入旧密码和新密码！");
                    return;
                }
                // Compares the raw texts, so "abc" and "abc " do not match.
                if (!pass.equals(surePass.getText().toString())) {
                    ZxToastUtil.centerToast("两次输入的新密码不一致！");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                // Each value is hashed as MD5 over its UTF-8 bytes; the map only ever holds the
                // digests, never the typed text.
                map.put("oldPassword", Md5.MD5(old, "utf-8"));
                map.put("newPassword", Md5.MD5(pass, "utf-8"));
                // The token falls back to the empty default when none is stored; the cast assumes
                // a String was saved under that key.
                mPresenter.passMethod(map, (String) instance.getParam("_token", ""));
                break;
            default:
                break;
        }
    }

    @Override
    public void passSuccess() {
        // the saved password digest feeds the auto-login
        instance.saveParam("pass", Md5.MD5(newPass.getText().toString(), "utf-8"));
        // The digest above is recomputed from the field's text at success time, in the same way
        // the commit step built newPassword.
        ZxToastUtil.centerToast("修改成功");
        finish();
    }
}
