/*
 * Fills GuideActivity's annotated fields with views looked up from a root view and sends clicks on
 * guide_jump and guide_use to onViewClicked. unbind reverses both steps so the activity's views
 * can be released.
 */
package com.zx.sealguard.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * view7f0902e3 and view7f0902e4 are kept only so unbind can detach the click listeners from
   * guide_jump and guide_use.
   */
  private View view7f0902e3;

  private View view7f0902e4;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has a different type; the quoted
    // field name appears in the error.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'viewpager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.guide_indicator, "field 'indicator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.guide_jump, "field 'jump' and method 'onViewClicked'");
    target.jump = Utils.castView(view, R.id.guide_jump, "field 'jump'", TextView.class);
    view7f0902e3 = view;
    // The debouncing listener ignores repeat taps that arrive before the first one is handled, so
    // onViewClicked does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_use, "field 'use' and method 'onViewClicked'");
    target.use = Utils.castView(view, R.id.guide_use, "field 'use'", TextView.class);
    view7f0902e4 = view;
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
    GuideActivity target = this.target;
    // A second unbind throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.indicator = null;
    target.jump = null;
    target.use = null;

    view7f0902e3.setOnClickListener(null);
    view7f0902e3 = null;
    view7f0902e4.setOnClickListener(null);
    view7f0902e4 = null;
  }
}
