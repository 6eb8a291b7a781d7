/*
 * Drives the seal tab of MainActivity and BeginSealActivity against SealFlowBase's test server. It
 * checks which approved documents the tab lists and when its begin button is enabled, the detail
 * dialog and attachment preview, and the connect-then-locate path to the face check. It also
 * checks the refusals for a closed window, an ended run and a failed location fix. Documents are
 * created with approved() and then edited directly in server.db() to reach other states. The tab
 * is reloaded by switching to the message tab and back. Windows are compared through hm(), in the
 * same HH:mm form as the labels.
 */
package com.zx.sealguard.seal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.zx.sealguard.R;
import com.zx.sealguard.apply.page.PreviewActivity;
import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.message.page.MyQRActivity;
import com.zx.sealguard.seal.page.BeginSealActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SealTabTest extends SealFlowBase {

    /**
     * Formats a time as HH:mm in the default time zone, with no date. For example, a window from
     * 09:15 to 11:15 is expected as 09:15～11:15.
     */
    private static String hm(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }

    @Test
    public void sealTabShowsTheDocumentsToSealNowWithTheirWindows() throws Exception {
        MainActivity main = connected();
        click(main, R.id.main_tab_seal);
        // With no documents, the begin label reads 无盖章文件 (no documents to seal) and the file name
        // is hidden, while the connected device's name still shows.
        settle(() -> "无盖章文件".equals(text(main, R.id.fragment_seal_word)));
        assertFalse(visible(main, R.id.fragment_seal_file));
        assertEquals("北京一号印控仪-公章", text(main, R.id.fragment_seal_eqName));

        long now = System.currentTimeMillis();
        approved("采购合同", now - HOUR, now + HOUR, 0, 0, 1, 1, 2, 1);
        approved("租赁合同", now + 2 * HOUR, now + 3 * HOUR, 0, 0, 1, 1, 2, 1);
        // not listed: one still in review, one sealed by someone else
        synchronized (server.db()) {
            // Each approved() result is changed at once inside the same block: one gets
            // approvalStatus 1, the other gets userId "2" on its first sealApplyUsers entry.
            server.db().applications.get(approved("审批中合同", now - HOUR, now + HOUR, 0, 0, 1, 1, 2, 1)).addProperty("approvalStatus", 1);
            server.db().applications.get(approved("他人合同", now - HOUR, now + HOUR, 0, 0, 1, 1, 2, 1)).getAsJsonArray("sealApplyUsers")
                    .get(0).getAsJsonObject().addProperty("userId", "2");
        }
        // Switching to messages and back reloads the list. The document whose window contains now
        // is shown, with an enabled 开始盖章 (start sealing) button.
        click(main, R.id.main_tab_message);
        click(main, R.id.main_tab_seal);
        settle(() -> "采购合同".equals(text(main, R.id.fragment_seal_file)));
        assertEquals(hm(now - HOUR) + "～" + hm(now + HOUR), text(main, R.id.fragment_seal_time));
        assertEquals("开始盖章", text(main, R.id.fragment_seal_word));
        assertTrue(main.findViewById(R.id.fragment_seal_word).isEnabled());

        // The switch dialog must list exactly the two remaining documents. Clicking the name view
        // in the second row picks 租赁合同, whose window starts two hours from now, so the label
        // becomes 不在用印时间内 (not within the seal-use time).
        click(main, R.id.fragment_seal_switch);
        ListView list = (ListView) dialog(main, R.id.dialog_list);
        shadowOf(list).populateItems();
        assertEquals(2, list.getCount());
        list.getChildAt(1).findViewById(R.id.item_select_apply_name).performClick();
        assertEquals("租赁合同", text(main, R.id.fragment_seal_file));
        assertEquals(hm(now + 2 * HOUR) + "～" + hm(now + 3 * HOUR), text(main, R.id.fragment_seal_time));
        // outside its window the begin button is off
        assertFalse(main.findViewById(R.id.fragment_seal_word).isEnabled());
        assertEquals("不在用印时间内", text(main, R.id.fragment_seal_word));
    }

    @Test
    public void previewADocumentAndOpenItsAttachment() throws Exception {
        long now = System.currentTimeMillis();
        approved("采购合同", now - HOUR, now + HOUR, 0, 0, 1, 1, 2, 2);
        MainActivity main = openMain("13800000001");
        click(main, R.id.main_tab_seal);
        settle(() -> "采购合同".equals(text(main, R.id.fragment_seal_file)));
        click(main, R.id.fragment_seal_detail);
        // dialog() fails with an AssertionError while the detail dialog is not yet there, so the
        // wait treats that error as not ready instead of failing the test.
        settle(() -> {
            try {
                return dialog(main, R.id.dialog_check_detail_close) != null;
            } catch (AssertionError e) {
                return false;
            }
        });
        assertEquals("采购合同", text(dialog(main, R.id.dialog_title)));
        String content = text(dialog(main, R.id.dialog_content));
        // The content must list each seal with its count, 公章×1 and 合同专用章×2, plus 签订合同. The message
        // argument prints the content when it does not.
        assertTrue(content, content.contains("公章×1") && content.contains("合同专用章×2") && content.contains("签订合同"));
        ListView files = (ListView) dialog(main, R.id.dialog_list);
        shadowOf(files).populateItems();
        files.performItemClick(files.getChildAt(0), 0, 0);
        Intent preview = started(PreviewActivity.class);
        assertEquals(server.baseUrl() + "/private-bucket/data/contract.png", preview.getStringExtra("myUrl"));
        dialog(main, R.id.dialog_check_detail_close).performClick();
        // Closing must remove the SealDialog fragment, which settle waits for.
        settle(() -> main.getSupportFragmentManager().findFragmentByTag("SealDialog") == null);
    }

    @Test
    public void startSealingNeedsTheDeviceAndLocationThenLocatesAndChecksTheFace() throws Exception {
        long now = System.currentTimeMillis();
        String docId = approved("采购合同", now - HOUR, now + HOUR, 1, 0, 1, 1);
        MainActivity main = openMain("13800000001");
        click(main, R.id.main_tab_seal);
        settle(() -> "采购合同".equals(text(main, R.id.fragment_seal_file)));
        // With no device connected, 开始盖章 asks 是否连接设备 (connect the device?) in a dialog held by the
        // seal tab's child fragment manager, so dialog() is given that manager rather than the
        // activity's.
        click(main, R.id.fragment_seal_word);
        assertEquals("是否连接设备？", text(dialog(sealTab(main).getChildFragmentManager(), R.id.dialog_content)));
        // What the back camera sees and the CAMERA permission are both set before confirming, so
        // MyQRActivity has them when it opens.
        backCameraSees(DEVICE, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        dialog(sealTab(main).getChildFragmentManager(), R.id.dialog_end_seal_sure).performClick();
        // the message tab scans and connects
        assertTrue(visible(main, R.id.message_scanning));
        Intent scan = started(MyQRActivity.class);
        Activity qr = open(MyQRActivity.class, scan);
        settle(qr::isFinishing);
        // Robolectric does not pass an activity result back by itself, so the scanner's result
        // code and intent are handed to main with receiveResult. settle then waits for
        // isBlueConnect.
        shadowOf(main).receiveResult(scan, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        settle(main::isBlueConnect);
        settle(() -> nextStarted() == null);

        click(main, R.id.main_tab_seal);
        // With location off, the begin click only toasts 请打开手机定位 (turn on phone location). After
        // located(), the same click starts BeginSealActivity for this document with wordStatus 1,
        // and printStatus becomes 1.
        location(false);
        click(main, R.id.fragment_seal_word);
        assertEquals("请打开手机定位！", ShadowToast.getTextOfLatestToast());
        located();
        click(main, R.id.fragment_seal_word);
        Intent begin = started(BeginSealActivity.class);
        assertEquals(docId, begin.getStringExtra("docId"));
        assertEquals(1, begin.getIntExtra("wordStatus", -1));
        assertEquals(1, application(docId).get("printStatus").getAsInt());

        BeginSealActivity screen = open(BeginSealActivity.class, begin);
        assertEquals("开始盖章", text(screen, R.id.common_title_title));
        // The date label is today as yyyy-MM-dd. Typing a place and pressing begin_seal_change
        // toasts 微调成功 (fine-tuned).
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), text(screen, R.id.begin_seal_time));
        type(screen, R.id.begin_seal_place, "三楼会议室");
        click(screen, R.id.begin_seal_change);
        assertEquals("微调成功！", ShadowToast.getTextOfLatestToast());
        // faceCheck returns the face-check intent. It carries type 1, the typed address, and
        // coordinates within 0.01 of 39.91 and 116.40. Its beginSealEntries is a JSON array whose
        // first entry has mModel DEVICE and realTimes 1.
        Intent face = faceCheck(screen);
        assertEquals(1, face.getIntExtra("type", -1));
        assertEquals("三楼会议室", face.getStringExtra("address"));
        assertEquals(39.91, face.getDoubleExtra("latitude", 0), 0.01);
        assertEquals(116.40, face.getDoubleExtra("longitude", 0), 0.01);
        JsonObject entry = com.google.gson.JsonParser.parseString(face.getStringExtra("beginSealEntries")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(DEVICE, entry.get("mModel").getAsString());
        assertEquals(1, entry.get("realTimes").getAsInt());
    }

    @Test
    public void beginningOutsideTheWindowOrAfterTheRunEndedIsRefused() throws Exception {
        long now = System.currentTimeMillis();
        // The first window closed an hour ago. The second is open, but its printStatus is set to 2
        // on the server. Each is refused with its own toast: 不在用印时间内, or 该文件用印已结束 (sealing for
        // this file has ended). Neither starts an activity.
        String late = approved("采购合同", now - 2 * HOUR, now - HOUR, 0, 0, 1, 1);
        String ended = approved("租赁合同", now - HOUR, now + HOUR, 0, 0, 1, 1);
        synchronized (server.db()) {
            server.db().applications.get(ended).addProperty("printStatus", 2);
        }
        loginAs("13800000001");
        BeginSealActivity screen = beginScreen(late);
        located(screen);
        tap(screen, R.id.begin_seal_discern);
        settleToast("不在用印时间内");
        screen = beginScreen(ended);
        located(screen);
        tap(screen, R.id.begin_seal_discern);
        settleToast("该文件用印已结束");
        assertEquals(null, nextStarted());
    }

    @Test
    public void aReloadWithNothingLeftTurnsTheBeginButtonOff() throws Exception {
        long now = System.currentTimeMillis();
        String docId = approved("采购合同", now - HOUR, now + HOUR, 0, 0, 1, 1);
        MainActivity main = openMain("13800000001");
        click(main, R.id.main_tab_seal);
        settle(() -> "采购合同".equals(text(main, R.id.fragment_seal_file)));
        // printStatus 2 is set after the document was shown, so the reload through the message tab
        // must drop it and switch the button off.
        synchronized (server.db()) {
            server.db().applications.get(docId).addProperty("printStatus", 2);
        }
        click(main, R.id.main_tab_message);
        click(main, R.id.main_tab_seal);
        settle(() -> "无盖章文件".equals(text(main, R.id.fragment_seal_word)));
        // The off state is checked through the background, which must be a ColorDrawable whose
        // color equals R.color.sealui_button_off.
        Drawable off = main.findViewById(R.id.fragment_seal_word).getBackground();
        assertTrue(off instanceof ColorDrawable && ((ColorDrawable) off).getColor() == ContextCompat.getColor(main, R.color.sealui_button_off));
    }

    @Test
    public void aFailedLocationFixIsNoFix() throws Exception {
        long now = System.currentTimeMillis();
        String docId = approved("采购合同", now - HOUR, now + HOUR, 0, 0, 1, 1);
        loginAs("13800000001");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is reported as enabled so the screen is not stopped by location being off. The
        // failure is then delivered by calling onLocationChanged directly.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BeginSealActivity screen = beginScreen(docId);
        // location is on, but the app was not let use it: AMap reports a failed fix (handed over as
        // the SDK does; its own report reaches only the first screen of a test run)
        AMapLocation failed = new AMapLocation("");
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        screen.onLocationChanged(failed);
        // A fix carrying an error code must not count as a location, so discern only toasts
        // 定位中，请稍候... (locating, please wait) and starts nothing.
        tap(screen, R.id.begin_seal_discern);
        assertEquals("定位中，请稍候...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
    }
}
