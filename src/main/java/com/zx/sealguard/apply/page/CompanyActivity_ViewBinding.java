/*
 * Binds the company screen's tree list and title text, plus the shared title bar's right and back
 * buttons, to fields of the activity. Both buttons call the activity's onViewClicked through
 * debouncing listeners. unbind clears the fields and listeners and may run only once.
 */
package com.zx.sealguard.apply.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class CompanyActivity_ViewBinding implements Unbinder {
  private CompanyActivity target;

  private View rightView;

  private View backView;

  @UiThread
  public CompanyActivity_ViewBinding(CompanyActivity target) {
    // An activity binds against its window's decor view, so ids from the shared title bar are
    // found alongside the screen's own.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyActivity_ViewBinding(final CompanyActivity target, View source) {
    this.target = target;

    View view;
    target.company = Utils.findRequiredViewAsType(source, R.id.company_company, "field 'company'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.common_title_right, "field 'right'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button gets only a listener, so it is stored here solely for unbind.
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
    CompanyActivity target = this.target;
    // A repeated unbind throws here instead of failing on the views nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.company = null;
    target.title = null;
    target.right = null;

    // Removing the listeners drops the captured activity from the views.
    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
