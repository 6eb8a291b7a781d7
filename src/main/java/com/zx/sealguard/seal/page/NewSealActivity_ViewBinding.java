/*
 * Binds NewSealActivity's camera view, result, tip and remaining-count text views, plus its seal
 * and end buttons, which are kept both as TextView fields and as click targets. Clicks on the two
 * buttons are forwarded to onViewClicked through debouncing listeners. The two raw View fields
 * hold the click targets so unbind can remove the listeners; unbind then clears every bound field
 * and throws if called twice.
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

public class NewSealActivity_ViewBinding implements Unbinder {
  private NewSealActivity target;

  private View view7f0903f2;

  private View view7f0903ef;

  @UiThread
  public NewSealActivity_ViewBinding(NewSealActivity target) {
    // Searches from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSealActivity_ViewBinding(final NewSealActivity target, View source) {
    this.target = target;

    View view;
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.new_seal_camera_view, "field 'mCameraView'", CameraView.class);
    target.sealResult = Utils.findRequiredViewAsType(source, R.id.new_seal_result, "field 'sealResult'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.new_seal_tip, "field 'mTip'", TextView.class);
    // The button is looked up once as a plain View for the listener and then cast to TextView for
    // mSeal; the description names both uses, so a missing id is reported for both at once.
    view = Utils.findRequiredView(source, R.id.new_seal_seal, "field 'mSeal' and method 'onViewClicked'");
    target.mSeal = Utils.castView(view, R.id.new_seal_seal, "field 'mSeal'", TextView.class);
    view7f0903f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sealRemnant = Utils.findRequiredViewAsType(source, R.id.new_seal_remnant, "field 'sealRemnant'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_seal_end, "field 'mEnd' and method 'onViewClicked'");
    target.mEnd = Utils.castView(view, R.id.new_seal_end, "field 'mEnd'", TextView.class);
    view7f0903ef = view;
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
    NewSealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.sealResult = null;
    target.mTip = null;
    target.mSeal = null;
    target.sealRemnant = null;
    target.mEnd = null;

    view7f0903f2.setOnClickListener(null);
    view7f0903f2 = null;
    view7f0903ef.setOnClickListener(null);
    view7f0903ef = null;
  }
}
