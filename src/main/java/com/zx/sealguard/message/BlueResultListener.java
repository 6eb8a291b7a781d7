package com.zx.sealguard.message;

/**
 * Shared device-loss and power callbacks that the receiver's listener interfaces extend.
 */
public interface BlueResultListener {
    //服务丢失等设备指定后广播
    void equipmentError(String address);

    //获得信号落差
    void getPower(int power);

}
