/*
 * Fills the header row of an application detail: the applicant, current approval state, authorised
 * users, document and seal details, on/off settings and attachment list. There are two entry
 * points over the same views. setHeaderData reads a CheckDetailEntry and is called by
 * ApplyDetailAdapter; setHeaderData2 reads an ApplyDetailEntry. Both treat the first approval-step
 * entry as the applicant and scan the later steps for the one still awaiting approval. The
 * isLastOne argument chooses between showing the overall status and a fixed copied-to-me label. A
 * tap on an attachment passes that file's URL to OnFileClickedListener.
 */
package com.zx.sealguard.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zx.sealguard.R;
import com.zx.sealguard.check.entry.CheckDetailEntry;
import com.zx.sealguard.check.entry.CheckManEntry;
import com.zx.sealguard.check.entry.EnclosureEntry;
import com.zx.sealguard.check.entry.SealEntry;
import com.zx.sealguard.message.entry.SealManEntry;
import com.zx.sealguard.mine.entry.ApplyDetailEntry;
import com.zx.sealguard.tools.SealTool;
import com.zx.sealguard.widget.CustomerListView;

import java.util.List;

import zx.com.skytool.ZxStringUtil;

public class ApplyDetailHeadVH extends RecyclerView.ViewHolder {
    ImageView headImg, checkImg;
    TextView applyMan, sealNum, checkingMan;
    TextView fileName, fileType, fileNum;
    TextView isOut;
    TextView sealName, sealBelong, applyThings, useWay, bookTime;
    TextView force, simple;
    /**
     * Hidden by setHeaderData2 together with force and simple.
     */
    TextView t20, t21;
    CustomerListView files;
    TextView authorMen;

    Context context;

    public ApplyDetailHeadVH(@NonNull View itemView) {
        super(itemView);
        applyMan = itemView.findViewById(R.id.apply_detail_header_applyMan);
        headImg = itemView.findViewById(R.id.apply_detail_header_headImg);
        checkingMan = itemView.findViewById(R.id.apply_detail_header_checkingMan);
        sealNum = itemView.findViewById(R.id.apply_detail_header_sealNum);
        fileName = itemView.findViewById(R.id.apply_detail_header_fileName);
        fileType = itemView.findViewById(R.id.apply_detail_header_fileType);
        fileNum = itemView.findViewById(R.id.apply_detail_header_fileNum);
        isOut = itemView.findViewById(R.id.apply_detail_header_isOut);
        sealName = itemView.findViewById(R.id.apply_detail_header_sealName);
        sealBelong = itemView.findViewById(R.id.apply_detail_header_sealBelong);
        applyThings = itemView.findViewById(R.id.apply_detail_header_applyThings);
        useWay = itemView.findViewById(R.id.apply_detail_header_useWay);
        bookTime = itemView.findViewById(R.id.apply_detail_header_bookTime);
        force = itemView.findViewById(R.id.apply_detail_header_force);
        simple = itemView.findViewById(R.id.apply_detail_header_simple);
        files = itemView.findViewById(R.id.apply_detail_header_files);
        authorMen = itemView.findViewById(R.id.apply_detail_header_sealMen);
        t20 = itemView.findViewById(R.id.apply_detail_header_t20);
        t21 = itemView.findViewById(R.id.apply_detail_header_t21);
        checkImg = itemView.findViewById(R.id.apply_detail_header_checkImg);
        context = itemView.getContext();
    }

    /**
     * Where a guard skips a view (no step entries, no seal entries), that view keeps whatever an
     * earlier bind of this recycled row left in it.
     */
    public void setHeaderData(CheckDetailEntry headerEntry, OnFileClickedListener onFileClickedListener,int isLastOne){
        List<CheckManEntry> zbbApprovalSpeedDataVos = headerEntry.getZbbApprovalSpeedDataVos();
        // The first step entry is taken as the applicant and shown with a circular avatar, using
        // the default image while loading or on failure.
        if(zbbApprovalSpeedDataVos != null && zbbApprovalSpeedDataVos.size() > 0){
            CheckManEntry first = zbbApprovalSpeedDataVos.get(0);
            applyMan.setText(first.getLoginName());
            RequestOptions options = new RequestOptions().circleCrop()
                    .placeholder(R.mipmap.head)
                    .error(R.mipmap.head);
            Glide.with(context).load(first.getAvatar()).apply(options).into(headImg);
        }

        CheckManEntry waitingMan = null;
        // Finds the first non-applicant step that is still pending. When isApproval is set,
        // pending means isApproval is 1; otherwise pending means approvalResult is 0. The string
        // test works only as a null check, since a non-null Integer never prints as empty.
        // Example: applicant (orders 0), A (orders 1, isApproval 2) and B (orders 2, isApproval 1)
        // selects B.
        if(zbbApprovalSpeedDataVos != null) for (CheckManEntry man : zbbApprovalSpeedDataVos) {
            if(man.getOrders() != 0 &&
                    (!ZxStringUtil.isEmpty(man.getIsApproval() == null ? "" : man.getIsApproval()+"")
                    ? man.getIsApproval() == 1
                    : (man.getApprovalResult() == 0))){
                waitingMan = man;
                break;
            }
        }
        Integer approvalStatus = headerEntry.getApprovalStatus();
        // With isLastOne equal to 1, the label reads "waiting for <name> to approve" when the
        // overall status is 0 and a pending step was found. Otherwise it shows SealTool's status
        // text and colour. Any other isLastOne value shows the fixed copied-to-me text in a fixed
        // colour.
        if(isLastOne == 1) {
            if(approvalStatus==0 && waitingMan != null){
                checkingMan.setText("等待" + waitingMan.getLoginName() + "审批");
            }else {
                checkingMan.setText(SealTool.getCheckStatus(approvalStatus));
                checkingMan.setTextColor(Color.parseColor(SealTool.getCheckStatusColor(approvalStatus)));
            }
        }else{
            checkingMan.setText("抄送给我");
            checkingMan.setTextColor(Color.parseColor("#333333"));
        }

        // Starts from a placeholder so a null or empty user list still shows something.
        authorMen.setText("--");
        List<SealManEntry> sealApplyUsers = headerEntry.getSealApplyUsers();
        if(sealApplyUsers != null && sealApplyUsers.size() > 0){
            // Joins the user names with commas, then drops the trailing comma: users A and B give
            // "A,B," and then "A,B".
            String users = "";
            for (SealManEntry manEntry :
                    sealApplyUsers) {
                users += manEntry.getUserName() + ",";

            }
            if(users.length() > 1) users = users.substring(0, users.length()-1);
            authorMen.setText(users);
        }


        sealNum.setText(headerEntry.getPrintCode());
        fileName.setText(headerEntry.getDocName());
        fileType.setText(SealTool.getFileType(headerEntry.getDocType()));
        // Converted to a String so that setText receives text.
        fileNum.setText(headerEntry.getDocNum() + "");
        isOut.setText(SealTool.getSealIsOut(headerEntry.getDocTakeAway()));

        Integer simplifyProcess = headerEntry.getSimplifyProcess();
        Integer wordStatus = headerEntry.getWordStatus();
        // After SealTool.integerEmpty, a value of 1 shows as on and any other value shows as off.
        force.setText(SealTool.integerEmpty(wordStatus) == 1 ? "开启" : "关闭");
        simple.setText(SealTool.integerEmpty(simplifyProcess) == 1 ? "开启" : "关闭");

        List<SealEntry> documentsSealSchedules = headerEntry.getDocumentsSealSchedules();
        StringBuilder sealNames = new StringBuilder();
        // Appends each seal as name(use count) followed by "、", then drops the last separator.
        // Seals X used twice and Y used once give "X(2)、Y(1)". With no seals, the builder stays
        // empty and sealName is left unchanged.
        for (SealEntry sealEntry :
                documentsSealSchedules) {
            sealNames.append(sealEntry.getSealName() + "(" + sealEntry.getUseTimes() + ")、");
        }
        if(sealNames.length() > 1)sealName.setText(sealNames.substring(0, sealNames.length()-1));

        sealBelong.setText(headerEntry.getCompanyName());
        applyThings.setText(headerEntry.getApplicationReason());
        useWay.setText(SealTool.getSealUseWay(headerEntry.getPrintKind()));
        bookTime.setText(headerEntry.getReservationTime());
        final List<EnclosureEntry> enclosure = headerEntry.getEnclosure();
        // A new FileAdapter is made on every bind. Clicks index into the same enclosure list, and
        // a null or empty list makes the listener receive the fixed text "nothing to be clicked"
        // instead of a URL.
        files.setAdapter(new FileAdapter(enclosure));
        files.setOnItemClickListener((parent, view, position, id) -> {
            if(enclosure != null && enclosure.size() > 0){
                onFileClickedListener.onFileClicked(enclosure.get(position).getEnUrl());
            }else{
                onFileClickedListener.onFileClicked("nothing to be clicked");
            }
        });
    }

    /**
     * Receives the URL of the tapped attachment, or the fixed placeholder text when there are no
     * attachments.
     */
    public interface OnFileClickedListener{
        void onFileClicked(String fileUrl);
    }





    /**
     * Follows the same flow as setHeaderData but reads an ApplyDetailEntry, with three
     * differences. The force, simple, t20 and t21 views are hidden. A pass or refuse stamp is
     * shown for statuses above 1. The file list is replaced only when the attachment list is
     * non-null.
     */
    public void setHeaderData2(ApplyDetailEntry headerEntry, OnFileClickedListener onFileClickedListener,int isLastOne){
        List<CheckManEntry> speedDataVos = headerEntry.getSpeedDataVos();
        if(speedDataVos != null && speedDataVos.size() > 0){
            CheckManEntry first = speedDataVos.get(0);
            applyMan.setText(first.getLoginName());
            RequestOptions options = new RequestOptions().circleCrop()
                    .placeholder(R.mipmap.head)
                    .error(R.mipmap.head);
            Glide.with(context).load(first.getAvatar()).apply(options).into(headImg);
        }

        CheckManEntry waitingMan = null;
        if(speedDataVos != null) for (CheckManEntry man : speedDataVos) {
            if(man.getOrders() != 0 &&
                    (!ZxStringUtil.isEmpty(man.getIsApproval() == null ? "" : man.getIsApproval()+"")
                            ? man.getIsApproval() == 1
                            : (man.getApprovalResult() == 0))){
                waitingMan = man;
                break;
            }
        }
        Integer approvalStatus = headerEntry.getApprovalStatus();
        if(isLastOne == 1) {
            if(approvalStatus == 0 && waitingMan != null){
                checkingMan.setText("等待" + waitingMan.getLoginName() + "审批");
            }else {
                checkingMan.setText(SealTool.getCheckStatus(approvalStatus));
                checkingMan.setTextColor(Color.parseColor(SealTool.getCheckStatusColor(approvalStatus)));
            }
        }else{
            checkingMan.setText("抄送给我");
            checkingMan.setTextColor(Color.parseColor("#333333"));
        }

        authorMen.setText("--");
        List<SealManEntry> sealApplyUsers = headerEntry.getSealApplyUsers();
        if(sealApplyUsers != null && sealApplyUsers.size() > 0){
            String users = "";
            for (SealManEntry manEntry :
                    sealApplyUsers) {
                users += manEntry.getUserName() + ",";

            }
            if(users.length() > 1) users = users.substring(0, users.length()-1);
            authorMen.setText(users);
        }


        sealNum.setText(headerEntry.getPrintCode());
        fileName.setText(headerEntry.getDocName());
        fileType.setText(SealTool.getFileType(headerEntry.getDocType()));
        fileNum.setText(headerEntry.getDocNum() + "");
        isOut.setText(SealTool.getSealIsOut(headerEntry.getDocTakeAway()));

        force.setVisibility(View.GONE);
        simple.setVisibility(View.GONE);
        t20.setVisibility(View.GONE);
        t21.setVisibility(View.GONE);

        List<SealEntry> documentsSealSchedules = headerEntry.getDocumentsSealSchedules();
        StringBuilder sealNames = new StringBuilder();
        for (SealEntry sealEntry :
                documentsSealSchedules) {
            sealNames.append(sealEntry.getSealName() + "(" + sealEntry.getUseTimes() + ")、");
        }
        if(sealNames.length() > 1)sealName.setText(sealNames.substring(0, sealNames.length()-1));

        sealBelong.setText(headerEntry.getCompanyName());
        applyThings.setText(headerEntry.getApplicationReason());
        useWay.setText(SealTool.getSealUseWay(headerEntry.getPrintKind()));
        bookTime.setText(headerEntry.getReservationTime());
        // Status 2 shows the pass image and any status above 2 shows the refuse image. For lower
        // statuses, checkImg keeps the visibility it had before.
        if(approvalStatus > 1) {
            checkImg.setVisibility(View.VISIBLE);
            checkImg.setImageResource(approvalStatus == 2 ? R.mipmap.check_pass : R.mipmap.check_refuse_tag);
        }
        final List<EnclosureEntry> enclosure = headerEntry.getEnclosureDataVos();
        // A null attachment list leaves the file list's previous adapter and click handler in
        // place.
        if(enclosure != null) {
            files.setAdapter(new FileAdapter(enclosure));
            files.setOnItemClickListener((parent, view, position, id) -> {
                if (enclosure != null && enclosure.size() > 0) {
                    onFileClickedListener.onFileClicked(enclosure.get(position).getEnUrl());
                } else {
                    onFileClickedListener.onFileClicked("nothing to be clicked");
                }
            });
        }
    }
}
