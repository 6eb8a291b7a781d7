/*
 * Lists message categories, one row per StayMessageEntry showing its icon and title, and fills the
 * unread count, latest time and description from the NotifyEntry whose type matches the category.
 * Clicking a row reports the category's title and type to the click listener. Both lists are held
 * by reference and read on every bind, so changes to them appear once the adapter is notified.
 */
package com.zx.sealguard.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.sealguard.R;
import com.zx.sealguard.message.entry.NotifyEntry;
import com.zx.sealguard.message.entry.StayMessageEntry;

import java.util.List;

import zx.com.skytool.ZxStringUtil;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    /**
     * Matched to categories by type, not by position, so its order need not follow
     * stayMessageEntries.
     */
    private List<NotifyEntry> entries;
    private List<StayMessageEntry> stayMessageEntries;

    private OnMessageClickListener messageClickListener;
    private Context context;

    public void setOnMessageClickListener(OnMessageClickListener messageClickListener) {
        this.messageClickListener = messageClickListener;
    }

    public MessageAdapter(List<NotifyEntry> entries, List<StayMessageEntry> stayMessageEntries) {
        this.entries = entries;
        this.stayMessageEntries = stayMessageEntries;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        holder.setMessageData(position);
    }

    @Override
    public int getItemCount() {
        // The row count comes only from the category list; a NotifyEntry whose type matches no
        // category is never shown.
        return stayMessageEntries.size();
    }


    class MessageViewHolder extends RecyclerView.ViewHolder {


        ImageView img;

        TextView name, title, time, num;

        ConstraintLayout item;


        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.message_item_img);
            name = itemView.findViewById(R.id.message_item_name);
            title = itemView.findViewById(R.id.message_item_title);
            time = itemView.findViewById(R.id.message_item_time);
            num = itemView.findViewById(R.id.message_item_num);
            item = itemView.findViewById(R.id.message_item_item);


        }

        public void setMessageData(int position) {
            StayMessageEntry entity = stayMessageEntries.get(position);

            // The lambda captures this row's entity, while the listener field is read at click
            // time.
            item.setOnClickListener(v -> messageClickListener.onMessageClick(entity.getTitle(), entity.getType()));
            img.setImageResource(entity.getImg());
            name.setText(entity.getTitle());


            // Only a NotifyEntry whose type equals the category's type updates num, time and
            // title; if several match, the last one in the list is shown.
            if (entries.size() > 0) {
                int type = entity.getType();
                for (int i = 0; i < entries.size(); i++) {
                    NotifyEntry entry = entries.get(i);
                    if (type == entry.getType()) {
                        int count = entry.getCount();
                        // A zero count hides the badge: count 0 gives GONE, while count 3 gives
                        // VISIBLE with the text 3.
                        num.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                        num.setText("" + count);
                        time.setText(ZxStringUtil.isEmpty(entry.getMessageTime()) ? "" : entry.getMessageTime());
                        title.setText(ZxStringUtil.isEmpty(entry.getDescribe()) ? "" : entry.getDescribe());
                    }

                }
            }


        }

    }


    /**
     * Receives the title and type of the clicked category.
     */
    public interface OnMessageClickListener {
        void onMessageClick(String title, int type);
    }
}
