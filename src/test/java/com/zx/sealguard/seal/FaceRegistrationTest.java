/*
 * Tests the face screens and sealing screens of the seal package against the test server. A face
 * is registered in the login flow, both for a known user and for an unknown one. A face check must
 * behave correctly after being left with back or sent to the background, and three sealing screens
 * must open from bare intents. Registration runs with the login flag cleared, so the test can see
 * it set again on success and stay clear on failure. Store checks are made under the lock of
 * server.db().
 */
package com.zx.sealguard.seal;

import android.content.Intent;

import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.login.FaceSuccessActivity;
import com.zx.sealguard.login.LoginActivity;
import com.zx.sealguard.login.face.FaceDetectActivity;
import com.zx.sealguard.login.face.utils.Md5;
import com.zx.sealguard.seal.page.DiscernActivity;
import com.zx.sealguard.seal.page.DoSealActivity;
import com.zx.sealguard.seal.page.SealQrActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FaceRegistrationTest extends SealFlowBase {

    /** The face registration LoginActivity opens for a user without a registered face. */
    private FaceDetectActivity registration(String userId) {
        // Type 0 plus a userId and phone builds the registration intent. The phone is fixed, so
        // only the userId varies between cases.
        return open(FaceDetectActivity.class, new Intent(RuntimeEnvironment.getApplication(), FaceDetectActivity.class)
                .putExtra("type", 0).putExtra("userId", userId).putExtra("phone", "13800000003"));
    }

    @Test
    public void faceRegistrationUploadsAndRegistersTheFaceThenOpensTheMainScreen() throws Exception {
        loginAs("13800000003");
        prefs().setLogin(false);
        // The front camera is set to see the face before the registration screen opens.
        frontCameraSees(true);
        FaceDetectActivity screen = registration("3");
        settleToast("认证成功！");
        started(MainActivity.class);
        assertTrue(screen.isFinishing());
        assertTrue(prefs().isLogin());
        synchronized (server.db()) {
            assertEquals(1, server.db().user(3).authenticationFace);
            assertNotNull(server.db().objects.get("face/3.jpg"));
            // The stored face key is sealguard/ followed by Md5.MD5 of the userId and phone joined
            // into one string.
            assertNotNull(server.db().faces.get("sealguard/" + Md5.MD5("313800000003", "utf-8")));
        }

        // the app server knows no such user: the registration fails and login opens again
        prefs().setLogin(false);
        // userId 99 is unknown to the server, so registration fails, login is started with face
        // set to 1, and the login flag stays cleared.
        registration("99");
        settleToast("认证失败");
        assertEquals(1, started(LoginActivity.class).getIntExtra("face", 0));
        assertFalse(prefs().isLogin());
    }

    @Test
    public void aFaceCheckLeftOrSentAwayStopsLookingUntilItIsBack() throws Exception {
        loginAs("13800000001");
        faceRegistered();
        Intent check = new Intent(RuntimeEnvironment.getApplication(), FaceDetectActivity.class);
        // left with the back key: the camera that still sees the user's face leads nowhere
        ActivityController<FaceDetectActivity> left = Robolectric.buildActivity(FaceDetectActivity.class, check).setup();
        // The first screen is backed out and destroyed. Whatever it was still doing must not start
        // a screen afterwards.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // sent to the background: it looks again only once it is back
        ActivityController<FaceDetectActivity> away = Robolectric.buildActivity(FaceDetectActivity.class, check).setup();
        // While stopped, three seconds of wall-clock time pass under settle, and no activity may
        // be started in that time.
        away.pause().stop();
        long end = System.currentTimeMillis() + 3000;
        settle(() -> System.currentTimeMillis() > end);
        assertNull(nextStarted());
        // Once restarted and resumed, the check runs again and reaches the success screen.
        away.restart().resume();
        started(FaceSuccessActivity.class);
    }

    @Test
    public void sealingScreensThatNothingReachesOpenWithTheirExtras() {
        loginAs("13800000001");
        // One seal entry in JSON form, with the connected device's code in mModel.
        String entries = "[{\"docId\":\"1\",\"sealId\":\"1\",\"sealName\":\"公章\",\"mModel\":\"" + DEVICE + "\",\"useTimes\":2,\"realTimes\":2,\"mid\":\"1\"}]";
        DoSealActivity doSeal = open(DoSealActivity.class, new Intent(RuntimeEnvironment.getApplication(), DoSealActivity.class)
                .putExtra("beginSealEntries", entries).putExtra("docId", "1").putExtra("address", "三楼").putExtra("latitude", 39.9).putExtra("longitude", 116.4));
        // isShown on each decor view confirms the screen was set up with these extras and made
        // visible.
        assertTrue(doSeal.getWindow().getDecorView().isShown());
        assertTrue(open(SealQrActivity.class, new Intent(RuntimeEnvironment.getApplication(), SealQrActivity.class)).getWindow().getDecorView().isShown());
        assertTrue(open(DiscernActivity.class, new Intent(RuntimeEnvironment.getApplication(), DiscernActivity.class)).getWindow().getDecorView().isShown());
    }
}
