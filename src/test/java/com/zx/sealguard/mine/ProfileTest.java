/*
 * Drives the mine tab and the personal-information screens against the test server. Each test
 * signs a user in, walks the screens by clicks, then checks what the screens show and what the
 * server's store and saved preferences hold. Screens started for a result are opened by hand from
 * the captured intent. Their result is passed back to the caller with receiveResult, because the
 * test opens each screen itself from the intent rather than having it launched for a result. The
 * main field holds the main screen opened by infoFromTheMineTab, so a test can check that the mine
 * tab shows a change.
 */
package com.zx.sealguard.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zx.sealguard.R;
import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.login.LoginActivity;
import com.zx.sealguard.mine.page.ChangeNameActivity;
import com.zx.sealguard.mine.page.ChangePassActivity;
import com.zx.sealguard.mine.page.ChangePhoneActivity;
import com.zx.sealguard.mine.page.CheckPhoneActivity;
import com.zx.sealguard.mine.page.InfoActivity;
import com.zx.sealguard.mine.page.PhoneCodeActivity;
import com.zx.sealguard.mine.page.SetActivity;
import com.zx.sealguard.widget.PhoneCode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import sealserver.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's header and the personal information: avatar, name, phone, password. */
public class ProfileTest extends MineTestBase {

    /**
     * The check and seal rows stay hidden for the first user and show for the second, so their
     * visibility follows the signed-in account.
     */
    @Test
    public void mineTabShowsTheProfileAndTheApproverRowsOnlyToAnApprover() {
        MainActivity main = openMain("13800000001");
        click(main, R.id.main_tab_mine);
        assertEquals("张三", text(main, R.id.fragment_mine_name));
        assertEquals("示例集团北京分公司", text(main, R.id.fragment_mine_company));
        assertFalse(visible(main, R.id.fragment_mine_check));
        assertFalse(visible(main, R.id.fragment_mine_seal));

        MainActivity approver = openMain("13800000002");
        click(approver, R.id.main_tab_mine);
        assertEquals("李四", text(approver, R.id.fragment_mine_name));
        assertTrue(visible(approver, R.id.fragment_mine_check));
        assertTrue(visible(approver, R.id.fragment_mine_seal));
    }

    @Test
    public void aNewAvatarIsPickedCroppedUploadedToThePublicBucketAndSaved() throws Exception {
        // The main field is set here, and the head-image check at the end depends on it.
        InfoActivity info = infoFromTheMineTab("13800000001");
        click(info, R.id.info_ac_head);
        // The gallery intent is kept only so the picked image can be passed back as its result.
        Intent gallery = nextStarted();
        File cut = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        // A real 8 by 8 PNG is written, so the uploaded object can be compared with the file byte
        // for byte.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", cut);
        LocalMedia media = new LocalMedia();
        media.setPath(cut.getPath());
        // The media is marked as cropped, and its crop path is the same file that was just
        // written.
        media.setCut(true);
        media.setCutPath(cut.getPath());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // PictureSelector.putIntentResult packs the list into a result intent, and receiveResult
        // delivers it to the info screen as the gallery's answer.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        waitForToast("修改成功");
        String avatar;
        synchronized (server.db()) {
            avatar = server.db().userByPhone("13800000001").avatar;
            assertTrue(avatar, avatar.startsWith("http://public-bucket."));
            assertArrayEquals(Files.readAllBytes(cut.toPath()), server.db().objects.get("public-bucket/" + avatar.substring(avatar.indexOf('/', 8) + 1)));
        }
        // The same URL is also saved under the header preference.
        assertEquals(avatar, prefs().getParam("header", ""));
        // the mine tab's head image loads the uploaded picture from its virtual-host address
        ImageView head = main.findViewById(R.id.fragment_mine_head);
        // Waits until the head shows a BitmapDrawable whose intrinsic width equals the view's
        // width. The 8-pixel source reaches that width only after it has been loaded and scaled to
        // the view.
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable && head.getDrawable().getIntrinsicWidth() == head.getWidth());
    }

    @Test
    public void aNewNameIsSavedAndShownOnTheInfoScreenAndTheMineTab() {
        InfoActivity info = infoFromTheMineTab("13800000001");
        click(info, R.id.info_ac_name);
        Intent request = started(ChangeNameActivity.class);
        ChangeNameActivity change = open(ChangeNameActivity.class, request);
        assertEquals("张三", text(change, R.id.change_name_edit));
        // A name of only a space is refused with a toast, and the screen stays open for a second
        // try.
        type(change, R.id.change_name_edit, " ");
        click(change, R.id.common_title_right);
        assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast());
        type(change, R.id.change_name_edit, "张小三");
        click(change, R.id.common_title_right);
        // The saved name is read from the store only after the change screen has finished.
        waitFor(change::isFinishing);
        assertEquals("张小三", server.db().userByPhone("13800000001").loginName);
        ShadowActivity result = shadowOf(change);
        // Passing the change screen's result back updates the info row. The mine tab on main shows
        // the same new name.
        shadowOf(info).receiveResult(request, result.getResultCode(), result.getResultIntent());
        assertEquals("张小三", text(info, R.id.info_ac_nameStr));
        assertEquals("张小三", text(main, R.id.fragment_mine_name));
    }

    @Test
    public void theBoundPhoneChangesWithTheTextedCode() {
        loginAs("13800000001");
        // The info screen here is opened directly, not through the mine tab, so the main field is
        // not set by this test.
        InfoActivity info = open(InfoActivity.class);
        // the phone row leads on
        click(info, R.id.info_ac_phone);
        Intent request = started(CheckPhoneActivity.class);
        CheckPhoneActivity check = open(CheckPhoneActivity.class, request);
        // The current number is shown with its middle four digits masked.
        assertEquals("138****0001", text(check, R.id.check_phone_phone));
        click(check, R.id.check_phone_change);
        ChangePhoneActivity change = open(ChangePhoneActivity.class, started(ChangePhoneActivity.class));
        // Each row pairs a typed number with the toast it must bring: a number that is too short,
        // the current number, and a number already bound to another user.
        String[][] refused = {{"1380000", "请输入正确的手机号！"}, {"13800000001", "新手机号不能与原手机号相同！"}, {"13800000002", "该手机号已被绑定"}};
        for (String[] r : refused) {
            type(change, R.id.change_phone_edit, r[0]);
            click(change, R.id.change_phone_send);
            waitForToast(r[1]);
        }
        type(change, R.id.change_phone_edit, "13900000009");
        click(change, R.id.change_phone_send);
        // The code screen is started asynchronously after the send, so the test waits for a
        // started activity instead of expecting it at once.
        PhoneCodeActivity code = open(PhoneCodeActivity.class, waitForStart(PhoneCodeActivity.class));
        assertEquals("+8613900000009", text(code, R.id.vs_check_phone_phone));
        String texted = server.db().phoneCodes.get("13900000009");
        // The entry field is the second child of the PhoneCode widget.
        EditText input = (EditText) ((PhoneCode) code.findViewById(R.id.vs_check_phone_code)).getChildAt(1);
        // The wrong code always differs from the texted one in its first digit. A code starting
        // with 0 gets 111111, and any other code gets 000000.
        input.setText(texted.startsWith("0") ? "111111" : "000000");
        waitForToast("验证码错误");
        input.setText(texted);
        // Success shows as the phone preference switching to the new number.
        waitFor(() -> "13900000009".equals(prefs().getParam("phone", "")));
        // The new number still belongs to userId 1, so the existing account was rebound and no
        // user was added.
        assertEquals(1, server.db().userByPhone("13900000009").userId);
        assertEquals(code.getString(R.string.change_phone_success), dialogText(code));
        dialogClick(code, R.id.dialog_common_tip_sure);
        // Confirming the success dialog finishes the code, change and check screens together.
        assertTrue(code.isFinishing() && change.isFinishing() && check.isFinishing());
        // Only the check screen's result goes back, because the info screen started the check
        // screen.
        shadowOf(info).receiveResult(request, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        assertEquals("13900000009", text(info, R.id.info_ac_phoneStr));
    }

    @Test
    public void thePasswordChangesAndTheNextAutomaticLoginUsesTheNewOne() throws Exception {
        loginAs("13800000001");
        SetActivity set = open(SetActivity.class);
        click(set, R.id.set_change_pass);
        ChangePassActivity pass = open(ChangePassActivity.class, started(ChangePassActivity.class));
        // Each row is old, new and repeated password plus the expected toast: empty fields, a
        // repeat that does not match, a wrong old password, and finally the right one, which
        // succeeds and finishes the screen.
        String[][] refused = {{"", "", "", "请输入旧密码和新密码！"}, {"123456", "654321", "654320", "两次输入的新密码不一致！"},
                {"111111", "654321", "654321", "原密码错误"}, {"123456", "654321", "654321", "修改成功"}};
        for (String[] r : refused) {
            type(pass, R.id.change_pass_old, r[0]);
            type(pass, R.id.change_pass_new, r[1]);
            type(pass, R.id.change_pass_sure, r[2]);
            click(pass, R.id.change_pass_commit);
            waitForToast(r[3]);
        }
        assertTrue(pass.isFinishing());
        Db.User user = server.db().userByPhone("13800000001");
        // The store keeps the lower-case MD5 hex of the new password. %032x pads to 32 digits,
        // because BigInteger drops leading zero bytes.
        assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("654321".getBytes()))), user.password);
        assertEquals(user.password, prefs().getParam("pass", ""));
        // The token is read before the login screen opens. A different token appearing afterwards
        // marks the automatic login, and the store must map that token to the same user, which
        // shows the new saved hash was accepted. Using before as the default keeps a missing token
        // from counting as a change.
        String before = (String) prefs().getParam("_token", "");
        open(LoginActivity.class);
        waitFor(() -> !before.equals(prefs().getParam("_token", before)));
        assertEquals(user, server.db().userByToken((String) prefs().getParam("_token", "")));
    }

    /**
     * Set only by infoFromTheMineTab; tests that open the info screen directly leave it null.
     */
    private MainActivity main;

    /**
     * Opens the main screen for the phone, switches to the mine tab, follows its change row, and
     * builds the info screen from the intent that row started.
     */
    private InfoActivity infoFromTheMineTab(String phone) {
        main = openMain(phone);
        click(main, R.id.main_tab_mine);
        click(main, R.id.fragment_mine_change);
        return open(InfoActivity.class, started(InfoActivity.class));
    }

    /**
     * Waits until any activity is queued as started, then started checks that it is of the given
     * type.
     */
    private Intent waitForStart(Class<? extends Activity> type) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return started(type);
    }
}
