/*
 * Drives a CommonGridView of picture paths, where the entry addPicture stands for the add tile and
 * every other path is loaded with Glide. When type is 1, each picture shows a delete button that
 * removes its path from the shared list, puts the add tile back once fewer than nine items remain,
 * and refreshes the grid. The list is edited in place, so the caller's list changes too.
 */
package com.zx.sealguard.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zx.sealguard.R;
import com.zx.sealguard.widget.CommonGridView;

import java.util.List;

public class ProposeAdapter extends BaseAdapter {

    private List<String> listUrls;
    private Context context;
    private int type;


    public ProposeAdapter(List<String> listUrls, Context context, int type) {
        this.listUrls = listUrls;
        this.context = context;
        this.type = type;

        // A list of exactly ten items loses its last item, leaving nine; lists of any other size
        // are kept unchanged.
        if (listUrls.size() == 10) {
            listUrls.remove(listUrls.size() - 1);
        }
    }

    @Override
    public int getCount() {
        return listUrls.size();
    }

    @Override
    public String getItem(int position) {
        return listUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_propose, parent, false);
            holder.image = convertView.findViewById(R.id.item_pictures_iv_picture);
            holder.delete = convertView.findViewById(R.id.item_pictures_iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The parent must be a CommonGridView, because its isOnMeasured flag is read below.
        CommonGridView commonGridView = (CommonGridView) parent;

        // While the grid reports isOnMeasured, the row is returned unbound, so images are
        // requested only on the other calls.
        if (commonGridView.isOnMeasured) {
            return convertView;
        } else {
            String path = listUrls.get(position);
            if (path.equals("addPicture")) {
                holder.delete.setVisibility(View.GONE);
                holder.image.setImageResource(R.mipmap.add_picture);

            } else {
                // Only type 1 shows a delete button on pictures; the add tile never shows it.
                if (type == 1) {
                    holder.delete.setVisibility(View.VISIBLE);
                } else {
                    holder.delete.setVisibility(View.GONE);

                }
                // Without a context, no image is requested.
                if (context != null) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.add_picture)
                            .error(R.mipmap.add_picture)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);//图片缓存方式

                    Glide.with(context).load(path).apply(options).into(holder.image);

                }
            }
        }


        holder.delete.setOnClickListener(v -> {
            listUrls.remove(position);
            // Worked example: with nine pictures and no add tile, deleting one leaves eight, so
            // addPicture is appended and nine cells remain; if the tile is already present,
            // nothing is added.
            if (listUrls.size() < 9 && !listUrls.contains("addPicture")) {
                listUrls.add("addPicture");
            }

            notifyDataSetChanged();

        });

        return convertView;
    }

    class ViewHolder {
        ImageView image, delete;


    }


}
