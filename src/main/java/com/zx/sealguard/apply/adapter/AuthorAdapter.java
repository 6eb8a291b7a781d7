/*
 * Lists the chosen users by login name, each with a delete button. A delete removes the user from
 * the caller's list, so the caller sees the removal, and then refreshes the whole list.
 */
package com.zx.sealguard.apply.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.sealguard.R;
import com.zx.sealguard.login.entry.UserEntry;

import java.util.List;

public class AuthorAdapter extends RecyclerView.Adapter<AuthorAdapter.AuthorVH> {
    private List<UserEntry> entries;

    public AuthorAdapter(List<UserEntry> entries) {
        this.entries = entries;
    }

    @NonNull
    @Override
    public AuthorVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_author_echo, parent, false);
        return new AuthorVH(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull AuthorVH holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    class AuthorVH extends RecyclerView.ViewHolder {
        TextView name;
        TextView delete;

        public AuthorVH(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_author_echo_name);
            delete = itemView.findViewById(R.id.item_author_echo_delete);
        }

        public void setData(int position) {
            UserEntry data = entries.get(position);
            name.setText(data.getLoginName());
            // A full notifyDataSetChanged makes every row rebind and capture its new index. For
            // example, removing index 0 of 3 makes the old index 1 rebind as 0, so its delete
            // button still removes the right user.
            delete.setOnClickListener(v -> {
                entries.remove(position);
                AuthorAdapter.this.notifyDataSetChanged();
            });
        }
    }
}
