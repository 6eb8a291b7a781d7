/*
 * Binds ProposeActivity's title, four input fields, picture grid and picture count from the
 * layout. Both the back button and the submit button go to the same onViewClicked(View), which
 * gets the clicked view and must tell them apart by id. The two button views are kept only so
 * unbind can remove their listeners. unbind clears the target first, so it can run once and a
 * second call throws.
 */
package com.zx.sealguard.message.page;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;
import com.zx.sealguard.widget.CommonGridView;

public class ProposeActivity_ViewBinding implements Unbinder {
  private ProposeActivity target;

  private View view7f09012d;

  private View view7f0902b1;

  @UiThread
  public ProposeActivity_ViewBinding(ProposeActivity target) {
    // Searches the decor view, so the activity's content view must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProposeActivity_ViewBinding(final ProposeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another class; the quoted name only
    // appears in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.propose_name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.propose_phone, "field 'phone'", EditText.class);
    target.problem = Utils.findRequiredViewAsType(source, R.id.propose_problem, "field 'problem'", EditText.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.propose_detail, "field 'detail'", EditText.class);
    target.pictures = Utils.findRequiredViewAsType(source, R.id.propose_pictures, "field 'pictures'", CommonGridView.class);
    target.pictureNum = Utils.findRequiredViewAsType(source, R.id.propose_picture_num, "field 'pictureNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    view7f09012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so the shared handler can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.propose_submit, "method 'onViewClicked'");
    view7f0902b1 = view;
    // Submit goes through the same handler; the debouncing listener drops rapid repeat taps, so
    // one quick double tap does not submit twice.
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
    ProposeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind throws above instead of touching
    // a detached activity.
    this.target = null;

    target.title = null;
    target.name = null;
    target.phone = null;
    target.problem = null;
    target.detail = null;
    target.pictures = null;
    target.pictureNum = null;

    // Removing the listeners drops their references to the activity, which they captured.
    view7f09012d.setOnClickListener(null);
    view7f09012d = null;
    view7f0902b1.setOnClickListener(null);
    view7f0902b1 = null;
  }
}
