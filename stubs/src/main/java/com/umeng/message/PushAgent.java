// Plain stand-in for Umeng push's com.umeng.message.PushAgent. The served Umeng push 6.0.1 cannot load
// here (its com.umeng.commonsdk dependency is not served and its transport is native), so register and alias
// calls answer success at once and no message arrives from outside; a test can hand one to getMessageHandler().
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private UmengMessageHandler messageHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Registration answers success at once with a fixed device token. */
    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess("stub-device-token");
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "");
    }

    public void setAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "");
    }

    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "");
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }
}
