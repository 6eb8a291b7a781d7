/*
 * Phone-and-password login screen that also lets the user choose the server address. initView
 * restores the saved server link and account, and logs in at once when a session exists and face
 * is 0. login checks the network, points the HTTP client at the chosen or saved server, validates
 * the input and passes the credentials to the presenter. loginSuccess stores the token and
 * requests user info. userInfoSuccess then saves the profile, registers the phone number as a push
 * alias, and opens face detection or the main screen.
 */
package com.zx.sealguard.login;

import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.message.PushAgent;
import com.zx.sealguard.R;
import com.zx.sealguard.SealApplication;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.login.contract.LoginContract;
import com.zx.sealguard.login.entry.LoginEntry;
import com.zx.sealguard.login.entry.UserEntry;
import com.zx.sealguard.login.face.utils.Md5;
import com.zx.sealguard.login.presenter.LoginImp;
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.MediaUtil;
import com.zx.sealguard.tools.SealDialogUtil;
import com.zx.sealguard.tools.SealTool;

import java.util.ArrayList;

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxStringUtil;
import zx.com.skytool.ZxToastUtil;

@Route(path = "/login/LoginActivity")
public class LoginActivity extends BaseActivity<LoginImp> implements LoginContract.LoginView {
    @BindView(R.id.login_phone)EditText phone;
    @BindView(R.id.login_pass)EditText pass;
    @BindView(R.id.login_link_eye)ImageView mEys;
    @BindView(R.id.login_link)TextView mLink;
    @BindView(R.id.image_c1)ConstraintLayout mLinkBlock;
    @BindView(R.id.ac_login_link_spinner)AppCompatSpinner mSpinner;
    /**
     * Forgot-password dialog, kept so the forget_know click and onDestroy can dismiss it.
     */
    private CommonDialogFragment showForgetPass;
    /**
     * True while the server panel is open. In that state login uses the link shown in mLink and
     * saves it after a successful login, instead of using the stored link.
     */
    private boolean clickSet = false;
    private ZxSharePreferenceUtil instance;
    private ArrayList<String>objects;
    /**
     * Set from the "face" intent extra by LoginActivity$$ARouter$$Autowired. A nonzero value makes
     * initView stop media playback instead of logging in automatically.
     */
    @Autowired(name= "face")
    int face = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        // For display the link falls back to SealConstant.BASE_URL. login reads "link" with an
        // empty default instead, so a link never saved leaves the HTTP client configuration
        // untouched.
        String link = (String) instance.getParam("link", SealConstant.BASE_URL);
        mLink.setText(link);
        mLinkBlock.setVisibility(View.GONE);
        String account = (String) instance.getParam("phone", "");
        // For a stored session the saved phone and the stored password, which is the digest saved
        // by userInfoSuccess, are put into the fields.
        if (instance.isLogin()) {
            String password = (String) instance.getParam("pass", "");
            phone.setText(account);
            pass.setText(password);
            // With face 0 the restored fields are submitted immediately; otherwise the user has to
            // press login.
            if (face == 0) {
                login();
            }else{
                MediaUtil.getInstance().stop();
            }
        }else{
            phone.setText(account);
        }

        objects = new ArrayList<>();
        objects.add("https://server-test.example");
        objects.add("https://server.example");
        objects.add("https://server-alt.example");
        objects.add("http://tunnel.example");
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.item_website, objects);
        mSpinner.setAdapter(adapter);
        // Preselects the spinner entry equal to the saved link. If no entry matches, no selection
        // is forced.
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i).equals(link)){
                mSpinner.setSelection(i,true);
                break;
            }
        }
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ZxLogUtil.logError("<<<<<点击》》"+objects.get(position));
                // Only the shown text changes here. The choice takes effect at the next login, and
                // only while clickSet is true.
                mLink.setText(objects.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                ZxLogUtil.logError("<<<<<啥也没选》》");
            }
        });
    }

    @Override
    protected void initInjector() {
        mPresenter = new LoginImp();
    }

    @OnClick({R.id.login_close,R.id.login_login,R.id.login_forget,R.id.login_link_eye_click,R.id.forget_know,R.id.login_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_close:
                finish();
                break;
            case R.id.login_set:
                // Toggles the server panel, and with it which server login uses.
                clickSet = !clickSet;
                mLinkBlock.setVisibility(clickSet?View.VISIBLE:View.GONE);

                break;
            case R.id.login_login:
                this.hideSoftKeyboard();
                login();
                break;
            case R.id.login_forget:
                // This handler is passed to the dialog, so its forget_know button lands in the
                // case below and closes it.
                showForgetPass =  SealDialogUtil.showForgetPass(getSupportFragmentManager(),this::onViewClicked);
                break;
            case R.id.login_link_eye_click:
                showOrHide(pass);

                break;
            case R.id.forget_know:
                // showForgetPass is assigned only in the login_forget case, which shows the dialog
                // holding this button.
                showForgetPass.dismissAllowingStateLoss();
                break;
                default:
        }
    }

    /**
     * The steps run in order: network check, then server setup so the request reaches the right
     * base address, then input checks. Each failure shows a toast and returns without calling the
     * presenter.
     */
    private void login() {
        if (!SealTool.isConnected(this)){
            ZxToastUtil.centerToast("请连接网络！");
            return;
        }
        if (clickSet){
            String link = mLink.getText().toString().trim();
            if (ZxStringUtil.isEmpty(link)){
                ZxToastUtil.centerToast("请选择服务器域名！");
                return;
            }
            // A "/" is appended here, so links are kept without a trailing slash.
            SealApplication.getInstance().configRxUtil(link+"/");
        }else{
            String param = (String) instance.getParam("link", "");
            if (!ZxStringUtil.isEmpty(param))SealApplication.getInstance().configRxUtil(param+"/");
            ZxLogUtil.logError("<<<<<<<<<<<<<"+param);
        }

        String account = phone.getText().toString().trim();
        String password = pass.getText().toString().trim();
        if (!ZxStringUtil.isEmpty(password) && !ZxStringUtil.isEmpty(account)) {
            if (SealTool.checkPhone(account)){
                // A password equal to the stored value is the digest saved by an earlier login, as
                // in auto-login, and is sent unchanged. Any other text is treated as typed plain
                // text and hashed with Md5 over its UTF-8 bytes first.
                String digest = password.equals(instance.getParam("pass", "")) ? password : Md5.MD5(password, "utf-8");
                mPresenter.loginMethod(account,digest);
            }else{
                ZxToastUtil.centerToast("请输入正确的手机号！");
            }
        }else{
            ZxToastUtil.centerToast("请输入手机号和密码！");
        }

    }

    /**
     * Hides the keyboard for whichever view has focus. With no focused view or no input service,
     * nothing happens.
     */
    public void hideSoftKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (manager != null){
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed with state loss allowed, because the activity's state may already be saved at
        // this point.
        if (showForgetPass != null){
            showForgetPass.dismissAllowingStateLoss();
        }
    }

    @Override
    public void loginSuccess(LoginEntry entry) {
        // The token is saved first and then used for the user-info request.
        instance.saveParam("_token",entry.getToken());
        // A server picked in the panel is saved only after it has accepted a login.
        if (clickSet)instance.saveParam("link",mLink.getText().toString().trim());
        mPresenter.userInfoMethod(null,entry.getToken());
    }


    @Override
    public void loginError(String message) {
        ZxToastUtil.centerToast(message);
    }


    @Override
    public void userInfoSuccess(UserEntry entry) {
        instance.saveParam("isCheck",entry.getIscheck());
        // Optional text fields fall back to an empty string, so later reads of these keys get a
        // string.
        instance.saveParam("dept",ZxStringUtil.isEmpty(entry.getDeptSub())?"":entry.getDeptSub());
        instance.saveParam("userName",entry.getLoginName());
        instance.saveParam("company",ZxStringUtil.isEmpty(entry.getCompanyName())?"":entry.getCompanyName());
        instance.saveParam("phone",entry.getPhonenumber());
        instance.saveParam("header",ZxStringUtil.isEmpty(entry.getAvatar())?"":entry.getAvatar());
        instance.saveParam("position",ZxStringUtil.isEmpty(entry.getPosition())?"":entry.getPosition());
        instance.saveParam("userId",entry.getUserId());
        instance.saveParam("isFace",entry.getAuthenticationFace());
        instance.saveParam("notify",entry.getNotifyTime());
        instance.saveParam("companyId",entry.getDeptId());
        String password = pass.getText().toString().trim();
        // Same rule as in login: the stored value is the digest, so a later auto-login sends it
        // unchanged.
        instance.saveParam("pass",password.equals(instance.getParam("pass", "")) ? password : Md5.MD5(password, "utf-8"));
        registerUPush(entry.getPhonenumber()+"");
        // authenticationFace 0 routes to face detection with type 0, the user id and the phone,
        // and leaves the login flag unset. Any other value sets the flag and opens the main
        // screen.
        if (entry.getAuthenticationFace() == 0) {
            ARouter.getInstance().build("/login/face/FaceDetectActivity").withInt("type",0).withString("userId",entry.getUserId()+"").withString("phone",entry.getPhonenumber()+"").navigation();
        }else{
            instance.setLogin(true);
            ARouter.getInstance().build("/base/MainActivity").navigation();
        }
        // The login screen leaves the back stack on both routes.
        finish();
    }

    private void registerUPush(String number) {
        // Registers the number as both an added alias and a set alias under the type "userId". The
        // results are only logged.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.addAlias(number, "userId", (isSuccess, message) -> {
                    ZxLogUtil.logError("<isSuccess addAlias>" + isSuccess + "<message>" + message);
                });

        mPushAgent.setAlias(number, "userId", (isSuccess, message) -> {
                    ZxLogUtil.logError("<isSuccess  setAlias>" + isSuccess + "<message>" + message);

                });
    }


    /**
     * Switches the field between hidden and visible password. Any input type other than exactly
     * hidden-password counts as visible, so the first tap on such a field hides it. The cursor
     * position is read first and restored after the type change.
     */
    private void showOrHide(EditText editText) {
        //记录光标的位置
        int pos = editText.getSelectionStart();
        if (editText.getInputType() != (InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD)){    //当前不是密码形式则隐藏文本,同时改变按钮图片
            editText.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
            mEys.setImageResource(R.mipmap.eye_close);
        }else{      //当前是密码形式则显示文本,同时改变按钮图片
            mEys.setImageResource(R.mipmap.eye_open);
            editText.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
        }
        editText.setSelection(pos);

    }
}
