/*
 * Wires FileResultActivity's title field and its two clickable views. The constructor looks up
 * each view in the given root and gives the two clickables a debouncing listener that calls
 * target.onViewClicked. unbind clears the same fields once and throws on a second call.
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

public class FileResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the check there relies on this.
   */
  private FileResultActivity target;

  private View viewCommonTitleBack;

  private View viewFileResultDone;

  @UiThread
  public FileResultActivity_ViewBinding(FileResultActivity target) {
    // Searches the window's whole decor view, so the ids may sit anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileResultActivity_ViewBinding(final FileResultActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    viewCommonTitleBack = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap
    // exits once and posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_result_done, "method 'onViewClicked'");
    viewFileResultDone = view;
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
    FileResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    viewCommonTitleBack.setOnClickListener(null);
    viewCommonTitleBack = null;
    viewFileResultDone.setOnClickListener(null);
    viewFileResultDone = null;
  }
}
