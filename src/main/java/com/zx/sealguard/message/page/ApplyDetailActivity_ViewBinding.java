/*
 * Wires ApplyDetailActivity's title, right button, list and refresh layout from the given root
 * view, and routes clicks on the right and back views to onViewClicked through debouncing
 * listeners. unbind clears those fields and listeners, and it may run only once; a second call
 * throws IllegalStateException.
 */
package com.zx.sealguard.message.page;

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

public class ApplyDetailActivity_ViewBinding implements Unbinder {
  private ApplyDetailActivity target;

  private View rightClickView;

  private View backClickView;

  @UiThread
  public ApplyDetailActivity_ViewBinding(ApplyDetailActivity target) {
    // Binds against the window's decor view, so the layout must already be set: findRequiredView
    // throws if an id is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyDetailActivity_ViewBinding(final ApplyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    // The description names both the field and the method, so the error message says which
    // bindings a missing view breaks.
    view = Utils.findRequiredView(source, R.id.common_title_right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.common_title_right, "field 'right'", TextView.class);
    // The view is kept so that unbind can detach its listener.
    rightClickView = view;
    // A debouncing listener ignores rapid repeat clicks, so a quick double tap does not start the
    // right-button action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.apply_detail_list, "field 'list'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.apply_detail_refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    // Back has no field on the activity; only its click is bound, and this reference exists so
    // unbind can clear the listener.
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind call fails the null check above.
    this.target = null;

    target.title = null;
    target.right = null;
    target.list = null;
    target.refresh = null;

    rightClickView.setOnClickListener(null);
    rightClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
