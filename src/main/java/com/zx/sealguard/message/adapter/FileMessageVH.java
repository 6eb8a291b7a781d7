/*
 * Binds a file-type message into a row: time, message text, a status label and icon both derived
 * from the object status through SealTool, and the document name from the nested params in title
 * marks. Each bind stores the message's object id in a field. The detail button's click handler is
 * attached once, when the adapter creates the holder, and reads that field at click time, so it
 * reports the message currently bound.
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

/**
 * 文件类消息展示
 */
public class FileMessageVH extends ViewHolderData {
    TextView time, word;
    TextView detail;
    ImageView statusBot;
    TextView statusWord, fileName;
    /**
     * Overwritten on every bind; the click handler reads it when clicked rather than capturing a
     * value, so a recycled holder reports its current message.
     */
    private String obId;

    public FileMessageVH(@NonNull View itemView) {
        super(itemView);
        time = itemView.findViewById(R.id.item_file_time);
        word = itemView.findViewById(R.id.item_file_word);
        detail = itemView.findViewById(R.id.item_file_detail);
        statusBot = itemView.findViewById(R.id.item_file_v1);
        statusWord = itemView.findViewById(R.id.item_file_t1);
        fileName = itemView.findViewById(R.id.item_file_fileName);
    }

    @Override
    public void setMessageData(MessageEntry entry) {
        time.setText(entry.getNotifyTime());
        word.setText(entry.getNotifyMessageStr());
        Integer notifyObjStatus = entry.getNotifyObjStatus();
        statusWord.setText(SealTool.getMessageStatus(notifyObjStatus));
        MessageEntry.InnerMessageEntry innerMessageEntry = entry.getParams();
        // Without a document name, the file name is left empty, including on a recycled row.
        fileName.setText("");
        if (innerMessageEntry != null && !ZxStringUtil.isEmpty(innerMessageEntry.getDocName())) {
            // For example, a docName of Contract is shown as 《Contract》.
            fileName.setText("《" + innerMessageEntry.getDocName() + "》");
        }
        statusBot.setImageResource(SealTool.getMessageStatusImg(notifyObjStatus));
        obId = entry.getNotifyObjId();

    }


    @Override
    void setMessageDetailListener(OnMessageDetailListener detailListener) {
        detail.setOnClickListener(v -> detailListener.onMessageDetail(obId));
    }
}
