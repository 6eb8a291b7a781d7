/*
 * Fills a FlowLayout with one tag per selected user, each with the login name and a delete icon.
 * Tapping the icon reports the tag's position to OnDeleteClickListener; this adapter does not
 * remove anything itself.
 */
package com.zx.sealguard.apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.sealguard.R;
import com.zx.sealguard.login.entry.UserEntry;
import com.zx.sealguard.widget.flowlayout.FlowLayout;
import com.zx.sealguard.widget.flowlayout.TagAdapter;

public class ModuleSearchCertigierSelectedAdapter extends TagAdapter<UserEntry> {
    private Context mContext;
    private OnDeleteClickListener listener;

    public ModuleSearchCertigierSelectedAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, UserEntry o) {
        View tv = LayoutInflater.from(mContext).inflate(R.layout.item_author_selected, null, false);
        TextView textView = tv.findViewById(R.id.tv_name);
        ImageView delete = tv.findViewById(R.id.iv_delete);

        textView.setText(o.getLoginName());
        // setListener must be called before an icon is tapped. The position passed is the one this
        // tag was created for, so the listener has to refresh the tags after removing a user.
        delete.setOnClickListener(v -> {
            listener.onClick(position);
        });
        return tv;
    }

    public void setListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteClickListener {
        public void onClick(int position);
    }
}
