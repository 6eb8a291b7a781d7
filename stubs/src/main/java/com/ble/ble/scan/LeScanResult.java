// Stands in for the vendor BLE SDK's com.ble.ble.scan.LeScanResult; the app reads nothing from it.
package com.ble.ble.scan;

public class LeScanResult {
}
