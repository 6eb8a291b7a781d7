// Plain stand-in for Umeng push's com.umeng.message.UmengMessageHandler; the served Umeng push 6.0.1
// cannot load here (com.umeng.commonsdk not served, native transport). No system notification is built.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
