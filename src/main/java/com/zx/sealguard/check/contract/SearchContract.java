/*
 * Has the same shape as the other list contracts. The presenter takes a parameter map and a token,
 * and the view receives the resulting CheckEntry list on success.
 */
package com.zx.sealguard.check.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.check.entry.CheckEntry;

import java.util.List;
import java.util.Map;

public interface SearchContract {

    interface SearchView extends IBaseContract.IBaseView {

        void searchSuccess(List<CheckEntry> entryList);

    }

    interface SearchPresenter extends IBaseContract.IBasePresenter<SearchView> {

        void searchMethod(Map<String, Object> params, String token);

    }

}
