/*
 * Push-channel receiver that inherits all message handling unchanged from MeizuPushReceiver.
 */
package com.zx.sealguard.login.umeng;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
    //魅族通道消息处理
}
