package com.zx.sealguard;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.luck.picture.lib.tools.DoubleUtils;
import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.message.BlueBroadcastReceiver;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.base.oss.OSSUploadHelper;
import com.zx.sealguard.tools.SealTool;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import com.ble.ble.BleService;
import com.ble.ble.SealDevice;

import sealserver.Db;
import sealserver.SealServer;
import zx.com.skytool.ZxSharePreferenceUtil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh replacement server on 127.0.0.1, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class SealTestBase {
    protected SealServer server;

    @Before
    public void startServer() throws Exception {
        // Robolectric binds no service by itself: hand the BLE service to the message tab
        BleService ble = Robolectric.setupService(BleService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BleService.class), ble.onBind(null));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SealDevice.reset();
        // message tabs of earlier tests were never destroyed: their registration would deliver twice
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(BlueBroadcastReceiver.getInstance());
        // statics the test JVM keeps from the last test: its server's upload endpoint, its screens on
        // the event bus, the app's and the picture picker's fast-click times (the clock starts anew)
        setStatic(OSSUploadHelper.class, "ossUploadHelper", null);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(SealTool.class, "lastClickTime", -1000L);
        setStatic(DoubleUtils.class, "lastClickTime", -1000L);
        server = SealServer.start(0);
        SealConstant.BASE_URL = server.baseUrl();
        SealConstant.PREVIEW_URL = server.baseUrl() + "/onlinePreview2Oss?url=";
        prefs().saveParam("link", server.baseUrl());
        SealApplication.getInstance().configRxUtil(server.baseUrl() + "/");
    }

    private static void setStatic(Class<?> c, String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("stub.camera.back");
        System.clearProperty("stub.camera.front");
    }

    protected ZxSharePreferenceUtil prefs() {
        ZxSharePreferenceUtil sp = ZxSharePreferenceUtil.getInstance();
        sp.init(RuntimeEnvironment.getApplication());
        return sp;
    }

    /** Signs the user in as LoginActivity leaves it: token and user details in the prefs. */
    protected Db.User loginAs(String phone) {
        Db.User u = server.db().userByPhone(phone);
        ZxSharePreferenceUtil sp = prefs();
        sp.saveParam("_token", server.db().newToken(u));
        sp.saveParam("isCheck", u.ischeck);
        sp.saveParam("dept", u.deptSub);
        sp.saveParam("userName", u.loginName);
        sp.saveParam("company", u.companyName);
        sp.saveParam("phone", u.phonenumber);
        sp.saveParam("header", u.avatar == null ? "" : u.avatar);
        sp.saveParam("position", u.position == null ? "" : u.position);
        sp.saveParam("userId", u.userId);
        sp.saveParam("isFace", u.authenticationFace);
        sp.saveParam("notify", u.notifyTime);
        sp.saveParam("companyId", String.valueOf(u.deptId));
        sp.saveParam("pass", u.password);
        sp.setLogin(true);
        return u;
    }

    /** The main screen of a signed-in user, once the file-service token has come. */
    protected MainActivity openMain(String phone) {
        loginAs(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> SealApplication.getInstance().getOssTokenEntry() != null);
        return main;
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper, the clock moving 10 ms a step, until the condition holds (timers fire). */
    protected void settle(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected void settleToast(String text) {
        settle(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The dialog the screen shows now, or null. */
    protected DialogFragment dialog(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) last = (DialogFragment) f;
        }
        return last;
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks as a user does: not within the app's 500 ms double-click guard of the last click. */
    protected void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The next activity the app started (permission requests aside), or null. */
    protected Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Creates, starts and shows the activity the app started last. */
    protected Activity openNext(Class<? extends Activity> expected) {
        Intent intent = nextStarted();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
