/*
 * Binds CheckManEntry items to rows inflated from item_apply_detail_body, reusing
 * ApplyDetailBodyVH for the drawing. On each bind the holder gets its entry and the current refuse
 * listener, and only the final position additionally gets goneLastOne.
 */
package com.zx.sealguard.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zx.sealguard.R;
import com.zx.sealguard.check.entry.CheckManEntry;
import com.zx.sealguard.message.adapter.ApplyDetailBodyVH;

import java.util.List;

public class ProcessAdapter extends RecyclerView.Adapter<ApplyDetailBodyVH> {

    private List<CheckManEntry> entries;

    public void setOnRefuseClickListener(ApplyDetailBodyVH.OnRefuseClickListener onRefuseClickListener) {
        this.onRefuseClickListener = onRefuseClickListener;
    }

    /**
     * Handed to each holder at bind time. The setter does not rebind, so rows already bound are
     * not given a new listener.
     */
    private ApplyDetailBodyVH.OnRefuseClickListener onRefuseClickListener;

    public ProcessAdapter(List<CheckManEntry> entries) {
        this.entries = entries;
    }

    @NonNull
    @Override
    public ApplyDetailBodyVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_apply_detail_body, viewGroup, false);
        return new ApplyDetailBodyVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ApplyDetailBodyVH applyDetailBodyVH, int position) {
        applyDetailBodyVH.setBodyData(entries.get(position),onRefuseClickListener);
        // The last row satisfies position + 1 == size, for example position 2 in a list of 3. Only
        // that row gets goneLastOne.
        if (entries.size() == position + 1) {
            applyDetailBodyVH.goneLastOne();
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

}
