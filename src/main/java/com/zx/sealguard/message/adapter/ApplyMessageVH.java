/*
 * Binds one application-type message card. It shows the notification time and text, the document
 * and seal names and reservation window taken from the message's params, and a status label and
 * image both derived from notifyObjStatus through SealTool. setMessageData records the
 * notification object's id in obId. The detail button wired by setMessageDetailListener reads obId
 * only when clicked, so it reports the id of the most recently bound message, whichever of the two
 * calls ran first.
 */
package com.zx.sealguard.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zx.sealguard.R;
import com.zx.sealguard.message.entry.MessageEntry;
import com.zx.sealguard.tools.SealTool;

public class ApplyMessageVH extends ViewHolderData {

    TextView time, word;
    TextView fileName, sealName, userTime;
    TextView detail;
    ImageView statusBot;
    TextView status;
    String obId;

    public ApplyMessageVH(@NonNull View itemView) {
        super(itemView);
        time = itemView.findViewById(R.id.item_apply_time);
        word = itemView.findViewById(R.id.item_apply_word);
        fileName = itemView.findViewById(R.id.item_apply_fileName);
        sealName = itemView.findViewById(R.id.item_apply_sealName);
        userTime = itemView.findViewById(R.id.item_apply_useTime);
        detail = itemView.findViewById(R.id.item_apply_checkDetail);
        statusBot = itemView.findViewById(R.id.item_apply_v1);
        status = itemView.findViewById(R.id.item_apply_status);
    }

    @Override
    public void setMessageData(MessageEntry messageEntry) {
        time.setText(messageEntry.getNotifyTime());
        word.setText(messageEntry.getNotifyMessageStr());
        MessageEntry.InnerMessageEntry params = messageEntry.getParams();
        fileName.setText(params.getDocName());
        sealName.setText(params.getSealNames());
        // SealTool.timePing combines the start and end reservation times into a single text.
        userTime.setText(SealTool.timePing(params.getReservationTime(), params.getReservationTime2()));
        status.setText(SealTool.getMessageStatus(messageEntry.getNotifyObjStatus()));
        statusBot.setImageResource(SealTool.getMessageStatusImg(messageEntry.getNotifyObjStatus()));
        // Kept in a field rather than captured in the click handler, so the separately attached
        // detail handler sees the id of the latest bound message.
        obId = messageEntry.getNotifyObjId();
    }

    @Override
    void setMessageDetailListener(OnMessageDetailListener onMessageDetailListener) {
        detail.setOnClickListener(v -> onMessageDetailListener.onMessageDetail(obId));
    }
}
