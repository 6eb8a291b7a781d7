package com.zx.sealguard.mine.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.mine.entry.MyApplyListEntry;

import java.util.List;
import java.util.Map;

public interface MyApplyContract {
    interface MyApplyView extends IBaseContract.IBaseView {
        void myApplySuccess(List<MyApplyListEntry> entries);

        void feedbackSuccess(String msg);
    }

    interface MyApplyPresenter extends IBaseContract.IBasePresenter<MyApplyView> {
        void myApplyMethod(Map<String, Object> params, String token);

        /**
         * Feedback targets one application by docId, sent with the token. The outcome comes back as a
         * message string.
         */
        void feedbackMethod(String docId, String token);
    }
}
