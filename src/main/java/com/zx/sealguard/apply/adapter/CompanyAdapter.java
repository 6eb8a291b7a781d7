/*
 * Two-level department picker. Each parent row shows a name, an expand arrow and a nested list
 * driven by a ChildrenAdapter over [parent, ...children]. One selection spans all rows: it is
 * tracked as a parent index (currentP), an index in that row's list (currentC) and the chosen
 * entry (selectCompany). While the first binds run, an entry whose deptId matches companyId is
 * preselected and its row opened, so setCompanyId must come before the list is first shown. Taps
 * on nested rows come back through onCompanySelect, which moves the selection between nested
 * adapters.
 */
package com.zx.sealguard.apply.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.sealguard.R;
import com.zx.sealguard.apply.entry.CompanyEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zx.com.skytool.ZxLogUtil;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder> {
    private List<CompanyEntry> entries;
    /**
     * The adapter last bound at each parent row position, read by that position in
     * onCompanySelect.
     */
    private Map<Integer, ChildrenAdapter> childrenAdapters = new HashMap<>();
    /**
     * currentP is the parent row of the selected entry; currentC is its index in that row's nested
     * list, where index 0 is the parent department itself.
     */
    private int currentP = 0;
    private int currentC = 0;
    private String companyId;
    private CompanyEntry selectCompany;
    /**
     * Stays true until the last parent position has been bound. Until then each bind scans its row
     * for companyId.
     */
    private boolean doInit = true;

    public CompanyAdapter(List<CompanyEntry> entries) {
        this.entries = entries;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    @NonNull
    @Override
    public CompanyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company, parent, false);
        return new CompanyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    class CompanyViewHolder extends RecyclerView.ViewHolder implements ChildrenAdapter.OnCompanySelectListener {
        TextView word;
        ImageView hook;
        RecyclerView children;
        ChildrenAdapter adapter = null;

        public CompanyViewHolder(@NonNull View itemView) {
            super(itemView);
            word = itemView.findViewById(R.id.item_company_word);
            hook = itemView.findViewById(R.id.item_company_hook);
            children = itemView.findViewById(R.id.item_company_children);
            children.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        }

        public void setData(int position) {
            CompanyEntry data = entries.get(position);
            word.setText(data.getDeptName());
            // The parent goes first in its own nested list, so the parent department can be
            // selected too, at index 0.
            List<CompanyEntry> companyEntries = new ArrayList<>();
            companyEntries.add(data);
            companyEntries.addAll(data.getChildren());

            if (doInit) {
                ZxLogUtil.logError("<<<position>>>" + position);
                // Binding position size-1 ends the scan. For example, with 5 rows, binding
                // position 4 sets doInit false. Rows bound earlier, in any order, are scanned
                // while it is still true.
                doInit = position != entries.size() - 1;
                for (int i = 0; i < companyEntries.size(); i++) {
                    CompanyEntry e = companyEntries.get(i);
                    // deptId is compared as a string. Every match is flagged and its row opened,
                    // but currentP, currentC and selectCompany keep the last match.
                    if (("" + e.getDeptId()).equals(companyId)) {
                        e.setSelect(true);
                        data.setOpen(true);
                        selectCompany = e;
                        currentP = position;
                        currentC = i;
                    }
                }
            }
            // Each bind builds a new nested adapter and replaces the map entry for this position.
            // The entries are the same objects, so their select and open flags carry over.
            adapter = new ChildrenAdapter(companyEntries);
            adapter.setOnCompanySelectListener(this::onCompanySelect);
            adapter.setParentPosition(position);
            children.setAdapter(adapter);
            childrenAdapters.put(position, adapter);

            hook.setImageResource(data.isOpen() ? R.mipmap.up : R.mipmap.down);
            children.setVisibility(data.isOpen() ? View.VISIBLE : View.GONE);

            // Toggles the row's open flag and updates the arrow and nested list directly; no
            // adapter refresh is needed for this.
            word.setOnClickListener(v -> {
                data.setOpen(!data.isOpen());
                hook.setImageResource(data.isOpen() ? R.mipmap.up : R.mipmap.down);
                children.setVisibility(data.isOpen() ? View.VISIBLE : View.GONE);

            });
        }

        @Override
        public void onCompanySelect(int position, int parentPosition) {
            ZxLogUtil.logError("<<<position>>>" + position + "<<<parentPosition>>>" + parentPosition);
            ZxLogUtil.logError("<<<currentC>>>" + currentC + "<<<currentP>>>" + currentP);
            // Both adapters are found by parent position in the map, so each is the one last bound
            // there. Example: the selection is (0, 2) and the user taps index 0 of row 1. That
            // entry is flagged, index 2 of row 0 is cleared, and the selection becomes (1, 0).
            // Tapping the selected entry again leaves it flagged.
            ChildrenAdapter selectedAdapter = childrenAdapters.get(parentPosition);
            ChildrenAdapter previousAdapter = childrenAdapters.get(currentP);
            selectCompany = selectedAdapter.getCompanies().get(position);
            selectCompany.setSelect(true);
            if (currentP != parentPosition || currentC != position) {
                previousAdapter.getCompanies().get(currentC).setSelect(false);
            }
            currentC = position;
            currentP = parentPosition;
            // When both indices refer to the same row, the same adapter is refreshed twice;
            // otherwise both rows redraw their check marks.
            selectedAdapter.notifyDataSetChanged();
            previousAdapter.notifyDataSetChanged();
        }
    }

    public CompanyEntry getSelectCompany() {
        return selectCompany;
    }
}
