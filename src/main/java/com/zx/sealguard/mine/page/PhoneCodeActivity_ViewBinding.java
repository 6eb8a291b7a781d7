/*
 * ButterKnife binding for PhoneCodeActivity. The constructor looks up the code, phone and time
 * views under a source view and wires the back button to onViewClicked. unbind reverses this by
 * nulling those fields and removing the click listener.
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
import com.zx.sealguard.widget.PhoneCode;

public class PhoneCodeActivity_ViewBinding implements Unbinder {
  private PhoneCodeActivity target;

  private View viewb4a;

  @UiThread
  public PhoneCodeActivity_ViewBinding(PhoneCodeActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneCodeActivity_ViewBinding(final PhoneCodeActivity target, View source) {
    this.target = target;

    View view;
    target.code = Utils.findRequiredViewAsType(source, R.id.vs_check_phone_code, "field 'code'", PhoneCode.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.vs_check_phone_phone, "field 'phone'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.vs_check_phone_time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vs_check_phone_back, "method 'onViewClicked'");
    // The back button is kept so unbind can detach its listener later.
    viewb4a = view;
    // The debouncing listener ignores rapid repeat clicks before passing the view to
    // onViewClicked.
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
    PhoneCodeActivity target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.phone = null;
    target.time = null;

    viewb4a.setOnClickListener(null);
    viewb4a = null;
  }
}
