/*
 * Feeds image URLs into an AdapterView built on BaseAdapter, loading each with Glide into an
 * item_file_list row and reporting taps by position. Views are recycled through a holder stored as
 * the row's tag, and one shared RequestOptions with a placeholder and error image is created
 * lazily and reused for every row.
 */
package com.zx.sealguard.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zx.sealguard.R;

import java.util.List;

public class FileListAdapter extends BaseAdapter {
    /**
     * Built on the first getView call and reused for all later rows.
     */
    RequestOptions options = null;
    private OnFileImageClickListener imageClickListener;
    private List<String> list;

    public FileListAdapter(List<String> list) {
        this.list = list;
    }

    public void setImageClickListener(OnFileImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileListViewHolder listViewHolder;
        if (convertView == null) {
            listViewHolder = new FileListViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_list, parent, false);
            listViewHolder.imageView = convertView.findViewById(R.id.item_file_list_picture);
            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (FileListViewHolder) convertView.getTag();
        }
        if (options == null) {
            options = new RequestOptions().placeholder(R.mipmap.place_pic).error(R.mipmap.place_pic);
        }

        Glide.with(parent.getContext()).load(list.get(position)).apply(options).into(listViewHolder.imageView);

        // The listener is reattached on each getView so a recycled view reports its current
        // position; imageClickListener must be set before any tap.
        listViewHolder.imageView.setOnClickListener(v -> {
            imageClickListener.onFileImageClick(position);
        });

        return convertView;
    }

    public interface OnFileImageClickListener {
        void onFileImageClick(int position);
    }

    /**
     * Returns the adapter's own list, so changes made through it affect what getView shows.
     */
    public List<String> getFiles() {
        return list;
    }

    class FileListViewHolder {
        ImageView imageView;
    }
}
