/*
 * Base holder for message rows: subclasses fill their views from a MessageEntry and can take a
 * detail listener when created.
 */
package com.zx.sealguard.message.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.sealguard.message.entry.MessageEntry;

public abstract class ViewHolderData extends RecyclerView.ViewHolder {


    public ViewHolderData(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Called on every bind with the entry at the holder's position; recycled holders receive new
     * data only through this call.
     */
    abstract void setMessageData(MessageEntry entry);

    abstract void setMessageDetailListener(OnMessageDetailListener detailListener);
}
