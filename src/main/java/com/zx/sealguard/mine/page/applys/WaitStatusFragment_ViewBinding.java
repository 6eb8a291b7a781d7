/*
 * Binds the list, refresh layout and empty-text view of a WaitStatusFragment from its root view,
 * and sends clicks on that root view to onViewClicked. unbind clears those fields and the
 * listener, and may run only once.
 */
package com.zx.sealguard.mine.page.applys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.sealguard.R;

public class WaitStatusFragment_ViewBinding implements Unbinder {
  private WaitStatusFragment target;

  private View viewSource;

  @UiThread
  public WaitStatusFragment_ViewBinding(final WaitStatusFragment target, View source) {
    this.target = target;

    View view;
    // Looks the view up by id and casts it; the quoted text names the field in the error raised
    // when the view is missing.
    target.list = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_list, "field 'list'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_noData, "field 'noData'", TextView.class);
    view = source;
    viewSource = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitStatusFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refresh = null;
    target.noData = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
