/*
 * Walks an application's detail screen as its applicant sees it. Each test builds state on the
 * test server through the MessageTestBase helpers apply and decide, opens the main screen for the
 * applicant's phone and the first message group, then follows the message into the detail. Because
 * loading is asynchronous, checks on fetched rows wait through settle or settleToast. In this
 * file, direct reads and edits of server data hold the Db object's lock, so they don't interleave
 * with requests the server is handling. Helpers at the end build a refused-then-resubmitted
 * application and open the single message's detail.
 */
package com.zx.sealguard.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.sealguard.R;
import com.zx.sealguard.apply.page.PreviewActivity;
import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.message.page.ApplyDetailActivity;
import com.zx.sealguard.message.page.MessageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ApplyDetailTest extends MessageTestBase {

    @Test
    public void anApplicationsDetailFromItsMessage() throws Exception {
        String docId = apply("采购合同");
        // A decision with status 3 and a reason is a refusal, as the message and detail below
        // show.
        decide("13800000002", docId, 3, "用途不明确");
        MainActivity main = openMain("13800000001");
        Activity group = openGroup(main, 0, MessageActivity.class);
        RecyclerView messages = group.findViewById(R.id.message_ac_list);
        settle(() -> messages.getAdapter().getItemCount() == 1);
        View message = row(messages, 0);
        assertEquals("您的用印申请已被拒绝", text(message, R.id.item_apply_word));
        assertEquals("采购合同", text(message, R.id.item_apply_fileName));
        assertEquals("失败", text(message, R.id.item_apply_status));
        message.findViewById(R.id.item_apply_checkDetail).performClick();

        Activity detail = openNext(ApplyDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.apply_detail_list);
        settle(() -> list.getAdapter() != null);
        View head = row(list, 0);
        assertEquals("张三", text(head, R.id.apply_detail_header_applyMan));
        assertEquals("已拒绝", text(head, R.id.apply_detail_header_checkingMan));
        assertEquals("公章(2)", text(head, R.id.apply_detail_header_sealName));
        assertEquals("张三", text(head, R.id.apply_detail_header_sealMen));
        assertEquals("示例集团北京分公司", text(head, R.id.apply_detail_header_sealBelong));
        assertTrue(head.findViewById(R.id.apply_detail_header_checkImg).isShown());
        assertEquals("再次申请", text(detail, R.id.common_title_right));
        ListView files = head.findViewById(R.id.apply_detail_header_files);
        // performItemClick needs a row view, so the adapter builds row 0 for it. The click starts
        // the preview with the file's address on the test server.
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        Intent preview = nextStarted();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/public-bucket/page1.jpg", preview.getStringExtra("myUrl"));

        // the steps: applicant, 李四 who refused, 赵六, and the copy to 王五
        View refused = row(list, 2);
        // Row 2 is the refusing approver because row 0 is the header and row 1 the applicant. The
        // copy recipient lands in row 4.
        assertEquals("李四", text(refused, R.id.item_apply_detail_body_checkMan));
        assertEquals("已拒绝", text(refused, R.id.item_apply_detail_body_statusWords));
        assertEquals("抄送人", text(row(list, 4), R.id.item_apply_detail_body_statusWords));
        // Tapping the reason opens a tip dialog holding the refusal reason. Its confirm button
        // closes it, which the settle below waits for.
        refused.findViewById(R.id.item_apply_detail_body_reason).performClick();
        View tip = dialog((androidx.fragment.app.FragmentActivity) detail).getView();
        assertEquals("拒绝原因", text(tip, R.id.dialog_title));
        assertEquals("用途不明确", text(tip, R.id.dialog_content));
        tip.findViewById(R.id.dialog_common_tip_sure).performClick();
        settle(() -> dialog((androidx.fragment.app.FragmentActivity) detail) == null);

        // sent again meanwhile: pulling the detail down shows it waiting again
        resubmit(docId);
        ((SmartRefreshLayout) detail.findViewById(R.id.apply_detail_refresh)).autoRefresh();
        // After the pull-down refresh, the header's status line changes from refused to waiting
        // for the first approver.
        settle(() -> "等待李四审批".equals(text(row(list, 0), R.id.apply_detail_header_checkingMan)));
    }

    @Test
    public void aDetailThatComesWithoutItsStepsStillShowsItsHeader() throws Exception {
        String docId = apply("采购合同");
        decide("13800000002", docId, 3, "用途不明确");
        // Dropping speedDataVos from the stored JSON makes the detail arrive without its steps.
        // The header must still fill from the remaining fields.
        synchronized (server.db()) {
            server.db().applications.get(docId).remove("speedDataVos");
        }
        Activity detail = openDetail(openGroup(openMain("13800000001"), 0, MessageActivity.class));
        RecyclerView list = detail.findViewById(R.id.apply_detail_list);
        settle(() -> list.getAdapter() != null);
        View head = row(list, 0);
        assertEquals("采购合同", text(head, R.id.apply_detail_header_fileName));
        assertEquals("已拒绝", text(head, R.id.apply_detail_header_checkingMan));
    }

    @Test
    public void withdrawAPendingApplication() throws Exception {
        String docId = pendingAgain();
        Activity group = openGroup(openMain("13800000001"), 0, MessageActivity.class);
        RecyclerView messages = group.findViewById(R.id.message_ac_list);
        Activity detail = openDetail(group);
        // The title's right button appears only once the detail has loaded. For a pending
        // application it offers withdrawal.
        settle(() -> visible(detail, R.id.common_title_right));
        assertEquals("撤回", text(detail, R.id.common_title_right));

        click(detail, R.id.common_title_right);
        View ask = dialog((androidx.fragment.app.FragmentActivity) detail).getView();
        assertEquals("确定撤回《采购合同》的用印申请吗？", text(ask, R.id.dialog_content));
        // Cancelling keeps the application. The second attempt confirms, which finishes the detail
        // and removes the application from the server.
        ask.findViewById(R.id.dialog_feedback_cancel).performClick();
        settle(() -> dialog((androidx.fragment.app.FragmentActivity) detail) == null);
        click(detail, R.id.common_title_right);
        dialog((androidx.fragment.app.FragmentActivity) detail).getView().findViewById(R.id.dialog_feedback_sure).performClick();
        settle(detail::isFinishing);
        synchronized (server.db()) {
            assertNull(server.db().applications.get(docId));
        }

        // the group pulled down again is empty: its rows go with the withdrawn application
        ((SmartRefreshLayout) group.findViewById(R.id.message_ac_refresh)).autoRefresh();
        // Once the refresh returns, the no-data view shows and the list holds no row views.
        settle(() -> visible(group, R.id.message_ac_noData));
        settle(() -> messages.getChildCount() == 0);
    }

    @Test
    public void withdrawingIsRefusedOnceAnApproverHasActed() throws Exception {
        String docId = pendingAgain();
        Activity detail = openDetail(openGroup(openMain("13800000001"), 0, MessageActivity.class));
        settle(() -> visible(detail, R.id.common_title_right));

        // An approver acts after the detail has loaded, so the withdraw button is still offered.
        // The server refuses the withdrawal, the detail stays open and approvalStatus stays 1.
        decide("13800000002", docId, 2, "");
        click(detail, R.id.common_title_right);
        dialog((androidx.fragment.app.FragmentActivity) detail).getView().findViewById(R.id.dialog_feedback_sure).performClick();
        settleToast("只能撤回自己待审批的申请");
        assertFalse(detail.isFinishing());
        synchronized (server.db()) {
            assertEquals(1, server.db().applications.get(docId).get("approvalStatus").getAsInt());
        }
    }

    @Test
    public void reapplyAfterARefusal() throws Exception {
        String docId = apply("采购合同");
        decide("13800000002", docId, 3, "用途不明确");
        MainActivity main = openMain("13800000001");
        Activity group = openGroup(main, 0, MessageActivity.class);
        Activity detail = openDetail(group);
        settle(() -> "再次申请".equals(text(detail, R.id.common_title_right)));

        // Re-applying finishes both the detail and the message group and selects the apply tab.
        // The tab is prefilled with the file name and company, which arrive asynchronously.
        click(detail, R.id.common_title_right);
        assertTrue(detail.isFinishing());
        assertTrue(group.isFinishing());
        assertTrue(main.findViewById(R.id.main_tab_apply).isSelected());
        settle(() -> "采购合同".equals(text(main, R.id.fragment_apply_fileName)));
        assertEquals("示例集团北京分公司", text(main, R.id.fragment_apply_belongCompany));
    }

    /** 张三's application, refused by 李四 and sent again: pending once more. */
    private String pendingAgain() throws Exception {
        String docId = apply("采购合同");
        decide("13800000002", docId, 3, "缺少附件");
        resubmit(docId);
        return docId;
    }

    /** The detail of the one application in the message group. */
    private Activity openDetail(Activity group) {
        RecyclerView messages = group.findViewById(R.id.message_ac_list);
        // Waiting for exactly one row makes row 0 the application's message.
        settle(() -> messages.getAdapter().getItemCount() == 1);
        row(messages, 0).findViewById(R.id.item_apply_checkDetail).performClick();
        return openNext(ApplyDetailActivity.class);
    }

    /** 张三 sends the refused application again (the apply tab's re-apply). */
    private void resubmit(String docId) {
        synchronized (server.db()) {
            JsonObject a = server.db().applications.get(docId);
            // Saving the stored JSON again for the applicant under the same docId puts the
            // application back into approval, as the refresh in the first test shows.
            server.db().saveApplication(server.db().userByPhone("13800000001"), a, docId);
        }
    }
}
