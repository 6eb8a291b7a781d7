/*
 * Reads the system brightness setting and sets a brightness override for one activity's window,
 * leaving the system value untouched. Both methods use the 0-255 scale.
 */
package com.zx.sealguard.login.face.widget;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness, 0-255: read from the system setting, raised for this window only.
 */
public class BrightnessTools {
    public static int getScreenBrightness(Activity activity) {
        // Returns 0 when the setting cannot be found.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Converts to the window's 0.0-1.0 fraction: 255 gives 1.0 and 128 about 0.5. Values are
        // not clamped.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
