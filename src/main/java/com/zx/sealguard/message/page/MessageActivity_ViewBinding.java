/*
 * Connects MessageActivity to its layout. The constructor looks up the four annotated views by ID
 * under a root view and stores them in the activity's fields. It also attaches a debounced click
 * listener to the back button that calls onViewClicked. unbind reverses this by clearing the
 * fields and the listener, and may run only once per instance.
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

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Kept so that unbind can detach the back-button listener.
   */
  private View view7f09012d;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.message_ac_noData, "field 'noData'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.message_ac_list, "field 'list'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.message_ac_refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    view7f09012d = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.noData = null;
    target.list = null;
    target.refresh = null;

    view7f09012d.setOnClickListener(null);
    view7f09012d = null;
  }
}
