/*
 * Connects LoginActivity to its layout. The constructor looks up six fields by id and routes six
 * clickable views to the activity's single onViewClicked, which must tell them apart by the
 * clicked view's id. The bound views are kept in fields so that unbind can clear every listener
 * and field reference afterwards.
 */
package com.zx.sealguard.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLoginClose;

  private View viewLoginLogin;

  private View viewLoginForget;

  private View viewLoginLinkEyeClick;

  private View viewForgetKnow;

  private View viewLoginSet;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view has another type; the string only names the field
    // in that error.
    target.phone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'phone'", EditText.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.login_pass, "field 'pass'", EditText.class);
    target.mEys = Utils.findRequiredViewAsType(source, R.id.login_link_eye, "field 'mEys'", ImageView.class);
    target.mLink = Utils.findRequiredViewAsType(source, R.id.login_link, "field 'mLink'", TextView.class);
    target.mLinkBlock = Utils.findRequiredViewAsType(source, R.id.image_c1, "field 'mLinkBlock'", ConstraintLayout.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.ac_login_link_spinner, "field 'mSpinner'", AppCompatSpinner.class);
    // Each clickable view is also kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.login_close, "method 'onViewClicked'");
    viewLoginClose = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on a button such as login
    // does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_login, "method 'onViewClicked'");
    viewLoginLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget, "method 'onViewClicked'");
    viewLoginForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_link_eye_click, "method 'onViewClicked'");
    viewLoginLinkEyeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_know, "method 'onViewClicked'");
    viewForgetKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_set, "method 'onViewClicked'");
    viewLoginSet = view;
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
    LoginActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a failure later in unbind still counts as unbound.
    this.target = null;

    // Nulling the activity's fields releases its views once the bindings are gone.
    target.phone = null;
    target.pass = null;
    target.mEys = null;
    target.mLink = null;
    target.mLinkBlock = null;
    target.mSpinner = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so the views
    // no longer hold it.
    viewLoginClose.setOnClickListener(null);
    viewLoginClose = null;
    viewLoginLogin.setOnClickListener(null);
    viewLoginLogin = null;
    viewLoginForget.setOnClickListener(null);
    viewLoginForget = null;
    viewLoginLinkEyeClick.setOnClickListener(null);
    viewLoginLinkEyeClick = null;
    viewForgetKnow.setOnClickListener(null);
    viewForgetKnow = null;
    viewLoginSet.setOnClickListener(null);
    viewLoginSet = null;
  }
}
