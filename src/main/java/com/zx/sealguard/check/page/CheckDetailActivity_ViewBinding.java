/*
 * Binds CheckDetailActivity's views and click handlers from its layout and undoes this in unbind.
 * The constructor looks up each required view in the given root and stores it in the activity's
 * field. It also routes clicks on pass, refuse, watermark and back to onViewClicked, keeping its
 * own reference to each clickable view so unbind can detach the listeners. unbind may run only
 * once; a second call throws.
 */
package com.zx.sealguard.check.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.sealguard.R;

public class CheckDetailActivity_ViewBinding implements Unbinder {
  private CheckDetailActivity target;

  private View view2131230897;

  private View view2131230895;

  private View view2131230898;

  /**
   * The back view has no activity field, so this reference is the only way unbind can reach its
   * listener.
   */
  private View view2131230753;

  @UiThread
  public CheckDetailActivity_ViewBinding(CheckDetailActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckDetailActivity_ViewBinding(final CheckDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout and castView checks the type,
    // so a mismatched layout fails here with the field name in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_detail_pass, "field 'pass' and method 'onViewClicked'");
    target.pass = Utils.castView(view, R.id.check_detail_pass, "field 'pass'", TextView.class);
    view2131230897 = view;
    // The debouncing listener collapses rapid repeated taps into one call, so a double tap does
    // not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_detail_refuse, "field 'refuse' and method 'onViewClicked'");
    target.refuse = Utils.castView(view, R.id.check_detail_refuse, "field 'refuse'", TextView.class);
    view2131230895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_detail_water, "field 'water' and method 'onViewClicked'");
    target.water = Utils.castView(view, R.id.check_detail_water, "field 'water'", TextView.class);
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.v2 = Utils.findRequiredView(source, R.id.check_detail_v2, "field 'v2'");
    target.v3 = Utils.findRequiredView(source, R.id.check_detail_v3, "field 'v3'");
    target.list = Utils.findRequiredViewAsType(source, R.id.check_detail_list, "field 'list'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.check_detail_refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    view2131230753 = view;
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
    CheckDetailActivity target = this.target;
    // Guards against a second unbind, since the fields below are already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references that tie the views and the activity
    // to each other.
    target.title = null;
    target.pass = null;
    target.refuse = null;
    target.water = null;
    target.v2 = null;
    target.v3 = null;
    target.list = null;
    target.refresh = null;

    view2131230897.setOnClickListener(null);
    view2131230897 = null;
    view2131230895.setOnClickListener(null);
    view2131230895 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131230753.setOnClickListener(null);
    view2131230753 = null;
  }
}
