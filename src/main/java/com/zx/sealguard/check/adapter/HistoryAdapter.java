/*
 * ListView adapter that shows search history, one string per row, using the position as the item
 * id. It reads the caller's list directly, so changes appear after the list view is refreshed.
 */
package com.zx.sealguard.check.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.sealguard.R;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private List<String> historyList;

    public HistoryAdapter(List<String> historyList) {
        this.historyList = historyList;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder viewHolder;
        // A new row is inflated and its TextView looked up only once; the holder is stored as the
        // view's tag. Recycled rows reuse that holder, and only their text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
            viewHolder = new HistoryViewHolder();
            viewHolder.word = convertView.findViewById(R.id.item_search_history_word);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) convertView.getTag();
        }

        viewHolder.word.setText(historyList.get(position));

        return convertView;
    }

    class HistoryViewHolder {
        TextView word;
    }
}
