/*
 * Defines the two lookups behind the choose screen: a process list fetched for an id, and a seal
 * list fetched with just the token. Each is delivered back as ChooseEntry items to its own view
 * callback.
 */
package com.zx.sealguard.apply.contract;

import com.zx.sealguard.apply.entry.ChooseEntry;
import com.zx.sealguard.base.IBaseContract;

import java.util.List;

public interface ChooseContract {
    interface ChooseView extends IBaseContract.IBaseView {
        /**
         * 获取审批流程
         */
        void chooseProcessSuccess(List<ChooseEntry> entries);

        void chooseSealSuccess(List<ChooseEntry> list);
    }

    interface ChoosePresenter extends IBaseContract.IBasePresenter<ChooseView> {
        void chooseProcessMethod(String id, String token);

        void chooseSealMethod(String token);
    }
}
