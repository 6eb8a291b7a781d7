/*
 * Connects SealQrActivity to its layout. The constructor looks up the light and close views under
 * a root view, stores lightView into the activity and routes clicks on both views to
 * onViewClicked. unbind reverses this and may run only once.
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

/**
 * Binds lightView and the light and close buttons' click handler. unbind undoes both.
 */
public class SealQrActivity_ViewBinding implements Unbinder {
  private SealQrActivity target;

  private View sealQrLightView;

  private View sealQrCloseView;

  @UiThread
  public SealQrActivity_ViewBinding(SealQrActivity target) {
    // Uses the window's decor view as the root in which both ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SealQrActivity_ViewBinding(final SealQrActivity target, View source) {
    this.target = target;

    View view;
    // The lookup is required, so a layout without this id fails here instead of leaving lightView
    // null.
    view = Utils.findRequiredView(source, R.id.seal_qr_light, "field 'lightView' and method 'onViewClicked'");
    target.lightView = Utils.castView(view, R.id.seal_qr_light, "field 'lightView'", TextView.class);
    sealQrLightView = view;
    // The debouncing listener drops rapid repeated taps. Both buttons share onViewClicked, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seal_qr_close, "method 'onViewClicked'");
    sealQrCloseView = view;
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
    SealQrActivity target = this.target;
    // target is cleared before the views are released, so a second call throws instead of touching
    // references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lightView = null;

    sealQrLightView.setOnClickListener(null);
    sealQrLightView = null;
    sealQrCloseView.setOnClickListener(null);
    sealQrCloseView = null;
  }
}
