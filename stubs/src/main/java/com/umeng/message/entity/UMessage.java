// Plain stand-in for Umeng push's com.umeng.message.entity.UMessage (a received push message); the
// served Umeng push 6.0.1 cannot load here (com.umeng.commonsdk not served, native transport).
package com.umeng.message.entity;

public class UMessage {
}
