/*
 * Starts a local replacement server on a free port, points the app's URL settings at it, then
 * launches whichever activity the manifest marks as launcher and records what that screen shows.
 * The order matters: the constants, the saved "link" preference and the Rx base URL are all set
 * before the activity is built, so the screen's first requests already go to the local server. The
 * decor view is then walked for visible texts and drawn into a PNG, and the server is stopped in
 * finally even when launching or drawing fails.
 */
package com.zx.sealguard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.sealguard.base.SealConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import sealserver.SealServer;
import zx.com.skytool.ZxSharePreferenceUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the replacement server on 127.0.0.1, the app's settings pointed at
 * it, then the manifest's launcher activity with the real SealApplication. Prints the screen's
 * visible texts and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Port 0 leaves the choice of port to the server, so every URL below is read back from
        // server.baseUrl() rather than fixed.
        SealServer server = SealServer.start(0);
        try {
            SealConstant.BASE_URL = server.baseUrl();
            SealConstant.PREVIEW_URL = server.baseUrl() + "/onlinePreview2Oss?url=";
            ZxSharePreferenceUtil prefs = ZxSharePreferenceUtil.getInstance();
            prefs.init(RuntimeEnvironment.getApplication());
            prefs.saveParam("link", server.baseUrl());
            // configRxUtil gets the base URL with a trailing slash, unlike BASE_URL and the saved
            // "link".
            SealApplication.getInstance().configRxUtil(server.baseUrl() + "/");

            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Resolving ACTION_MAIN with CATEGORY_LAUNCHER inside the app's own package finds the
            // launcher activity from the manifest instead of naming a class here.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
            main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().visible().get();
            // Idling the main looper runs the tasks posted during setup before the screen is read.
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("Server: " + server.baseUrl());
            System.out.println("Screen: " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
            View root = activity.getWindow().getDecorView();
            // Math.max(..., 1) keeps the bitmap at least 1x1, since createBitmap rejects a zero
            // width or height when the root has not been given a size.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            // The path is relative to the working directory of the test run; mkdirs creates
            // target/ if it is missing.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Prints the text of each non-empty TextView depth first; a view that is not VISIBLE is
     * skipped together with all its children, because the return comes before the recursion.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
