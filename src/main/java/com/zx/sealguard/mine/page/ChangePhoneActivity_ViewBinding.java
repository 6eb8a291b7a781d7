/*
 * Wires a ChangePhoneActivity's views. The constructor stores the title and the new-number input
 * in the activity's fields. It routes clicks on the back button and the send-code button to
 * onViewClicked(View), which picks the action by view id. Both clicked views are kept so unbind
 * can clear their listeners.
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
 * Binds the new-phone input; send-code and back go to onViewClicked.
 */
public class ChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value makes unbind throw.
   */
  private ChangePhoneActivity target;

  private View viewCommonTitleBack;

  private View viewChangePhoneSend;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.change_phone_edit, "field 'edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    viewCommonTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The send button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.change_phone_send, "method 'onViewClicked'");
    viewChangePhoneSend = view;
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
    ChangePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeated unbind is caught by the check above.
    this.target = null;

    target.title = null;
    target.edit = null;

    // Detaching the listeners drops the last links from these views to the activity.
    viewCommonTitleBack.setOnClickListener(null);
    viewCommonTitleBack = null;
    viewChangePhoneSend.setOnClickListener(null);
    viewChangePhoneSend = null;
  }
}
