// Stands in for the vendor BLE SDK's com.ble.ble.BleService: the bound service that connects by address,
// writes frames and reports events through BleCallBack. The radio is simulated: the only device in range
// is SealDevice, which answers each written frame by a notification once notifications are enabled.
package com.ble.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.UUID;

public class BleService extends Service {
    private static final UUID NOTIFY_UUID = UUID.fromString("00001002-0000-1000-8000-00805f9b34fb");
    private static final int CONNECT_TIMEOUT = 10000;

    private final LocalBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BleCallBack callBack = new BleCallBack() {
    };
    private volatile String connected;
    private volatile boolean notifying;
    private Runnable rssiTask;

    public class LocalBinder extends Binder {
        public BleService getService(BleCallBack bleCallBack) {
            callBack = bleCallBack;
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean initialize() {
        return true;
    }

    public boolean connect(String address, boolean autoConnect) {
        if (!radioOn()) {
            return false;
        }
        if (SealDevice.failConnect || !address.equalsIgnoreCase(SealDevice.address())) {
            handler.postDelayed(() -> callBack.onConnectTimeout(address), CONNECT_TIMEOUT);
            return true;
        }
        handler.postDelayed(() -> {
            connected = address;
            notifying = false;
            callBack.onConnected(address);
            handler.postDelayed(() -> callBack.onServicesDiscovered(address), 100);
        }, 300);
        return true;
    }

    public boolean enableNotification(String address) {
        notifying = address.equals(connected);
        return notifying;
    }

    /** Writes a frame to the device; false when not connected. May be called from any thread. */
    public boolean send(String address, byte[] data, boolean encode) {
        if (!address.equals(connected)) {
            return false;
        }
        if (!radioOn()) {
            handler.post(this::drop);
            return false;
        }
        byte[] reply = SealDevice.answer(data);
        if (reply != null) {
            handler.postDelayed(() -> {
                if (notifying && address.equals(connected)) {
                    BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(NOTIFY_UUID,
                            BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
                    characteristic.setValue(reply);
                    callBack.onCharacteristicChanged(address, characteristic);
                }
            }, 100);
        }
        return true;
    }

    /** Reports the signal every interval while connected; a radio turned off ends the link. */
    public void startReadRssi(String address, int interval) {
        handler.removeCallbacks(rssiTask);
        rssiTask = new Runnable() {
            @Override
            public void run() {
                if (!address.equals(connected)) {
                    return;
                }
                if (!radioOn()) {
                    drop();
                    return;
                }
                callBack.onReadRemoteRssi(address, -60, 0);
                handler.postDelayed(this, interval);
            }
        };
        handler.postDelayed(rssiTask, interval);
    }

    private void drop() {
        String address = connected;
        if (address != null) {
            connected = null;
            notifying = false;
            callBack.onDisconnected(address);
        }
    }

    private static boolean radioOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        connected = null;
        super.onDestroy();
    }
}
