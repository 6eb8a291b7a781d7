/*
 * Wires a CheckPhoneActivity's views. The constructor stores the title and the phone text in the
 * activity's fields. It routes clicks on the back button and the change row to
 * onViewClicked(View), which picks the action by view id. Both clicked views are kept so unbind
 * can detach their listeners.
 */
package com.zx.sealguard.mine.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

/**
 * Binds the current phone text; the change row and back go to onViewClicked.
 */
public class CheckPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind uses a null value to reject a second call.
   */
  private CheckPhoneActivity target;

  private View viewCommonTitleBack;

  private View viewCheckPhoneChange;

  @UiThread
  public CheckPhoneActivity_ViewBinding(CheckPhoneActivity target) {
    // Looks views up under the decor view, so the layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckPhoneActivity_ViewBinding(final CheckPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.check_phone_phone, "field 'phoneView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    viewCommonTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The change row has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.check_phone_change, "method 'onViewClicked'");
    viewCheckPhoneChange = view;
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
    CheckPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind throws at the check above.
    this.target = null;

    target.title = null;
    target.phoneView = null;

    viewCommonTitleBack.setOnClickListener(null);
    viewCommonTitleBack = null;
    // Detaching the listeners leaves nothing in the views that points to the activity.
    viewCheckPhoneChange.setOnClickListener(null);
    viewCheckPhoneChange = null;
  }
}
