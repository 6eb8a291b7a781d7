/*
 * Shows the messages of one category in a RecyclerView, where the category code given at
 * construction decides which ViewHolderData subclass and layout every row uses. Each new holder
 * receives the current detail listener, and binding only hands the entry at the position to the
 * holder's setMessageData. setDetailListener must be called before rows are created, because
 * holders get the listener only when they are built.
 */
package com.zx.sealguard.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.sealguard.R;
import com.zx.sealguard.message.entry.MessageEntry;

import java.util.List;

public class MessageAcAdapter extends RecyclerView.Adapter<ViewHolderData> {


    private List<MessageEntry> entries;

    /**
     * Category code: 3 selects FileMessageVH, 5 SealMessageVH, 6 SystemMessageVH, 8 EqMessageVH; 1
     * and any unlisted value select ApplyMessageVH.
     */
    private int type = 1;

    private OnMessageDetailListener detailListener;

    public MessageAcAdapter(List<MessageEntry> entries, int type) {

        this.entries = entries;
        this.type = type;
    }


    public void setDetailListener(OnMessageDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    @NonNull
    @Override
    public ViewHolderData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // viewType is ignored: every row in one adapter uses the same holder type, taken from
        // type.
        return getViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderData holder, int position) {
        MessageEntry messageEntry = entries.get(position);
        holder.setMessageData(messageEntry);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }


    private ViewHolderData getViewHolder(ViewGroup parent) {
        ViewHolderData holderData;
        switch (type) {
            // default sits directly above case 1, so unlisted codes fall into the case 1 branch;
            // for example, type 2 yields an ApplyMessageVH.
            default:
            case 1:
                holderData = new ApplyMessageVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_message, parent, false));
                break;
            case 3:
                holderData = new FileMessageVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_message, parent, false));
                break;
            case 8:
                holderData = new EqMessageVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eq_status, parent, false));
                break;

            case 5:
                holderData = new SealMessageVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seal_message, parent, false));
                break;
            case 6:
                holderData = new SystemMessageVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message, parent, false));
                break;
        }

        // The listener is passed once per holder, so one set later reaches only holders created
        // afterwards.
        holderData.setMessageDetailListener(detailListener);
        return holderData;
    }
}
