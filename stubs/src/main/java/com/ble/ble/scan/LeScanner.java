// Stands in for the vendor BLE SDK's com.ble.ble.scan.LeScanner: reports start and stop, finds nothing
// (the app connects by the address in the device's QR code).
package com.ble.ble.scan;

public class LeScanner {
    private static OnLeScanListener listener;

    public static void startScan(OnLeScanListener scanListener) {
        listener = scanListener;
        listener.onScanStart();
    }

    public static void stopScan() {
        if (listener != null) {
            listener.onScanStop();
            listener = null;
        }
    }
}
