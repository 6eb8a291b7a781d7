/*
 * Pairs one presenter request, authorMethod, which takes only the token, with one view callback
 * that receives the resulting list of UserEntry objects.
 */
package com.zx.sealguard.apply.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.login.entry.UserEntry;

import java.util.List;

public interface AuthorContract {
    interface AuthorView extends IBaseContract.IBaseView {
        void authorSuccess(List<UserEntry> list);
    }

    interface AuthorPresenter extends IBaseContract.IBasePresenter<AuthorView> {
        void authorMethod(String token);
    }
}
