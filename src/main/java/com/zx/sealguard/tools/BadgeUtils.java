/*
 * Takes the app's own launch intent, whose component names the activity the badge belongs to, and
 * broadcasts the count with the package and that class. Nothing is sent when the package has no
 * launch intent or the intent has no component.
 */
package com.zx.sealguard.tools;

import android.content.Context;
import android.content.Intent;

/**
 * Launcher icon badge through the common BADGE_COUNT_UPDATE broadcast.
 */
public class BadgeUtils {
    public static void setBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
