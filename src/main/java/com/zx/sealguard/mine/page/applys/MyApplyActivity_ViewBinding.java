/*
 * Assigns the activity's title, right button, tab layout and pager fields from views found by id.
 * Clicks on the right and back title buttons go to onViewClicked. The one-argument constructor
 * searches the window's decor view, so the content view must be set before binding. Both clickable
 * views are kept so that unbind can remove their listeners and null the fields; calling unbind a
 * second time throws.
 */
package com.zx.sealguard.mine.page.applys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;
import com.zx.sealguard.widget.EnhanceTabLayout;
import com.zx.sealguard.widget.NoSlidePager;

public class MyApplyActivity_ViewBinding implements Unbinder {
  private MyApplyActivity target;

  private View rightClickView;

  private View backClickView;

  @UiThread
  public MyApplyActivity_ViewBinding(MyApplyActivity target) {
    // Binds against the whole window, so every id used below must be in the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyApplyActivity_ViewBinding(final MyApplyActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    // The view is looked up once and then cast, so the same instance is both stored in right and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.common_title_right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.common_title_right, "field 'right'", TextView.class);
    // Kept so that unbind can detach this listener even after target.right has been set to null.
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.applyMenu = Utils.findRequiredViewAsType(source, R.id.my_apply_menu, "field 'applyMenu'", EnhanceTabLayout.class);
    target.applyPager = Utils.findRequiredViewAsType(source, R.id.my_apply_pager, "field 'applyPager'", NoSlidePager.class);
    // The back view has no field on the activity and is held only here for unbind.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    backClickView = view;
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
    MyApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of running twice.
    this.target = null;

    target.title = null;
    target.right = null;
    target.applyMenu = null;
    target.applyPager = null;

    // Removing each listener releases the anonymous listener, which holds the activity.
    rightClickView.setOnClickListener(null);
    rightClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
