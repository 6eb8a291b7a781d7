// Stands in for the vendor BLE SDK's com.ble.ble.scan.OnLeScanListener.
package com.ble.ble.scan;

public interface OnLeScanListener {
    void onScanStart();

    void onLeScan(LeScanResult result);

    void onScanStop();

    void onScanFailed(int errorCode);
}
