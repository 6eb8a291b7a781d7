/*
 * Wires a SealTipActivity's views. The constructor stores the title, the right-hand title text and
 * the reminder list in the activity's fields. It routes clicks on the right text and the back
 * button to onViewClicked(View), which chooses an action by view id. The two clicked views are
 * kept so unbind can detach their listeners and drop every reference.
 */
package com.zx.sealguard.mine.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

/**
 * Binds the title bar (its right text is the "done" button) and the reminder list.
 */
public class SealTipActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value as already cleared.
   */
  private SealTipActivity target;

  private View viewCommonTitleRight;

  private View viewCommonTitleBack;

  @UiThread
  public SealTipActivity_ViewBinding(SealTipActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SealTipActivity_ViewBinding(final SealTipActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    // The right text is both a field and a click target, so it is fetched as a View and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.common_title_right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.common_title_right, "field 'right'", TextView.class);
    viewCommonTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lookup throws if the id is missing or the view is not a RecyclerView.
    target.list = Utils.findRequiredViewAsType(source, R.id.seal_tip_list, "field 'list'", RecyclerView.class);
    // The back button gets a listener only, with no field.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    viewCommonTitleBack = view;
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
    SealTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind throws rather than touching nulled views.
    this.target = null;

    target.title = null;
    target.right = null;
    target.list = null;

    viewCommonTitleRight.setOnClickListener(null);
    viewCommonTitleRight = null;
    viewCommonTitleBack.setOnClickListener(null);
    viewCommonTitleBack = null;
  }
}
