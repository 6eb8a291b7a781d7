package com.zx.sealguard.check.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ble.ble.BleCallBack;
import com.ble.ble.BleService;

/**
 * BLE gateway over the com.ble SDK: connects, writes frames and re-broadcasts the SDK's events
 * through LocalBroadcastManager with the actions BlueBroadcastReceiver switches on.
 */
public class LeProxy {
    private static final String ACTION_GATT_CONNECTED = ".LeProxy.ACTION_GATT_CONNECTED";
    private static final String ACTION_GATT_DISCONNECTED = ".LeProxy.ACTION_GATT_DISCONNECTED";
    private static final String ACTION_CONNECT_TIMEOUT = ".LeProxy.ACTION_CONNECT_TIMEOUT";
    private static final String ACTION_RSSI_AVAILABLE = ".LeProxy.ACTION_RSSI_AVAILABLE";
    private static final String ACTION_DATA_AVAILABLE = ".LeProxy.ACTION_DATA_AVAILABLE";
    private static final String EXTRA_ADDRESS = ".LeProxy.EXTRA_ADDRESS";
    private static final String EXTRA_UUID = ".LeProxy.EXTRA_UUID";
    private static final String EXTRA_DATA = ".LeProxy.EXTRA_DATA";
    private static final int RSSI_INTERVAL = 1000;

    private static final LeProxy INSTANCE = new LeProxy();

    private BleService bleService;
    /** Application context kept from the service, so broadcasts still go out once it is gone. */
    private Context context;

    private final BleCallBack bleCallBack = new BleCallBack() {
        @Override
        public void onConnected(String address) {
            updateBroadcast(address, ACTION_GATT_CONNECTED);
        }

        @Override
        public void onConnectTimeout(String address) {
            updateBroadcast(address, ACTION_CONNECT_TIMEOUT);
        }

        @Override
        public void onDisconnected(String address) {
            updateBroadcast(address, ACTION_GATT_DISCONNECTED);
        }

        @Override
        public void onServicesDiscovered(String address) {
            // Without notifications the device's replies never arrive.
            bleService.enableNotification(address);
            bleService.startReadRssi(address, RSSI_INTERVAL);
        }

        @Override
        public void onCharacteristicChanged(String address, BluetoothGattCharacteristic characteristic) {
            Intent intent = new Intent(ACTION_DATA_AVAILABLE);
            intent.putExtra(EXTRA_ADDRESS, address);
            intent.putExtra(EXTRA_UUID, characteristic.getUuid().toString());
            intent.putExtra(EXTRA_DATA, characteristic.getValue());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        public void onReadRemoteRssi(String address, int rssi, int status) {
            updateBroadcast(address, ACTION_RSSI_AVAILABLE);
        }
    };

    private LeProxy() {
    }

    public static LeProxy getInstance() {
        return INSTANCE;
    }

    public void setBleService(IBinder service) {
        bleService = ((BleService.LocalBinder) service).getService(bleCallBack);
        bleService.initialize();
        context = bleService.getApplicationContext();
    }

    /** False when the service is not bound yet; the outcome comes later as a broadcast. */
    public boolean connect(String address, boolean autoConnect) {
        return bleService != null && bleService.connect(address, autoConnect);
    }

    /** Writes one plain frame; false when not sent (no service or not connected). */
    public boolean send(String address, byte[] data) {
        return bleService != null && bleService.send(address, data, false);
    }

    public void updateBroadcast(String address, String action) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action).putExtra(EXTRA_ADDRESS, address));
        }
    }
}
