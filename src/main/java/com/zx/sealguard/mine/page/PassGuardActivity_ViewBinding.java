/*
 * Binds PassGuardActivity's title and its two check-mark images to the layout. Clicks on the back,
 * password and fingerprint rows go to onViewClicked through debouncing listeners. unbind clears
 * those fields, detaches the three listeners and throws if it is called again.
 */
package com.zx.sealguard.mine.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class PassGuardActivity_ViewBinding implements Unbinder {
  private PassGuardActivity target;

  private View view7f09012d;

  private View view7f09044f;

  private View view7f09044d;

  @UiThread
  public PassGuardActivity_ViewBinding(PassGuardActivity target) {
    // Without a source view, the lookup root is the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassGuardActivity_ViewBinding(final PassGuardActivity target, View source) {
    this.target = target;

    View view;
    // Each field lookup must succeed; a layout without the id or with another view type stops
    // binding instead of leaving the field null.
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.passSelect = Utils.findRequiredViewAsType(source, R.id.pass_guard_pass_select, "field 'passSelect'", ImageView.class);
    target.fingerSelect = Utils.findRequiredViewAsType(source, R.id.pass_guard_finger_select, "field 'fingerSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    view7f09012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The dialog buttons reach onViewClicked through the dialog callback, not through this class.
    view = Utils.findRequiredView(source, R.id.pass_guard_pass, "method 'onViewClicked'");
    view7f09044f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pass_guard_finger, "method 'onViewClicked'");
    view7f09044d = view;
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
    PassGuardActivity target = this.target;
    // Guards against a second unbind, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.passSelect = null;
    target.fingerSelect = null;

    // Detaching first stops the retained views from calling back into the finished activity.
    view7f09012d.setOnClickListener(null);
    view7f09012d = null;
    view7f09044f.setOnClickListener(null);
    view7f09044f = null;
    view7f09044d.setOnClickListener(null);
    view7f09044d = null;
  }
}
