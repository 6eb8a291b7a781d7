/*
 * Binds InfoActivity's title, avatar image and five profile text fields to their layout views.
 * Clicks on the back, avatar, name and phone rows go to onViewClicked through debouncing
 * listeners. The views that get listeners are kept in fields so that unbind can detach them, and
 * unbind then clears every field it set; it works only once.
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

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  private View view7f09012d;

  private View view7f090310;

  private View view7f090312;

  private View view7f090314;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the target field and appears in the error when the required
    // view cannot be found or cast.
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.info_ac_headImg, "field 'headImg'", ImageView.class);
    target.nameStr = Utils.findRequiredViewAsType(source, R.id.info_ac_nameStr, "field 'nameStr'", TextView.class);
    target.phoneStr = Utils.findRequiredViewAsType(source, R.id.info_ac_phoneStr, "field 'phoneStr'", TextView.class);
    target.companyStr = Utils.findRequiredViewAsType(source, R.id.info_ac_companyStr, "field 'companyStr'", TextView.class);
    target.depStr = Utils.findRequiredViewAsType(source, R.id.info_ac_departmentStr, "field 'depStr'", TextView.class);
    target.placeStr = Utils.findRequiredViewAsType(source, R.id.info_ac_placetr, "field 'placeStr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    view7f09012d = view;
    // The debouncing listener drops a rapid repeat click, so one quick double tap does not, for
    // example, open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_ac_head, "method 'onViewClicked'");
    view7f090310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_ac_name, "method 'onViewClicked'");
    view7f090312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_ac_phone, "method 'onViewClicked'");
    view7f090314 = view;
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
    InfoActivity target = this.target;
    // A repeated unbind throws, because target is nulled right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.headImg = null;
    target.nameStr = null;
    target.phoneStr = null;
    target.companyStr = null;
    target.depStr = null;
    target.placeStr = null;

    // Removing listeners before dropping the references stops the retained views from calling into
    // the destroyed activity.
    view7f09012d.setOnClickListener(null);
    view7f09012d = null;
    view7f090310.setOnClickListener(null);
    view7f090310 = null;
    view7f090312.setOnClickListener(null);
    view7f090312 = null;
    view7f090314.setOnClickListener(null);
    view7f090314 = null;
  }
}
