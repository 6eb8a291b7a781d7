/*
 * Binds FingerReActivity's avatar and phone views and attaches debounced click listeners to the
 * finger and account buttons. Each listener forwards the clicked view to onViewClicked. The two
 * button views are kept in fields so that unbind can detach their listeners. unbind clears
 * everything and throws if called a second time.
 */
package com.zx.sealguard.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class FingerReActivity_ViewBinding implements Unbinder {
  private FingerReActivity target;

  private View fingerView;

  private View accountView;

  @UiThread
  public FingerReActivity_ViewBinding(FingerReActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FingerReActivity_ViewBinding(final FingerReActivity target, View source) {
    this.target = target;

    View view;
    target.head = Utils.findRequiredViewAsType(source, R.id.finger_re_head, "field 'head'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.finger_re_phone, "field 'phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finger_re_finger, "method 'onViewClicked'");
    fingerView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still
    // pending, so a quick double tap triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.finger_re_account, "method 'onViewClicked'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerReActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.phone = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    fingerView.setOnClickListener(null);
    fingerView = null;
    accountView.setOnClickListener(null);
    accountView = null;
  }
}
