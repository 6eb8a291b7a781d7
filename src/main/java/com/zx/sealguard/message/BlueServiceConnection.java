/*
 * Links the Android service binding to LeProxy through one shared instance. Once the service is
 * bound, its binder is handed to LeProxy.setBleService. If the connection is lost, LeProxy is
 * asked to broadcast the GATT-disconnected action with an empty address, which
 * BlueBroadcastReceiver turns into equipmentError calls.
 */
package com.zx.sealguard.message;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zx.sealguard.check.ble.LeProxy;

import zx.com.skytool.ZxLogUtil;

/**
 * Description :service跟activity绑定的connection
 */

public class BlueServiceConnection implements ServiceConnection {

    private static class SingleBlueService {
        private static final BlueServiceConnection instance = new BlueServiceConnection();
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        ZxLogUtil.logError("<<<<<<<<<<onServiceConnected()+" + className);
        LeProxy.getInstance().setBleService(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        ZxLogUtil.logError("<<<<<<<<<<<onServiceDisconnected()+" + className);
        // Android calls this when the bound service's process is lost, not on a normal unbind, so
        // there is no single device address to report.
        LeProxy.getInstance().updateBroadcast("", ".LeProxy.ACTION_GATT_DISCONNECTED");
    }

    public static BlueServiceConnection getInstance() {
        return SingleBlueService.instance;
    }
}
