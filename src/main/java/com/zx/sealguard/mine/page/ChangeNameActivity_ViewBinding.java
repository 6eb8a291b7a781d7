/*
 * Wires a ChangeNameActivity's views. The constructor looks up each required view under a root
 * view and stores the title, the right-hand title text and the name input in the activity's
 * fields. It sends clicks on the right text and on the back button to the activity's
 * onViewClicked(View), where the view id picks the action. The two clicked views are kept here so
 * unbind can detach their listeners. unbind nulls everything and may run only once per binding.
 */
package com.zx.sealguard.mine.page;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

/**
 * Binds the title bar (right text saves) and the name input.
 */
public class ChangeNameActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared, which unbind checks first.
   */
  private ChangeNameActivity target;

  private View viewCommonTitleRight;

  private View viewCommonTitleBack;

  @UiThread
  public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
    // Searches under the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNameActivity_ViewBinding(final ChangeNameActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    // The right text is both a field and a click target, so it is fetched once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.common_title_right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.common_title_right, "field 'right'", TextView.class);
    viewCommonTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edit = Utils.findRequiredViewAsType(source, R.id.change_name_edit, "field 'edit'", EditText.class);
    // The back button gets a listener only; the activity keeps no field for it.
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
    ChangeNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so a second unbind throws instead of touching nulled
    // views.
    this.target = null;

    target.title = null;
    target.right = null;
    target.edit = null;

    viewCommonTitleRight.setOnClickListener(null);
    viewCommonTitleRight = null;
    viewCommonTitleBack.setOnClickListener(null);
    viewCommonTitleBack = null;
  }
}
