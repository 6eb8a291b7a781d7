// Plain stand-in for Umeng push's com.umeng.message.IUmengRegisterCallback (device registration result);
// the served Umeng push 6.0.1 cannot load here (com.umeng.commonsdk not served, native transport).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
