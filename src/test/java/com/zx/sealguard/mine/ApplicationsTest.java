/*
 * Covers the list screens under "mine": my applications in four status tabs and my approvals in
 * all, passed, refused and copied tabs. Each test seeds applications and decisions through apply
 * and decide, logs in as one user, opens the screen, and waits on row counts, which show the page
 * size (four rows first, one more after pulling up) and what a pull-down refresh must reset.
 * Several tests restart the activity's lifecycle to check that a return to the screen reloads from
 * page one and does not append duplicate rows. Private helpers switch tabs, collect row names and
 * read a fragment field through reflection.
 */
package com.zx.sealguard.mine;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zx.sealguard.R;
import com.zx.sealguard.check.page.CheckDetailActivity;
import com.zx.sealguard.check.page.CopyMeFragment;
import com.zx.sealguard.message.page.ApplyDetailActivity;
import com.zx.sealguard.mine.page.FileActivity;
import com.zx.sealguard.mine.page.applys.CheckingStatusFragment;
import com.zx.sealguard.mine.page.applys.MyApplyActivity;
import com.zx.sealguard.mine.page.applys.PassStatusFragment;
import com.zx.sealguard.mine.page.applys.RefuseStatusFragment;
import com.zx.sealguard.mine.page.applys.WaitStatusFragment;
import com.zx.sealguard.mine.page.checks.AllCheckFragment;
import com.zx.sealguard.mine.page.checks.MyCheckActivity;
import com.zx.sealguard.mine.page.checks.PassCheckFragment;
import com.zx.sealguard.mine.page.checks.RefuseCheckFragment;
import com.zx.sealguard.widget.EnhanceTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My applications in four states, deleting a pending one, and my approvals history. */
public class ApplicationsTest extends MineTestBase {

    /**
     * Five pending applications fill the first page of four; pulling up brings the fifth, and
     * after a sixth is added a refresh shows four rows again with the newest on top.
     */
    @Test
    public void myApplicationsInFourTabsWithPagingRefreshAndDetail() {
        for (int i = 1; i <= 5; i++) apply("13800000001", 2, "待审" + i);
        // Flow 1 still needs a second approver after this decision, so the row stays in the
        // checking tab.
        decide(apply("13800000001", 1, "审核中"), "13800000002", 2);
        decide(apply("13800000001", 2, "已通过"), "13800000002", 2);
        JsonObject refused = apply("13800000001", 2, "已拒绝");
        decide(refused, "13800000002", 3);
        loginAs("13800000001");
        MyApplyActivity my = open(MyApplyActivity.class);
        WaitStatusFragment wait = fragment(my, WaitStatusFragment.class);
        RecyclerView list = list(wait);
        waitFor(() -> count(list) == 4);
        assertEquals("待审5", rowText(list, 0, R.id.item_my_apply_fileName));
        assertEquals("待审批", rowText(list, 0, R.id.item_my_apply_status));
        assertEquals("2024-05-06 10:30～11:30", rowText(list, 0, R.id.item_my_apply_bookTime));
        pull(wait, false);
        waitFor(() -> count(list) == 5);
        apply("13800000001", 2, "待审6");
        pull(wait, true);
        // Both conditions are needed: the count drops back to four only once the refresh replaces
        // the rows, and the top name shows the new application is included.
        waitFor(() -> count(list) == 4 && "待审6".equals(rowText(list, 0, R.id.item_my_apply_fileName)));

        String[] names = {"审核中", "已通过", "已拒绝"};
        String[] states = {"审批中", "已通过", "已拒绝"};
        Class<?>[] tabs = {CheckingStatusFragment.class, PassStatusFragment.class, RefuseStatusFragment.class};
        // Tabs 1 to 3 are walked in order, and each should hold exactly the one application seeded
        // for that state.
        for (int i = 0; i < 3; i++) {
            tab(((EnhanceTabLayout) my.findViewById(R.id.my_apply_menu)).getTabLayout(), i + 1);
            // asSubclass lets the class array feed the generic fragment lookup.
            RecyclerView tabList = list(fragment(my, tabs[i].asSubclass(androidx.fragment.app.Fragment.class)));
            waitFor(() -> count(tabList) == 1);
            assertEquals(names[i], rowText(tabList, 0, R.id.item_my_apply_fileName));
            assertEquals(states[i], rowText(tabList, 0, R.id.item_my_apply_status));
            // Only the refused row's detail is opened, so the started intent below must carry that
            // application's id.
            if (i == 2) row(tabList, 0).findViewById(R.id.item_my_apply_detail).performClick();
        }
        assertEquals(refused.get("docId").getAsString(), started(ApplyDetailActivity.class).getStringExtra("docId"));
    }

    /**
     * Rows are listed newest first, so row 0 is 三; deleting it and then the row that takes its
     * place shows that the delete button acts on its current position.
     */
    @Test
    public void aPendingApplicationIsDeletedBySwipingItsRowAndConfirming() {
        for (String name : new String[]{"一", "二", "三"}) apply("13800000001", 2, name);
        loginAs("13800000001");
        MyApplyActivity my = open(MyApplyActivity.class);
        RecyclerView list = list(fragment(my, WaitStatusFragment.class));
        waitFor(() -> count(list) == 3);
        View first = row(list, 0);
        swipe(list, first);
        // A positive scroll shows the swipe has revealed the delete button before it is tapped.
        assertTrue(first.getScrollX() > 0);
        first.findViewById(R.id.item_my_apply_delete).performClick();
        assertEquals("确定撤回《三》的用印申请吗？", dialogText(my));
        dialogClick(my, R.id.dialog_feedback_sure);
        waitFor(() -> count(list) == 2);
        // the row moved up by the delete deletes itself, not the one below it
        View next = row(list, 0);
        swipe(list, next);
        next.findViewById(R.id.item_my_apply_delete).performClick();
        assertEquals("确定撤回《二》的用印申请吗？", dialogText(my));
        dialogClick(my, R.id.dialog_feedback_sure);
        waitFor(() -> count(list) == 1);
        assertEquals("一", rowText(list, 0, R.id.item_my_apply_fileName));
        // The store confirms the two withdrawals really removed applications and kept 一.
        synchronized (server.db()) {
            assertEquals(1, server.db().applications.size());
            assertEquals("一", server.db().applications.values().iterator().next().get("docName").getAsString());
        }
    }

    /**
     * The user logged in here decides on four of five flow-1 applications: three passed and one
     * refused, plus one flow-2 copy, which gives tab counts of 3, 1 and 1.
     */
    @Test
    public void myApprovalsListAllPassedRefusedAndCopiedWithPagingAndDetail() {
        // 赵六 approves second on flow 1 and is copied on flow 2
        JsonObject a = null;
        for (int i = 1; i <= 5; i++) {
            a = apply("13800000001", 1, "审批" + i);
            decide(a, "13800000002", 2);
            // For i = 4 the decision is 3, so that application lands in the refused tab.
            if (i <= 4) decide(a, "13800000004", i == 4 ? 3 : 2);
        }
        decide(apply("13800000001", 2, "抄送"), "13800000002", 2);
        loginAs("13800000004");
        ActivityController<MyCheckActivity> controller = Robolectric.buildActivity(MyCheckActivity.class).setup();
        MyCheckActivity my = controller.get();
        RecyclerView all = list(fragment(my, AllCheckFragment.class));
        // The all tab shows four first and the fifth after pulling up, as in the application
        // lists.
        waitFor(() -> count(all) == 4);
        pull(fragment(my, AllCheckFragment.class), false);
        waitFor(() -> count(all) == 5);
        row(all, 0).findViewById(R.id.item_check_child_detail).performClick();
        // Row 0 is the newest, so it belongs to the last application created in the loop, held in
        // a.
        assertEquals(a.get("docId").getAsString(), started(CheckDetailActivity.class).getStringExtra("checkId"));
        // back from the detail the list starts again from page 1, without repeated rows
        controller.pause().stop().restart().start().resume();
        waitFor(() -> count(all) == 4);
        // A set of four names for four rows means no row was loaded twice.
        assertEquals(4, names(all).size());

        int[] counts = {3, 1, 1};
        Class<?>[] tabs = {PassCheckFragment.class, RefuseCheckFragment.class, CopyMeFragment.class};
        for (int i = 0; i < 3; i++) {
            tab(my.findViewById(R.id.my_check_menu), i + 1);
            RecyclerView tabList = list(fragment(my, tabs[i].asSubclass(androidx.fragment.app.Fragment.class)));
            int expected = counts[i];
            waitFor(() -> count(tabList) == expected);
        }
    }

    /**
     * The checking list is emptied on the server by a second approval, and the file list by
     * clearing every application; both refreshes must then show the no-data view and drop their
     * old rows.
     */
    @Test
    public void aRefreshWhoseFirstPageIsEmptyClearsTheOldRows() {
        JsonObject a = apply("13800000001", 1, "审核中");
        decide(a, "13800000002", 2);
        loginAs("13800000001");
        MyApplyActivity my = open(MyApplyActivity.class);
        CheckingStatusFragment checking = fragment(my, CheckingStatusFragment.class);
        waitFor(() -> count(list(checking)) == 1);
        // The second approval on flow 1 moves the application out of the checking state before the
        // refresh.
        decide(a, "13800000004", 2);
        refreshedEmpty(checking);

        // the file list cleared on refresh tells its adapter
        FileActivity files = open(FileActivity.class);
        RecyclerView fileList = files.findViewById(R.id.file_ac_list);
        waitFor(() -> count(fileList) == 1);
        // frame lets the list lay out, so the child count below reflects what the adapter reports
        // and not just the loaded data.
        frame();
        assertEquals(1, fileList.getChildCount());
        synchronized (server.db()) {
            server.db().applications.clear();
        }
        pull(files.findViewById(R.id.file_ac_refresh), true);
        waitFor(() -> visible(files, R.id.file_ac_noData));
        frame();
        // No child views left means the adapter was told the data changed, not only that its list
        // was cleared.
        assertEquals(0, fileList.getChildCount());
    }

    @Test
    public void backOnMyApplicationsThePendingListStartsAgainFromPageOne() {
        for (int i = 1; i <= 5; i++) apply("13800000001", 2, "待审" + i);
        loginAs("13800000001");
        ActivityController<MyApplyActivity> controller = Robolectric.buildActivity(MyApplyActivity.class).setup();
        WaitStatusFragment wait = fragment(controller.get(), WaitStatusFragment.class);
        RecyclerView list = list(wait);
        waitFor(() -> count(list) == 4);
        pull(wait, false);
        waitFor(() -> count(list) == 5);
        controller.pause().stop().restart().start().resume();
        // The wait ends on any rows at all, so the exact count of four is asserted separately.
        waitFor(() -> count(list) > 0);
        assertEquals(4, count(list));
        assertEquals("待审5", rowText(list, 0, R.id.item_my_apply_fileName));
    }

    @Test
    public void backOnMyApprovalsThePassedAndRefusedTabsStartAgainFromPageOne() {
        for (int i = 1; i <= 10; i++) {
            JsonObject a = apply("13800000001", 1, "审批" + i);
            decide(a, "13800000002", 2);
            decide(a, "13800000004", i <= 5 ? 2 : 3);
        }
        loginAs("13800000004");
        ActivityController<MyCheckActivity> controller = Robolectric.buildActivity(MyCheckActivity.class).setup();
        MyCheckActivity my = controller.get();
        Class<?>[] tabs = {PassCheckFragment.class, RefuseCheckFragment.class};
        for (int i = 0; i < 2; i++) {
            tab(my.findViewById(R.id.my_check_menu), i + 1);
            androidx.fragment.app.Fragment f = fragment(my, tabs[i].asSubclass(androidx.fragment.app.Fragment.class));
            RecyclerView list = list(f);
            // the tab loaded page 1 beside the first tab and loads it again once shown: both replies first
            waitFor(() -> count(list) == 4 && loaded(f));
            pull(f, false);
            waitFor(() -> count(list) == 5);
            controller.pause().stop().restart().start().resume();
            // Waiting for the count to leave five catches the reload; it must then settle at four
            // distinct rows.
            waitFor(() -> count(list) != 5);
            assertEquals(4, count(list));
            assertEquals(4, names(list).size());
        }
    }

    /** No list request of the fragment is waiting for its reply. */
    private static boolean loaded(androidx.fragment.app.Fragment f) {
        // The private canData field is read by reflection; if it is missing or inaccessible the
        // test fails with an AssertionError instead of waiting forever.
        try {
            java.lang.reflect.Field canData = f.getClass().getDeclaredField("canData");
            canData.setAccessible(true);
            return canData.getBoolean(f);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aRefreshWhoseFirstPageIsEmptyClearsThePendingAndRefusedRows() {
        JsonObject pending = apply("13800000001", 2, "待审");
        decide(apply("13800000001", 2, "已拒绝"), "13800000002", 3);
        loginAs("13800000001");
        MyApplyActivity my = open(MyApplyActivity.class);
        WaitStatusFragment wait = fragment(my, WaitStatusFragment.class);
        waitFor(() -> count(list(wait)) == 1);
        decide(pending, "13800000002", 2);
        refreshedEmpty(wait);

        tab(((EnhanceTabLayout) my.findViewById(R.id.my_apply_menu)).getTabLayout(), 3);
        RefuseStatusFragment refused = fragment(my, RefuseStatusFragment.class);
        waitFor(() -> count(list(refused)) == 1);
        synchronized (server.db()) {
            server.db().applications.clear();
        }
        refreshedEmpty(refused);
    }

    @Test
    public void aRowReboundToAnApplicationWithoutBookingTimesShowsNone() {
        JsonObject booked = apply("13800000001", 2, "预约");
        loginAs("13800000001");
        MyApplyActivity my = open(MyApplyActivity.class);
        WaitStatusFragment wait = fragment(my, WaitStatusFragment.class);
        RecyclerView list = list(wait);
        waitFor(() -> count(list) == 1);
        assertEquals("2024-05-06 10:30～11:30", rowText(list, 0, R.id.item_my_apply_bookTime));
        decide(booked, "13800000002", 2);
        JsonObject now = apply("13800000001", 2, "即用");
        // The reservation fields are removed under the store lock, so the next load returns the
        // application without any booking time.
        synchronized (server.db()) {
            now.remove("reservationTime");
            now.remove("reservationTime2");
        }
        pull(wait, true);
        waitFor(() -> "即用".equals(rowText(list, 0, R.id.item_my_apply_fileName)));
        assertEquals("", rowText(list, 0, R.id.item_my_apply_bookTime));
    }

    /** Pulls the list down; its empty first page shows the no-data text and no rows. */
    private void refreshedEmpty(androidx.fragment.app.Fragment f) {
        // Refreshes the list, waits for the no-data view, and then requires an empty list.
        pull(f, true);
        waitFor(() -> f.getView().findViewById(R.id.fragment_check_child_noData).getVisibility() == View.VISIBLE);
        assertEquals(0, count(list(f)));
    }

    /** Taps a tab; the pager scrolls to its page. */
    private void tab(TabLayout tabs, int index) {
        tabs.getTabAt(index).select();
        // Idling the main looper for a second lets the tab's page settle before its list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Set<String> names(RecyclerView list) {
        // A set drops repeated names, so a size lower than the row count means duplicates were
        // loaded.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < count(list); i++) names.add(rowText(list, i, R.id.item_check_child_fileName));
        return names;
    }
}
