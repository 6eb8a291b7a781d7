/*
 * Login contract. The presenter first signs in with a name and password, reporting loginSuccess or
 * loginError. It then fetches the user with a parameter map and the token, and the view gets the
 * result in userInfoSuccess.
 */
package com.zx.sealguard.login.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.login.entry.LoginEntry;
import com.zx.sealguard.login.entry.UserEntry;

import java.util.Map;

public interface LoginContract {
    interface LoginView extends IBaseContract.IBaseView {
        void loginSuccess(LoginEntry entry);

        void loginError(String message);

        void userInfoSuccess(UserEntry entry);
    }

    interface LoginPresenter extends IBaseContract.IBasePresenter<LoginView> {
        void loginMethod(String userName, String password);

        void userInfoMethod(Map<String, String> params, String token);
    }
}
