/*
 * Binds the preview screen's title text and WebView into the activity and routes the title bar's
 * back button to onViewClicked through a debouncing listener. unbind clears them and is allowed
 * only once.
 */
package com.zx.sealguard.apply.page;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  private View backView;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // Looks ids up in the window's decor view, so the shared title bar's views are found too.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.preview_web, "field 'web'", WebView.class);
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
    PreviewActivity target = this.target;
    // A second unbind fails here rather than on the nulled backView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.web = null;

    // Detaching the listener releases the activity it captured.
    backView.setOnClickListener(null);
    backView = null;
  }
}
