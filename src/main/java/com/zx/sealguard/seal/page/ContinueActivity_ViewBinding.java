/*
 * Attaches ContinueActivity's four view fields and its onViewClicked handler to views in the
 * activity's layout, and detaches them on unbind. The continue view is both a bound field and a
 * click target, so it is looked up once and then cast. The jump, back-message and use-ok buttons
 * only get listeners. Each clickable view is stored so that unbind can remove its listener.
 */
package com.zx.sealguard.seal.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class ContinueActivity_ViewBinding implements Unbinder {
  private ContinueActivity target;

  /**
   * Kept only for unbind. The fields follow the order continue, jump, back-message, use-ok.
   */
  private View view2131296571;

  private View view2131296573;

  private View view2131296570;

  private View view2131296576;

  @UiThread
  public ContinueActivity_ViewBinding(ContinueActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContinueActivity_ViewBinding(final ContinueActivity target, View source) {
    this.target = target;

    View view;
    target.time = Utils.findRequiredViewAsType(source, R.id.continue_time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.continue_continue, "field 'word' and method 'onViewClicked'");
    // castView throws an exception naming word if the view found is not a TextView.
    target.word = Utils.castView(view, R.id.continue_continue, "field 'word'", TextView.class);
    view2131296571 = view;
    // All four listeners call the same handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sealFile = Utils.findRequiredViewAsType(source, R.id.continue_fileName, "field 'sealFile'", TextView.class);
    target.leave = Utils.findRequiredViewAsType(source, R.id.continue_leave, "field 'leave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.continue_jump, "method 'onViewClicked'");
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_backMessage, "method 'onViewClicked'");
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_useOk, "method 'onViewClicked'");
    view2131296576 = view;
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
    ContinueActivity target = this.target;
    // Throws if unbind runs twice. Otherwise it clears the target, the activity's view fields and
    // each stored listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.word = null;
    target.sealFile = null;
    target.leave = null;

    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
  }
}
