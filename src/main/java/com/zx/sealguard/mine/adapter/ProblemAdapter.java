/*
 * Shows each ProblemEntry's title in a one-TextView row for an AdapterView. getView inflates a row
 * only when no old view is handed in, storing the holder in the view's tag. Otherwise it reuses
 * that tagged holder, so each row looks up its TextView once.
 */
package com.zx.sealguard.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.sealguard.R;
import com.zx.sealguard.mine.entry.ProblemEntry;

import java.util.List;

public class ProblemAdapter extends BaseAdapter {

    private List<ProblemEntry> entries;

    public ProblemAdapter(List<ProblemEntry> entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int i) {
        return entries.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids follow order rather than entry identity.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProblemViewHolder holder;
        if (view == null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_problem, viewGroup, false);
            holder = new ProblemViewHolder();
            holder.title = view.findViewById(R.id.item_problem_title);
            view.setTag(holder);
        }else {
            holder =(ProblemViewHolder) view.getTag();
        }
        holder.title.setText(entries.get(i).getTitle());
        return view;
    }

    class ProblemViewHolder {
        TextView title;
    }
}
