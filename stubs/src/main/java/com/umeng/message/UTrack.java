// Plain stand-in for Umeng push's com.umeng.message.UTrack (its alias callback type); the served
// Umeng push 6.0.1 cannot load here (com.umeng.commonsdk not served, native transport).
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
