/*
 * Renders one approval-step row: the participant's avatar, their login name, the approval time and
 * a status label chosen from the step's orders value and approval result. Glide loads the avatar
 * as a circle, with a default image shown while loading and on failure. The adapter calls
 * setBodyData on every bind and goneLastOne only for the final step. The refuse-reason link
 * reports the step's refuse reason through OnRefuseClickListener.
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
import com.zx.sealguard.check.entry.CheckManEntry;
import com.zx.sealguard.tools.SealTool;

public class ApplyDetailBodyVH  extends RecyclerView.ViewHolder{
    ImageView head;
    TextView checkMan, statusWords,time,reason;
    ImageView bots;

    Context context;

    public ApplyDetailBodyVH(@NonNull View itemView) {
        super(itemView);
        head = itemView.findViewById(R.id.item_apply_detail_body_headImg);
        statusWords = itemView.findViewById(R.id.item_apply_detail_body_statusWords);
        checkMan = itemView.findViewById(R.id.item_apply_detail_body_checkMan);
        reason = itemView.findViewById(R.id.item_apply_detail_body_reason);
        time = itemView.findViewById(R.id.item_apply_detail_body_time);
        bots = itemView.findViewById(R.id.item_apply_detail_body_bots);

        context = itemView.getContext();
    }

    public void goneLastOne(){
        bots.setVisibility(View.INVISIBLE);
    }

    public void setBodyData(CheckManEntry bodyEntry, OnRefuseClickListener onRefuseClickListener){
        RequestOptions options = new RequestOptions().circleCrop().error(R.mipmap.head).placeholder(R.mipmap.head);
        Glide.with(context).load(bodyEntry.getAvatar()).apply(options).into(head);
        Integer approvalResult = bodyEntry.getApprovalResult();
        Integer orders = bodyEntry.getOrders();
        // orders 0 is labelled as the initiator of the application and -1 as a copied recipient.
        // Any other step shows SealTool's status text and colour for its approval result, with a
        // null result treated as 1.
        if(orders == 0){
            statusWords.setText("发起申请");
        }else if(orders == -1){
            statusWords.setText("抄送人");
        }else{
            statusWords.setText(SealTool.getCheckStatus(approvalResult != null ? approvalResult : 1));
            statusWords.setTextColor(Color.parseColor(SealTool.getCheckStatusColor(approvalResult != null ? approvalResult : 1)));
        }

        checkMan.setText(bodyEntry.getLoginName());
        time.setText(bodyEntry.getApprovalTime());
        // The refuse-reason link appears only for approval result 3; a null result hides it.
        reason.setVisibility(approvalResult != null && approvalResult == 3 ? View.VISIBLE : View.GONE);
        // The lambda captures this bind's entry and listener, replacing the click handler left by
        // an earlier bind of a recycled row.
        reason.setOnClickListener(v -> onRefuseClickListener.onRefuseClick(bodyEntry.getRefuseReason()));
    }

    public interface OnRefuseClickListener{
        void onRefuseClick(String reason);
    }
}
