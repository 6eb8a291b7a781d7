/*
 * Binds an InstallActivity to its layout: the title text becomes the activity's only bound field.
 * The back, out, in, test and complete views send their clicks to onViewClicked, which decides by
 * view id what to do. The five clicked views are held so unbind can strip their listeners. unbind
 * also nulls title and drops the activity reference, and it throws if called a second time.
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

public class InstallActivity_ViewBinding implements Unbinder {
  private InstallActivity target;

  private View backView;

  private View outView;

  private View inView;

  private View testView;

  private View completeView;

  @UiThread
  public InstallActivity_ViewBinding(InstallActivity target) {
    // Searches from the window's decor view, so the activity must already have its content set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstallActivity_ViewBinding(final InstallActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    // None of these five views is stored on the activity; a missing id still throws, naming the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.install_out, "method 'onViewClicked'");
    outView = view;
    // Debounced listeners keep taps that land before the main thread's next pass from calling
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.install_in, "method 'onViewClicked'");
    inView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.install_test, "method 'onViewClicked'");
    testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.install_complete, "method 'onViewClicked'");
    completeView = view;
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
    InstallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // Removing the listeners releases the activity captured by each listener, so the views cannot
    // keep it alive after unbind.
    backView.setOnClickListener(null);
    backView = null;
    outView.setOnClickListener(null);
    outView = null;
    inView.setOnClickListener(null);
    inView = null;
    testView.setOnClickListener(null);
    testView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
