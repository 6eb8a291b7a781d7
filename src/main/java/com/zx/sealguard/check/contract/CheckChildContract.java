/*
 * Pairs a view that is handed a list of CheckEntry results with a presenter that requests that
 * list using a parameter map and a token. The presenter is typed to this view.
 */
package com.zx.sealguard.check.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.check.entry.CheckEntry;

import java.util.List;
import java.util.Map;

public interface CheckChildContract {

    interface CheckChildView extends IBaseContract.IBaseView {

        void checkChildSuccess(List<CheckEntry> entryList);

    }

    interface CheckChildPresenter extends IBaseContract.IBasePresenter<CheckChildView> {

        void checkChildMethod(Map<String, Object> params, String token);

    }

}
