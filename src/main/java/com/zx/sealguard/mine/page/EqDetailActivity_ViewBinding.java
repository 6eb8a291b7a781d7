/*
 * Wires an EqDetailActivity's views. The constructor stores the title and the nine detail texts in
 * the activity's fields: model, company, department, save time, leader, status, address, user and
 * authorization. It also routes back-button clicks to the no-argument onViewClicked(). unbind
 * later nulls every field and removes that listener. The activity's eqDetailSuccess writes into
 * these fields, so they must be bound before the detail request returns.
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
 * Binds the machine detail texts; back goes to onViewClicked.
 */
public class EqDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value tells unbind the bindings are already gone.
   */
  private EqDetailActivity target;

  private View viewCommonTitleBack;

  @UiThread
  public EqDetailActivity_ViewBinding(EqDetailActivity target) {
    // Uses the decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EqDetailActivity_ViewBinding(final EqDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    // Each lookup throws if its id is absent from the layout or the view is not a TextView.
    target.model = Utils.findRequiredViewAsType(source, R.id.eq_detail_model, "field 'model'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.eq_detail_company, "field 'company'", TextView.class);
    target.dept = Utils.findRequiredViewAsType(source, R.id.eq_detail_dept, "field 'dept'", TextView.class);
    target.saveTime = Utils.findRequiredViewAsType(source, R.id.eq_detail_saveTime, "field 'saveTime'", TextView.class);
    target.leader = Utils.findRequiredViewAsType(source, R.id.eq_detail_leader, "field 'leader'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.eq_detail_status, "field 'status'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.eq_detail_address, "field 'address'", TextView.class);
    target.useMan = Utils.findRequiredViewAsType(source, R.id.eq_detail_useMan, "field 'useMan'", TextView.class);
    target.isAc = Utils.findRequiredViewAsType(source, R.id.eq_detail_isAc, "field 'isAc'", TextView.class);
    // The back button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    viewCommonTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no argument, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EqDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a second unbind fails at the check.
    this.target = null;

    target.title = null;
    target.model = null;
    target.company = null;
    target.dept = null;
    target.saveTime = null;
    target.leader = null;
    target.status = null;
    target.address = null;
    target.useMan = null;
    target.isAc = null;

    // Detaching the listener removes the last link from the view tree to the activity.
    viewCommonTitleBack.setOnClickListener(null);
    viewCommonTitleBack = null;
  }
}
