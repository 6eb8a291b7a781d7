package com.zx.sealguard.tools;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.EditText;

import androidx.core.location.LocationManagerCompat;

import com.zx.sealguard.R;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.check.entry.SealEntry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import zx.com.skytool.ZxStringUtil;

/**
 * App-wide helpers: input and device checks, times, status names, and the seal-device frame
 * helpers (encodeHex, FindCRC, checkBackData).
 */
public class SealTool {
    private static final long FAST_CLICK_GAP = 500;
    private static long lastClickTime = -FAST_CLICK_GAP;
    private static final Random RANDOM = new Random();

    /** True when called again within FAST_CLICK_GAP ms of the previous call. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_GAP;
        lastClickTime = now;
        return fast;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Mainland mobile number: 11 digits starting 13-19. */
    public static boolean checkPhone(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /** GPS or network location provider is on. */
    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void openGPS(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return LocationManagerCompat.isLocationEnabled(manager);
    }

    /** A new print code: yyyyMMddHHmmss plus 3 random digits. */
    public static String getUseSealNumber() {
        return format("yyyyMMddHHmmss", new Date()) + String.format(Locale.CHINA, "%03d", RANDOM.nextInt(1000));
    }

    /** "yyyy-MM-dd HH:mm:ss" to epoch ms; 0 when it does not parse. */
    public static long getTimeFormatLong(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Date then time picker; writes "yyyy-MM-dd HH:mm" into the text. */
    public static DatePickerDialog initTimeHourMin(Context context, EditText editText) {
        Calendar now = Calendar.getInstance();
        return new DatePickerDialog(context, (view, year, month, day) ->
                new TimePickerDialog(context, (timeView, hour, minute) ->
                        editText.setText(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute)),
                        now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show(),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    /** Now as 14 characters, yyyyMMddHHmmss (the device's time frame). */
    public static String getTimeYms() {
        return format("yyyyMMddHHmmss", new Date());
    }

    public static String getTimeYmD() {
        return format("yyyy-MM-dd", new Date());
    }

    /** Two "yyyy-MM-dd HH:mm:ss" times as "yyyy-MM-dd HH:mm～HH:mm". */
    public static String timePing(String start, String end) {
        if (ZxStringUtil.isEmpty(start)) {
            return "--";
        }
        String begin = start.length() >= 16 ? start.substring(0, 16) : start;
        if (ZxStringUtil.isEmpty(end)) {
            return begin;
        }
        return begin + "～" + (end.length() >= 16 ? end.substring(11, 16) : end);
    }

    public static long longEmpty(Long value) {
        return value == null ? 0 : value;
    }

    public static int integerEmpty(Integer value) {
        return value == null ? 0 : value;
    }

    /** The file a camera picture is written to. */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /** The LeProxy broadcasts BlueBroadcastReceiver handles. */
    public static IntentFilter makeFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(".LeProxy.ACTION_GATT_CONNECTED");
        filter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        filter.addAction(".LeProxy.ACTION_CONNECT_TIMEOUT");
        filter.addAction(".LeProxy.ACTION_RSSI_AVAILABLE");
        filter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return filter;
    }

    /** Upper-case hex of the text's UTF-8 bytes, 2 digits a byte ("ab" gives "6162"). */
    public static char[] encodeHex(String data) {
        char[] digits = "0123456789ABCDEF".toCharArray();
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = digits[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = digits[bytes[i] & 0x0F];
        }
        return out;
    }

    /**
     * Device frame check: CRC-16/MODBUS (reflected poly 0xA001, init 0xFFFF, no final xor) over the
     * bytes of the hex text, returned as 4 upper-case hex digits, low byte first (Modbus order).
     * The device stand-in computes the same over hex(ASCII(eqId)) + frame.
     */
    public static String FindCRC(String hex) {
        int crc = 0xFFFF;
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            crc ^= Integer.parseInt(hex.substring(i, i + 2), 16);
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return String.format("%02X%02X", crc & 0xFF, (crc >> 8) & 0xFF);
    }

    /**
     * Value byte of a device reply. Replies mirror the command frame: 81 | 80+CMD | 01 | VALUE | CRC
     * (2 bytes), so the value is hex characters 6-7. -1 when the reply is shorter.
     */
    public static int checkBackData(String hex) {
        return hex.length() >= 8 ? Integer.parseInt(hex.substring(6, 8), 16) : -1;
    }

    /** Approval status (SealConstant.CHECK_STATUS_*). */
    public static String getCheckStatus(Integer status) {
        return name(status, "待审批", "审批中", "已通过", "已拒绝", "已抄送", "已审批");
    }

    public static String getCheckStatusColor(Integer status) {
        if (status == null) {
            return "#666666";
        }
        switch (status) {
            case SealConstant.CHECK_STATUS_WAIT:
                return "#FF9800";
            case SealConstant.CHECK_STATUS_CHECKING:
                return "#2C91FF";
            case SealConstant.CHECK_STATUS_PASS:
                return "#11AC39";
            case SealConstant.CHECK_STATUS_REFUSE:
                return "#F44336";
            default:
                return "#666666";
        }
    }

    /** docType: 1 document, 2 picture. */
    public static String getFileType(Integer type) {
        return name(type, null, "文档", "图片");
    }

    public static String getSealIsOut(Integer out) {
        return name(out, "否", "是");
    }

    /** printKind: 0 immediate, 1 booked. */
    public static String getSealUseWay(Integer kind) {
        return name(kind, "即刻盖章", "预约盖章");
    }

    /**
     * Message notifyObjStatus: approval statuses 0-3, sealing results 2 done / 3 failed / 9 paused,
     * device 8 low power / 12 error.
     */
    public static String getMessageStatus(Integer status) {
        if (status == null) {
            return "--";
        }
        switch (status) {
            case 0:
                return "待审批";
            case 1:
                return "审批中";
            case 2:
                return "成功";
            case 3:
                return "失败";
            case 8:
                return "电量低";
            case 9:
                return "暂停";
            case 12:
                return "设备异常";
            default:
                return "--";
        }
    }

    public static int getMessageStatusImg(Integer status) {
        if (status == null) {
            return R.drawable.message_status_wait;
        }
        switch (status) {
            case 2:
                return R.drawable.message_status_ok;
            case 3:
            case 8:
            case 12:
                return R.drawable.message_status_fail;
            default:
                return R.drawable.message_status_wait;
        }
    }

    /** sealType: 1 official, 2 contract, 3 finance, 4 legal person, 5 invoice. */
    public static String getSealType(Integer type) {
        return name(type, null, "公章", "合同专用章", "财务专用章", "法人章", "发票专用章");
    }

    /** Device mStatus: 0 disabled, 1 normal, 2 fault. */
    public static String getEqStatus(Integer status) {
        return name(status, "停用", "正常", "故障");
    }

    /** printStatus of a use: 2 done, 3 failed, 9 paused. */
    public static String getSealResult(Integer status) {
        if (status == null) {
            return "--";
        }
        switch (status) {
            case 2:
                return "用印成功";
            case 3:
                return "用印失败";
            case 9:
                return "暂停用印";
            default:
                return "用印中";
        }
    }

    /** Seal names with their counts: "公章×2、合同专用章×1". */
    public static String getSealPing(List<SealEntry> seals) {
        if (seals == null || seals.isEmpty()) {
            return "--";
        }
        StringBuilder builder = new StringBuilder();
        for (SealEntry seal : seals) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(seal.getSealName()).append("×").append(integerEmpty(seal.getUseTimes()));
        }
        return builder.toString();
    }

    private static String name(Integer value, String... names) {
        return value != null && value >= 0 && value < names.length && names[value] != null ? names[value] : "--";
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
