/*
 * Fills a FlowLayout with one tag per user, each a TextView showing that user's login name.
 */
package com.zx.sealguard.apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zx.sealguard.R;
import com.zx.sealguard.login.entry.UserEntry;
import com.zx.sealguard.widget.flowlayout.FlowLayout;
import com.zx.sealguard.widget.flowlayout.TagAdapter;

public class ModuleSearchCertigierListAdapter extends TagAdapter<UserEntry> {
    private Context mContext;

    public ModuleSearchCertigierListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, UserEntry o) {
        // The cast requires item_author_list to have a TextView as its root. The view is inflated
        // without a parent so the FlowLayout can attach it itself.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_author_list, null, false);
        tv.setText(o.getLoginName());
        return tv;
    }
}
