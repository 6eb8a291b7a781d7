/*
 * Shows the departments under one parent row of the company picker: each row shows a name, a check
 * mark driven by isSelect, and a divider under the last row only. This adapter never changes the
 * selection itself. A tap reports the row index and this list's parentPosition to the listener.
 * The listener changes the isSelect flags through getCompanies and refreshes.
 */
package com.zx.sealguard.apply.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.sealguard.R;
import com.zx.sealguard.apply.entry.CompanyEntry;

import java.util.List;

import zx.com.skytool.ZxLogUtil;

public class ChildrenAdapter extends RecyclerView.Adapter<ChildrenAdapter.ChildrenViewHolder> {
    private List<CompanyEntry> companyEntries;
    private OnCompanySelectListener onCompanySelectListener;
    private int choosePosition = 0;
    /**
     * Index of the parent row that owns this list; it is returned with each tap so the listener
     * can find the right adapter. It stays 0 unless setParentPosition is called.
     */
    private int parentPosition = 0;

    public ChildrenAdapter(List<CompanyEntry> companyEntries) {
        this.companyEntries = companyEntries;
    }

    public void setOnCompanySelectListener(OnCompanySelectListener onCompanySelectListener) {
        this.onCompanySelectListener = onCompanySelectListener;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    @NonNull
    @Override
    public ChildrenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose, parent, false);
        return new ChildrenViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildrenViewHolder holder, int position) {
        holder.setChooseData(position);
    }

    @Override
    public int getItemCount() {
        return companyEntries.size();
    }

    class ChildrenViewHolder extends RecyclerView.ViewHolder {
        TextView word;
        ImageView hook;
        ConstraintLayout item;
        View bottom;

        public ChildrenViewHolder(@NonNull View itemView) {
            super(itemView);
            word = itemView.findViewById(R.id.item_choose_word);
            hook = itemView.findViewById(R.id.item_choose_hook);
            item = itemView.findViewById(R.id.item_choose_item);
            bottom = itemView.findViewById(R.id.item_choose_bottom);
        }

        public void setChooseData(int position) {
            int size = companyEntries.size();
            // Only the last row shows the bottom divider. For example, with 4 entries only
            // position 3 shows it; with a single entry, position 0 does.
            if (position == size - 1) {
                bottom.setVisibility(View.VISIBLE);
            } else {
                bottom.setVisibility(View.GONE);
            }
            CompanyEntry data = companyEntries.get(position);
            word.setText(data.getDeptName());
            hook.setVisibility(data.isSelect() ? View.VISIBLE : View.GONE);

            ZxLogUtil.logError("<<<<data.getDeptName()>>>>" + data.getDeptName() + "<<<<data.isSelect()>>>>" + data.isSelect());
            // The listener must be set before a row is tapped. The index passed is the one
            // captured when the row was bound.
            item.setOnClickListener(v -> {
                onCompanySelectListener.onCompanySelect(position, parentPosition);
            });
        }

    }

    /**
     * Returns the list itself, not a copy, so a caller that changes select flags changes what the
     * next bind shows.
     */
    public List<CompanyEntry> getCompanies() {
        return companyEntries;
    }

    public interface OnCompanySelectListener {
        public void onCompanySelect(int position, int parentPosition);
    }
}
