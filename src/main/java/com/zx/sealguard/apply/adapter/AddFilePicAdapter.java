/*
 * Shows the picked attachments in a grid. Each AddFileEntry is drawn by its type: type 0 is the
 * add-picture tile, type 2 is an image loaded with Glide, and any other type shows its name as
 * text. The entry list belongs to the caller and is changed in place, both by the constructor and
 * by each tile's delete button. After a delete, the grid is refilled from that list. setInstance
 * has to be called before an image entry with hasUp set is bound, because that entry's address is
 * resolved through the helper.
 */
package com.zx.sealguard.apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zx.sealguard.R;
import com.zx.sealguard.apply.entry.AddFileEntry;
import com.zx.sealguard.base.oss.OSSUploadHelper;
import com.zx.sealguard.widget.CommonGridView;

import java.util.List;

import zx.com.skytool.ZxLogUtil;

public class AddFilePicAdapter extends BaseAdapter {
    private Context context;
    private List<AddFileEntry> listUrls;
    /**
     * Cap on the number of entries. The constructor trims a list that is one over the cap, and a
     * delete adds the add tile back only while the list is under it.
     */
    private int total;

    private OSSUploadHelper instance;

    public void setInstance(OSSUploadHelper instance) {
        this.instance = instance;
    }

    public AddFilePicAdapter(List<AddFileEntry> listUrls, Context context, int total) {
        this.listUrls = listUrls;
        this.context = context;
        this.total = total;

        // Only a list exactly one over the cap is trimmed, by dropping its last entry. For
        // example, total 9 with 10 entries leaves 9; a list of 11 is kept as is.
        if (listUrls.size() == total + 1) {
            listUrls.remove(listUrls.size() - 1);
        }
    }

    @Override
    public int getCount() {
        return listUrls.size();
    }

    @Override
    public AddFileEntry getItem(int position) {
        return listUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_file, parent,false);  //这里注意item的布局

            viewHolder.image = convertView.findViewById(R.id.item_add_file_picture);
            viewHolder.files = convertView.findViewById(R.id.item_add_file_file);
            viewHolder.delete = convertView.findViewById(R.id.item_add_file_delete);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // While the CommonGridView reports that it is measuring, the view is returned without
        // being bound, so no image loads start for measure passes. The cast assumes the parent is
        // always a CommonGridView.
        if (((CommonGridView) parent).isOnMeasured) {
            return convertView;
        }
        AddFileEntry entry = listUrls.get(position);
        int fileType = entry.getType();
        ZxLogUtil.logError("<<fileType>>"+fileType);
        if (fileType == 0) { //没有文件
            viewHolder.delete.setVisibility(View.GONE);
            viewHolder.files.setVisibility(View.GONE);
            if (context != null) {
                // Cancels any Glide request still aimed at this recycled ImageView, so a late
                // image cannot replace the add icon.
                Glide.with(context).clear(viewHolder.image);
            }
            viewHolder.image.setImageResource(R.mipmap.add_pictrues);
            viewHolder.image.setVisibility(View.VISIBLE);

        } else if (fileType == 2) { //图片
            viewHolder.delete.setVisibility(View.VISIBLE);
            String url = entry.getUrl();
            // For an entry with hasUp set, the stored value goes through the upload helper's
            // getUrl to get the address Glide loads; otherwise the stored url is loaded as is.
            if (entry.isHasUp()) { //从OSS加载
                url = instance.getUrl(url);
            }
            viewHolder.image.setVisibility(View.VISIBLE);
            viewHolder.files.setVisibility(View.GONE);

            if (context != null) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.add_pictrues) // 设置占位图
                        .error(R.mipmap.add_pictrues) // 设置错误图片
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC); // 开启磁盘缓存
                // 应用自定义请求选项并加载图片
                Glide.with(context)
                        .load(url)
                        .apply(options)
                        .into(viewHolder.image);
            }

        } else { //文件
            viewHolder.delete.setVisibility(View.VISIBLE);
            viewHolder.image.setVisibility(View.GONE);
            viewHolder.files.setVisibility(View.VISIBLE);
            viewHolder.files.setText(entry.getName());
        }


        // Removes the entry at the position captured when this view was bound. A full refresh
        // follows so every tile rebinds with its new index. Example with total 3: the list [img,
        // img, img] has no add tile; deleting index 1 leaves size 2, which is under 3, and no
        // type-0 entry is found, so an add tile is appended, giving [img, img, add].
        viewHolder.delete.setOnClickListener(v -> {
            listUrls.remove(position);
            if (listUrls.size() < total) {
                boolean noAdd = true;
                for (AddFileEntry addFileEntry : listUrls) {
                    if (addFileEntry.getType() == 0) {
                        noAdd = false;
                    }
                }
                if (noAdd) {
                    listUrls.add(new AddFileEntry("addPicture", 0, "addPicture", false, 0L));
                }

            }
            AddFilePicAdapter.this.notifyDataSetChanged();

        });

        return convertView;
    }

    /**
     * Holds a tile's three child views in the view's tag, so a recycled view skips the
     * findViewById lookups.
     */
    class ViewHolder {
        ImageView image;
        TextView files;
        ImageView delete;
    }
}
