/*
 * Binds the seal-file page's views to its activity and wires one click handler. The one-argument
 * constructor searches the window's decor view, and the other searches any given root view. A tap
 * on the upload view reaches the activity's no-argument onViewClicked through ButterKnife's
 * debouncing listener. unbind clears the two view fields and the click listener.
 */
package com.zx.sealguard.seal.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;
import com.zx.sealguard.widget.CommonGridView;

public class SealFileActivity_ViewBinding implements Unbinder {
  private SealFileActivity target;

  /**
   * Keeps the upload view so unbind can detach its click listener after the activity's fields are
   * cleared.
   */
  private View view7f090501;

  @UiThread
  public SealFileActivity_ViewBinding(SealFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SealFileActivity_ViewBinding(final SealFileActivity target, View source) {
    this.target = target;

    View view;
    target.addList = Utils.findRequiredViewAsType(source, R.id.seal_file_addList, "field 'addList'", CommonGridView.class);
    view = Utils.findRequiredView(source, R.id.seal_file_upload, "field 'upload' and method 'onViewClicked'");
    target.upload = Utils.castView(view, R.id.seal_file_upload, "field 'upload'", TextView.class);
    view7f090501 = view;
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
    SealFileActivity target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addList = null;
    target.upload = null;

    view7f090501.setOnClickListener(null);
    view7f090501 = null;
  }
}
