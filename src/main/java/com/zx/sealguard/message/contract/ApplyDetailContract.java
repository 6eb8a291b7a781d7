/*
 * Pairs a view and a presenter for an application detail screen: the presenter takes a document id
 * and a token, and reports the loaded entry or a feedback result back to the view.
 */
package com.zx.sealguard.message.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.mine.entry.ApplyDetailEntry;

public interface ApplyDetailContract {
    interface ApplyDetailView extends IBaseContract.IBaseView {

        void applyDetailSuccess(ApplyDetailEntry entry);
        void feedbackSuccess(String msg);
    }

    interface ApplyDetailPresenter extends IBaseContract.IBasePresenter<ApplyDetailView> {

        void applyDetailMethod(String docId,String token);
        void feedbackMethod(String docId,String token);
    }
}
