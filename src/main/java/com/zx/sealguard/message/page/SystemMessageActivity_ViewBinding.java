/*
 * Binds SystemMessageActivity's page title and the three message text views by id, and connects
 * the back arrow to onViewClicked. The back view is kept in a field so unbind can remove its
 * listener. unbind clears the target before nulling the fields, so it can run once and a second
 * call throws.
 */
package com.zx.sealguard.message.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  private View view7f09012d;

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    // Searches the decor view, so the content view must already be set or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageActivity_ViewBinding(final SystemMessageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted name only appears in
    // that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.system_message_title, "field 'messageTitle'", TextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.system_message_time, "field 'messageTime'", TextView.class);
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.system_message_content, "field 'messageContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    view7f09012d = view;
    // The debouncing listener ignores rapid repeat taps, so finish is not called twice by a double
    // tap.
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
    SystemMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call fails at the check above.
    this.target = null;

    target.title = null;
    target.messageTitle = null;
    target.messageTime = null;
    target.messageContent = null;

    // Removing the listener drops its reference to the activity.
    view7f09012d.setOnClickListener(null);
    view7f09012d = null;
  }
}
