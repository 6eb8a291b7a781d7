/*
 * Binds TakeScanActivity's camera scanning screen. Six display views, including the RxCameraView
 * and a loading container, go straight into the activity's fields. Two more views, scanSeal and
 * sealEnd, are stored as fields and also get debouncing click listeners that forward to
 * onViewClicked. unbind reverses all of this: it nulls the eight fields and removes both
 * listeners, and a second call throws.
 */
package com.zx.sealguard.seal.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tamsiree.camera.RxCameraView;
import com.zx.sealguard.R;
import com.zx.sealguard.widget.text.MarquisTextView;

public class TakeScanActivity_ViewBinding implements Unbinder {
  private TakeScanActivity target;

  private View view7f09050a;

  private View view7f0904ff;

  @UiThread
  public TakeScanActivity_ViewBinding(TakeScanActivity target) {
    // Uses the decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeScanActivity_ViewBinding(final TakeScanActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException here, with the quoted
    // field named in the message.
    target.sealResult = Utils.findRequiredViewAsType(source, R.id.seal_result, "field 'sealResult'", MarquisTextView.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.seal_camera_view, "field 'cameraView'", RxCameraView.class);
    target.sealTip = Utils.findRequiredViewAsType(source, R.id.seal_tip, "field 'sealTip'", TextView.class);
    target.sealRemnant = Utils.findRequiredViewAsType(source, R.id.seal_remnant, "field 'sealRemnant'", TextView.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.seal_loading_text, "field 'loadingText'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.seal_loadingView, "field 'loadingView'", LinearLayout.class);
    // Looked up once as a plain View, then cast for the field and kept raw so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.seal_seal, "field 'scanSeal' and method 'onViewClicked'");
    target.scanSeal = Utils.castView(view, R.id.seal_seal, "field 'scanSeal'", TextView.class);
    view7f09050a = view;
    // The debounce means repeated taps before the main thread runs again reach onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seal_end, "field 'sealEnd' and method 'onViewClicked'");
    target.sealEnd = Utils.castView(view, R.id.seal_end, "field 'sealEnd'", TextView.class);
    view7f0904ff = view;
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
    // Clearing target before anything else makes a second unbind fail fast with "Bindings already
    // cleared."
    TakeScanActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.sealResult = null;
    target.cameraView = null;
    target.sealTip = null;
    target.sealRemnant = null;
    target.loadingText = null;
    target.loadingView = null;
    target.scanSeal = null;
    target.sealEnd = null;

    // Removing the listeners drops their reference to the activity, which would otherwise live as
    // long as these views.
    view7f09050a.setOnClickListener(null);
    view7f09050a = null;
    view7f0904ff.setOnClickListener(null);
    view7f0904ff = null;
  }
}
