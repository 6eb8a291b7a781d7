// Stands in for the vendor BLE SDK's com.ble.ble.BleCallBack: the events BleService reports (override what is needed).
package com.ble.ble;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleCallBack {
    public void onConnected(String address) {
    }

    public void onConnectTimeout(String address) {
    }

    public void onDisconnected(String address) {
    }

    public void onServicesDiscovered(String address) {
    }

    public void onCharacteristicChanged(String address, BluetoothGattCharacteristic characteristic) {
    }

    public void onReadRemoteRssi(String address, int rssi, int status) {
    }
}
