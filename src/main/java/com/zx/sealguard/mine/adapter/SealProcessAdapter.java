/*
 * Shows seal-process images, each loaded by Glide from the entry's path, with a tag whose text and
 * colour follow isFace. Rows reuse views through a holder kept in the view tag. One RequestOptions
 * with a placeholder and error image is built on the first getView and shared by all later loads.
 * Tapping an image reports its position and the whole list to OnSealImageClickListener.
 */
package com.zx.sealguard.mine.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zx.sealguard.R;
import com.zx.sealguard.mine.entry.SealProcessEntry;

import java.util.List;

public class SealProcessAdapter extends BaseAdapter {

    private List<SealProcessEntry> list;
    private OnSealImageClickListener sealImageClickListener;
    /**
     * Stays null until the first getView, which creates it once for all rows.
     */
    RequestOptions options = null;

    public void setSealImageClickListener(OnSealImageClickListener sealImageClickListener) {
        this.sealImageClickListener = sealImageClickListener;
    }

    public interface OnSealImageClickListener {
        /**
         * Receives the adapter's backing list itself together with the tapped position.
         */
        void onSealImageClick(int position, List<SealProcessEntry> list);
    }

    public SealProcessAdapter(List<SealProcessEntry> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SealProcessViewHolder holder;
        if (view == null) {
            holder = new SealProcessViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_seal_process, viewGroup, false);
            holder.imageView = view.findViewById(R.id.item_seal_process_picture);
            holder.tag = view.findViewById(R.id.item_seal_process_tag);
            view.setTag(holder);
        } else {
            holder = (SealProcessViewHolder) view.getTag();
        }
        if (options == null) {
            options = new RequestOptions().placeholder(R.mipmap.place_pic)
                    .error(R.mipmap.place_pic);
        }
        SealProcessEntry entry = list.get(position);
        // The placeholder shows while loading and on failure. Loading into a reused ImageView
        // replaces Glide's earlier request for that view, so an old image does not land on the new
        // row.
        Glide.with(viewGroup.getContext()).load(entry.getPath()).apply(options).into(holder.imageView);
        // The label and its colour both come from isFace: blue for face, orange for stamp.
        holder.tag.setText(entry.isFace() ? "人脸" : "盖章");
        holder.tag.setBackgroundColor(Color.parseColor(entry.isFace() ? "#2C91FF" : "#FF8726"));
        // position is captured per bind. sealImageClickListener must be set before an image is
        // tapped.
        holder.imageView.setOnClickListener(v -> sealImageClickListener.onSealImageClick(position, list));
        return view;
    }

    /**
     * Returns the backing list itself, the same one the rows are drawn from.
     */
    public List<SealProcessEntry> getFiles() {
        return list;
    }

    class SealProcessViewHolder {
        ImageView imageView;
        TextView tag;
    }
}
