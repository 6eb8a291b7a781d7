/*
 * Runs the seal screens' full and simplified flows against the test server and SealDevice. Each
 * test creates an approved application, connects the device and registers the user's face. It then
 * taps seal and answers each capture screen the flow starts. Finally it checks the frames sent,
 * the toasts, the started screens and the application stored on the server. Tests set SealDevice's
 * static fields (code, frames, prepareStatus, stampResult) between steps, and faceThenNoAnswer and
 * endRunThenNothingIsSent build the unanswered-command cases on top of readyRun and
 * fullFlowScreen.
 */
package com.zx.sealguard.seal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.ble.ble.SealDevice;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zx.sealguard.R;
import com.zx.sealguard.login.face.FaceDetectActivity;
import com.zx.sealguard.seal.page.ContinueActivity;
import com.zx.sealguard.seal.page.FaceActivity;
import com.zx.sealguard.seal.page.FaceFrontActivity;
import com.zx.sealguard.seal.page.HideScanActivity;
import com.zx.sealguard.seal.page.SealActivity;
import com.zx.sealguard.seal.page.SealCompleteActivity;
import com.zx.sealguard.seal.page.SealFileActivity;
import com.zx.sealguard.seal.page.SimpleSealActivity;
import com.zx.sealguard.seal.page.TakeScanActivity;
import com.zx.sealguard.seal.page.TencentSealActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FullFlowTest extends SealFlowBase {

    /**
     * Both applications differ only in the fourth and fifth arguments to approved. The first opens
     * the simplified screen and the second the scan screen.
     */
    @Test
    public void faceCheckLeadsToTheSimplifiedOrTheFullFlowAndRefusesAnotherFace() throws Exception {
        long now = System.currentTimeMillis();
        String simple = approved("采购合同", now - HOUR, now + HOUR, 0, 1, 1, 1);
        String full = approved("租赁合同", now - HOUR, now + HOUR, 1, 0, 1, 1);
        loginAs("13800000001");
        faceRegistered();
        SimpleSealActivity screen = sealScreen(simple, SimpleSealActivity.class);
        assertEquals("采购合同", text(screen, R.id.ac_simple_file));
        TakeScanActivity scan = sealScreen(full, TakeScanActivity.class);
        assertEquals("公章", text(scan, R.id.seal_result));

        // With the front camera not seeing the registered face, the check fails with a toast,
        // finishes, and starts nothing.
        frontCameraSees(false);
        FaceDetectActivity face = open(FaceDetectActivity.class, faceCheck(beginScreen(full)));
        assertEquals("人脸识别", text(face, R.id.common_title_title));
        settleToast("认证失败");
        assertTrue(face.isFinishing());
        assertNull(nextStarted());
    }

    /** One impression of the full flow: prepare, photo, QR read, [text comparison,] stamp with a face photo. */
    private void stamp(TakeScanActivity scan) {
        // Each impression shows the prepare text, then answers the hidden scan capture and the
        // front face capture in that order.
        tap(scan, R.id.seal_seal);
        assertEquals("设备准备中....", text(scan, R.id.seal_loading_text));
        answer(scan, HideScanActivity.class);
        answer(scan, FaceFrontActivity.class);
    }

    @Test
    public void fullFlowStampsComparesAndUploadsEachImpressionThenCompletes() throws Exception {
        long now = System.currentTimeMillis();
        // Two seal uses, so the screen starts with two remaining.
        String docId = approved("采购合同", now - HOUR, now + HOUR, 1, 0, 1, 2);
        connected();
        faceRegistered();
        backCameraSees(DEVICE, "采购合同");
        TakeScanActivity scan = sealScreen(docId, TakeScanActivity.class);
        assertEquals("剩余2次", text(scan, R.id.seal_remnant));

        // Frames are cleared so the assertion sees only this impression's commands.
        SealDevice.frames.clear();
        stamp(scan);
        settle(() -> "剩余1次".equals(text(scan, R.id.seal_remnant)));
        // cancel, prepare, stamp (the message tab polls the power meanwhile)
        assertEquals("[810A00, 810900, 810300]", frames());
        // After the first impression, realTimes on the schedule is 1 and one use record holds
        // status 2, full text match, the device name and the location.
        JsonObject a = application(docId);
        assertEquals(1, a.getAsJsonArray("documentsSealSchedules").get(0).getAsJsonObject().get("realTimes").getAsInt());
        JsonObject use = a.getAsJsonArray("sealUseDataArr").get(0).getAsJsonObject();
        assertEquals(2, use.get("printStatus").getAsInt());
        assertEquals("1.0000", use.get("fileComparison").getAsString());
        assertEquals("北京一号印控仪", use.get("mName").getAsString());
        assertEquals(39.91, use.get("addressX").getAsDouble(), 0.01);
        assertEquals(1, messages(5));
        // The process images arrive asynchronously, so the test settles until both are listed.
        settle(() -> application(docId).getAsJsonArray("sealUseDataArr").get(0).getAsJsonObject().getAsJsonArray("sealProcessImage").size() == 2);
        JsonArray photos = application(docId).getAsJsonArray("sealUseDataArr").get(0).getAsJsonObject().getAsJsonArray("sealProcessImage");
        byte[] document = Files.readAllBytes(Paths.get(System.getProperty("stub.camera.back")));
        synchronized (server.db()) {
            // The store key is the image URL with the server base and the slash after it removed.
            // Its bytes must equal the back camera's stub file.
            assertArrayEquals(document, server.db().objects.get(photos.get(0).getAsJsonObject().get("url").getAsString().substring(server.baseUrl().length() + 1)));
        }
        assertEquals("SealFiles_FaceFiles", photos.get(1).getAsJsonObject().get("type").getAsString());

        // The second impression uses the last remaining seal. The run completes: the complete
        // screen gets the docId, the scan screen finishes, and two use records exist.
        stamp(scan);
        Intent complete = started(SealCompleteActivity.class);
        assertEquals(docId, complete.getStringExtra("docId"));
        assertTrue(scan.isFinishing());
        assertEquals(2, application(docId).get("printStatus").getAsInt());
        assertEquals(2, application(docId).getAsJsonArray("sealUseDataArr").size());
    }

    @Test
    public void fullFlowRefusesAMissingOrWrongCodeOrTextAndReportsDeviceFailures() throws Exception {
        long now = System.currentTimeMillis();
        String docId = approved("采购合同", now - HOUR, now + HOUR, 1, 0, 1, 1);
        connected();
        faceRegistered();
        // Neither a device code nor document text is in sight.
        backCameraSees(null, null);
        TakeScanActivity scan = sealScreen(docId, TakeScanActivity.class);

        tap(scan, R.id.seal_seal);
        answer(scan, HideScanActivity.class);
        assertEquals("请确保二维码在框内且文件清晰！", ShadowToast.getTextOfLatestToast());
        // A device code other than DEVICE is refused as the wrong device.
        backCameraSees("SGAABBCC000002", "采购合同");
        tap(scan, R.id.seal_seal);
        answer(scan, HideScanActivity.class);
        assertEquals("当前连接设备与所需盖章不一致，请重新连接设备！", ShadowToast.getTextOfLatestToast());
        // the printed title is no device code
        backCameraSees(null, "采购合同");
        tap(scan, R.id.seal_seal);
        answer(scan, HideScanActivity.class);
        assertEquals("请确保二维码在框内且文件清晰！", ShadowToast.getTextOfLatestToast());
        // The right device code with a different document text is refused by the text comparison.
        backCameraSees(DEVICE, "其他文件");
        tap(scan, R.id.seal_seal);
        answer(scan, HideScanActivity.class);
        settleToast("文件内容与申请不一致，请核对文件！");

        backCameraSees(DEVICE, "采购合同");
        // prepareStatus 2 is answered with the low-power toast before any capture opens.
        SealDevice.prepareStatus = 2;
        tap(scan, R.id.seal_seal);
        settleToast("设备电量低，请连接电源！");
        SealDevice.prepareStatus = 0;
        // stampResult 3 makes the stamp end with the motor toast, and no use record exists yet.
        SealDevice.stampResult = 3;
        stamp(scan);
        settleToast("电机被卡");
        assertTrue(!application(docId).has("sealUseDataArr"));
        // the jam is reported at the next prepare, and filing follows
        tap(scan, R.id.seal_seal);
        // The next tap reports the failure and starts filing. The application stores status 3 and
        // the fail reason, with realTimes 1 and one message.
        assertEquals(docId, started(SealFileActivity.class).getStringExtra("docId"));
        JsonObject a = application(docId);
        assertEquals(3, a.get("printStatus").getAsInt());
        assertEquals("电机被卡", a.getAsJsonArray("sealUseDataArr").get(0).getAsJsonObject().get("printFailReason").getAsString());
        assertEquals(1, a.getAsJsonArray("documentsSealSchedules").get(0).getAsJsonObject().get("realTimes").getAsInt());
        assertEquals(1, messages(5));
    }

    /** A document of these seal uses, the device connected, the user's face and the device's code in sight. */
    private String readyRun(int... sealUses) throws Exception {
        // The seal-use values pass straight to approved. A null text means the back camera sees
        // only the device code.
        long now = System.currentTimeMillis();
        String docId = approved("采购合同", now - HOUR, now + HOUR, 0, 0, sealUses);
        connected();
        faceRegistered();
        backCameraSees(DEVICE, null);
        return docId;
    }

    /** The sealing screen of the given type with the extras the face check hands the full flow. */
    private <T extends Activity> ActivityController<T> fullFlowScreen(String docId, Class<T> type) throws Exception {
        // faceChecked must start TakeScanActivity. That intent is reused with its class replaced,
        // so each of the three screens gets the same extras.
        faceChecked(docId);
        return Robolectric.buildActivity(type, started(TakeScanActivity.class).setClass(RuntimeEnvironment.getApplication(), type)).setup();
    }

    /** Hands back the face capture the screen opened; the device leaves the seal command sent after it unanswered. */
    private void faceThenNoAnswer(Activity screen, Class<? extends Activity> capture) {
        // SealDevice.code is null while the capture runs. The capture's result goes back to the
        // screen, and one second of looper time lets the seal command go out unanswered.
        Intent face = started(capture);
        SealDevice.code = null;
        Activity front = open(capture, face);
        settle(front::isFinishing);
        shadowOf(screen).receiveResult(face, shadowOf(front).getResultCode(), shadowOf(front).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Back offers to end the run; on its last seal ending it closes the screen, and no command follows. */
    private void endRunThenNothingIsSent(ActivityController<? extends FragmentActivity> controller) {
        // Back and the end-seal confirm on the run's only remaining seal start the pause screen
        // and finish the sealing screen. destroyedThenNothingIsSent then checks that nothing
        // follows.
        FragmentActivity screen = controller.get();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog(screen, R.id.dialog_end_seal_sure).performClick();
        started(ContinueActivity.class);
        assertTrue(screen.isFinishing());
        destroyedThenNothingIsSent(controller);
    }

    @Test
    public void anUnansweredSealCommandIsSentAgainWithoutAnotherFaceCapture() throws Exception {
        // One seal with one use.
        String docId = readyRun(1, 1);
        TakeScanActivity scan = sealScreen(docId, TakeScanActivity.class);
        tap(scan, R.id.seal_seal);
        answer(scan, HideScanActivity.class);
        // this screen opens the face capture as it sends the seal command
        SealDevice.code = null;
        // The code is cleared before the capture so the first seal command goes unanswered.
        faceThenNoAnswer(scan, FaceFrontActivity.class);
        // Restoring the code and clearing frames isolates the resend. Only the stamp command is
        // sent again, and no new capture is started.
        SealDevice.code = DEVICE;
        SealDevice.frames.clear();
        // 10 s later the command goes out again, and the answer completes the run
        assertEquals(docId, started(SealCompleteActivity.class).getStringExtra("docId"));
        assertEquals("[810300]", frames());
    }

    @Test
    public void endingTheRunWhileASealCommandIsUnansweredSendsNoMoreCommands() throws Exception {
        // The scan screen built from the face check's intent is ended while its command is
        // unanswered.
        ActivityController<TakeScanActivity> scan = fullFlowScreen(readyRun(1, 1), TakeScanActivity.class);
        tap(scan.get(), R.id.seal_seal);
        answer(scan.get(), HideScanActivity.class);
        SealDevice.code = null;
        faceThenNoAnswer(scan.get(), FaceFrontActivity.class);
        endRunThenNothingIsSent(scan);
    }

    @Test
    public void thePhotoScreenEndedWhileASealCommandIsUnansweredSendsNoMoreCommands() throws Exception {
        // The same case on the photo screen, whose capture is the front face screen.
        ActivityController<SealActivity> photo = fullFlowScreen(readyRun(1, 1), SealActivity.class);
        tap(photo.get(), R.id.seal_seal);
        faceThenNoAnswer(photo.get(), FaceFrontActivity.class);
        endRunThenNothingIsSent(photo);
    }

    @Test
    public void theLiveScanScreenEndedWhileASealCommandIsUnansweredSendsNoMoreCommands() throws Exception {
        // The same case on the live-scan screen, whose capture is FaceActivity.
        ActivityController<TencentSealActivity> live = fullFlowScreen(readyRun(1, 1), TencentSealActivity.class);
        tap(live.get(), R.id.tencent_seal_seal);
        faceThenNoAnswer(live.get(), FaceActivity.class);
        endRunThenNothingIsSent(live);
    }

    /** A document whose first seal is skipped at the pause after ending the run on it; the last seal is then stamped. */
    private <T extends FragmentActivity> T skippedToTheLastSeal(Class<T> type, int result, int end) throws Exception {
        // These seal-use values give a document whose first seal is named differently from its
        // last. Ending the first seal and jumping at the pause moves the screen to the last one.
        T screen = fullFlowScreen(readyRun(2, 1, 1, 1), type).get();
        assertEquals("合同专用章", text(screen, result));
        click(screen, end);
        dialog(screen, R.id.dialog_end_seal_sure).performClick();
        ContinueActivity pause = open(ContinueActivity.class, started(ContinueActivity.class));
        click(pause, R.id.continue_jump);
        settle(pause::isFinishing);
        assertEquals("公章", text(screen, result));
        return screen;
    }

    @Test
    public void thePhotoScreenCompletesOnItsLastSealAfterASkip() throws Exception {
        // After the skip, a single impression on the last seal completes the run.
        SealActivity photo = skippedToTheLastSeal(SealActivity.class, R.id.seal_result, R.id.seal_end);
        tap(photo, R.id.seal_seal);
        answer(photo, FaceFrontActivity.class);
        started(SealCompleteActivity.class);
    }

    @Test
    public void theLiveScanScreenCompletesOnItsLastSealAfterASkip() throws Exception {
        // The same skip and completion on the live-scan screen, which answers with FaceActivity.
        TencentSealActivity live = skippedToTheLastSeal(TencentSealActivity.class, R.id.tencent_seal_result, R.id.tencent_seal_end);
        tap(live, R.id.tencent_seal_seal);
        answer(live, FaceActivity.class);
        started(SealCompleteActivity.class);
    }
}
