/*
 * Wires a ChangePassActivity's views. The constructor stores the title and the three password
 * inputs (old, new, confirmation) in the activity's fields. It routes clicks on the back button
 * and the commit button to the activity's onViewClicked(View), which chooses an action by view id.
 * The two clicked views are held here so unbind can remove their listeners and drop every
 * reference.
 */
package com.zx.sealguard.mine.page;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

/**
 * Binds the three password inputs; commit and back go to onViewClicked.
 */
public class ChangePassActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value to reject a repeated call.
   */
  private ChangePassActivity target;

  private View viewCommonTitleBack;

  private View viewChangePassCommit;

  @UiThread
  public ChangePassActivity_ViewBinding(ChangePassActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    // Each lookup throws if the id is missing from the layout or the view is not an EditText.
    target.oldPass = Utils.findRequiredViewAsType(source, R.id.change_pass_old, "field 'oldPass'", EditText.class);
    target.newPass = Utils.findRequiredViewAsType(source, R.id.change_pass_new, "field 'newPass'", EditText.class);
    target.surePass = Utils.findRequiredViewAsType(source, R.id.change_pass_sure, "field 'surePass'", EditText.class);
    // The back button has no field; only its click is bound, and commit below is bound the same
    // way.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    viewCommonTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pass_commit, "method 'onViewClicked'");
    viewChangePassCommit = view;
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
    ChangePassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind fails on the check above.
    this.target = null;

    target.title = null;
    target.oldPass = null;
    target.newPass = null;
    target.surePass = null;

    // Listeners are detached, so the remaining views no longer point back to the activity.
    viewCommonTitleBack.setOnClickListener(null);
    viewCommonTitleBack = null;
    viewChangePassCommit.setOnClickListener(null);
    viewChangePassCommit = null;
  }
}
