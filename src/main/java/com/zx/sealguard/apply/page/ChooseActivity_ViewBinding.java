/*
 * Connects ChooseActivity to its layout: it fills title and list and sends back and confirm clicks
 * to onViewClicked through debouncing listeners. unbind detaches both listeners and nulls the
 * fields, and a second unbind throws IllegalStateException.
 */
package com.zx.sealguard.apply.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class ChooseActivity_ViewBinding implements Unbinder {
  private ChooseActivity target;

  private View view2131296557;

  private View view2131296547;

  @UiThread
  public ChooseActivity_ViewBinding(ChooseActivity target) {
    // Without an explicit root, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseActivity_ViewBinding(final ChooseActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.choose_ac_list, "field 'list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    view2131296557 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on the first, which helps
    // keep a quick double tap on confirm from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_ac_sure, "method 'onViewClicked'");
    view2131296547 = view;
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
    ChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest so that the null check above catches repeat calls.
    this.target = null;

    target.title = null;
    target.list = null;

    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
  }
}
