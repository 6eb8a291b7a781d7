/*
 * Binds CheckResultActivity's title, image, status and reason views, and routes clicks on back, my
 * checks and back to list to onViewClicked. The three clickable views have no activity fields, so
 * the binding keeps its own references to them for unbind to remove the listeners. The constructor
 * must run on the UI thread after the layout is set, and unbind may be called only once.
 */
package com.zx.sealguard.check.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class CheckResultActivity_ViewBinding implements Unbinder {
  private CheckResultActivity target;

  private View view2131230753;

  private View view2131230886;

  private View view2131230884;

  @UiThread
  public CheckResultActivity_ViewBinding(CheckResultActivity target) {
    // Searches the window's decor view, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckResultActivity_ViewBinding(final CheckResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.check_result_img, "field 'img'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.check_result_checkStatus, "field 'status'", TextView.class);
    target.word = Utils.findRequiredViewAsType(source, R.id.check_result_refuseWord, "field 'word'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    view2131230753 = view;
    // Debounced, so a quick double tap results in a single click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_result_myCheck, "method 'onViewClicked'");
    view2131230886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_result_backList, "method 'onViewClicked'");
    view2131230884 = view;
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
    CheckResultActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.img = null;
    target.status = null;
    target.word = null;

    // Removing the listeners releases the anonymous listeners' references to the activity.
    view2131230753.setOnClickListener(null);
    view2131230753 = null;
    view2131230886.setOnClickListener(null);
    view2131230886 = null;
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
  }
}
