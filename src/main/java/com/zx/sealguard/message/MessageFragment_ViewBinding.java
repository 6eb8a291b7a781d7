package com.zx.sealguard.message;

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
import com.zx.sealguard.widget.text.MarquisTextView;

/**
 * Binds the four tappable views plus the list and refresh layout, routing every click to
 * MessageFragment.onViewClicked.
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View view7f0903e8;

  private View view7f0903e9;

  private View view7f0903f3;

  private View view7f0903f1;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a renamed id fails at bind time, not
    // on click.
    view = Utils.findRequiredView(source, R.id.message_bluetooth, "field 'bluetooth' and method 'onViewClicked'");
    target.bluetooth = Utils.castView(view, R.id.message_bluetooth, "field 'bluetooth'", TextView.class);
    view7f0903e8 = view;
    // The debouncing listener ignores rapid repeat taps; onViewClicked adds its own isFastClick
    // check for scanning.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_bluetooth_eqName, "field 'eqName' and method 'onViewClicked'");
    target.eqName = Utils.castView(view, R.id.message_bluetooth_eqName, "field 'eqName'", MarquisTextView.class);
    view7f0903e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'list'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.message_refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.message_scanning, "method 'onViewClicked'");
    view7f0903f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_propose, "method 'onViewClicked'");
    view7f0903f1 = view;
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
    MessageFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bluetooth = null;
    target.eqName = null;
    target.list = null;
    target.refresh = null;

    // Listeners are removed so the views no longer hold a reference to the fragment.
    view7f0903e8.setOnClickListener(null);
    view7f0903e8 = null;
    view7f0903e9.setOnClickListener(null);
    view7f0903e9 = null;
    view7f0903f3.setOnClickListener(null);
    view7f0903f3 = null;
    view7f0903f1.setOnClickListener(null);
    view7f0903f1 = null;
  }
}
