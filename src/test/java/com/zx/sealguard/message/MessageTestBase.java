package com.zx.sealguard.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zx.sealguard.R;
import com.zx.sealguard.SealTestBase;
import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.message.page.MyQRActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the message area: a moving clock, the scanner's picture, the scan and connect steps. */
abstract class MessageTestBase extends SealTestBase {

    @Before
    public void clockPastLastTest() {
        // SealTool.isFastClick keeps the last click time across tests while the clock starts anew
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // the message tabs of earlier tests were never destroyed: their registration would deliver twice
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(BlueBroadcastReceiver.getInstance());
    }

    @After
    public void cameraSeesNothing() {
        System.clearProperty("stub.camera.back");
    }

    /** Runs the main looper, the clock moving 100 ms a step, until the condition holds. */
    protected void settle(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected void settleToast(String text) {
        settle(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** The back camera (the scanner's picture) sees a QR code with this text. */
    protected static void cameraSees(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        }
        File file = File.createTempFile("seal-qr", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        System.setProperty("stub.camera.back", file.getPath());
    }

    /** Taps scan on the message tab with the camera allowed, lets the scanner read its picture and hands back what it read. */
    protected void scan(MainActivity main) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.message_scanning);
        Intent[] started = new Intent[1];
        settle(() -> (started[0] = nextStarted()) != null);
        assertEquals(MyQRActivity.class.getName(), started[0].getComponent().getClassName());
        Activity qr = Robolectric.buildActivity(MyQRActivity.class, started[0]).setup().get();
        settle(qr::isFinishing);
        shadowOf(main).receiveResult(started[0], shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
    }

    /** Signs in, scans the seal device in range and waits until the message tab says it is connected. */
    protected MainActivity connect(String phone) throws Exception {
        MainActivity main = openMain(phone);
        cameraSees("SGAABBCC000001");
        scan(main);
        settle(() -> "设备已连接".equals(text(main, R.id.message_bluetooth)));
        return main;
    }

    /** The dialog the screen shows now. */
    protected static DialogFragment dialog(FragmentActivity activity) {
        DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SealDialog");
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }
}
