/*
 * Builds each dialog the same way: show wraps a binder lambda in CommonDialogFragment, sets
 * cancelability and shows it. confirm adds the shared pattern of filling dialog_content and
 * handing the listed buttons to one listener. Binders run when the dialog's view is inflated, so
 * the text, adapters and listeners they capture are applied then. Two dialogs report data, not a
 * button view, through OnDialogResultListener with a DialogResultEntry.
 */
package com.zx.sealguard.tools;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.zx.sealguard.R;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.check.adapter.WaterFileAdapter;
import com.zx.sealguard.check.entry.DialogResultEntry;
import com.zx.sealguard.check.entry.EnclosureEntry;
import com.zx.sealguard.seal.adapter.SelectApplyAdapter;
import com.zx.sealguard.seal.entry.SealPreviewEntry;

import java.util.ArrayList;
import java.util.List;

import zx.com.skytool.ZxStringUtil;
import zx.com.skytool.ZxToastUtil;

/**
 * The app's dialogs. Each is shown at once and returned; button clicks go to the caller's listener
 * with the button view (the caller switches on its id and dismisses the dialog). Only the plain
 * cancel buttons of the tip, reason and watermark dialogs close their dialog themselves.
 */
public class SealDialogUtil {

    /**
     * Called from a sure button without closing the dialog, so the receiver must close it through
     * the returned fragment.
     */
    public interface OnDialogResultListener {
        void onDialogResult(DialogResultEntry entry);
    }

    /**
     * layoutId must contain every view the binder looks up. cancelable decides whether back or an
     * outside tap closes the dialog.
     */
    private static CommonDialogFragment show(FragmentManager fm, int layoutId, boolean cancelable, CommonDialogFragment.OnBindView binder) {
        CommonDialogFragment dialog = CommonDialogFragment.newInstance(layoutId, binder);
        dialog.setCancelable(cancelable);
        // show commits a fragment transaction, so calling it after the host has saved its state
        // throws. Every dialog uses this same tag, so the tag cannot single out one of several
        // open dialogs.
        dialog.show(fm, "SealDialog");
        return dialog;
    }

    /** Sets the dialog_content text and hands the given buttons' clicks to the listener. */
    private static CommonDialogFragment confirm(FragmentManager fm, int layoutId, String content, View.OnClickListener listener, int... buttonIds) {
        return show(fm, layoutId, true, (view, dialog) -> {
            ((TextView) view.findViewById(R.id.dialog_content)).setText(content);
            // Each id must exist in the layout; otherwise findViewById returns null and the binder
            // throws when the view is created.
            for (int id : buttonIds) {
                view.findViewById(id).setOnClickListener(listener);
            }
        });
    }

    public static CommonDialogFragment showProgress(FragmentManager fm, String msg) {
        // Not cancelable, so neither back nor an outside tap hides it; the caller must dismiss the
        // returned fragment when the work ends.
        return show(fm, R.layout.dialog_progress, false, (view, dialog) ->
                ((TextView) view.findViewById(R.id.dialog_content)).setText(msg));
    }

    /** Empty title or sure text fall back to "提示" / "确定". */
    public static CommonDialogFragment showCommonTips(FragmentManager fm, String content, String title, String sureText, View.OnClickListener listener) {
        return show(fm, R.layout.dialog_common_tip, true, (view, dialog) -> {
            ((TextView) view.findViewById(R.id.dialog_title)).setText(ZxStringUtil.isEmpty(title) ? "提示" : title);
            ((TextView) view.findViewById(R.id.dialog_content)).setText(content);
            TextView sure = view.findViewById(R.id.dialog_common_tip_sure);
            sure.setText(ZxStringUtil.isEmpty(sureText) ? "确定" : sureText);
            sure.setOnClickListener(listener);
            // Cancel closes with state loss allowed, so it works even after the host has saved its
            // state; the sure button does not close the dialog.
            view.findViewById(R.id.dialog_common_tip_cancel).setOnClickListener(v -> dialog.dismissAllowingStateLoss());
        });
    }

    public static CommonDialogFragment showForgetPass(FragmentManager fm, View.OnClickListener listener) {
        return confirm(fm, R.layout.dialog_forget_pass, "请联系管理员重置密码", listener, R.id.forget_know);
    }

    /** A null message asks whether to end sealing. */
    public static CommonDialogFragment showEndSeal(FragmentManager fm, String msg, View.OnClickListener listener) {
        // Both buttons go to the same listener, which tells them apart by view id.
        return confirm(fm, R.layout.dialog_end_seal, msg == null ? "是否结束盖章？" : msg, listener,
                R.id.dialog_end_seal_cancel, R.id.dialog_end_seal_sure);
    }

    public static CommonDialogFragment showFeedback(FragmentManager fm, String docName, View.OnClickListener listener) {
        // The name is placed between the 《》 marks; string concatenation prints a null name as
        // null.
        return confirm(fm, R.layout.dialog_feedback, "确定撤回《" + docName + "》的用印申请吗？", listener,
                R.id.dialog_feedback_cancel, R.id.dialog_feedback_sure);
    }

    public static CommonDialogFragment showCheckRefuse(FragmentManager fm, String docName, View.OnClickListener listener) {
        return confirm(fm, R.layout.dialog_check_refuse, "确定拒绝《" + docName + "》的用印申请吗？", listener,
                R.id.dialog_check_refuse_cancel, R.id.dialog_check_refuse_sure);
    }

    /** Album, camera (shown when withCamera) and cancel rows; title shown when not empty. */
    public static CommonDialogFragment showSelectDialog(FragmentManager fm, boolean withCamera, View.OnClickListener listener, String title) {
        return show(fm, R.layout.dialog_select, true, (view, dialog) -> {
            TextView titleView = view.findViewById(R.id.dialog_title);
            // The text is set even when empty, but the view is then GONE, so an empty or null
            // title takes no space.
            titleView.setText(title);
            titleView.setVisibility(ZxStringUtil.isEmpty(title) ? View.GONE : View.VISIBLE);
            // withCamera controls only the dialog_select_tv_file row. A GONE view takes no taps,
            // so wiring it below has no effect then.
            view.findViewById(R.id.dialog_select_tv_file).setVisibility(withCamera ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.dialog_select_tv_picture).setOnClickListener(listener);
            view.findViewById(R.id.dialog_select_tv_file).setOnClickListener(listener);
            view.findViewById(R.id.dialog_select_tv_cancel).setOnClickListener(listener);
        });
    }

    /** Lists the applications; the adapter's row listener handles a choice. */
    public static CommonDialogFragment showChooseApply(FragmentManager fm, SelectApplyAdapter adapter) {
        return show(fm, R.layout.dialog_choose_apply, true, (view, dialog) ->
                ((ListView) view.findViewById(R.id.dialog_list)).setAdapter(adapter));
    }

    /** An application's details; attachment rows go to the item listener by position. */
    public static CommonDialogFragment showCheckDetail(FragmentManager fm, SealPreviewEntry entry, View.OnClickListener listener,
                                                       AdapterView.OnItemClickListener itemClickListener) {
        return show(fm, R.layout.dialog_check_detail, true, (view, dialog) -> {
            ((TextView) view.findViewById(R.id.dialog_title)).setText(entry.getDocName());
            ((TextView) view.findViewById(R.id.dialog_content)).setText(
                    "文件类型：" + SealTool.getFileType(entry.getDocType())
                            + "\n文件份数：" + entry.getDocNum()
                            + "\n用印印章：" + SealTool.getSealPing(entry.getDocumentsSealSchedules())
                            + "\n用印方式：" + SealTool.getSealUseWay(entry.getPrintKind())
                            + "\n用印时间：" + SealTool.timePing(entry.getReservationTime(), entry.getReservationTime2())
                            + "\n申请事由：" + entry.getApplicationReason());
            List<String> names = new ArrayList<>();
            // A null attachment list gives an empty list rather than an exception. Names keep the
            // entries' order, so item position i is attachment i.
            if (entry.getEnclosureDataVos() != null) {
                for (EnclosureEntry enclosure : entry.getEnclosureDataVos()) {
                    names.add(enclosure.getEnName());
                }
            }
            ListView list = view.findViewById(R.id.dialog_list);
            // ArrayAdapter given only a layout resource requires item_website's root to be a
            // TextView.
            list.setAdapter(new ArrayAdapter<>(view.getContext(), R.layout.item_website, names));
            list.setOnItemClickListener(itemClickListener);
            view.findViewById(R.id.dialog_check_detail_close).setOnClickListener(listener);
        });
    }

    /** Refuse reason: code 1009 with the typed text. */
    public static CommonDialogFragment showInputReason(FragmentManager fm, OnDialogResultListener listener) {
        return show(fm, R.layout.dialog_input_reason, true, (view, dialog) -> {
            EditText reason = view.findViewById(R.id.dialog_input_reason_edit);
            // Cancel closes without calling the listener, so a dismissed reason dialog reports
            // nothing.
            view.findViewById(R.id.dialog_input_reason_cancel).setOnClickListener(v -> dialog.dismissAllowingStateLoss());
            view.findViewById(R.id.dialog_input_reason_sure).setOnClickListener(v -> {
                // The input is trimmed first, so text of only spaces counts as empty and shows the
                // toast instead of reaching the listener.
                String text = reason.getText().toString().trim();
                if (ZxStringUtil.isEmpty(text)) {
                    ZxToastUtil.centerToast("请输入拒绝原因");
                } else {
                    // The last two entry fields are null here; only the code and the text carry
                    // data.
                    listener.onDialogResult(new DialogResultEntry(SealConstant.REFUSE_REASON_CALL, text, null, null));
                }
            });
        });
    }

    /** Watermark choice per attachment: code 1010 with "ids。flags" and the document's switches. */
    public static CommonDialogFragment showAddWater(FragmentManager fm, WaterFileAdapter adapter, OnDialogResultListener listener) {
        // without files of one's own to choose (not the approver now due) the list is empty
        WaterFileAdapter files = adapter != null ? adapter : new WaterFileAdapter(new ArrayList<>());
        return show(fm, R.layout.dialog_add_water, true, (view, dialog) -> {
            ((ListView) view.findViewById(R.id.dialog_list)).setAdapter(files);
            view.findViewById(R.id.dialog_add_water_cancel).setOnClickListener(v -> dialog.dismissAllowingStateLoss());
            // The selection, word status and simplify flag are read from the adapter when sure is
            // tapped, so the user's current choices are sent, and the dialog stays open.
            view.findViewById(R.id.dialog_add_water_sure).setOnClickListener(v -> listener.onDialogResult(
                    new DialogResultEntry(SealConstant.WATER_MANAGE_CALL, files.getSelectData(), files.getWordStatus(), files.getSimplifyProcess())));
        });
    }
}
