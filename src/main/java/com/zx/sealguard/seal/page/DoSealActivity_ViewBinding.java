/*
 * Binds DoSealActivity's result, tip and remaining-count text views and its camera view from the
 * inflated layout, and routes clicks on the seal and end buttons to the activity's onViewClicked.
 * Both buttons use debouncing listeners, and the two kept View references exist so unbind can
 * detach those listeners. unbind nulls every bound field, so the activity must not touch them
 * afterwards.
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
import com.zx.sealguard.camera.CameraView;

public class DoSealActivity_ViewBinding implements Unbinder {
  private DoSealActivity target;

  private View view7f0904c1;

  private View view7f0904b8;

  @UiThread
  public DoSealActivity_ViewBinding(DoSealActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoSealActivity_ViewBinding(final DoSealActivity target, View source) {
    this.target = target;

    View view;
    target.sealResult = Utils.findRequiredViewAsType(source, R.id.seal_result, "field 'sealResult'", TextView.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.seal_camera_view, "field 'cameraView'", CameraView.class);
    target.sealTip = Utils.findRequiredViewAsType(source, R.id.seal_tip, "field 'sealTip'", TextView.class);
    target.sealRemnant = Utils.findRequiredViewAsType(source, R.id.seal_remnant, "field 'sealRemnant'", TextView.class);
    view = Utils.findRequiredView(source, R.id.seal_seal, "method 'onViewClicked'");
    view7f0904c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seal_end, "method 'onViewClicked'");
    view7f0904b8 = view;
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
    DoSealActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sealResult = null;
    target.cameraView = null;
    target.sealTip = null;
    target.sealRemnant = null;

    view7f0904c1.setOnClickListener(null);
    view7f0904c1 = null;
    view7f0904b8.setOnClickListener(null);
    view7f0904b8 = null;
  }
}
