/*
 * Finds the fragment's list, refresh layout and empty-hint views by id and assigns them to its
 * fields. It also sends clicks on the fragment's root view to onViewClicked, keeping the root so
 * that unbind can undo both steps. The layout must already be inflated, because each required
 * lookup throws if its view is missing.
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

public class RefuseStatusFragment_ViewBinding implements Unbinder {
  private RefuseStatusFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the root view.
   */
  private View viewSource;

  @UiThread
  public RefuseStatusFragment_ViewBinding(final RefuseStatusFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_list, "field 'list'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_noData, "field 'noData'", TextView.class);
    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefuseStatusFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refresh = null;
    target.noData = null;

    // Removing the listener drops the anonymous listener, which holds the fragment as target.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
