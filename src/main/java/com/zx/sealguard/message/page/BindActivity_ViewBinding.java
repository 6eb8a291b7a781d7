/*
 * Wires a BindActivity to its layout: it looks up seven text views and two buttons by id and
 * stores them in the activity's fields. Clicks on the seal, install and title-back views all go to
 * the activity's one onViewClicked, which has to tell them apart by view id. The binding keeps the
 * clicked views and the activity so that unbind can undo the wiring later. unbind may run only
 * once, and afterwards the activity's view fields are null.
 */
package com.zx.sealguard.message.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class BindActivity_ViewBinding implements Unbinder {
  private BindActivity target;

  private View sealView;

  private View installView;

  private View backView;

  @UiThread
  public BindActivity_ViewBinding(BindActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up in the whole
    // activity layout, and the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindActivity_ViewBinding(final BindActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from source, and the typed form also fails
    // when the view is not a TextView, so a layout mismatch shows up here rather than as a null
    // later.
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.eqNum = Utils.findRequiredViewAsType(source, R.id.bind_eqNum, "field 'eqNum'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.bind_name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.bind_type, "field 'type'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.bind_save, "field 'save'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.bind_t7, "field 'company'", TextView.class);
    target.department = Utils.findRequiredViewAsType(source, R.id.bind_t9, "field 'department'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind_seal, "field 'sealBtn' and method 'onViewClicked'");
    target.sealBtn = Utils.castView(view, R.id.bind_seal, "field 'sealBtn'", TextView.class);
    sealView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its queued
    // work, so taps landing together reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_install, "field 'installBtn' and method 'onViewClicked'");
    target.installBtn = Utils.castView(view, R.id.bind_install, "field 'installBtn'", TextView.class);
    installView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view gets only a listener and no field, so unbind clears its listener but has no
    // activity field to null for it.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    backView = view;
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
    BindActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.eqNum = null;
    target.name = null;
    target.type = null;
    target.save = null;
    target.company = null;
    target.department = null;
    target.sealBtn = null;
    target.installBtn = null;

    // Removing each listener drops the view's reference to an anonymous listener that holds the
    // activity, so the views cannot keep it alive.
    sealView.setOnClickListener(null);
    sealView = null;
    installView.setOnClickListener(null);
    installView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
