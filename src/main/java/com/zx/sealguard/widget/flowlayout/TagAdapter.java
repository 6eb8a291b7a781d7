/*
 * Holds the list FlowLayout reads by index, plus one change callback that FlowLayout installs.
 * In-place list changes show only after notifyDataChanged; before an adapter is attached to a
 * layout, notifications do nothing.
 */
package com.zx.sealguard.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Data and views of a FlowLayout. After changing the data, call notifyDataChanged.
 */
public abstract class TagAdapter<T> {
    private List<T> data = new ArrayList<>();
    private Runnable onDataChanged;

    public void setData(List<T> data) {
        // The list is kept rather than copied, so a null list makes getCount throw on the reload
        // this triggers.
        this.data = data;
        notifyDataChanged();
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
