/*
 * Checks the message tab and the group screens it opens against the test server. Tests seed
 * messages into server.db() under its lock, open the main screen as a given phone number, wait for
 * rows to bind, and compare texts, unread counts and the launcher badge. Group rows are opened
 * through openGroup, which clicks a row and builds the activity it started. Lists are reloaded
 * through SmartRefreshLayout's autoRefresh and autoLoadMore. Private helpers read row names, the
 * last badge broadcast, unread counts in the server database and a fragment of the main screen.
 */
package com.zx.sealguard.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.sealguard.R;
import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.message.page.MessageActivity;
import com.zx.sealguard.message.page.SystemMessageActivity;
import com.zx.sealguard.mine.page.FileDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTabTest extends MessageTestBase {

    @Test
    public void theMessageTabShowsGroupsWithUnreadCountsAndTheBadge() throws Exception {
        MainActivity main = openMain("13800000001");
        RecyclerView list = main.findViewById(R.id.message_list);
        // Row 3 is the system group. Its count of 2 is awaited because the list fills from a
        // server reply.
        settle(() -> "2".equals(text(row(list, 3), R.id.message_item_num)));
        assertEquals(Arrays.asList("申请消息", "设备状态提醒", "盖章消息", "系统消息", "归档消息"), names(list));
        // the two system notices, the latest one's text and time
        assertEquals("用印前请核对文件内容，盖章后及时归档。", text(row(list, 3), R.id.message_item_title));
        assertFalse(text(row(list, 3), R.id.message_item_time).isEmpty());
        // A group with nothing unread hides its count view instead of showing 0.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.message_item_num).getVisibility());
        assertEquals(2, badge());

        // a refusal arrives; pulling the list down shows it
        decide("13800000002", apply("采购合同"), 3, "用途不明确");
        ((SmartRefreshLayout) main.findViewById(R.id.message_refresh)).autoRefresh();
        settle(() -> "1".equals(text(row(list, 0), R.id.message_item_num)));
        assertEquals("您的用印申请已被拒绝", text(row(list, 0), R.id.message_item_title));
        assertEquals(3, badge());
        // each reply replaces the rows it had
        java.lang.reflect.Field entries = MessageFragment.class.getDeclaredField("entries");
        entries.setAccessible(true);
        assertEquals(7, ((List<?>) entries.get(fragment(main, MessageFragment.class))).size());
    }

    @Test
    public void aGroupShowsItsMessagesFourAPageAndIsMarkedRead() {
        synchronized (server.db()) {
            for (int i = 1; i <= 6; i++) {
                JsonObject p = new JsonObject();
                p.addProperty("loginName", "张三");
                p.addProperty("addressName", "北京市朝阳区" + i + "号");
                // printTime carries day i, so message 6 is the newest and lands in row 0.
                p.addProperty("printTime", "2024-05-0" + i + " 10:00:00");
                server.db().addMessage(1, 5, "盖章完成", "合同" + i, 2, String.valueOf(i), p);
            }
        }
        MainActivity main = openMain("13800000001");
        // Row 2 is the seal group; its count must reach 6 before it is opened.
        settle(() -> "6".equals(text(row(main.findViewById(R.id.message_list), 2), R.id.message_item_num)));
        Activity group = openGroup(main, 2, MessageActivity.class);
        assertEquals("盖章消息", text(group, R.id.common_title_title));
        RecyclerView list = group.findViewById(R.id.message_ac_list);
        settle(() -> list.getAdapter().getItemCount() == 4);
        // newest first
        assertEquals("北京市朝阳区6号", text(row(list, 0), R.id.item_seal_message_location));
        assertEquals("成功", text(row(list, 0), R.id.item_seal_message_status));
        // All six are read although only four are shown, so marking read happens when the group
        // opens, not page by page.
        synchronized (server.db()) {
            for (JsonObject m : server.db().messages) {
                if (m.get("notifyType").getAsInt() == 5) assertTrue(m.get("read").getAsBoolean());
            }
        }

        SmartRefreshLayout refresh = group.findViewById(R.id.message_ac_refresh);
        // Loading more fetches the remaining two, so message 1 ends up last, at position 5.
        refresh.autoLoadMore();
        settle(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("北京市朝阳区1号", text(row(list, 5), R.id.item_seal_message_location));
        assertFalse(visible(group, R.id.message_ac_noData));

        // back on the tab the group has nothing unread; the device group has no message at all
        ((SmartRefreshLayout) main.findViewById(R.id.message_refresh)).autoRefresh();
        settle(() -> row(main.findViewById(R.id.message_list), 2).findViewById(R.id.message_item_num).getVisibility() == View.GONE);
        // Row 1, the device-status group, holds no message for this user, so its screen shows the
        // no-data view.
        Activity empty = openGroup(main, 1, MessageActivity.class);
        settle(() -> visible(empty, R.id.message_ac_noData));
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.message_ac_list)).getAdapter().getItemCount());
    }

    @Test
    public void aRefreshedDeviceRowDropsTheAlarmPictureOfTheMessageItShowedBefore() {
        synchronized (server.db()) {
            server.db().addMessage(1, 8, "设备异常", "北京一号印控仪异常", 12, "1", null);
        }
        Activity group = openGroup(openMain("13800000001"), 1, MessageActivity.class);
        RecyclerView list = group.findViewById(R.id.message_ac_list);
        settle(() -> list.getAdapter().getItemCount() == 1);
        assertNotNull(((ImageView) row(list, 0).findViewById(R.id.item_eq_status_bg)).getDrawable());

        synchronized (server.db()) {
            server.db().addMessage(1, 8, "设备已恢复", "北京一号印控仪已恢复", 2, "1", null);
        }
        ((SmartRefreshLayout) group.findViewById(R.id.message_ac_refresh)).autoRefresh();
        // The newer message comes first after refresh, and its row must not keep the older
        // message's picture.
        settle(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("北京一号印控仪已恢复", text(row(list, 0), R.id.item_eq_status_words));
        assertNull(((ImageView) row(list, 0).findViewById(R.id.item_eq_status_bg)).getDrawable());
    }

    @Test
    public void aRefreshedSealRowDropsTheFailureReasonOfTheMessageItShowedBefore() {
        synchronized (server.db()) {
            server.db().addMessage(1, 5, "盖章失败", "合同1", 3, "1", sealParams("北京市朝阳区1号", "电机被卡"));
        }
        Activity group = openGroup(openMain("13800000001"), 2, MessageActivity.class);
        RecyclerView list = group.findViewById(R.id.message_ac_list);
        settle(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("(电机被卡)", text(row(list, 0), R.id.item_seal_message_reason));

        synchronized (server.db()) {
            server.db().addMessage(1, 5, "盖章完成", "合同2", 2, "2", sealParams("北京市朝阳区2号", ""));
        }
        ((SmartRefreshLayout) group.findViewById(R.id.message_ac_refresh)).autoRefresh();
        settle(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("北京市朝阳区2号", text(row(list, 0), R.id.item_seal_message_location));
        // An empty printFailReason leaves the reason view empty, with no bare parentheses.
        assertEquals("", text(row(list, 0), R.id.item_seal_message_reason));
    }

    /**
     * Builds a seal message's params; the address and the failure reason are the fields the seal
     * rows display.
     */
    private static JsonObject sealParams(String address, String failReason) {
        JsonObject p = new JsonObject();
        p.addProperty("loginName", "张三");
        p.addProperty("addressName", address);
        p.addProperty("printTime", "2024-05-01 10:00:00");
        p.addProperty("printFailReason", failReason);
        return p;
    }

    @Test
    public void approvalReminderAndCopyGroupsOpenTheCheckTab() {
        synchronized (server.db()) {
            server.db().addMessage(2, 9, "抄送给您一条用印申请", "王五的用印申请", 2, "9", new JsonObject());
        }
        apply("采购合同");
        MainActivity main = openMain("13800000002");
        RecyclerView list = main.findViewById(R.id.message_list);
        settle(() -> "1".equals(text(row(list, 5), R.id.message_item_num)) && "1".equals(text(row(list, 6), R.id.message_item_num)));
        assertEquals(Arrays.asList("申请消息", "设备状态提醒", "盖章消息", "系统消息", "归档消息", "审批提醒", "抄送消息"), names(list));

        // the copy group first, while the check tab was never opened
        row(list, 6).findViewById(R.id.message_item_item).performClick();
        settle(() -> unread(2, 9) == 0);
        assertTrue(main.findViewById(R.id.main_tab_check).isSelected());
        TabLayout tabs = main.findViewById(R.id.fragment_check_menu);
        // The copy group selects the check tab's sub-tab at position 2; the reminder group later
        // selects position 0.
        assertEquals(2, tabs.getSelectedTabPosition());

        click(main, R.id.main_tab_message);
        // The opened group's count is awaited to disappear once the message tab is shown again.
        settle(() -> row(list, 6).findViewById(R.id.message_item_num).getVisibility() == View.GONE);
        row(list, 5).findViewById(R.id.message_item_item).performClick();
        settle(() -> unread(2, 7) == 0);
        assertTrue(main.findViewById(R.id.main_tab_check).isSelected());
        assertEquals(0, tabs.getSelectedTabPosition());
        click(main, R.id.main_tab_message);
        settle(() -> row(list, 5).findViewById(R.id.message_item_num).getVisibility() == View.GONE);
        // the system notices are left
        assertEquals(2, badge());
    }

    @Test
    public void anArchiveMessageOpensTheFilesDetail() {
        JsonObject p = new JsonObject();
        p.addProperty("docName", "采购合同");
        synchronized (server.db()) {
            server.db().addMessage(1, 3, "您的用印文件已归档", "李四归档了文件", 2, "7", p);
        }
        MainActivity main = openMain("13800000001");
        Activity group = openGroup(main, 4, MessageActivity.class);
        RecyclerView list = group.findViewById(R.id.message_ac_list);
        settle(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("《采购合同》", text(row(list, 0), R.id.item_file_fileName));
        row(list, 0).findViewById(R.id.item_file_detail).performClick();
        Intent detail = nextStarted();
        assertEquals(FileDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("fileId"));
        assertEquals(0, detail.getIntExtra("isFile", -1));
    }

    @Test
    public void aSystemMessageOpensInFull() {
        MainActivity main = openMain("13800000003");
        Activity group = openGroup(main, 3, MessageActivity.class);
        RecyclerView list = group.findViewById(R.id.message_ac_list);
        settle(() -> list.getAdapter().getItemCount() == 2);
        View latest = row(list, 0);
        assertEquals("用印管理规定", text(latest, R.id.item_system_t1));
        assertEquals("用印前请核对文件内容，盖章后及时归档。", text(latest, R.id.item_system_word));
        // The time is taken from the row so the detail screen is compared with what the list
        // showed.
        String time = text(latest, R.id.item_system_time);
        latest.findViewById(R.id.item_system_detail).performClick();
        Activity message = openNext(SystemMessageActivity.class);
        assertEquals("系统消息", text(message, R.id.common_title_title));
        assertEquals("用印管理规定", text(message, R.id.system_message_title));
        assertEquals(time, text(message, R.id.system_message_time));
        assertEquals("用印前请核对文件内容，盖章后及时归档。", text(message, R.id.system_message_content));
        click(message, R.id.common_title_back);
        assertTrue(message.isFinishing());
    }

    /**
     * Collects each row's group name; row scrolls every position into view, so rows off screen are
     * bound too.
     */
    private List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(text(row(list, i), R.id.message_item_name));
        return names;
    }

    /** The launcher badge last set. */
    private static int badge() {
        // Starts at -1 so that no badge broadcast is told apart from a zero badge; each later
        // broadcast overwrites the count, so the last one wins.
        int count = -1;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) count = i.getIntExtra("badge_count", -1);
        }
        return count;
    }

    /**
     * Counts a user's unread messages of one type directly in the server database, under its lock.
     */
    private int unread(int userId, int type) {
        int n = 0;
        synchronized (server.db()) {
            for (JsonObject m : server.db().messages) {
                if (m.get("userId").getAsInt() == userId && m.get("notifyType").getAsInt() == type && !m.get("read").getAsBoolean()) n++;
            }
        }
        return n;
    }

    /**
     * Returns the first attached fragment of the given type, or null when none is attached.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }
}
