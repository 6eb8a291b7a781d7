/*
 * Builds fixed-format hex commands for one BLE device and sends them through LeProxy to the
 * address given at construction. Each send method forms a body of 81, a command byte and a third
 * byte, which is 00 with no payload and 05 before the five-byte bind payload. It runs
 * SealTool.FindCRC over the hex-encoded equipment id followed by the body, appends that CRC,
 * converts the hex to bytes and returns LeProxy.send's result. Replies arrive asynchronously
 * through BlueBroadcastReceiver.
 */
package com.zx.sealguard.message;

import com.ble.api.DataUtil;
import com.zx.sealguard.check.ble.LeProxy;
import com.zx.sealguard.tools.SealTool;

import zx.com.skytool.ZxLogUtil;

/**
 * Description :封装16进制的蓝牙指令为普通函数
 */

public class BlueCommandTool {
    private LeProxy leProxy;
    private String address;
    /**
     * Appears only in the CRC input, hex-encoded; it is never part of the bytes sent.
     */
    private String eqId;

    public BlueCommandTool(LeProxy leProxy, String address, String eqId) {
        this.leProxy = leProxy;
        this.address = address;
        this.eqId = eqId;
    }

    /**
     * 发送用户绑定指令
     *
     * @param userId 用户id
     * @return -
     */
    public boolean sendBindCommand(String userId) {

        int[] bytes = string2ASCII(userId);
        ZxLogUtil.logError("<<<<<<<<<<>" + bytes);
        String.valueOf(SealTool.encodeHex(String.valueOf(bytes)));
        ZxLogUtil.logError("<<<<<<<<<<>" + "021234");
        // Command 01 with third byte 05, followed by five fixed payload bytes 31 32 33 34 35.
        String data = "810105" + "3132333435";
        String crc = SealTool.FindCRC(String.valueOf(SealTool.encodeHex(eqId)) + data);
        data += crc;
        byte[] nowData = DataUtil.hexToByteArray(data);
        return leProxy.send(address, nowData);

    }

    /**
     * Returns each char's UTF-16 value, e.g. "A1" gives {65, 49}; null or empty input yields null
     * rather than an empty array.
     */
    public static int[] string2ASCII(String key) {
        if (key == null || "".equals(key)) {
            return null;
        }
        char[] charArray = key.toCharArray();
        int[] charToIntArray = new int[charArray.length];

        // 将每个字符拆开
        for (int i = 0; i < charArray.length; i++) {
            charToIntArray[i] = char2ASCII(charArray[i]);
        }
        return charToIntArray;
    }


    /**
     * 发送设备连接命令
     *
     * @return -
     */
    public boolean sendCheckCommand() {
        // For example, FindCRC receives eqHex + "810200", but only "810200" plus the CRC is
        // converted and sent, so the id shapes the checksum alone.
        String eqHex = String.valueOf(SealTool.encodeHex(eqId));
        String data = "810200";
        String crc = SealTool.FindCRC(eqHex + data);
        data += crc;
        ZxLogUtil.logError("<tem>" + data + "<chars>" + eqHex);
        byte[] nowData = DataUtil.hexToByteArray(data);
        return leProxy.send(address, nowData);
    }

    /**
     * 封条检测命令
     *
     * @return -
     */
    public boolean sendSealCommand() {
        String data = "810300";
        String crc = SealTool.FindCRC(String.valueOf(SealTool.encodeHex(eqId)) + data);
        data += crc;
        byte[] nowData = DataUtil.hexToByteArray(data);
        return leProxy.send(address, nowData);
    }

    /**
     * 出勤反馈命令
     *
     * @return -
     */
    public boolean sendReachCommand() {
        String data = "810400";
        String crc = SealTool.FindCRC(String.valueOf(SealTool.encodeHex(eqId)) + data);
        data += crc;
        byte[] nowData = DataUtil.hexToByteArray(data);
        return leProxy.send(address, nowData);
    }

    /**
     * 出勤撤销命令
     *
     * @return -
     */
    public boolean sendRetractCommand() {
        String data = "810500";
        String crc = SealTool.FindCRC(String.valueOf(SealTool.encodeHex(eqId)) + data);
        data += crc;
        byte[] nowData = DataUtil.hexToByteArray(data);
        return leProxy.send(address, nowData);
    }

    /**
     * 环境检测命令
     *
     * @return -
     */
    public boolean sendTestCommand() {
        String data = "810600";
        String crc = SealTool.FindCRC(String.valueOf(SealTool.encodeHex(eqId)) + data);
        data += crc;
        byte[] nowData = DataUtil.hexToByteArray(data);
        return leProxy.send(address, nowData);
    }

    /**
     * 发送低功耗命令
     *
     * @return -
     */
    public boolean sendLowPowerCommand() {
        String data = "810700";
        String crc = SealTool.FindCRC(String.valueOf(SealTool.encodeHex(eqId)) + data);
        data += crc;
        byte[] nowData = DataUtil.hexToByteArray(data);
        return leProxy.send(address, nowData);
    }

    /**
     * 发送时间校准命令
     *
     * @param time 时间
     * @return -
     */
    public boolean sendTimeCommand(String time) {
        // The third byte stays 0E (14) whatever the time string is, so the caller decides whether
        // the encoded time matches that count.
        String data = "81080E" + String.valueOf(SealTool.encodeHex(time));
        String crc = SealTool.FindCRC(String.valueOf(SealTool.encodeHex(eqId)) + data);
        data += crc;
        byte[] nowData = DataUtil.hexToByteArray(data);
        return leProxy.send(address, nowData);
    }

    /**
     * 预备状态命令
     *
     * @return -
     */
    public boolean sendPrepareCommand() {
        String data = "810900";
        String crc = SealTool.FindCRC(String.valueOf(SealTool.encodeHex(eqId)) + data);
        data += crc;
        byte[] nowData = DataUtil.hexToByteArray(data);
        return leProxy.send(address, nowData);
    }

    /**
     * 预备状态取消命令
     *
     * @return -
     */
    public boolean sendCancelCommand() {
        String data = "810A00";
        String crc = SealTool.FindCRC(String.valueOf(SealTool.encodeHex(eqId)) + data);
        data += crc;
        byte[] nowData = DataUtil.hexToByteArray(data);
        return leProxy.send(address, nowData);
    }

    /**
     * Command 0B; BlueBroadcastReceiver decodes reply code 818B and passes the value to
     * BroadResultListener.getPower.
     */
    public boolean sendPowerCommand() {
        String data = "810B00";
        String crc = SealTool.FindCRC(String.valueOf(SealTool.encodeHex(eqId)) + data);
        data += crc;
        byte[] nowData = DataUtil.hexToByteArray(data);
        return leProxy.send(address, nowData);
    }


    /**
     * A plain widening cast, so non-ASCII characters give their UTF-16 value and a surrogate pair
     * becomes two values.
     */
    public static int char2ASCII(char c) {
        return (int) c;
    }
}
