/*
 * ButterKnife binding for SealDetailActivity. The constructor resolves the header title, the seal
 * fields, the device fields, the eqInfo container and the v19 view under the source view, then
 * wires the back button to onViewClicked. unbind clears every one of those fields and the back
 * button's listener, so the activity holds no views after teardown.
 */
package com.zx.sealguard.mine.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class SealDetailActivity_ViewBinding implements Unbinder {
  private SealDetailActivity target;

  private View viewd86;

  @UiThread
  public SealDetailActivity_ViewBinding(SealDetailActivity target) {
    // The window's decor view is used as the lookup root, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SealDetailActivity_ViewBinding(final SealDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is missing or the view
    // has another type, so a layout change shows up as a failure at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.sealName = Utils.findRequiredViewAsType(source, R.id.seal_detail_sealName, "field 'sealName'", TextView.class);
    target.sealType = Utils.findRequiredViewAsType(source, R.id.seal_detail_sealType, "field 'sealType'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.seal_detail_company, "field 'company'", TextView.class);
    target.saveDp = Utils.findRequiredViewAsType(source, R.id.seal_detail_saveDp, "field 'saveDp'", TextView.class);
    target.savePlace = Utils.findRequiredViewAsType(source, R.id.seal_detail_savePlace, "field 'savePlace'", TextView.class);
    target.isAc = Utils.findRequiredViewAsType(source, R.id.seal_detail_isAc, "field 'isAc'", TextView.class);
    target.eqType = Utils.findRequiredViewAsType(source, R.id.seal_detail_eqType, "field 'eqType'", TextView.class);
    target.eqCompany = Utils.findRequiredViewAsType(source, R.id.seal_detail_eqCompany, "field 'eqCompany'", TextView.class);
    target.eqSaveDp = Utils.findRequiredViewAsType(source, R.id.seal_detail_eqSaveDp, "field 'eqSaveDp'", TextView.class);
    target.saveTime = Utils.findRequiredViewAsType(source, R.id.seal_detail_saveTime, "field 'saveTime'", TextView.class);
    target.dutyMan = Utils.findRequiredViewAsType(source, R.id.seal_detail_dutyMan, "field 'dutyMan'", TextView.class);
    target.eqStatus = Utils.findRequiredViewAsType(source, R.id.seal_detail_eqStatus, "field 'eqStatus'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.seal_detail_address, "field 'address'", TextView.class);
    target.isBind = Utils.findRequiredViewAsType(source, R.id.seal_detail_isBind, "field 'isBind'", TextView.class);
    target.useMan = Utils.findRequiredViewAsType(source, R.id.seal_detail_useMan, "field 'useMan'", TextView.class);
    // Bound as ConstraintLayout to match the field type; the activity only toggles its visibility.
    target.eqInfo = Utils.findRequiredViewAsType(source, R.id.seal_detail_eqInfo, "field 'eqInfo'", ConstraintLayout.class);
    // v19 is fetched as a plain View because the activity only changes its visibility.
    target.v19 = Utils.findRequiredView(source, R.id.seal_detail_v19, "field 'v19'");
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    // The back button is held so unbind can remove its listener.
    viewd86 = view;
    // The debouncing listener discards rapid repeat taps; onViewClicked receives no view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SealDetailActivity target = this.target;
    // Guards against unbinding twice, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a field added to one list needs the
    // matching entry in the other.
    target.title = null;
    target.sealName = null;
    target.sealType = null;
    target.company = null;
    target.saveDp = null;
    target.savePlace = null;
    target.isAc = null;
    target.eqType = null;
    target.eqCompany = null;
    target.eqSaveDp = null;
    target.saveTime = null;
    target.dutyMan = null;
    target.eqStatus = null;
    target.address = null;
    target.isBind = null;
    target.useMan = null;
    target.eqInfo = null;
    target.v19 = null;

    // Detaching the listener stops the anonymous class, which holds the final target, from keeping
    // the activity reachable through the view.
    viewd86.setOnClickListener(null);
    viewd86 = null;
  }
}
