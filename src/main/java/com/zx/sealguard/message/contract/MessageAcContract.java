/*
 * Pairs a view and a presenter for a message list screen: the presenter fetches messages using a
 * query map and a token, and reports the list or a read result back to the view.
 */
package com.zx.sealguard.message.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.message.entry.MessageEntry;

import java.util.List;
import java.util.Map;

public interface MessageAcContract {
    interface MessageAcView extends IBaseContract.IBaseView {

        void messageAcSuccess(List<MessageEntry> mList);
        void readMessageSuccess(String msg);
    }

    interface MessageAcPresenter extends IBaseContract.IBasePresenter<MessageAcView> {

        /**
         * The map values are Objects, so the caller can mix value types in one query.
         */
        void messageAcMethod(Map<String, Object> map,String token);
        /**
         * Marks the messages of one type as read.
         */
        void readMessageMethod(int type,String token);
    }
}
