/*
 * Binds the activity's title TextView, found either in the window's decor view or in a given root,
 * and clears the field on unbind. A second unbind throws because the target is already null.
 */
package com.zx.sealguard.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class FaceSuccessActivity_ViewBinding implements Unbinder {
  private FaceSuccessActivity target;

  @UiThread
  public FaceSuccessActivity_ViewBinding(FaceSuccessActivity target) {
    // The one-argument form searches the whole window, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceSuccessActivity_ViewBinding(FaceSuccessActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
