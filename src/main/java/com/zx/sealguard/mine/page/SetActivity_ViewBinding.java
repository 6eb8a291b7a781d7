/*
 * Wires SetActivity's views when the binding is built and undoes it in unbind. The constructor
 * needs the activity's layout already in place, because each lookup is required and raises an
 * error when the id is absent. The title goes straight into the activity's field, while each of
 * the six clickable views is kept in a field of its own so unbind can detach exactly those
 * listeners. unbind may run once; the cleared target field is what rejects a second call.
 */
package com.zx.sealguard.mine.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

/**
 * Binds the title and routes every settings row and the back button to onViewClicked.
 */
public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there relies on this to reject a second call.
   */
  private SetActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; the five fields below serve the
   * same purpose for their views.
   */
  private View viewCommonTitleBack;

  private View viewSetPassGuard;

  private View viewSetSealTip;

  private View viewSetChangePass;

  private View viewSetAbout;

  private View viewSetLogout;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Searches the window's decor view, so each id may sit anywhere in the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only labels the error raised when the id is missing or the view is not a
    // TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    viewCommonTitleBack = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap reaches onViewClicked once. All six listeners call the same method, which must tell the
    // rows apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_pass_guard, "method 'onViewClicked'");
    viewSetPassGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_seal_tip, "method 'onViewClicked'");
    viewSetSealTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_change_pass, "method 'onViewClicked'");
    viewSetChangePass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_about, "method 'onViewClicked'");
    viewSetAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_logout, "method 'onViewClicked'");
    viewSetLogout = view;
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
    SetActivity target = this.target;
    // Throws rather than returning quietly, so a second unbind shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the steps below, so any later call trips the check above.
    this.target = null;

    target.title = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep it reachable.
    viewCommonTitleBack.setOnClickListener(null);
    viewCommonTitleBack = null;
    viewSetPassGuard.setOnClickListener(null);
    viewSetPassGuard = null;
    viewSetSealTip.setOnClickListener(null);
    viewSetSealTip = null;
    viewSetChangePass.setOnClickListener(null);
    viewSetChangePass = null;
    viewSetAbout.setOnClickListener(null);
    viewSetAbout = null;
    viewSetLogout.setOnClickListener(null);
    viewSetLogout = null;
  }
}
