/*
 * Feeds a list of enclosure entries to an AdapterView, one row per entry, showing the entry's name
 * and showing or hiding a watermark label from its state. Rows are recycled through a holder
 * stored as the view's tag, so child views are looked up only when a row is first inflated.
 */
package com.zx.sealguard.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.sealguard.R;
import com.zx.sealguard.check.entry.EnclosureEntry;

import java.util.List;

public class FileAdapter extends BaseAdapter {


    /**
     * Held by reference, so changes made to this list appear once the view refreshes.
     */
    private List<EnclosureEntry> filesList;


    public FileAdapter(List<EnclosureEntry> filesList) {

        this.filesList = filesList;
    }

    @Override
    public int getCount() {
        return filesList.size();
    }

    @Override
    public Object getItem(int position) {
        return filesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the entry, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder fileViewHolder;
        // On a row's first use, inflate it and cache its two text views in a holder set as the
        // tag; reused rows get the holder back from getTag.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_detail_header_files, parent, false);
            fileViewHolder = new FileViewHolder();
            fileViewHolder.fileText = convertView.findViewById(R.id.item_apply_detail_header_files_name);
            fileViewHolder.water = convertView.findViewById(R.id.item_apply_detail_header_files_water);
            convertView.setTag(fileViewHolder);
        } else {
            fileViewHolder = ((FileViewHolder) convertView.getTag());
        }
        EnclosureEntry enclosureEntry = filesList.get(position);
        fileViewHolder.fileText.setText(enclosureEntry.getEnName());

        Integer enState = enclosureEntry.getEnState();
        if (enState!=null) {
            // State 1 shows the watermark label; any other non-null state hides it.
            if (enState ==1) {
                fileViewHolder.water.setVisibility(View.VISIBLE);
            } else {
                fileViewHolder.water.setVisibility(View.GONE);
            }
        }


        return convertView;
    }




    /**
     * Caches one row's text views so getView avoids findViewById on reused rows.
     */
    class  FileViewHolder{
        TextView fileText, water;

    }
}
