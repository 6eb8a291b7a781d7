/*
 * ButterKnife binding for ProblemActivity. The constructor finds the header title, problem title
 * and problem content views under the source view and routes back-button clicks to the no-argument
 * onViewClicked. unbind nulls those fields and removes the listener again.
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

public class ProblemActivity_ViewBinding implements Unbinder {
  private ProblemActivity target;

  private View viewd86;

  @UiThread
  public ProblemActivity_ViewBinding(ProblemActivity target) {
    // The activity's decor view serves as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProblemActivity_ViewBinding(final ProblemActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.problemTitle = Utils.findRequiredViewAsType(source, R.id.problem_title, "field 'problemTitle'", TextView.class);
    target.problemContent = Utils.findRequiredViewAsType(source, R.id.problem_content, "field 'problemContent'", TextView.class);
    // Only a click target is needed here, so the back button is fetched as a plain View.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    viewd86 = view;
    // The debouncing listener drops rapid repeat clicks; the clicked view is not passed on,
    // because onViewClicked takes no argument.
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
    ProblemActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.problemTitle = null;
    target.problemContent = null;

    viewd86.setOnClickListener(null);
    viewd86 = null;
  }
}
