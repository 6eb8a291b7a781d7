/*
 * Couples one token-only presenter request for the company list with the view callback that
 * receives it as CompanyEntry items; CompanyActivity implements the view side.
 */
package com.zx.sealguard.apply.contract;

import com.zx.sealguard.apply.entry.CompanyEntry;
import com.zx.sealguard.base.IBaseContract;

import java.util.List;

public interface CompanyContract {
    interface CompanyView extends IBaseContract.IBaseView {
        /**
         * 获取公司
         */
        void companySuccess(List<CompanyEntry> companyEntries);
    }

    interface CompanyPresenter extends IBaseContract.IBasePresenter<CompanyView> {
        void companyMethod(String token);
    }
}
