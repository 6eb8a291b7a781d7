/*
 * Declares the view and presenter sides of the apply-form screen. The presenter methods each take
 * an id or an ApplyEntry plus a token. They pair by name with the success callbacks on the view,
 * for example applyInfoMethod with applyInfoSuccess.
 */
package com.zx.sealguard.apply.contract;

import com.zx.sealguard.apply.entry.ApplyEntry;
import com.zx.sealguard.apply.entry.StorageEntry;
import com.zx.sealguard.base.IBaseContract;

public interface ApplyFmContract {
    interface ApplyFmView extends IBaseContract.IBaseView {
        //获取提交文件时需要的信息
        void applyInfoSuccess(ApplyEntry applyEntry);

        //提交
        void applyFmSuccess(String result);

        //取消申请后即刻再申请
        void applyAgainSuccess(String result);

        /**
         * Receives the total and used storage figures; it pairs with getCloudSpaceMethod.
         */
        void getCloudSpaceSuccess(StorageEntry data);
    }

    interface ApplyFmPresenter extends IBaseContract.IBasePresenter<ApplyFmView> {
        void applyInfoMethod(String id, String token);

        void applyFmMethod(ApplyEntry applyEntry, String token);

        void applyAgainMethod(ApplyEntry applyEntry, String token);

        void getCloudSpaceMethod(String id,String token);
    }
}
