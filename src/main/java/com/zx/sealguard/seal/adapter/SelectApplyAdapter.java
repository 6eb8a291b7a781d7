/*
 * Shows a list of SealSimpleEntry items as tappable document names and passes the tapped entry to
 * a listener. getView inflates a row only when no recycled view is given, caches its TextView in a
 * holder stored as the view's tag, and reuses that holder for recycled rows. Count and items come
 * straight from the list given to the constructor.
 */
package com.zx.sealguard.seal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.sealguard.R;
import com.zx.sealguard.seal.entry.SealSimpleEntry;

import java.util.List;

public class SelectApplyAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied, and read again on each getCount and getView call.
     */
    private List<SealSimpleEntry> entries;
    private OnApplyClickListener applyClickListener;

    public SelectApplyAdapter(List<SealSimpleEntry> data) {
        this.entries = data;
    }

    public void setApplyClickListener(OnApplyClickListener applyClickListener) {
        this.applyClickListener = applyClickListener;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        SelectApplyVH vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_apply, parent, false);
            vh = new SelectApplyVH();
            vh.fileName = convertView.findViewById(R.id.item_select_apply_name);
            convertView.setTag(vh);
        } else {
            vh = (SelectApplyVH) convertView.getTag();
        }
        final SealSimpleEntry entry = entries.get(position);
        vh.fileName.setText(entry.getDocName());
        // Set again on every call because a recycled row may still hold the listener for an
        // earlier entry. There is no null check, so a listener must be set before any name is
        // tapped.
        vh.fileName.setOnClickListener(v -> {
            applyClickListener.onApplyClick(entry);
        });

        return convertView;
    }

    class SelectApplyVH {
        TextView fileName;
    }

    public interface OnApplyClickListener {
        void onApplyClick(SealSimpleEntry sealSimpleEntry);
    }

}
