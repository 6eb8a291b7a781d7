/*
 * Connects BeginSealActivity's four view fields and its onViewClicked handler to views in the
 * activity's layout, and undoes those connections on unbind. The constructor finds each view by id
 * and sets a click listener on the back, fine-tune and locate-and-seal buttons. It keeps each of
 * those buttons in a field so that unbind can clear its listener.
 */
package com.zx.sealguard.seal.page;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class BeginSealActivity_ViewBinding implements Unbinder {
  private BeginSealActivity target;

  /**
   * Held only so that unbind can detach the listener. There is one field per clickable view, in
   * the order back, change, discern.
   */
  private View view2131296557;

  private View view2131296425;

  private View view2131296426;

  @UiThread
  public BeginSealActivity_ViewBinding(BeginSealActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeginSealActivity_ViewBinding(final BeginSealActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is not found or the
    // view has a different type.
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.begin_seal_time, "field 'time'", TextView.class);
    target.sealLocation = Utils.findRequiredViewAsType(source, R.id.begin_seal_location, "field 'sealLocation'", TextView.class);
    target.sealPlace = Utils.findRequiredViewAsType(source, R.id.begin_seal_place, "field 'sealPlace'", EditText.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    view2131296557 = view;
    // All three buttons call the same handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.begin_seal_change, "method 'onViewClicked'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.begin_seal_discern, "method 'onViewClicked'");
    view2131296426 = view;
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
    BeginSealActivity target = this.target;
    // A second unbind throws instead of doing nothing. The activity's view fields are set to null
    // so they no longer hold the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.sealLocation = null;
    target.sealPlace = null;

    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
  }
}
