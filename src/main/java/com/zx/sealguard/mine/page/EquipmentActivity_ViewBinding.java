/*
 * Wires an EquipmentActivity's views. The constructor stores the title, the tab strip and the
 * pager in the activity's fields. It routes back-button clicks to the no-argument onViewClicked().
 * Because the binding is looked up by class, subclasses without their own binding are wired
 * through this one. unbind nulls the fields and removes the listener.
 */
package com.zx.sealguard.mine.page;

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

/**
 * Binds the title, tab strip and pager (also used by SealsActivity); back goes to onViewClicked.
 */
public class EquipmentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value makes unbind throw.
   */
  private EquipmentActivity target;

  private View viewCommonTitleBack;

  @UiThread
  public EquipmentActivity_ViewBinding(EquipmentActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentActivity_ViewBinding(final EquipmentActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    // The lookup throws if the id is missing or the view is not a TabLayout.
    target.menu = Utils.findRequiredViewAsType(source, R.id.my_check_menu, "field 'menu'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.my_check_pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    viewCommonTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeated unbind is caught above.
    this.target = null;

    target.title = null;
    target.menu = null;
    target.pager = null;

    viewCommonTitleBack.setOnClickListener(null);
    viewCommonTitleBack = null;
  }
}
