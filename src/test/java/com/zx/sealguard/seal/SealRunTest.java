/*
 * Runs the sealing pages end to end against SealFlowBase's test server, checking what each page
 * shows and the printStatus the server holds for the application afterwards. On the simplified
 * page (SimpleSealActivity), each tap on the seal name stamps once. The scan page
 * (TakeScanActivity) stamps with a tap followed by two answered pages. Both flows reach the pause
 * page, ContinueActivity, once the end dialog is confirmed. status() reads application(docId)
 * again on every call, so each assertion sees the server at that moment. The last test drives the
 * simplified page's lifecycle by hand through an ActivityController.
 */
package com.zx.sealguard.seal;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.ble.ble.SealDevice;
import com.zx.sealguard.R;
import com.zx.sealguard.apply.page.PreviewActivity;
import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.seal.page.ContinueActivity;
import com.zx.sealguard.seal.page.FaceFrontActivity;
import com.zx.sealguard.seal.page.HideScanActivity;
import com.zx.sealguard.seal.page.SealCompleteActivity;
import com.zx.sealguard.seal.page.SealFileActivity;
import com.zx.sealguard.seal.page.SimpleSealActivity;
import com.zx.sealguard.seal.page.TakeScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SealRunTest extends SealFlowBase {

    /**
     * The tests below expect 1 while stamping goes on, 9 on the pause page, and 2 after completion
     * or after 使用完成 (use complete).
     */
    private int status(String docId) {
        return application(docId).get("printStatus").getAsInt();
    }

    /** One impression of the simplified flow: prepare, stamp, report. */
    private void stamp(SimpleSealActivity screen, String left) {
        // A tap on the seal name stamps once, and settle polls until the remaining-count label
        // equals left. So stamp(screen, "(剩余1次)") returns only once the count reads one remaining.
        tap(screen, R.id.ac_simple_sealName);
        settle(() -> left.equals(text(screen, R.id.ac_simple_sealTime)));
    }

    @Test
    public void simplifiedFlowSkipsASealThenStampsTheLastToCompletion() throws Exception {
        long now = System.currentTimeMillis();
        // The window runs from an hour ago to an hour from now, so stamping is allowed. The first
        // seal shown is 合同专用章 with one use left.
        String docId = approved("采购合同", now - HOUR, now + HOUR, 0, 1, 2, 1, 1, 2);
        connected();
        faceRegistered();
        SimpleSealActivity screen = sealScreen(docId, SimpleSealActivity.class);
        assertEquals("采购合同", text(screen, R.id.ac_simple_file));
        assertEquals("合同专用章", text(screen, R.id.ac_simple_sealName2));
        assertEquals("(剩余1次)", text(screen, R.id.ac_simple_sealTime));

        // The detail button opens a dialog fragment tagged SealDialog. populateItems makes the
        // ListView build its rows, so getChildAt(0) exists. Clicking the first file must start
        // PreviewActivity with the file's full address, the server base URL plus its path, under
        // myUrl.
        click(screen, R.id.ac_simple_detail);
        settle(() -> screen.getSupportFragmentManager().findFragmentByTag("SealDialog") != null);
        ListView files = (ListView) dialog(screen, R.id.dialog_list);
        shadowOf(files).populateItems();
        files.performItemClick(files.getChildAt(0), 0, 0);
        assertEquals(server.baseUrl() + "/private-bucket/data/contract.png", started(PreviewActivity.class).getStringExtra("myUrl"));
        dialog(screen, R.id.dialog_check_detail_close).performClick();

        // 合同专用章 is on another device: skip it
        tap(screen, R.id.ac_simple_sealName);
        // The toast says the connected device does not match the seal required, so that seal
        // cannot be stamped here.
        assertEquals("当前连接设备与所需盖章不一致，请重新连接设备", ShadowToast.getTextOfLatestToast());
        // Skipping moves the page on to 公章, whose count reads two, and the server marks the first
        // schedule entry with jumpSeal 1.
        click(screen, R.id.ac_simple_jump);
        settle(() -> "公章".equals(text(screen, R.id.ac_simple_sealName2)));
        assertEquals("(剩余2次)", text(screen, R.id.ac_simple_sealTime));
        assertEquals(1, application(docId).getAsJsonArray("documentsSealSchedules").get(0).getAsJsonObject().get("jumpSeal").getAsInt());

        // 公章 starts at two uses. This stamp leaves one, and the next tap uses the last. That
        // starts SealCompleteActivity with this docId, sets printStatus 2 and leaves two records
        // in sealUseDataArr, one per 公章 impression and none for the skipped seal.
        stamp(screen, "(剩余1次)");
        assertEquals(1, status(docId));
        // after the skip the last seal completes
        tap(screen, R.id.ac_simple_sealName);
        assertEquals(docId, started(SealCompleteActivity.class).getStringExtra("docId"));
        assertEquals(2, status(docId));
        assertEquals(2, application(docId).getAsJsonArray("sealUseDataArr").size());
    }

    @Test
    public void simplifiedFlowPausesContinuesAndDeclaresUseComplete() throws Exception {
        long now = System.currentTimeMillis();
        String docId = approved("采购合同", now - HOUR, now + HOUR, 0, 1, 1, 2, 2, 1);
        connected();
        faceRegistered();
        SimpleSealActivity screen = sealScreen(docId, SimpleSealActivity.class);
        stamp(screen, "(剩余1次)");

        // The end button asks 是否结束盖章 (end sealing?). Confirming opens the pause page, moves
        // printStatus to 9 and shows what is left as seal name plus count, here 公章剩余1.
        click(screen, R.id.ac_simple_end);
        assertEquals("是否结束盖章？", text(dialog(screen, R.id.dialog_content)));
        dialog(screen, R.id.dialog_end_seal_sure).performClick();
        ContinueActivity pause = open(ContinueActivity.class, started(ContinueActivity.class));
        assertEquals(9, status(docId));
        assertEquals("公章剩余1", text(pause, R.id.continue_leave));
        // The file name is awaited with settle rather than read at once. The continue button must
        // be enabled before it is clicked.
        settle(() -> "采购合同".equals(text(pause, R.id.continue_fileName)));
        assertTrue(pause.findViewById(R.id.continue_continue).isEnabled());
        // Continuing finishes the pause page, and once the server has it printStatus is 1 again,
        // so the simplified page below it is still in use.
        click(pause, R.id.continue_continue);
        assertTrue(pause.isFinishing());
        settle(() -> status(docId) == 1);

        // "使用完成" ends the use and goes on to filing
        click(screen, R.id.ac_simple_useOk);
        // Filing gets this document's id, the run ends with printStatus 2, and the simplified page
        // finishes itself.
        assertEquals(docId, started(SealFileActivity.class).getStringExtra("docId"));
        assertEquals(2, status(docId));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pausedRunSkipsASealGoesBackToMessagesOrEndsUse() throws Exception {
        long now = System.currentTimeMillis();
        String docId = approved("采购合同", now - HOUR, now + HOUR, 0, 0, 2, 1, 1, 1);
        MainActivity main = connected();
        faceRegistered();
        backCameraSees(DEVICE, null);
        TakeScanActivity scan = sealScreen(docId, TakeScanActivity.class);
        assertEquals("合同专用章", text(scan, R.id.seal_result));
        // On the scan page the pause is reached through seal_end and the same end-seal dialog.
        // continue_jump on the pause page skips the current seal and finishes that page.
        click(scan, R.id.seal_end);
        dialog(scan, R.id.dialog_end_seal_sure).performClick();
        ContinueActivity pause = open(ContinueActivity.class, started(ContinueActivity.class));
        click(pause, R.id.continue_jump);
        settle(pause::isFinishing);
        // the skip leaves 公章 as the last seal, which then completes
        assertEquals("公章", text(scan, R.id.seal_result));
        // Stamping here is a tap followed by answering HideScanActivity and then
        // FaceFrontActivity, in that order, before SealCompleteActivity starts and printStatus
        // becomes 2.
        tap(scan, R.id.seal_seal);
        answer(scan, HideScanActivity.class);
        answer(scan, FaceFrontActivity.class);
        started(SealCompleteActivity.class);
        assertEquals(2, status(docId));

        // another document, its window written with fractions of a second at the start
        String other = approved("租赁合同", now - HOUR, now + HOUR, 0, 0, 1, 1);
        // Every direct edit of server.db() in these tests happens inside synchronized
        // (server.db()). The ".0" suffix gives reservationTime a fractional-seconds part after the
        // formatted time.
        synchronized (server.db()) {
            server.db().applications.get(other).addProperty("reservationTime", time(now - HOUR) + ".0");
        }
        TakeScanActivity otherScan = sealScreen(other, TakeScanActivity.class);
        click(otherScan, R.id.seal_end);
        dialog(otherScan, R.id.dialog_end_seal_sure).performClick();
        // Confirming the end finishes this scan page. The pause intent is kept and opened twice
        // below: once to go back to messages and once to end the use.
        Intent paused = started(ContinueActivity.class);
        assertTrue(otherScan.isFinishing());
        ContinueActivity back = open(ContinueActivity.class, paused);
        settle(() -> "租赁合同".equals(text(back, R.id.continue_fileName)));
        // the end time is cut by its own length
        String window = text(back, R.id.continue_time);
        // Only the text after ～ is compared. It must be the plain HH:mm of the end, for example
        // 11:00 for an end at 11:00, even though the start string carries a trailing .0.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(now + HOUR)), window.substring(window.indexOf('～') + 1));
        // The main page is moved to the seal tab first, so the message_scanning check shows that
        // continue_backMessage switches it back. Both the pause page and lastBegin must finish.
        click(main, R.id.main_tab_seal);
        click(back, R.id.continue_backMessage);
        assertTrue(back.isFinishing() && lastBegin.isFinishing());
        assertTrue(visible(main, R.id.message_scanning));

        // A second pause page on the same intent ends the use: SealFileActivity gets this
        // document's id, and printStatus becomes 2.
        ContinueActivity end = open(ContinueActivity.class, paused);
        click(end, R.id.continue_useOk);
        assertEquals(other, started(SealFileActivity.class).getStringExtra("docId"));
        assertEquals(2, status(other));
    }

    @Test
    public void closingTheSimplifiedPageWhileASealCommandIsUnansweredSendsNoMoreCommands() throws Exception {
        long now = System.currentTimeMillis();
        String docId = approved("采购合同", now - HOUR, now + HOUR, 0, 1, 1, 1);
        connected();
        faceRegistered();
        faceChecked(docId);
        // The page is built through an ActivityController instead of open, so the test can drive
        // pause, stop, restart, resume and destroy itself. Its intent is the SimpleSealActivity
        // start that started() returns.
        ActivityController<SimpleSealActivity> controller = Robolectric.buildActivity(SimpleSealActivity.class, started(SimpleSealActivity.class)).setup();
        SimpleSealActivity screen = controller.get();
        tap(screen, R.id.ac_simple_sealName);
        // the device answers the prepare command, then no more
        settle(() -> SealDevice.frames.contains("810900"));
        // SealDevice.code is cleared only after frame 810900 has been recorded. idleFor then
        // advances the main looper's clock by one second and runs whatever is posted for that
        // time, while no answer comes.
        SealDevice.code = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the user goes away and back, and leaves the page
        controller.pause().stop().restart().resume();
        click(screen, R.id.ac_simple_back);
        assertTrue(screen.isFinishing());
        destroyedThenNothingIsSent(controller);
    }
}
