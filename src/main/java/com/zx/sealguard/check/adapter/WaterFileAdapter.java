/*
 * Shows the files that can take a watermark as rows with a select icon. Tapping a row flips its
 * ChooseEntry's chosen flag and repaints that row's icon and text colour in place, without
 * notifying the list. getSelectData then packs every entry into one string: the ids joined by "&",
 * then "。", then a 1 or 0 flag per entry joined by "&". wordStatus and simplifyProcess are only
 * stored and returned for the caller; rendering does not read them.
 */
package com.zx.sealguard.check.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.sealguard.R;
import com.zx.sealguard.apply.entry.ChooseEntry;

import java.util.List;

public class WaterFileAdapter extends BaseAdapter {
    private List<ChooseEntry> entries;

    /**
     * Both start at 0. They are boxed, so a caller can also store null.
     */
    private Integer wordStatus = 0;
    private Integer simplifyProcess = 0;

    public WaterFileAdapter(List<ChooseEntry> entries) {
        this.entries = entries;
    }

    public void setWordStatus(Integer wordStatus) {
        this.wordStatus = wordStatus;
    }

    public void setSimplifyProcess(Integer simplifyProcess) {
        this.simplifyProcess = simplifyProcess;
    }

    public Integer getWordStatus() {
        return wordStatus;
    }

    public Integer getSimplifyProcess() {
        return simplifyProcess;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        WaterFileViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_water_file, parent, false);
            viewHolder = new WaterFileViewHolder();
            viewHolder.fileName = convertView.findViewById(R.id.item_water_file_fileName);
            viewHolder.select = convertView.findViewById(R.id.item_water_file_select);
            viewHolder.item = convertView.findViewById(R.id.item_water_file_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WaterFileViewHolder) convertView.getTag();
        }

        ChooseEntry chooseEntry = entries.get(position);
        // The icon and colour are reset from the entry on every call, because a recycled row may
        // have shown a different entry.
        viewHolder.select.setImageResource(chooseEntry.isChoose() ? R.mipmap.select : R.mipmap.select_no);
        viewHolder.fileName.setTextColor(Color.parseColor(chooseEntry.isChoose() ? "#2c91ff" : "#666666"));
        viewHolder.fileName.setText(chooseEntry.getWord());

        // The listener is replaced on each call, so the row toggles the entry now at its position,
        // not one it showed earlier.
        viewHolder.item.setOnClickListener(v -> {
            chooseEntry.setChoose(chooseEntry.isChoose() ? false : true);
            viewHolder.select.setImageResource(chooseEntry.isChoose() ? R.mipmap.select : R.mipmap.select_no);
            viewHolder.fileName.setTextColor(Color.parseColor(chooseEntry.isChoose() ? "#2c91ff" : "#666666"));
        });

        return convertView;
    }

    public String getSelectData() {
        StringBuilder builderIds = new StringBuilder();
        StringBuilder builderChoose = new StringBuilder();
        for (int i = 0; i < entries.size(); i++) {
            ChooseEntry chooseEntry = entries.get(i);
            // Every entry contributes its id, chosen or not, so the two halves stay aligned by
            // index.
            builderIds.append(chooseEntry.getsId() + "&");
            if (chooseEntry.isChoose()) {
                builderChoose.append("1&");
            } else {
                builderChoose.append("0&");
            }
        }

        // For ids 5 and 8 with only 8 chosen, the builders hold "5&8&" and "0&1&", and the result
        // is "5&8。0&1". An empty list leaves both builders empty, so null is returned.
        if (builderIds.length() > 1 && builderChoose.length() > 1) {
            return builderIds.substring(0, builderIds.length() -1) + "。" + builderChoose.substring(0, builderChoose.length() -1);
        } else {
            return null;
        }
    }

    class WaterFileViewHolder {
        TextView fileName;
        ImageView select;
        LinearLayout item;
    }
}
