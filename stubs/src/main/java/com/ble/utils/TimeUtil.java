// Stands in for the vendor BLE SDK's com.ble.utils.TimeUtil: the current time as text.
package com.ble.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static String timestamp(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
