/*
 * Binds CopyMeFragment's list, refresh layout and no-data text fields to views found by id under a
 * given root view, and sets those fields back to null on unbind.
 */
package com.zx.sealguard.check.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.sealguard.R;

public class CopyMeFragment_ViewBinding implements Unbinder {
  private CopyMeFragment target;

  @UiThread
  public CopyMeFragment_ViewBinding(CopyMeFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has a
    // different type.
    target.childList = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_list, "field 'childList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_noData, "field 'noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyMeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childList = null;
    target.refresh = null;
    target.noData = null;
  }
}
