/*
 * Binds a device-status message into a row: the description and time go into text views, and the
 * background image is picked from the message's object status.
 */
package com.zx.sealguard.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zx.sealguard.R;
import com.zx.sealguard.message.entry.MessageEntry;

/**
 * 设备消息
 */
public class EqMessageVH extends ViewHolderData {

    TextView time, word;
    ImageView msgBg;

    public EqMessageVH(@NonNull View itemView) {
        super(itemView);
        time = itemView.findViewById(R.id.item_eq_status_time);
        word = itemView.findViewById(R.id.item_eq_status_words);
        msgBg = itemView.findViewById(R.id.item_eq_status_bg);
    }

    @Override
    public void setMessageData(MessageEntry entry) {
        word.setText(entry.getNotifyDescribe());
        time.setText(entry.getNotifyTime());
        // The status must not be null, since comparing it with an int literal unboxes it. Statuses
        // other than 12 and 8 show no background image.
        Integer notifyObjStatus = entry.getNotifyObjStatus();
        // Clearing the image first stops a recycled row from keeping the image of the message it
        // showed before.
        msgBg.setImageDrawable(null);
        if (notifyObjStatus == 12) {
            msgBg.setImageResource(R.mipmap.eq_error);
        }
        if (notifyObjStatus == 8) {
            msgBg.setImageResource(R.mipmap.eq_no_power);
        }
    }

    /**
     * Device rows use no detail listener, so the adapter's call here has no effect.
     */
    @Override
    void setMessageDetailListener(OnMessageDetailListener detailListener) {

    }
}
