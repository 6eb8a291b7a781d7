/*
 * Butter Knife binding for AboutActivity: the constructor looks up three TextViews in the given
 * root and attaches debounced click listeners to the update, back and protocol views. unbind
 * reverses this by clearing the activity's fields and every listener, and it may run only once per
 * binding.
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
 * Binds the version texts; the update row, the protocol row and back go to onViewClicked.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewAboutUpdate;

  private View viewCommonTitleBack;

  private View viewAboutProtocol;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Without an explicit root, the window's decor view is searched, so the layout must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'version'", TextView.class);
    // about_update is both a field and a click target, so it is found once and then cast, keeping
    // one view for both uses.
    view = Utils.findRequiredView(source, R.id.about_update, "field 'update' and method 'onViewClicked'");
    target.update = Utils.castView(view, R.id.about_update, "field 'update'", TextView.class);
    viewAboutUpdate = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // handled, so a quick double tap on update starts one check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    viewCommonTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_protocol, "method 'onViewClicked'");
    viewAboutProtocol = view;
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
    AboutActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.version = null;
    target.update = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    viewAboutUpdate.setOnClickListener(null);
    viewAboutUpdate = null;
    viewCommonTitleBack.setOnClickListener(null);
    viewCommonTitleBack = null;
    viewAboutProtocol.setOnClickListener(null);
    viewAboutProtocol = null;
  }
}
