/*
 * Drives the login screen. loginMethod sends the user name and password, parses the raw string
 * reply and turns it into either a LoginEntry holding the token or an error message.
 * userInfoMethod fetches the user's details with a token through SealDataObserver. Login shows a
 * loading indicator first, and each login callback hides it again. Apart from one specific server
 * message on a 500 reply, every login failure reaches the view as the same fixed address message.
 */
package com.zx.sealguard.login.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.StringObserver;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.login.LoginService;
import com.zx.sealguard.login.contract.LoginContract;
import com.zx.sealguard.login.entry.LoginEntry;
import com.zx.sealguard.login.entry.UserEntry;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zx.com.skytool.ZxLogUtil;

public class LoginImp extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    /****登录方法*****/

    @Override
    public void loginMethod(String userName,String password) {

        // The indicator is shown before the request starts; onError, doOnError and onSuccess below
        // each call hideLoading, so it is cleared on success, on error and on a parse failure.
        mView.showLoading();
        RxHttpUtils.createApi(LoginService.class).loginApi(userName, password)
                .compose(Transformer.switchSchedulers())
                .subscribe(new StringObserver() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.loginError("网址信息不存在，请核对！");
                        // The real error text is only logged; the user sees the fixed message.
                        ZxLogUtil.logError("<<<<"+errorMsg);
                        mView.hideLoading();
                    }

                    // This repeats the onError handling with its own log prefix, so either path
                    // leaves the view with the same message and the indicator hidden.
                    @Override
                    public void doOnError(String msg) {
                        ZxLogUtil.logError("<<doOnError<<"+msg);
                        mView.loginError("网址信息不存在，请核对！");
                        mView.hideLoading();
                    }

                    @Override
                    protected void onSuccess(String data) {
                        // Loading is hidden before parsing, so a JSONException still leaves the
                        // indicator hidden, and it shows the fixed address message too.
                        mView.hideLoading();
                        try {
                            JSONObject object = new JSONObject(data);
                            int code = object.getInt("code");
                            // For code 200, only the token is read from the reply, wrapped in a
                            // new LoginEntry and passed to loginSuccess.
                            if(code == 200){
                                String token = object.getString("token");
                                LoginEntry loginObj = new LoginEntry();
                                loginObj.setToken(token);
                                mView.loginSuccess(loginObj);
                            }else if(code == 500){
                                String message = object.getString("msg");
                                // Only this exact server message on a 500 reply reaches the user
                                // unchanged; any other 500 message is replaced by the fixed
                                // message.
                                if("用户不存在/密码错误".equals(message)){
                                    mView.loginError(message);
                                }else {
                                    mView.loginError("网址信息不存在，请核对！");
                                }
                            }else {
                                mView.loginError("网址信息不存在，请核对！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.loginError("网址信息不存在，请核对！");
                        }
                    }
                });
    }

    /* 获取用户信息请求 */
    @Override
    public void userInfoMethod(Map<String, String> params, String userToken) {
        // This is the same user-info request as in FingerImp, but success is delivered to
        // userInfoSuccess and an expired login sends the view to jumpToLogin.
        RxHttpUtils.createApi(LoginService.class).getUserInfo(userToken)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<UserEntry>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(UserEntry data) {
                        mView.userInfoSuccess(data);
                    }
                });
    }
}
