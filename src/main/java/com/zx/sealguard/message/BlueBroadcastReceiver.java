/*
 * Turns Bluetooth LE broadcasts into callbacks on four optional listeners, all held by one
 * process-wide receiver from getInstance. onReceive dispatches on the intent action. Connect,
 * disconnect, timeout and RSSI events go straight to listeners. Data events go to displayRxData,
 * which hex-encodes the payload and routes on its first four hex digits, the reply code. The
 * listener fields are shared state that callers set and clear, and a call to a null listener is
 * skipped.
 */
package com.zx.sealguard.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ble.api.DataUtil;
import com.ble.utils.TimeUtil;
import com.zx.sealguard.tools.SealTool;

import zx.com.skytool.ZxLogUtil;

/**
 * Description :接收蓝牙广播的类
 */

public class BlueBroadcastReceiver extends BroadcastReceiver {
    /**
     * Receives connects, RSSI updates, timeouts, disconnects, short packets and 8182/818B replies;
     * unlike two other listeners it has no cancel method here.
     */
    private BroadResultListener broadResultListener;
    private SealAboutListener sealAboutListener;
    /**
     * Gets disconnects and 8184, 8185, 8186 and 8189 replies, and is cleared by
     * cancelOnTestCommandListener.
     */
    private OnTestCommandListener onTestCommandListener;
    /**
     * Gets only 8181 replies and is never told about disconnects.
     */
    private SealBindListener sealBindListener;

    /**
     * The holder class is initialized once, on first getInstance call, so every caller receives
     * the same receiver instance.
     */
    private static class SingleBlueBroadcast {
        private static final BlueBroadcastReceiver instance = new BlueBroadcastReceiver();
    }

    public void setSealAboutListener(SealAboutListener sealAboutListener) {
        this.sealAboutListener = sealAboutListener;
    }

    public void setBroadResultListener(BroadResultListener broadResultListener) {
        this.broadResultListener = broadResultListener;
    }

    public void setOnTestCommandListener(OnTestCommandListener onTestCommandListener) {
        this.onTestCommandListener = onTestCommandListener;
    }

    public void setSealBindListener(SealBindListener sealBindListener){
        this.sealBindListener = sealBindListener;
    }

    public void cancelOnTestCommandListener() {
        this.onTestCommandListener = null;
    }

    public void cancelSealAboutListener() {
        this.sealAboutListener = null;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // A switch on a String throws NullPointerException when the intent carries no action;
        // actions not listed here do nothing.
        switch (intent.getAction()) {
            case ".LeProxy.ACTION_GATT_CONNECTED":
                ZxLogUtil.logError("<<<<连接成功>>>");
                if (broadResultListener != null) {
                    broadResultListener.connectSuccess(intent.getStringExtra(".LeProxy.EXTRA_ADDRESS"));
                }

                break;
            case ".LeProxy.ACTION_GATT_DISCONNECTED":
                //连接丢失
                String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
                if (broadResultListener != null) {
                    broadResultListener.equipmentError(address);
                }
                if (sealAboutListener != null) {
                    sealAboutListener.equipmentError(address);
                }
                if (onTestCommandListener != null) {
                    onTestCommandListener.equipmentError(address);

                }

                break;
            case ".LeProxy.ACTION_CONNECT_TIMEOUT":
                //连接超时
                ZxLogUtil.logError("<<<<连接超时>>>" + broadResultListener);
                if (broadResultListener != null) {
                    // Timeouts pass the fixed string "1111" rather than an address, because no
                    // address extra is read for this action.
                    broadResultListener.equipmentError("1111");
                }
                break;
            case ".LeProxy.ACTION_RSSI_AVAILABLE":
                //更新rssi
                ZxLogUtil.logError("<<<<更新rssi>>>");
                if (broadResultListener != null) {
                    broadResultListener.updateRs(intent.getStringExtra(".LeProxy.EXTRA_ADDRESS"));
                }
                break;
            case ".LeProxy.ACTION_DATA_AVAILABLE":
                displayRxData(intent);
                break;
        }
    }

    /**
     * Listeners set on this shared instance stay in place until replaced or cancelled, across
     * whoever registered them.
     */
    public static BlueBroadcastReceiver getInstance() {
        return BlueBroadcastReceiver.SingleBlueBroadcast.instance;
    }


    /**
     * 将传过来的byte值转化为String
     *
     * @param intent -
     */
    private void displayRxData(Intent intent) {
        String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        String uuid = intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        StringBuilder buff = new StringBuilder();
        buff.append("timestamp: ").append(TimeUtil.timestamp("MM-dd HH:mm:ss.SSS")).append('\n');
        buff.append("uuid: ").append(uuid).append('\n');
        buff.append("length: ").append(data == null ? 0 : data.length).append('\n');
        buff.append("address: ").append(address).append('\n');
        // Builds a log line only; with null data the length field shows 0.
        String nowStr = buff.toString() + "data: " + DataUtil.byteArrayToHex(data) + "\n";
        ZxLogUtil.logError("<<<<<data to hex>>>" + nowStr);
        // Removing spaces makes the first four characters the first two bytes, e.g. bytes 81 83 01
        // give "818301" and type "8183".
        String dataStr = DataUtil.byteArrayToHex(data).replace(" ", "");
        // The packet must be longer than two bytes; two bytes or fewer go to broadResultListener
        // as an equipment error at that address.
        if (dataStr.length() > 4) {
            String type = dataStr.substring(0, 4);

            // Each code pairs with a request from BlueCommandTool whose second byte is 0x80 lower,
            // e.g. seal check 8103 is answered by 8183.
            switch (type) {
                case "8181":
                    //设备绑定成功
                    if (sealBindListener!=null){
                        sealBindListener.bindSuccessResult(address);
                    }
                    break;
            case "8182":
                //初始连接命令返回数据
                if (broadResultListener != null) {
                    broadResultListener.checkResult();
                }
                break;
            case "8183":
                //封条检测命令回复
                if (sealAboutListener != null) {
                    // Only the int that SealTool.checkBackData decodes from the full hex string is
                    // passed on, not the raw bytes.
                    sealAboutListener.sealResult(SealTool.checkBackData(dataStr));
                }
                break;
            case "8184":
                if (onTestCommandListener != null) {
                    onTestCommandListener.outSuccess();
                }
                break;
            case "8185":
                if (onTestCommandListener != null) {
                    onTestCommandListener.inSuccess();
                }
                break;
            case "8186":
                if (onTestCommandListener != null) {
                    onTestCommandListener.testSuccess();
                }
                break;
            case "8189":
                //预备状态命令回复
                if (onTestCommandListener != null) {
                    onTestCommandListener.prepareStatus(SealTool.checkBackData(dataStr));
                }
                if (sealAboutListener != null) {
                    sealAboutListener.prepareStatus(SealTool.checkBackData(dataStr));
                }
                break;
            case "818B":
                //信号回复，将信号具体数值返回去
                if (broadResultListener != null) {
                    broadResultListener.getPower(SealTool.checkBackData(dataStr));
                }

                break;
                // Unrecognised codes of valid length are dropped with no callback.
                default:
                    break;
            }
        } else {
            if (broadResultListener != null) {
                broadResultListener.equipmentError(address);
            }
        }


    }


    /**
     * 蓝牙设备连接后的结果监听
     */
    public interface BroadResultListener extends BlueResultListener {

        /**
         * Called with the device address when RSSI is available; no RSSI value is passed.
         */
        void updateRs(String address);

        void connectSuccess(String address);

        void checkResult();

    }

    /**
     * 封条检测，环境检测反馈
     */
    public interface SealAboutListener extends BlueResultListener {
        void sealResult(int status);

        /**
         * Receives the same decoded 8189 status that OnTestCommandListener.prepareStatus gets.
         */
        void prepareStatus(int status);
    }


    public interface OnTestCommandListener extends BlueResultListener {
        /**
         * Fired on 8185; outSuccess fires on 8184 and testSuccess on 8186.
         */
        void inSuccess();

        void outSuccess();

        void testSuccess();

        void prepareStatus(int status);
    }

    /**
     * 绑定设备信息成功监听
     */
    public interface SealBindListener {
        /**
         * Called with the address on an 8181 reply; this interface has no equipmentError, so
         * disconnects are not reported here.
         */
        void bindSuccessResult(String address);
    }
}
