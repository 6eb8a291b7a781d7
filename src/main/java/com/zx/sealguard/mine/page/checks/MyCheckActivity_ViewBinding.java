/*
 * Binds the title, tab layout and pager of a MyCheckActivity and wires the title bar's back button
 * to onViewClicked. The one-argument constructor uses the window's decor view as the root. unbind
 * clears the fields and the back button's listener, and throws if called twice.
 */
package com.zx.sealguard.mine.page.checks;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zx.sealguard.R;

public class MyCheckActivity_ViewBinding implements Unbinder {
  private MyCheckActivity target;

  private View viewSource;

  @UiThread
  public MyCheckActivity_ViewBinding(MyCheckActivity target) {
    // The decor view is the window's top view, so every id in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCheckActivity_ViewBinding(final MyCheckActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.checkMenu = Utils.findRequiredViewAsType(source, R.id.my_check_menu, "field 'checkMenu'", TabLayout.class);
    target.checkPager = Utils.findRequiredViewAsType(source, R.id.my_check_pager, "field 'checkPager'", ViewPager.class);
    // Throws if the layout has no back button; the quoted text names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    viewSource = view;
    // Repeated taps in quick succession reach onViewClicked once.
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
    MyCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.checkMenu = null;
    target.checkPager = null;

    // Removing the listener also drops the activity it captured as target.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
