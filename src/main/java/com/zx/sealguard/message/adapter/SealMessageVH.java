/*
 * Binds a seal-use message into a row: the time comes from the message, while the applicant,
 * address, print time and a parenthesised failure reason come from its nested params. The object
 * status picks the status text and icon through SealTool, and a status of 9 hides the reason line.
 */
package com.zx.sealguard.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zx.sealguard.R;
import com.zx.sealguard.message.entry.MessageEntry;
import com.zx.sealguard.tools.SealTool;

import zx.com.skytool.ZxStringUtil;

public class SealMessageVH extends ViewHolderData {

    TextView time, applyMan, location, userTime, statusWord, reason;

    ImageView statusBot;

    public SealMessageVH(@NonNull View itemView) {
        super(itemView);
        time = itemView.findViewById(R.id.item_seal_message_time);
        applyMan = itemView.findViewById(R.id.item_seal_message_applyMan);
        location = itemView.findViewById(R.id.item_seal_message_location);
        userTime = itemView.findViewById(R.id.item_seal_message_useTime);
        statusWord = itemView.findViewById(R.id.item_seal_message_status);
        statusBot = itemView.findViewById(R.id.item_seal_message_v1);
        reason = itemView.findViewById(R.id.item_seal_message_reason);

    }

    @Override
    public void setMessageData(MessageEntry entry) {
        time.setText(entry.getNotifyTime());
        // params must not be null, since every field below is read from it.
        MessageEntry.InnerMessageEntry params = entry.getParams();
        applyMan.setText(params.getLoginName());
        location.setText(params.getAddressName());
        userTime.setText(params.getPrintTime());
        String printFailReason = params.getPrintFailReason();
        // An empty reason leaves the line empty; the line is visible unless the status is 9.
        reason.setText("");
        if (!ZxStringUtil.isEmpty(printFailReason)) {
            // For example, a reason of timeout is shown as (timeout).
            reason.setText("(" + printFailReason + ")");
        }




        Integer notifyObjStatus = entry.getNotifyObjStatus();
        // The status must not be null, since comparing it with 9 unboxes it.
        reason.setVisibility(notifyObjStatus==9?View.GONE:View.VISIBLE);
        statusWord.setText(SealTool.getMessageStatus(notifyObjStatus));
        statusBot.setImageResource(SealTool.getMessageStatusImg(notifyObjStatus));
    }

    /**
     * Seal rows take no detail listener.
     */
    @Override
    void setMessageDetailListener(OnMessageDetailListener detailListener) {

    }
}
