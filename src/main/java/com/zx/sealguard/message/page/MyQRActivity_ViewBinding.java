/*
 * Connects MyQRActivity to its layout. The scan view is looked up by ID and stored in scanView.
 * The close and light buttons each get a debounced click listener that passes the clicked view to
 * onViewClicked, which tells them apart by ID. unbind clears the field and both listeners, and
 * throws if called a second time.
 */
package com.zx.sealguard.message.page;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.scanlib.ui.ScanCodeView;
import com.zx.sealguard.R;

public class MyQRActivity_ViewBinding implements Unbinder {
  private MyQRActivity target;

  /**
   * Close-button view, kept so that unbind can detach its listener.
   */
  private View view7f090424;

  /**
   * Light-button view, kept for the same reason.
   */
  private View view7f090426;

  @UiThread
  public MyQRActivity_ViewBinding(MyQRActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQRActivity_ViewBinding(final MyQRActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails if no view with this ID exists under source or if it is not a
    // ScanCodeView.
    target.scanView = Utils.findRequiredViewAsType(source, R.id.my_qr_container, "field 'scanView'", ScanCodeView.class);
    view = Utils.findRequiredView(source, R.id.my_qr_close, "method 'onViewClicked'");
    view7f090424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_qr_light, "method 'onViewClicked'");
    view7f090426 = view;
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
    MyQRActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanView = null;

    view7f090424.setOnClickListener(null);
    view7f090424 = null;
    view7f090426.setOnClickListener(null);
    view7f090426 = null;
  }
}
