/*
 * Binds a system message into a row, showing its text, the title from its params and its time. The
 * detail button opens the system message page through ARouter, passing title, time and content as
 * string extras.
 */
package com.zx.sealguard.message.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.sealguard.R;
import com.zx.sealguard.message.entry.MessageEntry;

/**
 * 系统消息
 */
public class SystemMessageVH extends ViewHolderData {
    TextView time, word;
    TextView detail;
    TextView titleWord;
    private String obId;


    public SystemMessageVH(@NonNull View itemView) {
        super(itemView);

        time = itemView.findViewById(R.id.item_system_time);
        word = itemView.findViewById(R.id.item_system_word);
        detail = itemView.findViewById(R.id.item_system_detail);
        titleWord = itemView.findViewById(R.id.item_system_t1);
    }

    @Override
    public void setMessageData(MessageEntry entry) {

        word.setText(entry.getNotifyMessageStr());
        // getParams must not return null, since the title is read from it here and again on click.
        titleWord.setText(entry.getParams().getTitle());
        obId = entry.getNotifyObjId();
        time.setText(entry.getNotifyTime());
        // The listener is replaced on every bind and captures this entry, so a recycled row opens
        // the message it currently shows.
        detail.setOnClickListener(v -> {
            ARouter.getInstance().build("/message/page/SystemMessageActivity")
                    .withString("title",entry.getParams().getTitle())
                    .withString("time",entry.getNotifyTime())
                    .withString("content",entry.getParams().getContent())
                    .navigation();
        });
    }

    /**
     * The detail listener goes unused because system rows navigate on their own.
     */
    @Override
    void setMessageDetailListener(OnMessageDetailListener detailListener) {
    }
}
