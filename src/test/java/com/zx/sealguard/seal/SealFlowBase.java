package com.zx.sealguard.seal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ble.ble.SealDevice;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zx.sealguard.R;
import com.zx.sealguard.SealTestBase;
import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.login.FaceSuccessActivity;
import com.zx.sealguard.login.face.APIService;
import com.zx.sealguard.login.face.FaceDetectActivity;
import com.zx.sealguard.login.face.utils.Md5;
import com.zx.sealguard.message.page.MyQRActivity;
import com.zx.sealguard.seal.page.BeginSealActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the seal area: approved documents, the device connected by scanning, pictures the cameras see, a GPS fix. */
abstract class SealFlowBase extends SealTestBase {
    static final long HOUR = 3600 * 1000L;
    static final String DEVICE = "SGAABBCC000001";
    /** The begin screen sealScreen went through; it stays open for the whole run. */
    BeginSealActivity lastBegin;

    @Before
    public void freshStatics() throws Exception {
        // the face client keeps the access token of the last test's server
        Field token = APIService.class.getDeclaredField("accessToken");
        token.setAccessible(true);
        token.set(APIService.getInstance(), null);
    }

    /** A tap on a button with a fast-click guard: a second later than anything before. */
    void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(activity, id);
    }

    /** The next screen the app starts, as the class expected. */
    Intent started(Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = nextStarted()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Opens a screen started for a result, lets it finish and hands its result back to the caller. */
    Activity answer(Activity caller, Class<? extends Activity> type) {
        Intent intent = started(type);
        Activity screen = open(type, intent);
        settle(screen::isFinishing);
        shadowOf(caller).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    /** Document "name" of 张三, approved, sealed by 张三 between the two times, with seals given as (sealId, uses) pairs. */
    String approved(String name, long from, long to, int wordStatus, int simplifyProcess, int... sealUses) {
        JsonObject body = new JsonObject();
        body.addProperty("setId", "2");
        body.addProperty("docName", name);
        body.addProperty("docNum", 2);
        body.addProperty("docType", 2);
        body.addProperty("docTakeAway", 0);
        body.addProperty("printKind", 1);
        body.addProperty("applicationReason", "签订合同");
        body.addProperty("reservationTime", time(from));
        body.addProperty("reservationTime2", time(to));
        JsonArray seals = new JsonArray();
        for (int i = 0; i < sealUses.length; i += 2) {
            JsonObject s = new JsonObject();
            s.addProperty("sealId", String.valueOf(sealUses[i]));
            s.addProperty("sealName", sealUses[i] == 1 ? "公章" : "合同专用章");
            s.addProperty("useTimes", sealUses[i + 1]);
            seals.add(s);
        }
        body.add("documentsSealSchedules", seals);
        JsonArray users = new JsonArray();
        users.add(1);
        body.add("userIds", users);
        JsonObject file = new JsonObject();
        file.addProperty("enName", "合同正文.png");
        file.addProperty("enUrl", server.baseUrl() + "/private-bucket/data/contract.png");
        JsonArray files = new JsonArray();
        files.add(file);
        body.add("enclosureDataVos", files);
        synchronized (server.db()) {
            JsonObject a = server.db().newApplication(server.db().userByPhone("13800000001"), body);
            a.addProperty("approvalStatus", 2);
            a.addProperty("wordStatus", wordStatus);
            a.addProperty("simplifyProcess", simplifyProcess);
            return a.get("docId").getAsString();
        }
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    JsonObject application(String docId) {
        synchronized (server.db()) {
            return server.db().applications.get(docId).deepCopy();
        }
    }

    /** Signs 张三 in and connects the seal device by scanning its code from the message tab. */
    MainActivity connected() throws Exception {
        MainActivity main = openMain("13800000001");
        backCameraSees(DEVICE, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.message_scanning);
        Intent scan = started(MyQRActivity.class);
        Activity qr = open(MyQRActivity.class, scan);
        settle(qr::isFinishing);
        shadowOf(main).receiveResult(scan, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        settle(() -> "设备已连接".equals(text(main, R.id.message_bluetooth)));
        settle(() -> nextStarted() == null);
        return main;
    }

    /** Location on with a GPS fix at Tian'anmen, or off. */
    void located() {
        location(true);
    }

    void location(boolean on) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(on);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        if (!on) return;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(fix);
    }

    /** The back camera sees the device's QR code (none when null) and the document's title printed as a code (none when null). */
    static void backCameraSees(String qr, String title) throws Exception {
        BufferedImage image = new BufferedImage(700, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 700, 300);
        if (qr != null) draw(image, new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 240, 240), 20, 20, 1);
        if (title != null) {
            BitMatrix code = new PDF417Writer().encode(title, BarcodeFormat.PDF_417, 0, 0, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            draw(image, code, 300, 60, 2);
        }
        System.setProperty("stub.camera.back", write(image));
    }

    private static void draw(BufferedImage image, BitMatrix m, int left, int top, int scale) {
        for (int y = 0; y < m.getHeight() * scale; y++) {
            for (int x = 0; x < m.getWidth() * scale; x++) if (m.get(x / scale, y / scale)) image.setRGB(left + x, top + y, 0);
        }
    }

    /** The front camera sees a face: a light oval on grey, or a dark one when not the user's. */
    static byte[] frontCameraSees(boolean usersFace) throws Exception {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(usersFace ? Color.GRAY : Color.BLACK);
        g.fillRect(0, 0, 120, 160);
        g.setColor(usersFace ? new Color(0xF0C8A0) : new Color(0x303060));
        g.fillOval(20, 20, 80, 110);
        String path = write(image);
        System.setProperty("stub.camera.front", path);
        return Files.readAllBytes(new File(path).toPath());
    }

    private static String write(BufferedImage image) throws Exception {
        File file = File.createTempFile("seal-camera", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** Registers 张三's face (as the face cloud keeps it). */
    void faceRegistered() throws Exception {
        byte[] face = frontCameraSees(true);
        synchronized (server.db()) {
            server.db().faces.put("sealguard/" + Md5.MD5("1" + "13800000001", "utf-8"), face);
        }
    }

    /** The shown dialog of this manager that holds the view. */
    static View dialog(FragmentManager fm, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View view = ((DialogFragment) f).getDialog().findViewById(id);
                if (view != null) return view;
            }
        }
        throw new AssertionError("no dialog with that view");
    }

    static View dialog(FragmentActivity activity, int id) {
        return dialog(activity.getSupportFragmentManager(), id);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static SealFragment sealTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof SealFragment) return (SealFragment) f;
        throw new AssertionError("no seal tab");
    }

    /** Waits for the begin screen's GPS fix, taps begin and hands on the face check it starts. */
    Intent faceCheck(BeginSealActivity screen) throws Exception {
        located(screen);
        tap(screen, R.id.begin_seal_discern);
        return started(FaceDetectActivity.class);
    }

    void located(BeginSealActivity screen) throws Exception {
        // AMap's first callback can come without coordinates (its network positioning fails offline)
        Field latitude = BeginSealActivity.class.getDeclaredField("latitude");
        latitude.setAccessible(true);
        settle(() -> {
            located();
            try {
                Thread.sleep(5);
                return latitude.getDouble(screen) != 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Messages of a type the server left for 张三. */
    int messages(int type) {
        synchronized (server.db()) {
            return (int) server.db().messages.stream().filter(m -> m.get("userId").getAsInt() == 1 && m.get("notifyType").getAsInt() == type).count();
        }
    }

    /** The begin screen as the seal tab opens it for the document. */
    BeginSealActivity beginScreen(String docId) {
        JsonObject a = application(docId);
        return open(BeginSealActivity.class, new Intent(RuntimeEnvironment.getApplication(), BeginSealActivity.class)
                .putExtra("docId", docId).putExtra("docName", a.get("docName").getAsString())
                .putExtra("wordStatus", a.get("wordStatus").getAsInt()).putExtra("simplifyProcess", a.get("simplifyProcess").getAsInt()));
    }

    /** From the begin screen through the face check; the sealing screen it starts is next. */
    void faceChecked(String docId) throws Exception {
        lastBegin = beginScreen(docId);
        open(FaceDetectActivity.class, faceCheck(lastBegin));
        open(FaceSuccessActivity.class, started(FaceSuccessActivity.class));
    }

    /** From the begin screen through the face check to the sealing screen the app chooses. */
    <T extends Activity> T sealScreen(String docId, Class<T> expected) throws Exception {
        faceChecked(docId);
        return open(expected, started(expected));
    }

    /** Frames the device got since the last clear, the message tab's power polls aside. */
    static String frames() {
        return SealDevice.frames.stream().filter(f -> !f.equals("810B00")).collect(Collectors.toList()).toString();
    }

    /** Destroys the left screen while the device answers again: no command follows and nothing opens. */
    void destroyedThenNothingIsSent(ActivityController<?> controller) {
        controller.pause().stop().destroy();
        SealDevice.code = DEVICE;
        SealDevice.frames.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("[]", frames());
        assertNull(nextStarted());
    }
}
