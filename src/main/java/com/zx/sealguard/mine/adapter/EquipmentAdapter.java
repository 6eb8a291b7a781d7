/*
 * Binds a list of mixed BaseEntry items into item_equipment rows, showing either seals or
 * equipment depending on the status passed to the constructor. Each bind reads the entry at its
 * position, fills a title and a pipe-joined summary line, and makes the whole row open a detail
 * page through ARouter with the entry's id. The list is held by reference, so the caller must
 * notify the adapter after changing it.
 */
package com.zx.sealguard.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseEntry;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.mine.entry.EqListEntry;
import com.zx.sealguard.mine.entry.SealListEntry;
import com.zx.sealguard.tools.SealTool;

import java.util.List;

public class EquipmentAdapter extends RecyclerView.Adapter<EquipmentAdapter.EquipmentViewHolder> {
    /**
     * Held by reference, not copied; getItemCount reads its current size each time.
     */
    private List<BaseEntry> entries;
    // 9 and 10 list seals, any other value lists equipment
    private int status = 0;

    /**
     * The mode is fixed here and no setter changes it later, so switching between seals and
     * equipment needs a new adapter.
     */
    public EquipmentAdapter(List<BaseEntry> entries, int status) {
        this.entries = entries;
        this.status = status;
    }

    @NonNull
    @Override
    public EquipmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_equipment, parent, false);
        return new EquipmentViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull EquipmentViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }


    class EquipmentViewHolder extends RecyclerView.ViewHolder {
        TextView num, content;
        ConstraintLayout item;

        public EquipmentViewHolder(@NonNull View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.item_equipment_num);
            content = itemView.findViewById(R.id.item_equipment_content);
            item = itemView.findViewById(R.id.item_equipment_item);
        }

        public void setData(int position) {

            // In seal mode only SealListEntry items are drawn, and in equipment mode only
            // EqListEntry items; an entry of the other type leaves this row's views unchanged.
            if (status == SealConstant.SEAL_MINE || status == SealConstant.SEAL_ALL) {
                if (entries.get(position) instanceof SealListEntry) {
                    SealListEntry entry = (SealListEntry) entries.get(position);
                    num.setText(entry.getSealName());
                    // The summary reads as seal type label, leader name and department name,
                    // separated by " | ".
                    content.setText(SealTool.getSealType(entry.getSealType()) + " | " + entry.getLeaderName() + " | " + entry.getDeptName());
                    item.setOnClickListener(v -> {
                        // The seal id goes to the detail page under the key "id"; the equipment
                        // branch below uses the same key for its own id.
                        ARouter.getInstance().build("/mine/page/SealDetailActivity").withString("id", entry.getSealId()).navigation();
                    });
                }
            } else {
                if (entries.get(position) instanceof EqListEntry) {
                    EqListEntry entry = (EqListEntry) entries.get(position);
                    num.setText(entry.getmModel());
                    content.setText(entry.getCompanyName() + " | " + SealTool.getEqStatus(entry.getmStatus()));
                    item.setOnClickListener(v -> {
                        ARouter.getInstance().build("/mine/page/EqDetailActivity").withString("id", entry.getmId()).navigation();
                    });
                }

            }
        }
    }
}
