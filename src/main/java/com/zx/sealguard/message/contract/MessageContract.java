/*
 * Pairs a view and a presenter for the message screen, which loads notifications, marks messages
 * read, checks an equipment code and updates a connection status, each with the login token. The
 * view receives the notification list, the check result or a status message.
 */
package com.zx.sealguard.message.contract;

import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.message.entry.CheckEqiupmentEntry;
import com.zx.sealguard.message.entry.NotifyEntry;

import java.util.List;

public interface MessageContract {
    interface MessageView extends IBaseContract.IBaseView {

        void messageSuccess(List<NotifyEntry> list);
        void checkEqSuccess(CheckEqiupmentEntry entry);
        void updateConnectSuccess(String msg);
    }

    interface MessagePresenter extends IBaseContract.IBasePresenter<MessageView> {

        void messageMethod(String token);
        void readMessageMethod(int type,String token);
        void checkEqMethod(String code,String token);
        /**
         * The status is a string; BindActivity passes "1" to the BindContract call of the same
         * shape.
         */
        void updateConnectMethod(String code,String status, String token);
    }
}
