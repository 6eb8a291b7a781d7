/*
 * Binds a BindResultActivity to its views: the title-back image and the title text become fields.
 * The back, apply and check views all send clicks to the activity's onViewClicked, which switches
 * on the view id. The three clicked views are kept so unbind can remove their listeners and null
 * the two fields; unbind may run only once.
 */
package com.zx.sealguard.message.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class BindResultActivity_ViewBinding implements Unbinder {
  private BindResultActivity target;

  private View backView;

  private View applyView;

  private View checkView;

  @UiThread
  public BindResultActivity_ViewBinding(BindResultActivity target) {
    // Searches from the window's decor view, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindResultActivity_ViewBinding(final BindResultActivity target, View source) {
    this.target = target;

    View view;
    // The back view serves twice: it is cast to ImageView for the field and also gets a click
    // listener, so a view with that id that is not an ImageView fails here.
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.common_title_back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind_result_apply, "method 'onViewClicked'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_result_check, "method 'onViewClicked'");
    checkView = view;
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
    BindResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;

    // Clearing each listener releases the activity captured by that listener.
    backView.setOnClickListener(null);
    backView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    checkView.setOnClickListener(null);
    checkView = null;
  }
}
