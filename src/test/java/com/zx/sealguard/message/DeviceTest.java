/*
 * Exercises the message tab's seal-device flow under Robolectric. Each test signs in, uses
 * cameraSees to give the stubbed back camera a QR text, and taps scan. It then checks the tab's
 * connection labels, the saved preferences, the server's device record and the frames logged in
 * SealDevice.frames. Later tests carry the connected state into the bind, install and bind-result
 * screens, building each started intent by hand. The private helpers read the shared server
 * database under its lock and filter the frame log down to the commands that buttons send.
 */
package com.zx.sealguard.message;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.ble.ble.SealDevice;
import com.zx.sealguard.R;
import com.zx.sealguard.SealApplication;
import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.message.page.BindActivity;
import com.zx.sealguard.message.page.BindResultActivity;
import com.zx.sealguard.message.page.InstallActivity;
import com.zx.sealguard.mine.page.EquipmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import sealserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceTest extends MessageTestBase {

    @Test
    public void connectToASealDeviceByScanningItsQrCode() throws Exception {
        MainActivity main = openMain("13800000002");
        assertEquals("设备未连接", text(main, R.id.message_bluetooth));
        cameraSees("SGAABBCC000001");
        scan(main);
        // The connected label appears only once connecting has finished, so it is awaited instead
        // of read straight after scan.
        settle(() -> "设备已连接".equals(text(main, R.id.message_bluetooth)));
        assertTrue(main.isBlueConnect());
        assertEquals("公章", text(main, R.id.message_bluetooth_eqName));
        assertEquals("北京一号印控仪", SealApplication.getInstance().getmName());
        assertEquals("AA:BB:CC:00:00:01", prefs().getParam("address", ""));
        assertEquals("SGAABBCC000001", prefs().getParam("qrResult", ""));
        // The same record reads "1" after user 13800000001 connects in
        // deviceInformationAfterConnecting, so this value depends on who connected.
        assertEquals("0", device(1).appRemark);
        // the check command twice, then the device clock is set
        assertEquals(2, SealDevice.frames.stream().filter("810200"::equals).count());
        // The clock frame carries data after its 81080E prefix, so it is matched by prefix and
        // awaited because it follows the checks.
        settle(() -> SealDevice.frames.stream().anyMatch(f -> f.startsWith("81080E")));

        // Only the started intent is inspected here; BindActivity itself is never built.
        Intent bind = nextStarted();
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(1, bind.getIntExtra("status", -1));
        // the device id the server gave goes on
        assertEquals("1", bind.getStringExtra("mpId"));
    }

    @Test
    public void connectingRefusesUnknownUnauthorisedAndBusyDevices() throws Exception {
        MainActivity main = openMain("13800000003");
        cameraSees("SGAABBCC0000FF");
        scan(main);
        settleToast("未查询到设备信息！");

        // This code connects for user 13800000002 in the first test but is refused here, so the
        // check depends on the user.
        cameraSees("SGAABBCC000001");
        scan(main);
        settleToast("设备未授权，无法连接！");

        // The device stub's static fields are set before the scan, and with failConnect the
        // attempt ends in the busy-device toast.
        SealDevice.code = "SGAABBCC000003";
        SealDevice.failConnect = true;
        cameraSees("SGAABBCC000003");
        scan(main);
        settleToast("设备已被其他终端连接，无法连接！");
        assertEquals("设备未连接", text(main, R.id.message_bluetooth));
        assertFalse(main.isBlueConnect());
        // None of the three refusals sent a single frame to the device.
        assertTrue(SealDevice.frames.isEmpty());

        // Bluetooth off: the app asks to turn it on instead of scanning
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        settle(() -> true);
        click(main, R.id.message_scanning);
        // The enable request is peeked, not consumed, so it stays queued for the assertion that
        // follows.
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getAction());
    }

    @Test
    public void leavingTheMainScreenWhileTheDeviceIsCheckedEndsQuietly() throws Exception {
        loginAs("13800000002");
        // A controller is built directly instead of using openMain, so the test can pause, stop
        // and destroy the activity in the middle of connecting.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> SealApplication.getInstance().getOssTokenEntry() != null);
        cameraSees("SGAABBCC000001");
        scan(main);
        settle(() -> SealDevice.frames.contains("810200"));
        controller.pause().stop().destroy();
        // the second check command goes out, and its result reaches the main thread just after
        settle(() -> SealDevice.frames.stream().filter("810200"::equals).count() == 2);
        // A 300 ms wall-clock wait gives the delayed result time to land; a null nextStarted
        // afterwards shows that nothing was launched.
        long sent = System.currentTimeMillis();
        settle(() -> System.currentTimeMillis() - sent > 300);
        assertNull(nextStarted());
    }

    @Test
    public void theConnectionLabelDisconnects() throws Exception {
        MainActivity main = openMain("13800000002");
        click(main, R.id.message_bluetooth);
        settleToast("设备未连接！");

        cameraSees("SGAABBCC000001");
        scan(main);
        settle(() -> "设备已连接".equals(text(main, R.id.message_bluetooth)));
        click(main, R.id.message_bluetooth_eqName);
        android.view.View tip = dialog(main).getView();
        assertEquals("是否断开设备连接？", ((android.widget.TextView) tip.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("北京一号印控仪-公章", ((android.widget.TextView) tip.findViewById(R.id.dialog_content)).getText().toString());
        tip.findViewById(R.id.dialog_common_tip_sure).performClick();
        settle(() -> "设备未连接".equals(text(main, R.id.message_bluetooth)));
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(main.isBlueConnect());
        assertEquals("", text(main, R.id.message_bluetooth_eqName));
        // The toast log is reset so the second "not connected" toast cannot be confused with the
        // first one.
        ShadowToast.reset();
        click(main, R.id.message_bluetooth);
        settleToast("设备未连接！");
    }

    @Test
    public void deviceInformationAfterConnecting() throws Exception {
        MainActivity main = connect("13800000001");
        BindActivity bind = (BindActivity) openNext(BindActivity.class);
        // The fields arrive with a server reply, so one of them is awaited before the rest are
        // read.
        settle(() -> "李四".equals(text(bind, R.id.bind_save)));
        assertEquals("设备信息", text(bind, R.id.common_title_title));
        assertEquals("SGAABBCC000001", text(bind, R.id.bind_eqNum));
        assertEquals("公章", text(bind, R.id.bind_name));
        assertEquals("公章", text(bind, R.id.bind_type));
        assertEquals("示例集团北京分公司", text(bind, R.id.bind_t7));
        assertEquals("行政部", text(bind, R.id.bind_t9));
        // an authorised user who does not manage the device cannot install it
        assertFalse(visible(bind, R.id.bind_install));
        assertEquals("1", device(1).appRemark);

        // The seal button finishes the bind screen and leaves the main screen on its seal tab.
        click(bind, R.id.bind_seal);
        assertTrue(bind.isFinishing());
        assertTrue(main.findViewById(R.id.main_tab_seal).isSelected());
    }

    @Test
    public void installAndTestTheSealMechanism() throws Exception {
        connect("13800000002");
        BindActivity bind = (BindActivity) openNext(BindActivity.class);
        assertTrue(visible(bind, R.id.bind_install));
        click(bind, R.id.bind_install);
        Intent started = nextStarted();
        assertEquals(InstallActivity.class.getName(), started.getComponent().getClassName());
        // The install screen is built from the started intent so it receives the extras that the
        // bind screen put on it.
        ActivityController<InstallActivity> controller = Robolectric.buildActivity(InstallActivity.class, started).setup();
        InstallActivity install = controller.get();
        // Frames from connecting are cleared so actions() holds only what the install screen
        // sends.
        SealDevice.frames.clear();

        click(install, R.id.install_test);
        settleToast("测试盖章成功！");
        click(install, R.id.install_out);
        settleToast("伸出成功！");
        // Test and extend each send 810900 before their own frame, which gives four frames in this
        // order.
        assertEquals(java.util.Arrays.asList("810900", "810600", "810900", "810400"), actions());
        // while extended, neither back nor done leaves
        install.onBackPressed();
        assertEquals("请先缩回印章", ShadowToast.getTextOfLatestToast());
        click(install, R.id.install_complete);
        click(install, R.id.common_title_back);
        assertFalse(install.isFinishing());
        click(install, R.id.install_out);
        // A second extend while the seal is out is refused, and the final frame list shows that it
        // sent nothing.
        assertEquals("请先缩回印章！", ShadowToast.getTextOfLatestToast());

        click(install, R.id.install_in);
        settleToast("缩回成功！");
        // Done is tapped only once the dialog has closed.
        settle(() -> dialog(install) == null);
        click(install, R.id.install_complete);
        assertTrue(install.isFinishing());
        openNext(BindResultActivity.class);
        controller.pause().stop().destroy();
        // retracting right after extending needs no new prepare; leaving cancels
        assertEquals(java.util.Arrays.asList("810900", "810600", "810900", "810400", "810500", "810A00"), actions());
    }

    @Test
    public void installReportsAlarmsAndALostDevice() throws Exception {
        MainActivity main = connect("13800000002");
        openNext(BindActivity.class).findViewById(R.id.bind_install).performClick();
        InstallActivity install = (InstallActivity) openNext(InstallActivity.class);
        SealDevice.prepareStatus = 1;
        click(install, R.id.install_out);
        settleToast("移动告警！");
        SealDevice.prepareStatus = 2;
        click(install, R.id.install_test);
        settleToast("盖章错误！");
        // nothing was extended, so retracting is refused
        click(install, R.id.install_in);
        assertEquals("请先伸出印章！", ShadowToast.getTextOfLatestToast());

        // The adapter is turned off while the install screen is still open.
        BluetoothAdapter.getDefaultAdapter().disable();
        settleToast("设备错误！");
        settle(() -> "设备未连接".equals(text(main, R.id.message_bluetooth)));
        click(install, R.id.install_out);
        assertEquals("设备已断开连接，请重新连接！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBindingResultGoesToTheEquipmentListOrToApply() {
        MainActivity main = openMain("13800000002");
        BindResultActivity result = Robolectric.buildActivity(BindResultActivity.class).setup().get();
        assertEquals("绑定结果", text(result, R.id.common_title_title));
        click(result, R.id.bind_result_check);
        assertEquals(EquipmentActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(result.isFinishing());

        BindResultActivity again = Robolectric.buildActivity(BindResultActivity.class).setup().get();
        click(again, R.id.bind_result_apply);
        assertTrue(again.isFinishing());
        assertTrue(main.findViewById(R.id.main_tab_apply).isSelected());
        assertNull(nextStarted());
    }

    /**
     * Finds a device by mId under the database monitor, as every server read in these tests is
     * made, and returns null when no device matches.
     */
    private Db.Device device(int id) {
        synchronized (server.db()) {
            for (Db.Device d : server.db().devices) if (d.mId == id) return d;
        }
        return null;
    }

    /** The frames the device got, without the power queries of each signal tick. */
    private static java.util.List<String> actions() {
        // The log is copied so filtering leaves the stub's list untouched. Check and clock frames
        // are dropped along with the power query, so the list holds only frames that buttons send.
        java.util.List<String> list = new java.util.ArrayList<>(SealDevice.frames);
        list.removeIf(f -> f.equals("810B00") || f.startsWith("81080E") || f.equals("810200"));
        return list;
    }
}
