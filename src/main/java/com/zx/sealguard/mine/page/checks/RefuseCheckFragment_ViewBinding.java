/*
 * ButterKnife binding for the refuse list fragment. Given the fragment and its inflated root, it
 * looks up the list, the refresh layout and the empty-hint view by id and assigns them to the
 * fragment's fields; unbind nulls those fields again.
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

public class RefuseCheckFragment_ViewBinding implements Unbinder {
  private RefuseCheckFragment target;

  @UiThread
  public RefuseCheckFragment_ViewBinding(RefuseCheckFragment target, View source) {
    this.target = target;

    // The quoted field description is used in the error raised when a view is missing or of
    // another type.
    target.childList = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_list, "field 'childList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_noData, "field 'noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefuseCheckFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childList = null;
    target.refresh = null;
    target.noData = null;
  }
}
