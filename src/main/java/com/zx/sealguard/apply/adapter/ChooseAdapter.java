/*
 * Single-choice list. Each row shows its word, and a check mark when its entry is flagged as
 * chosen. A tap flags that entry, clears every other flag, refreshes and records the index.
 * getChooseOne returns the entry at the recorded index.
 */
package com.zx.sealguard.apply.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.sealguard.R;
import com.zx.sealguard.apply.entry.ChooseEntry;
import com.zx.sealguard.widget.text.MarquisTextView;

import java.util.List;

public class ChooseAdapter extends RecyclerView.Adapter<ChooseAdapter.ChooseViewHolder> {
    private List<ChooseEntry> chooseEntries;
    /**
     * Starts at 0, so getChooseOne returns the first entry until a tap or setChoosePosition
     * changes it, whatever the flags say. On an empty list it throws IndexOutOfBoundsException.
     */
    private int choosePosition = 0;

    public ChooseAdapter(List<ChooseEntry> chooseEntries) {
        this.chooseEntries = chooseEntries;
    }

    /**
     * Changes only the index getChooseOne reads; it does not change any chosen flag or the check
     * marks.
     */
    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
    }

    @NonNull
    @Override
    public ChooseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose, parent, false);
        return new ChooseViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseViewHolder holder, int position) {
        holder.setChooseData(position);
    }

    @Override
    public int getItemCount() {
        return chooseEntries.size();
    }

    class ChooseViewHolder extends RecyclerView.ViewHolder {
        MarquisTextView word;
        ImageView hook;
        ConstraintLayout item;

        public ChooseViewHolder(@NonNull View itemView) {
            super(itemView);
            word = itemView.findViewById(R.id.item_choose_word);
            hook = itemView.findViewById(R.id.item_choose_hook);
            item = itemView.findViewById(R.id.item_choose_item);

        }

        public void setChooseData(int position) {
            ChooseEntry data = chooseEntries.get(position);
            word.setText(data.getWord());
            hook.setVisibility(data.isChoose() ? View.VISIBLE : View.GONE);
            // Example: with 3 entries, tapping index 2 leaves the flags false, false, true and
            // sets choosePosition to 2. Tapping the chosen row again keeps it chosen.
            item.setOnClickListener(v -> {
                data.setChoose(true);
                int size = chooseEntries.size();
                for (int i = 0; i < size; i++) {
                    if (i != position) {
                        chooseEntries.get(i).setChoose(false);//要隐藏之前选中的
                    }
                }
                ChooseAdapter.this.notifyDataSetChanged();
                ChooseAdapter.this.choosePosition = position;
            });
        }
    }

    public ChooseEntry getChooseOne() {
        return chooseEntries.get(choosePosition);
    }
}
