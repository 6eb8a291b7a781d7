// Stands in for the maker's skytool library (zx.com.skytool): logging.
package zx.com.skytool;

import android.util.Log;

public class ZxLogUtil {
    private static final String TAG = "SealGuard";

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
