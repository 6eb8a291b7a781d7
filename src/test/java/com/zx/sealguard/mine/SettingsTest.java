/*
 * Covers the settings screens end to end: the login-protection choice between password and
 * fingerprint, the seal-use reminder lead time, and the about screen's version check, download
 * verification and agreement link. It also covers the help screen's questions, hotline call and
 * feedback entry. To set up each case, tests change the fake server's store under its lock. They
 * then check toasts, started intents, preferences and stored values. The update and leaveTheGuide
 * helpers hold the steps that come before a check.
 */
package com.zx.sealguard.mine;

import android.Manifest;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.zx.sealguard.R;
import com.zx.sealguard.apply.page.PreviewActivity;
import com.zx.sealguard.login.FingerReActivity;
import com.zx.sealguard.login.GuideActivity;
import com.zx.sealguard.login.LoginActivity;
import com.zx.sealguard.message.page.ProposeActivity;
import com.zx.sealguard.mine.page.AboutActivity;
import com.zx.sealguard.mine.page.HelpActivity;
import com.zx.sealguard.mine.page.PassGuardActivity;
import com.zx.sealguard.mine.page.ProblemActivity;
import com.zx.sealguard.mine.page.SealTipActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: login protection, the seal-use reminder, about (update, agreement); and help. */
public class SettingsTest extends MineTestBase {

    @Test
    public void loginProtectionSavesTheCheckedChoiceAndTheGuideFollowsIt() {
        // The Robolectric shadow reports fingerprint hardware and an enrolled fingerprint, so the
        // fingerprint option can be offered. authenticationSucceeds then completes whatever
        // authentication is pending.
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(true);
        loginAs("13800000001");
        // Nothing is saved yet, so the password row is the one ticked.
        PassGuardActivity guard = open(PassGuardActivity.class);
        // a signed-in user who chose nothing is on password
        assertTrue(visible(guard, R.id.pass_guard_pass_select));
        assertFalse(visible(guard, R.id.pass_guard_finger_select));
        // Switching in either direction is confirmed with a fingerprint authentication before the
        // row shows as selected and isFinger changes.
        click(guard, R.id.pass_guard_finger);
        fingerprints.authenticationSucceeds();
        frame();
        assertTrue(visible(guard, R.id.pass_guard_finger_select));
        assertEquals(true, prefs().getParam("isFinger", false));
        // A freshly opened screen reads the saved choice back.
        assertTrue(visible(open(PassGuardActivity.class), R.id.pass_guard_finger_select));
        // With fingerprint chosen the guide leads on to the fingerprint login screen; with
        // password it leads to the login screen.
        leaveTheGuide(FingerReActivity.class);

        click(guard, R.id.pass_guard_pass);
        fingerprints.authenticationSucceeds();
        frame();
        assertTrue(visible(guard, R.id.pass_guard_pass_select));
        assertEquals(false, prefs().getParam("isFinger", true));
        leaveTheGuide(LoginActivity.class);
    }

    @Test
    public void sealUseReminderStoresTheChosenLeadTime() {
        loginAs("13800000001");
        SealTipActivity tip = open(SealTipActivity.class);
        RecyclerView list = tip.findViewById(R.id.seal_tip_list);
        assertTrue(visible(tip, R.id.common_title_right));
        // Row 1 is ticked when the screen opens.
        assertTrue(row(list, 1).findViewById(R.id.item_choose_hook).isShown());
        // Saving with the choice left as it was finishes the screen and shows no toast.
        click(tip, R.id.common_title_right);
        assertTrue(tip.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        SealTipActivity again = open(SealTipActivity.class);
        RecyclerView choices = again.findViewById(R.id.seal_tip_list);
        // Picking row 2 and saving stores 10 in the user's record and in the notify preference,
        // and brings a toast.
        row(choices, 2).findViewById(R.id.item_choose_item).performClick();
        click(again, R.id.common_title_right);
        waitForToast("设置成功");
        assertTrue(again.isFinishing());
        assertEquals(10, server.db().userByPhone("13800000001").notifyTime);
        assertEquals(10, prefs().getParam("notify", 0));
    }

    @Test
    public void aboutShowsTheVersionInstallsAVerifiedUpdateAndOpensTheAgreement() throws Exception {
        loginAs("13800000001");
        AboutActivity about = open(AboutActivity.class);
        assertEquals("V1.0.0", text(about, R.id.about_version));
        // The update is downloaded to this file under the app's external files directory.
        File apk = new File(about.getExternalFilesDir(null), "zbb.apk");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        byte[] served;
        // The served package bytes are kept, and the expected MD5 is replaced with a fixed value,
        // so the first download must fail its check.
        synchronized (server.db()) {
            served = server.db().objects.get(server.db().version.downloadUrl);
            server.db().version.md5 = "0123456789abcdef0123456789abcdef";
        }
        // After a failed check the button text is restored, no apk is left on disk and no
        // installer is started.
        update(about);
        waitForToast("安装包校验失败");
        assertEquals("检查更新", text(about, R.id.about_update));
        assertFalse(apk.exists());
        assertNull(app.getNextStartedActivity());

        synchronized (server.db()) {
            // The true MD5 of the served bytes, as 32 lower-case hex digits.
            server.db().version.md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(served)));
        }
        update(about);
        // The install intent is started after the download completes. It opens the apk through the
        // file provider's content URI, and the file on disk must equal the served bytes.
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent install = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.zx.sealguard.fileprovider/apk/zbb.apk", install.getData().toString());
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));

        synchronized (server.db()) {
            // With the server's versionCode set to 1, checking again brings a toast instead of the
            // update dialog.
            server.db().version.versionCode = 1;
        }
        click(about, R.id.about_update);
        waitForToast("已是最新版本");

        click(about, R.id.about_protocol);
        waitFor(() -> app.peekNextStartedActivity() != null);
        assertEquals(server.baseUrl().replace("://", "://public-bucket.") + "/agreement/user-agreement.html",
                started(PreviewActivity.class).getStringExtra("myUrl"));
    }

    @Test
    public void helpListsTheFaqOpensAnAnswerCallsTheHotlineAndLeadsToFeedback() {
        loginAs("13800000001");
        HelpActivity help = open(HelpActivity.class);
        ListView faq = help.findViewById(R.id.help_list);
        // The question list fills in after the screen opens and must then hold three entries.
        waitFor(() -> faq.getAdapter() != null && faq.getAdapter().getCount() == 3);
        // Clicking position 1 opens its answer screen, which must show that question's title and
        // content.
        shadowOf(faq).performItemClick(1);
        ProblemActivity answer = open(ProblemActivity.class, started(ProblemActivity.class));
        assertEquals("问题详情", text(answer, R.id.common_title_title));
        assertEquals("如何连接印控仪？", text(answer, R.id.problem_title));
        assertEquals("在消息页点击扫一扫，扫描印控仪上的二维码即可连接。", text(answer, R.id.problem_content));

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Clicks, reads and dismisses the dialog repeatedly until it carries the hotline, since
        // the text may not be ready at the first click.
        waitFor(() -> {
            click(help, R.id.help_service);
            String tip = dialogText(help);
            dialog(help).dismissAllowingStateLoss();
            return tip.equals("全国服务热线：400-800-1234");
        });
        // Without CALL_PHONE, confirming starts nothing. Once the permission is granted, the same
        // confirm starts an ACTION_CALL to the hotline's tel: URI.
        click(help, R.id.help_service);
        dialogClick(help, R.id.dialog_common_tip_sure);
        assertNull(app.getNextStartedActivity());
        app.grantPermissions(Manifest.permission.CALL_PHONE);
        click(help, R.id.help_service);
        dialogClick(help, R.id.dialog_common_tip_sure);
        Intent call = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());

        click(help, R.id.help_propose);
        started(ProposeActivity.class);
    }

    /**
     * Clicks update, waits for the dialog, checks that it offers V1.1.0, and confirms it.
     */
    private void update(AboutActivity about) {
        click(about, R.id.about_update);
        waitFor(() -> dialog(about) != null);
        assertEquals("发现新版本V1.1.0，是否更新？", dialogText(about));
        dialogClick(about, R.id.dialog_common_tip_sure);
    }

    /**
     * Opens the guide, skips it, and passes the expected next screen to openNext.
     */
    private void leaveTheGuide(Class<? extends android.app.Activity> next) {
        GuideActivity guide = open(GuideActivity.class);
        click(guide, R.id.guide_jump);
        openNext(next);
    }
}
