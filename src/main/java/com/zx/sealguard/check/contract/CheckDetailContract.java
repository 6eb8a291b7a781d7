/*
 * Pairs a detail view with its presenter. Each of the presenter's three requests takes a token,
 * and each has a matching success callback on the view. The detail load delivers a
 * CheckDetailEntry, while the add-water and check requests deliver a message string.
 */
package com.zx.sealguard.check.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.check.entry.AddWaterEntry;
import com.zx.sealguard.check.entry.CheckDetailEntry;

import java.util.Map;

public interface CheckDetailContract {

    interface CheckDetailView extends IBaseContract.IBaseView {

        void checkDetailSuccess(CheckDetailEntry checkDetailEntry);

        void addWaterSuccess(String msg);

        void checkSuccess(String msg);

    }

    interface CheckDetailPresenter extends IBaseContract.IBasePresenter<CheckDetailView> {

        void checkDetailMethod(String docId,String speedId,String token);

        void addWaterMethod(AddWaterEntry addWaterEntry,String token);

        void checkMethod(Map<String, Object> params,String token);

    }

}
