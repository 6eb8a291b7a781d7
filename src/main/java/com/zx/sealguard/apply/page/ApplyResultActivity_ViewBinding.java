/*
 * Wires ApplyResultActivity to its layout. The constructor looks up the title TextView and three
 * buttons in the given root view and routes each button's click to onViewClicked through a
 * debouncing listener. unbind reverses all of it. The one-argument constructor uses the window's
 * decor view as the root, and each button view is kept in a field so unbind can detach its
 * listener later.
 */
package com.zx.sealguard.apply.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class ApplyResultActivity_ViewBinding implements Unbinder {
  private ApplyResultActivity target;

  private View view2131296557;

  private View view2131296413;

  private View view2131296408;

  @UiThread
  public ApplyResultActivity_ViewBinding(ApplyResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyResultActivity_ViewBinding(final ApplyResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field or method when an id is absent from
    // the layout, so the layout and these ids must stay in sync.
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_result_wait, "method 'onViewClicked'");
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_result_again, "method 'onViewClicked'");
    view2131296408 = view;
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
    ApplyResultActivity target = this.target;
    // Clearing target before anything else makes a second unbind call fail at once instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
  }
}
