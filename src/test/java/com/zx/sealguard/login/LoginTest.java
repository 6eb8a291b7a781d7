/*
 * Drives the guide, password login, server choice, forgotten-password tip and fingerprint screens
 * under Robolectric against the test server from SealTestBase, checking toasts, saved preferences
 * and which activity starts next. Each test builds its activity with setup() and acts through the
 * base-class helpers (click, type, visible, text). Asynchronous results are awaited with waitFor
 * or waitForToast before asserting. Preference values set through prefs() before an activity is
 * built decide which branch it takes, such as going straight to fingerprint login or logging in
 * again at once. Server-side checks read the test server's Db, looking users up by phone or by
 * token.
 */
package com.zx.sealguard.login;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.zx.sealguard.R;
import com.zx.sealguard.SealApplication;
import com.zx.sealguard.SealTestBase;
import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.login.face.FaceDetectActivity;
import com.zx.sealguard.login.face.utils.Md5;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.Arrays;

import sealserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends SealTestBase {

    @Test
    public void guideShowsItsPagesAndTheEnterButtonOnTheLast() {
        // instanceof is false for null, so this also proves the application instance exists before
        // the guide is built.
        assertTrue(SealApplication.getInstance() instanceof SealApplication);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        String[] words = guide.getResources().getStringArray(R.array.guide_words);
        assertEquals(3, pager.getAdapter().getCount());
        // Keeping two pages offscreen on each side makes the pager attach all three pages. That
        // lets getChildAt(0..2) in the loop find each page's view once the idled main looper has
        // run the layout.
        pager.setOffscreenPageLimit(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++) {
            assertEquals(words[i], ((TextView) pager.getChildAt(i).findViewById(R.id.guide_word)).getText().toString());
        }
        assertEquals(3, ((LinearLayout) guide.findViewById(R.id.guide_indicator)).getChildCount());
        assertFalse(visible(guide, R.id.guide_use));
        // Jumping without smooth scrolling to index 2, the last of the three pages, swaps the
        // indicator for the enter button.
        pager.setCurrentItem(2, false);
        assertTrue(visible(guide, R.id.guide_use));
        assertFalse(visible(guide, R.id.guide_indicator));
    }

    @Test
    public void leavingTheGuideGoesToLoginOrToFingerprintLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Skipping sets isShowGuide to false (the read defaults to true when absent), finishes the
        // guide and opens plain login, because no user is marked logged in yet.
        click(guide, R.id.guide_jump);
        assertEquals(false, prefs().getParam("isShowGuide", true));
        assertTrue(guide.isFinishing());
        openNext(LoginActivity.class);

        // With a logged-in user whose phone is saved and isFinger set, the enter button on the
        // last page leads to fingerprint login instead.
        prefs().setLogin(true);
        prefs().saveParam("phone", "13800000001");
        prefs().saveParam("isFinger", true);
        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2, false);
        click(guide, R.id.guide_use);
        assertNotNull(openNext(FingerReActivity.class));
    }

    @Test
    public void theGuideAsksAgainForDeniedPermissionsOnlyWhileTheSystemStillAsks() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The guide requests its permissions when created. This request object is kept so later
        // assertions can tell, by identity, whether a new request was made.
        ShadowActivity.PermissionsRequest asked = shadowOf(guide).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // denied with "don't ask again": no new request
        guide.onRequestPermissionsResult(SealConstant.PERMISSION_REQUEST, asked.requestedPermissions, denied);
        assertSame(asked, shadowOf(guide).getLastRequestedPermission());
        // denied once: asked again
        shadowOf(guide.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[0], true);
        guide.onRequestPermissionsResult(SealConstant.PERMISSION_REQUEST, asked.requestedPermissions, denied);
        assertNotSame(asked, shadowOf(guide).getLastRequestedPermission());
    }

    @Test
    public void loginWithPhoneAndPasswordStoresTheUserAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Validation goes in order: empty fields, then the phone format, then the server's answer.
        // The first two toasts are read without waiting, so they come from the click itself.
        click(login, R.id.login_login);
        assertEquals("请输入手机号和密码！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, "1380000");
        type(login, R.id.login_pass, "123456");
        click(login, R.id.login_login);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, "13800000002");
        type(login, R.id.login_pass, "wrong");
        click(login, R.id.login_login);
        // The wrong-password answer arrives asynchronously, hence waitForToast. No activity is
        // started on failure.
        waitForToast("用户不存在/密码错误");
        assertNull(nextStarted());

        type(login, R.id.login_pass, "123456");
        click(login, R.id.login_login);
        // A successful login finishes the activity. The saved values are then compared with the
        // server's record for the same phone, and the stored token must resolve to that user.
        waitFor(() -> login.isFinishing());
        Db.User user = server.db().userByPhone("13800000002");
        assertEquals(user, server.db().userByToken((String) prefs().getParam("_token", "")));
        // isCheck is 1 for this user, and the main screen shows the check tab for it, as asserted
        // below.
        assertEquals(1, prefs().getParam("isCheck", 0));
        assertEquals(user.userId, prefs().getParam("userId", 0));
        assertEquals(user.loginName, prefs().getParam("userName", ""));
        assertEquals(user.companyName, prefs().getParam("company", ""));
        assertEquals(String.valueOf(user.deptId), prefs().getParam("companyId", ""));
        // what the login sends, the password's digest, not the password itself
        assertEquals(Md5.MD5("123456", "utf-8"), prefs().getParam("pass", ""));
        assertTrue(prefs().isLogin());
        MainActivity main = (MainActivity) openNext(MainActivity.class);
        // an approver gets the check tab
        assertTrue(visible(main, R.id.main_tab_check));
    }

    @Test
    public void aUserWithoutARegisteredFaceGoesToFaceRegistration() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, "13800000003");
        type(login, R.id.login_pass, "123456");
        click(login, R.id.login_login);
        waitFor(() -> login.isFinishing());
        // This user's login succeeds on the server but is not marked logged in. The face screen
        // opens with type 0, and the -1 default proves the extra is really set.
        assertFalse(prefs().isLogin());
        Activity face = openNext(FaceDetectActivity.class);
        assertEquals(0, face.getIntent().getIntExtra("type", -1));
    }

    @Test
    public void aSavedUserIsLoggedInAgainAtOnce() {
        // A saved login flag, phone and password digest make the login screen log in by itself on
        // creation, with no clicks. This user gets no check tab.
        prefs().setLogin(true);
        prefs().saveParam("phone", "13800000001");
        prefs().saveParam("pass", Md5.MD5("123456", "utf-8"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.isFinishing());
        MainActivity main = (MainActivity) openNext(MainActivity.class);
        assertFalse(visible(main, R.id.main_tab_check));
    }

    @Test
    public void theChosenServerIsUsedForLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(visible(login, R.id.image_c1));
        // The settings button reveals the server chooser. Selecting spinner entry 1 fills the
        // address field, and idling lets the selection callback run.
        click(login, R.id.login_set);
        assertTrue(visible(login, R.id.image_c1));
        androidx.appcompat.widget.AppCompatSpinner spinner = login.findViewById(R.id.ac_login_link_spinner);
        spinner.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("https://server.example", text(login, R.id.login_link));
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_pass, "123456");
        click(login, R.id.login_login);
        // The chosen address does not answer as the app's server, so login shows the wrong-address
        // toast and the screen stays open.
        waitForToast("网址信息不存在，请核对！");
        assertFalse(login.isFinishing());

        // With the stored link cleared, the next login uses the typed test-server address, which
        // is then saved under link.
        prefs().saveParam("link", "");
        type(login, R.id.login_link, server.baseUrl());
        click(login, R.id.login_login);
        waitFor(() -> login.isFinishing());
        assertEquals(server.baseUrl(), prefs().getParam("link", ""));
    }

    @Test
    public void aChosenServerThatAnswersWithAWebPageIsNamedAsAWrongAddress() throws Exception {
        // This local HTTP server binds a free port (port 0) and answers every path with a 200 HTML
        // page rather than the app server's replies.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", ex -> {
            byte[] page = "<html><body>welcome</body></html>".getBytes("UTF-8");
            // Giving the exact body length sends the response with a fixed content length instead
            // of chunked encoding.
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        site.start();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(login, R.id.login_set);
            type(login, R.id.login_link, "http://127.0.0.1:" + site.getAddress().getPort());
            type(login, R.id.login_phone, "13800000001");
            type(login, R.id.login_pass, "123456");
            click(login, R.id.login_login);
            waitForToast("网址信息不存在，请核对！");
            assertFalse(login.isFinishing());
        } finally {
            // Stopped with no delay whatever the outcome, so the port is released.
            site.stop(0);
        }
    }

    @Test
    public void forgotPasswordShowsItsTipUntilItsButton() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_forget);
        DialogFragment dialog = dialog(login);
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.forget_know).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Once the looper has run the dismissal from the tip's button, getDialog returns null.
        assertNull(dialog.getDialog());
    }

    @Test
    public void fingerprintLoginForASavedUser() {
        // The shadow of the system fingerprint manager controls what the activity sees. It starts
        // with hardware present but no fingerprint enrolled.
        ShadowFingerprintManager fingerprints = org.robolectric.shadow.api.Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(false);
        prefs().setLogin(true);
        prefs().saveParam("phone", "12345678901");
        FingerReActivity finger = Robolectric.buildActivity(FingerReActivity.class).setup().get();
        // The saved eleven-digit phone is shown with its middle four digits masked: 12345678901
        // becomes 123, ****, 8901.
        assertEquals("123****8901", text(finger, R.id.finger_re_phone));
        assertNotNull(((ImageView) finger.findViewById(R.id.finger_re_head)).getDrawable());
        DialogFragment tip = dialog(finger);
        // With no enrolled fingerprint, a tip dialog appears. After confirming it, switching
        // account finishes the screen and opens password login.
        assertEquals("请先添加指纹", ((TextView) tip.getDialog().findViewById(R.id.dialog_content)).getText().toString());
        tip.getDialog().findViewById(R.id.dialog_common_tip_sure).performClick();
        click(finger, R.id.finger_re_account);
        assertTrue(finger.isFinishing());
        openNext(LoginActivity.class);

        fingerprints.setHasEnrolledFingerprints(true);
        FingerReActivity again = Robolectric.buildActivity(FingerReActivity.class).setup().get();
        // With a fingerprint enrolled, a fresh activity waits for authentication. A simulated
        // success, once the looper is idled, finishes it and opens the main screen.
        fingerprints.authenticationSucceeds();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
        openNext(MainActivity.class);
    }

    @Test
    public void anExpiredTokenSendsTheUserBackToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_pass, "123456");
        click(login, R.id.login_login);
        waitFor(() -> login.isFinishing());
        // Every token is invalidated on the server after login, so the main screen's requests
        // fail. The app then clears the stored token (read with a non-empty default to prove it is
        // now empty), drops the login flag and returns to login.
        server.db().expireAllTokens();
        MainActivity main = (MainActivity) openNext(MainActivity.class);
        waitFor(() -> main.isFinishing());
        assertEquals("", prefs().getParam("_token", "x"));
        assertFalse(prefs().isLogin());
        openNext(LoginActivity.class);
    }

}
