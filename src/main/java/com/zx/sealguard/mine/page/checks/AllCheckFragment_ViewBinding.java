/*
 * Binds the RecyclerView, refresh layout and empty-text view of an AllCheckFragment by id from a
 * given root view. unbind sets them to null and can run only once per binding; no click listeners
 * are attached.
 */
package com.zx.sealguard.mine.page.checks;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.sealguard.R;

public class AllCheckFragment_ViewBinding implements Unbinder {
  private AllCheckFragment target;

  @UiThread
  public AllCheckFragment_ViewBinding(AllCheckFragment target, View source) {
    this.target = target;

    // Throws when the view is missing or has another type; the quoted text names the field in that
    // error.
    target.childList = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_list, "field 'childList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_noData, "field 'noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCheckFragment target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childList = null;
    target.refresh = null;
    target.noData = null;
  }
}
