/*
 * End-to-end Robolectric tests of the approval area, run against SealTestBase's test server: the
 * three inbox tabs, search, the detail screen with its pass, refuse and watermark dialogs, and the
 * result screen. apply() stores applications straight into server.db(), while decide(), list() and
 * call() go through the HTTP API with a freshly issued token; tests then check both the screens
 * and the stored JSON. Every access to server.db() sits inside synchronized (server.db()), and
 * several tests hold that lock while acting on the UI to keep the server's replies back. settle()
 * sleeps briefly, then runs the main looper for two seconds of fake time.
 */
package com.zx.sealguard.check;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.sealguard.R;
import com.zx.sealguard.SealApplication;
import com.zx.sealguard.SealTestBase;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.check.page.CheckDetailActivity;
import com.zx.sealguard.check.page.CheckResultActivity;
import com.zx.sealguard.check.page.CopyMeFragment;
import com.zx.sealguard.check.page.HasCheckFragment;
import com.zx.sealguard.check.page.SearchActivity;
import com.zx.sealguard.check.page.WaitCheckFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Seeded flows: 1 = approvers 李四(2), 赵六(4), copy 王五(3); 2 = approver 李四, copy 赵六. */
@Config(qualifiers = "w400dp-h3000dp")
public class CheckTest extends SealTestBase {
    private static final String APPLICANT = "13800000001", LI = "13800000002", ZHAO = "13800000004";

    @Test
    public void inboxListsDueHandledAndCopiedApprovalsInPagesOfFour() {
        // Five flow-1 applications are each passed by LI, so they wait on ZHAO. One flow-2
        // application is also passed by LI, and there ZHAO is only the copy. So ZHAO has five due
        // and one copied.
        for (int i = 1; i <= 5; i++) decide(LI, apply(1, "合同" + i), 2, null);
        decide(LI, apply(2, "快审"), 2, null);
        MainActivity main = checkTab(ZHAO).get();
        View wait = find(main, WaitCheckFragment.class).getView();
        // Pages hold four rows, newest first, so 合同1 is left for the next page.
        waitFor(() -> rows(wait).size() == 4);
        assertEquals(Arrays.asList("合同5", "合同4", "合同3", "合同2"), texts(wait, R.id.item_check_child_fileName));
        assertEquals("待我审批", texts(wait, R.id.item_check_child_status).get(0));
        assertEquals("张三", texts(wait, R.id.item_check_child_userName).get(0));
        assertEquals(2, ((ViewGroup) rows(wait).get(0).findViewById(R.id.item_check_child_headers)).getChildCount());
        ((SmartRefreshLayout) wait.findViewById(R.id.fragment_check_child_refresh)).autoLoadMore();
        // After the load-more above, settling lets the second page arrive with the one application
        // left, giving five rows.
        settle();
        waitFor(() -> rows(wait).size() == 5);

        // all five handled on another phone: a pull empties the list and shows the empty state
        for (int i = 1; i <= 5; i++) decide(ZHAO, String.valueOf(i), 2, null);
        // The loop above treats docIds 1 to 5 as the five 合同 applications made first in this test.
        // With all five decided, the pull must replace the list with nothing rather than keep the
        // old rows.
        pull(wait, R.id.fragment_check_child_refresh);
        waitFor(() -> wait.findViewById(R.id.fragment_check_child_noData).isShown());
        assertEquals(0, rows(wait).size());

        // 抄送我 straight from 待处理 lists its page once
        tab(main, 2);
        // Tab 2 is reached straight from tab 0. Settling before the check gives a second load time
        // to append, so a page listed twice would show as a repeated row.
        View copies = find(main, CopyMeFragment.class).getView();
        waitFor(() -> rows(copies).size() > 0);
        settle();
        assertEquals(Arrays.asList("快审"), texts(copies, R.id.item_check_child_fileName));
        assertEquals("抄送给我", texts(copies, R.id.item_check_child_status).get(0));

        tab(main, 1);
        View handled = find(main, HasCheckFragment.class).getView();
        // ZHAO's five decisions fill 已处理, again four to a page.
        waitFor(() -> rows(handled).size() == 4);
        assertEquals("我方审批通过", texts(handled, R.id.item_check_child_status).get(0));
        assertFalse(handled.findViewById(R.id.fragment_check_child_noData).isShown());
    }

    @Test
    public void otherScreensOpenAGivenInboxTab() {
        MainActivity main = checkTab(LI).get();
        TabLayout tabs = main.findViewById(R.id.fragment_check_menu);
        // Each selection is asserted right after post with no looper idling, so the switch must
        // happen during the post itself. Payload 9 gives tab 2, 7 gives tab 0 and 3 gives tab 1.
        EventBus.getDefault().post(new EventBusEntry<String>(SealConstant.CHECK_OR_COPY, "9"));
        assertEquals(2, tabs.getSelectedTabPosition());
        EventBus.getDefault().post(new EventBusEntry<String>(SealConstant.CHECK_OR_COPY, "7"));
        assertEquals(0, tabs.getSelectedTabPosition());
        tab(main, 1);
        EventBus.getDefault().post(new EventBusEntry<String>(SealConstant.CHECK_OR_COPY, "3"));
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void searchFindsApprovalsByKeywordAndHighlightsIt() {
        // Twenty-one flow-2 applications match 合同 and one does not; LI is the approver of all of
        // them.
        for (int i = 1; i <= 21; i++) apply(2, "采购合同" + i);
        apply(2, "年度报告");
        MainActivity main = checkTab(LI).get();
        click(main, R.id.fragment_check_search);
        Activity search = openNext(SearchActivity.class);
        ListView history = search.findViewById(R.id.search_ac_history);
        // The history list already holds four saved words before any search in this test.
        assertEquals(4, history.getAdapter().getCount());
        assertEquals("样例建工", history.getAdapter().getItem(0));

        // before any keyword a pull lists everything, each row with its name
        click(search, R.id.search_ac_search);
        // Before a keyword is entered, a pull lists the 22 applications at twenty per page, newest
        // first, so 年度报告 heads the list.
        pull(search.getWindow().getDecorView(), R.id.search_ac_refresh);
        RecyclerView result = search.findViewById(R.id.search_ac_result);
        waitFor(() -> result.getAdapter().getItemCount() == 20);
        assertEquals("年度报告", ((TextView) result.getChildAt(0).findViewById(R.id.item_search_result_fileName)).getText().toString());

        TextView words = search.findViewById(R.id.search_ac_words);
        // Enter on an empty field is refused with a toast.
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        words.setText("合同");
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Both the title change and the item count are awaited. The list already held 20 rows from
        // the pull, so the count alone would not prove the search ran.
        waitFor(() -> "搜索结果".equals(text(search, R.id.search_ac_t1)) && result.getAdapter().getItemCount() == 20);
        waitFor(() -> result.getChildCount() > 0 && text(result.getChildAt(0), R.id.item_search_result_fileName).equals("采购合同21"));
        Spanned name = (Spanned) ((TextView) result.getChildAt(0).findViewById(R.id.item_search_result_fileName)).getText();
        // The first span on the name covers exactly the keyword and carries the highlight colour.
        ForegroundColorSpan span = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals("合同", name.subSequence(name.getSpanStart(span), name.getSpanEnd(span)).toString());
        assertEquals(Color.parseColor("#4690ff"), span.getForegroundColor());
        assertEquals("张三", text(result.getChildAt(0), R.id.item_search_result_applyMan));
        ((SmartRefreshLayout) search.findViewById(R.id.search_ac_refresh)).autoLoadMore();
        // The load-more above fetches page two, which holds the 21st match.
        settle();
        waitFor(() -> result.getAdapter().getItemCount() == 21);

        // a new keyword after load-more starts again from the first page
        words.setText("年度");
        // The count must drop to one; a search that appended to the earlier pages would leave more
        // rows.
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> result.getAdapter().getItemCount() == 1 && result.getChildCount() == 1
                && text(result.getChildAt(0), R.id.item_search_result_fileName).equals("年度报告"));
    }

    @Test
    public void detailShowsDocumentSealsFilesAndStepsWithTheRefusalReason() {
        // This uses flow 1 with two files: LI passes, then ZHAO refuses with a reason, so the
        // application ends refused.
        String doc = apply(1, "租赁合同", "a.pdf", "b.jpg");
        decide(LI, doc, 2, null);
        decide(ZHAO, doc, 3, "金额有误");
        MainActivity main = checkTab(LI).get();
        tab(main, 1);
        View handled = find(main, HasCheckFragment.class).getView();
        waitFor(() -> rows(handled).size() == 1);
        rows(handled).get(0).findViewById(R.id.item_check_child_detail).performClick();
        CheckDetailActivity detail = (CheckDetailActivity) openNext(CheckDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.check_detail_list);
        // Child 0 of the list is the header and children 1 to 4 are the steps read below. Waiting
        // for six children ensures those steps are laid out before they are read.
        waitFor(() -> list.getChildCount() == 6);
        assertEquals("审批详情", text(detail, R.id.common_title_title));
        assertEquals("张三", text(detail, R.id.apply_detail_header_applyMan));
        assertEquals("已拒绝", text(detail, R.id.apply_detail_header_checkingMan));
        assertEquals("租赁合同", text(detail, R.id.apply_detail_header_fileName));
        // The seal number shows the printCode that apply() stored, "P-" plus the document name.
        assertEquals("P-租赁合同", text(detail, R.id.apply_detail_header_sealNum));
        // 公章(2) joins the seal name with the useTimes of 2 from apply()'s body.
        assertEquals("公章(2)", text(detail, R.id.apply_detail_header_sealName));
        assertEquals("示例集团北京分公司", text(detail, R.id.apply_detail_header_sealBelong));
        assertEquals("合同盖章", text(detail, R.id.apply_detail_header_applyThings));
        // I passed my step: no buttons of mine
        assertFalse(visible(detail, R.id.check_detail_pass));
        assertFalse(visible(detail, R.id.check_detail_refuse));
        List<String> steps = new ArrayList<>();
        for (int i = 1; i <= 4; i++) steps.add(text(list.getChildAt(i), R.id.item_apply_detail_body_statusWords) + text(list.getChildAt(i), R.id.item_apply_detail_body_checkMan));
        assertEquals(Arrays.asList("发起申请张三", "已通过李四", "已拒绝赵六", "抄送人王五"), steps);
        // Only the refused step at child 3 offers a reason; the passed step at child 2 shows none.
        assertFalse(list.getChildAt(2).findViewById(R.id.item_apply_detail_body_reason).isShown());

        list.getChildAt(3).findViewById(R.id.item_apply_detail_body_reason).performClick();
        waitFor(() -> dialogView(detail) != null);
        assertEquals("拒绝原因", text(dialogView(detail), R.id.dialog_title));
        assertEquals("金额有误", text(dialogView(detail), R.id.dialog_content));
        dialogView(detail).findViewById(R.id.dialog_common_tip_sure).performClick();
        waitFor(() -> dialogView(detail) == null);

        ListView files = detail.findViewById(R.id.apply_detail_header_files);
        assertEquals("b.jpg", text(files.getChildAt(1), R.id.item_apply_detail_header_files_name));
        // Clicking the second file starts the preview screen with the enUrl that apply() built for
        // b.jpg.
        files.performItemClick(files.getChildAt(1), 1, 1);
        Intent preview = nextStarted();
        assertTrue(preview.getComponent().getClassName().endsWith("PreviewActivity"));
        assertEquals(server.baseUrl() + "/files/b.jpg", preview.getStringExtra("myUrl"));
    }

    @Test
    public void approvingSavesTheWatermarkChoiceAndMovesTheApplicationOn() {
        // LI is the first of flow 1's two approvers, so passing moves the application on to ZHAO's
        // step.
        String doc = apply(1, "采购合同", "a.pdf", "b.jpg");
        ActivityController<MainActivity> controller = checkTab(LI);
        CheckDetailActivity detail = openFirst(controller.get());
        assertTrue(visible(detail, R.id.check_detail_refuse));
        click(detail, R.id.check_detail_pass);
        ListView files = dialogView(detail).findViewById(R.id.dialog_list);
        waitFor(() -> files.getChildCount() == 2);
        // Only the second file is ticked, so only it is stored with enState 1.
        files.getChildAt(1).findViewById(R.id.item_water_file_item).performClick();
        dialogView(detail).findViewById(R.id.dialog_add_water_sure).performClick();
        waitFor(detail::isFinishing);
        Activity result = openNext(CheckResultActivity.class);
        assertEquals("审批结果", text(result, R.id.common_title_title));
        assertFalse(visible(result, R.id.check_result_refuseWord));
        synchronized (server.db()) {
            JsonObject a = server.db().applications.get(doc);
            assertEquals(0, file(a, 0).get("enState").getAsInt());
            assertEquals(1, file(a, 1).get("enState").getAsInt());
            // In these tests the server stores approvalStatus 0 before any decision, 1 after the
            // first of two approvers passes, 2 once every approver has passed, and 3 after a
            // refusal.
            assertEquals(1, a.get("approvalStatus").getAsInt());
            assertEquals(7, lastMessage(4).get("notifyType").getAsInt());
        }
        // back on the inbox the application has moved from 待处理
        controller.pause().resume();
        // Pause and resume above make the inbox load again; the approved application must be gone
        // from 待处理.
        View wait = find(controller.get(), WaitCheckFragment.class).getView();
        waitFor(() -> wait.findViewById(R.id.fragment_check_child_noData).isShown() && rows(wait).isEmpty());
    }

    @Test
    public void refusingAsksForAReasonAndEndsTheApplication() {
        String doc = apply(2, "借款合同");
        CheckDetailActivity detail = openFirst(checkTab(LI).get());
        click(detail, R.id.check_detail_refuse);
        assertEquals("确定拒绝《借款合同》的用印申请吗？", text(dialogView(detail), R.id.dialog_content));
        // Confirming the refusal opens a second dialog for the reason, which is awaited below.
        dialogView(detail).findViewById(R.id.dialog_check_refuse_sure).performClick();
        waitFor(() -> dialogView(detail) != null && dialogView(detail).findViewById(R.id.dialog_input_reason_edit) != null);
        View reason = dialogView(detail);
        // Sure with an empty reason only toasts and leaves the dialog open for the text set next.
        reason.findViewById(R.id.dialog_input_reason_sure).performClick();
        assertEquals("请输入拒绝原因", ShadowToast.getTextOfLatestToast());
        ((TextView) reason.findViewById(R.id.dialog_input_reason_edit)).setText("用途不明");
        reason.findViewById(R.id.dialog_input_reason_sure).performClick();
        waitFor(detail::isFinishing);
        Activity result = openNext(CheckResultActivity.class);
        // The result screen shows the reason only for a refusal; the approve test asserts that it
        // is hidden.
        assertEquals("审批失败", text(result, R.id.check_result_checkStatus));
        assertEquals("用途不明", text(result, R.id.check_result_refuseWord));
        assertTrue(visible(result, R.id.check_result_refuseWord));
        synchronized (server.db()) {
            JsonObject a = server.db().applications.get(doc);
            assertEquals(3, a.get("approvalStatus").getAsInt());
            assertEquals("用途不明", a.getAsJsonArray("speedDataVos").get(1).getAsJsonObject().get("refuseReason").getAsString());
            JsonObject m = lastMessage(1);
            assertEquals(1, m.get("notifyType").getAsInt());
            assertEquals(3, m.get("notifyObjStatus").getAsInt());
            assertEquals("借款合同", m.getAsJsonObject("params").get("docName").getAsString());
        }
    }

    @Test
    public void theWatermarkButtonSavesTheChoiceAndApproves() {
        // Two flow-2 applications: doc is newer, so openFirst opens it, while bare, without files,
        // stays due.
        String bare = apply(2, "无附件合同");
        String doc = apply(2, "附件合同", "a.pdf");
        MainActivity main = checkTab(LI).get();
        CheckDetailActivity detail = openFirst(main);
        click(detail, R.id.check_detail_water);
        ListView files = dialogView(detail).findViewById(R.id.dialog_list);
        waitFor(() -> files.getChildCount() == 1);
        // The single file is ticked, so the choice is saved and the application approved. Flow 2
        // has one approver, so the application ends passed.
        files.getChildAt(0).findViewById(R.id.item_water_file_item).performClick();
        dialogView(detail).findViewById(R.id.dialog_add_water_sure).performClick();
        waitFor(detail::isFinishing);
        assertNotNull(openNext(CheckResultActivity.class));
        synchronized (server.db()) {
            JsonObject a = server.db().applications.get(doc);
            assertEquals(1, file(a, 0).get("enState").getAsInt());
            assertEquals(2, a.get("approvalStatus").getAsInt());
        }

        // no files to choose: nothing is sent
        View wait = find(main, WaitCheckFragment.class).getView();
        // After the pull only bare is left due, and it is opened next.
        pull(wait, R.id.fragment_check_child_refresh);
        waitFor(() -> rows(wait).size() == 1);
        CheckDetailActivity bareDetail = openFirst(main);
        click(bareDetail, R.id.check_detail_water);
        // With no files the sure button only toasts; approvalStatus staying 0 shows that no
        // decision reached the server.
        dialogView(bareDetail).findViewById(R.id.dialog_add_water_sure).performClick();
        assertEquals("未找到文件！", ShadowToast.getTextOfLatestToast());
        synchronized (server.db()) {
            assertEquals(0, server.db().applications.get(bare).get("approvalStatus").getAsInt());
        }
    }

    @Test
    public void theResultScreenLeadsBackToTheInboxOrToMyApprovals() {
        MainActivity main = checkTab(LI).get();
        TabLayout tabs = main.findViewById(R.id.fragment_check_menu);
        // Built with no extras, the result screen shows the passed state. Its buttons post to the
        // main screen still alive from checkTab, whose inbox tab is checked after each click.
        Activity result = Robolectric.buildActivity(CheckResultActivity.class).setup().get();
        assertEquals("审批通过", text(result, R.id.check_result_checkStatus));
        click(result, R.id.check_result_myCheck);
        assertTrue(result.isFinishing());
        assertEquals(1, tabs.getSelectedTabPosition());
        Activity again = Robolectric.buildActivity(CheckResultActivity.class).setup().get();
        click(again, R.id.check_result_backList);
        assertTrue(again.isFinishing());
        assertEquals(0, tabs.getSelectedTabPosition());
        Activity third = Robolectric.buildActivity(CheckResultActivity.class).setup().get();
        click(third, R.id.common_title_back);
        assertTrue(third.isFinishing());
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndEmptiesTheResults() {
        // LI passes a flow-2 application, where ZHAO is the copy, and a flow-1 one, which then
        // waits on ZHAO. Only the first lands in ZHAO's 抄送我.
        decide(LI, apply(2, "快审"), 2, null);
        decide(LI, apply(1, "合同"), 2, null);
        MainActivity main = checkTab(ZHAO).get();
        tab(main, 2);
        View copies = find(main, CopyMeFragment.class).getView();
        waitFor(() -> rows(copies).size() == 1);
        rows(copies).get(0).findViewById(R.id.item_check_child_detail).performClick();
        CheckDetailActivity detail = (CheckDetailActivity) openNext(CheckDetailActivity.class);
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.check_detail_list)).getChildCount() > 0);
        // a copy is only read
        assertFalse(visible(detail, R.id.check_detail_pass));
        // 快审 has no files, so the watermark dialog's sure button only toasts.
        click(detail, R.id.check_detail_water);
        dialogView(detail).findViewById(R.id.dialog_add_water_sure).performClick();
        assertEquals("未找到文件！", ShadowToast.getTextOfLatestToast());

        click(main, R.id.fragment_check_search);
        Activity search = openNext(SearchActivity.class);
        ((TextView) search.findViewById(R.id.search_ac_words)).setText("合同");
        search.findViewById(R.id.search_ac_words).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView result = search.findViewById(R.id.search_ac_result);
        waitFor(() -> result.getChildCount() == 1);

        // With the server stopped, each refresh fails. Each layout must return to
        // RefreshState.None, meaning its spinner stopped, and the search results must end empty.
        server.stop();
        for (SmartRefreshLayout layout : new SmartRefreshLayout[]{copies.findViewById(R.id.fragment_check_child_refresh),
                search.findViewById(R.id.search_ac_refresh), detail.findViewById(R.id.check_detail_refresh)}) {
            layout.autoRefresh();
            waitFor(() -> {
                // Settling inside the condition advances fake time on every poll, so the failed
                // request's callback can run.
                settle();
                return layout.getState() == RefreshState.None;
            });
        }
        assertEquals(0, result.getChildCount());
    }

    @Test
    public void aListThatFailedToLoadLoadsAgainOnReturn() {
        apply(2, "借款合同");
        loginAs(LI);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // no network while the tab loads first
        SealApplication.getInstance().configRxUtil("http://127.0.0.1:1/");
        click(controller.get(), R.id.main_tab_check);
        waitForToast("网络连接失败");
        settle();
        SealApplication.getInstance().configRxUtil(server.baseUrl() + "/");
        // With the app pointed back at the server, pausing and resuming must load the list that
        // failed.
        controller.pause().resume();
        View wait = find(controller.get(), WaitCheckFragment.class).getView();
        waitFor(() -> rows(wait).size() == 1);
    }

    @Test
    public void handledListsItsPageOnceAndDropsItOnReturn() {
        decide(LI, apply(2, "快审"), 2, null);
        loginAs(LI);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // 已处理 reached before its first reply lists its page once
        synchronized (server.db()) {
            click(main, R.id.main_tab_check);
            tab(main, 1);
        }
        View handled = find(main, HasCheckFragment.class).getView();
        waitFor(() -> !rows(handled).isEmpty());
        settle();
        assertEquals(1, rows(handled).size());

        // back on the screen the old rows go while the page loads again
        synchronized (server.db()) {
            // While the lock blocks the reply, resuming and idling must already have cleared the
            // old rows.
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, rows(handled).size());
        }
        waitFor(() -> rows(handled).size() == 1);
    }

    @Test
    public void refuseWaitsForTheDetail() {
        apply(2, "借款合同");
        MainActivity main = checkTab(LI).get();
        View wait = find(main, WaitCheckFragment.class).getView();
        waitFor(() -> rows(wait).size() == 1);
        // the server holds the detail back
        synchronized (server.db()) {
            rows(wait).get(0).findViewById(R.id.item_check_child_detail).performClick();
            CheckDetailActivity detail = (CheckDetailActivity) openNext(CheckDetailActivity.class);
            click(detail, R.id.check_detail_refuse);
            assertNull(dialogView(detail));
        }
    }

    @Test
    public void aDetailThatComesWithoutItsStepsStillShowsItsHeader() {
        String doc = apply(2, "借款合同");
        MainActivity main = checkTab(LI).get();
        View wait = find(main, WaitCheckFragment.class).getView();
        waitFor(() -> rows(wait).size() == 1);
        synchronized (server.db()) {
            // The steps are removed after the list has loaded, so only the detail reply comes
            // without speedDataVos.
            server.db().applications.get(doc).remove("speedDataVos");
        }
        rows(wait).get(0).findViewById(R.id.item_check_child_detail).performClick();
        CheckDetailActivity detail = (CheckDetailActivity) openNext(CheckDetailActivity.class);
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.check_detail_list)).getChildCount() > 0);
        // The header still fills from the detail, and without steps the refuse button stays
        // hidden.
        assertEquals("借款合同", text(detail, R.id.apply_detail_header_fileName));
        assertFalse(visible(detail, R.id.check_detail_refuse));
    }

    @Test
    public void aNewSearchLoadsMoreAfterTheLastOneRanOut() {
        for (int i = 1; i <= 21; i++) apply(2, "采购合同" + i);
        MainActivity main = checkTab(LI).get();
        click(main, R.id.fragment_check_search);
        Activity search = openNext(SearchActivity.class);
        RecyclerView result = search.findViewById(R.id.search_ac_result);
        SmartRefreshLayout refresh = search.findViewById(R.id.search_ac_refresh);
        TextView words = search.findViewById(R.id.search_ac_words);
        words.setText("合同");
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> result.getAdapter().getItemCount() == 20);
        // the second page has the last result, the third none
        for (int i = 0; i < 2; i++) {
            // Two load-mores: the first brings the 21st match and the second finds none.
            refresh.autoLoadMore();
            waitFor(() -> {
                settle();
                return refresh.getState() == RefreshState.None;
            });
        }
        assertEquals(21, result.getAdapter().getItemCount());

        // After the previous search ran out, a fresh keyword's load-more must still fetch its
        // second page.
        words.setText("采购");
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> result.getAdapter().getItemCount() == 20);
        refresh.autoLoadMore();
        settle();
        waitFor(() -> result.getAdapter().getItemCount() == 21);
    }

    @Test
    public void approvalFollowsTheFlowStepByStepAndListsFilterByResult() {
        String doc = apply(1, "合同", "a.pdf");
        // Before LI acts, ZHAO is not yet the one to decide, a blank reason is rejected as
        // missing, and result 5 is rejected as invalid.
        assertEquals("该申请当前不由您审批", decide(ZHAO, doc, 2, null).get("msg").getAsString());
        assertEquals("请输入拒绝原因", decide(LI, doc, 3, " ").get("msg").getAsString());
        assertEquals("审批结果有误", decide(LI, doc, 5, null).get("msg").getAsString());
        // ZHAO's due list, filter 0, stays empty until LI passes.
        assertEquals(0, list(ZHAO, "0").size());
        assertEquals(200, decide(LI, doc, 2, null).get("code").getAsInt());
        // A second decision by LI on the same step is refused.
        assertEquals("该申请当前不由您审批", decide(LI, doc, 2, null).get("msg").getAsString());
        synchronized (server.db()) {
            assertEquals(1, server.db().applications.get(doc).get("approvalStatus").getAsInt());
            assertEquals(doc, lastMessage(4).get("notifyObjId").getAsString());
        }
        JsonObject due = list(ZHAO, "0").get(0).getAsJsonObject();
        // ZHAO's step id is the docId with -2 appended.
        assertEquals(doc + "-2", due.get("speedId").getAsString());
        assertEquals(0, list(ZHAO, "4").size());
        assertEquals(200, decide(ZHAO, doc, 2, null).get("code").getAsInt());
        synchronized (server.db()) {
            assertEquals(2, server.db().applications.get(doc).get("approvalStatus").getAsInt());
            assertEquals(2, lastMessage(1).get("notifyObjStatus").getAsInt());
            assertEquals(9, lastMessage(3).get("notifyType").getAsInt());
        }
        // Once the application has fully passed, the copy user 13800000003 sees it under filter 4,
        // which stayed empty for ZHAO.
        assertEquals(doc, list("13800000003", "4").get(0).getAsJsonObject().get("docId").getAsString());

        String refused = apply(2, "报告");
        decide(LI, refused, 3, "不需要");
        synchronized (server.db()) {
            assertEquals(3, server.db().applications.get(refused).get("approvalStatus").getAsInt());
            assertEquals(7, lastMessage(4).get("notifyType").getAsInt());
        }
        String pending = apply(2, "待批");
        // LI's list filters: 0 gives the due application, 5 both finished ones, 2 the passed one,
        // 3 the refused one, and no filter everything, newest first.
        assertEquals(Arrays.asList(pending), ids(list(LI, "0")));
        assertEquals(Arrays.asList(refused, doc), ids(list(LI, "5")));
        assertEquals(Arrays.asList(doc), ids(list(LI, "2")));
        assertEquals(Arrays.asList(refused), ids(list(LI, "3")));
        assertEquals(Arrays.asList(pending, refused, doc), ids(list(LI, null)));
        assertEquals(0, list(ZHAO, "4").size());

        JsonObject water = new JsonObject();
        water.addProperty("docId", doc);
        water.addProperty("enId", doc + "-e9");
        water.addProperty("state", "1");
        // An attachment id that does not exist is rejected with a message.
        assertEquals("附件不存在", call(LI, "POST", "app/docstate", water.toString()).get("msg").getAsString());
        // Without a token the 401 arrives as the code field of a JSON body. call() would throw if
        // the HTTP status itself were an error, because getInputStream throws for those.
        assertEquals(401, call(null, "GET", "app/speed/list?pageNum=1&pageSize=4", null).get("code").getAsInt());
    }

    // ---- screens

    /** The main screen of a user on the check tab; the controller lets a test leave and come back. */
    private ActivityController<MainActivity> checkTab(String phone) {
        // The user is logged in before the main screen is built, because which tabs the screen
        // shows depends on the user.
        loginAs(phone);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.main_tab_check);
        return controller;
    }

    private void tab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.fragment_check_menu)).getTabAt(index).view.performClick();
        // Idling the main looper lets the tab switch and the page change run before the caller
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the detail of the first row of 待处理. */
    private CheckDetailActivity openFirst(MainActivity main) {
        // Waits for a first row and opens its detail, then waits for the detail list to have
        // content so callers can use its buttons.
        View wait = find(main, WaitCheckFragment.class).getView();
        waitFor(() -> !rows(wait).isEmpty());
        rows(wait).get(0).findViewById(R.id.item_check_child_detail).performClick();
        CheckDetailActivity detail = (CheckDetailActivity) openNext(CheckDetailActivity.class);
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.check_detail_list)).getChildCount() > 0);
        return detail;
    }

    private <T extends Fragment> T find(MainActivity main, Class<T> type) {
        T found = find(main.getSupportFragmentManager().getFragments(), type);
        // Failing here names the missing fragment type instead of leaving a null for the caller.
        if (found == null) throw new AssertionError(type.getSimpleName() + " not created");
        return found;
    }

    /** The first fragment of the type among these and their pages. */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        // The search is depth first, a parent before its child fragments. Child managers are read
        // only for added fragments, since getChildFragmentManager throws for a fragment that is
        // not attached.
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    private static List<View> rows(View page) {
        // Only the children the RecyclerView has laid out are returned, not every adapter item.
        RecyclerView list = page.findViewById(R.id.fragment_check_child_list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> texts(View page, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(page)) texts.add(text(row, id));
        return texts;
    }

    private static String text(View root, int id) {
        // Throws if the id is missing under root or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the dialog shown last, or null. */
    private View dialogView(FragmentActivity activity) {
        // Also returns null when the dialog exists but has no view yet.
        DialogFragment shown = dialog(activity);
        return shown == null ? null : shown.getView();
    }

    /** Pulls the list down as a finger does. */
    private void pull(View root, int id) {
        // Settling before the pull lets earlier animations finish, and settling after lets the
        // refresh run on fake time before the caller checks.
        settle();
        ((SmartRefreshLayout) root.findViewById(id)).autoRefresh();
        settle();
    }

    /** Lets animations run. */
    private static void settle() {
        try {
            // The real sleep gives background threads, such as network calls, time to run; idleFor
            // then runs main-looper work due within two seconds of fake time.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    // ---- server

    /** An application of the applicant along flow setId, stored as the apply area stores it. */
    private String apply(int setId, String docName, String... files) {
        // The fixed part asks for two uses of seal 1. setId picks the seeded flow, printCode is
        // "P-" plus the name, and each file's URL points at the server's files path under its
        // name.
        JsonObject body = JsonParser.parseString("{\"docType\":\"1\",\"docNum\":\"2\",\"docTakeAway\":\"0\",\"printKind\":\"0\","
                + "\"applicationReason\":\"合同盖章\",\"reservationTime\":\"2024-05-06 10:30:00\","
                + "\"documentsSealSchedules\":[{\"sealId\":\"1\",\"sealName\":\"公章\",\"useTimes\":2}]}").getAsJsonObject();
        body.addProperty("setId", String.valueOf(setId));
        body.addProperty("docName", docName);
        body.addProperty("printCode", "P-" + docName);
        JsonArray en = new JsonArray();
        for (String f : files) {
            JsonObject e = new JsonObject();
            e.addProperty("enName", f);
            e.addProperty("enUrl", server.baseUrl() + "/files/" + f);
            en.add(e);
        }
        body.add("enclosureDataVos", en);
        synchronized (server.db()) {
            // The application is stored straight into the db under the applicant's user, bypassing
            // the HTTP API, and the new docId is returned.
            return server.db().newApplication(server.db().userByPhone(APPLICANT), body).get("docId").getAsString();
        }
    }

    /** The user's decision on their step of the application, sent as the app sends it. */
    private JsonObject decide(String phone, String docId, int result, String reason) {
        // The speedId is that of the user's step. Steps with orders 0 or below are skipped, a
        // later match overwrites an earlier one, and with no match null is sent as the text null.
        String speedId = null;
        synchronized (server.db()) {
            for (JsonElement e : server.db().applications.get(docId).getAsJsonArray("speedDataVos")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("orders").getAsInt() > 0 && s.get("userId").getAsInt() == server.db().userByPhone(phone).userId) {
                    speedId = s.get("speedId").getAsString();
                }
            }
        }
        try {
            // The reason is URL-encoded in UTF-8 so Chinese text and spaces survive the query
            // string; approvalResult is sent as given.
            return call(phone, "GET", "app/speed/approval?dasId=" + docId + "&speedId=" + speedId + "&approvalResult=" + result
                    + (reason == null ? "" : "&refuseReason=" + URLEncoder.encode(reason, "UTF-8")), null);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonArray list(String phone, String approvalResult) {
        // Returns the first page of up to ten rows; a null filter leaves approvalResult out.
        return call(phone, "GET", "app/speed/list?pageNum=1&pageSize=10" + (approvalResult == null ? "" : "&approvalResult=" + approvalResult), null).getAsJsonArray("rows");
    }

    private static List<String> ids(JsonArray rows) {
        List<String> ids = new ArrayList<>();
        for (JsonElement row : rows) ids.add(row.getAsJsonObject().get("docId").getAsString());
        return ids;
    }

    private JsonObject call(String phone, String method, String path, String json) {
        try {
            // Each call opens its own connection and, when a phone is given, gets a fresh token
            // from the db.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + path).openConnection();
            c.setRequestMethod(method);
            if (phone != null) {
                synchronized (server.db()) {
                    c.setRequestProperty("Authorization", server.db().newToken(server.db().userByPhone(phone)));
                }
            }
            if (json != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject file(JsonObject application, int index) {
        return application.getAsJsonArray("enclosureDataVos").get(index).getAsJsonObject();
    }

    private JsonObject lastMessage(int userId) {
        JsonObject last = null;
        // Returns the last of the user's messages in list order, or null if there are none. It
        // does not lock the db itself, and each caller here holds the lock.
        for (JsonObject m : server.db().messages) if (m.get("userId").getAsInt() == userId) last = m;
        return last;
    }
}
