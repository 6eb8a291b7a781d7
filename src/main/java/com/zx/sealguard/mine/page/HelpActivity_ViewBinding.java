/*
 * Connects HelpActivity's annotated fields and click handler to the views of its layout, and later
 * releases them. The constructor looks up each required view and stores the title and the list
 * into the activity. It gives the back, propose and service views a debouncing listener that
 * forwards to onViewClicked, and unbind undoes all of this once.
 */
package com.zx.sealguard.mine.page;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View view7f09012d;

  private View view7f0902e8;

  private View view7f0902e9;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // When no source view is given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout without the id makes binding fail rather than leave the
    // field null.
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.helpList = Utils.findRequiredViewAsType(source, R.id.help_list, "field 'helpList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    view7f09012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_propose, "method 'onViewClicked'");
    view7f0902e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The dialog's confirm button is not bound here; it reaches onViewClicked through the dialog
    // callback.
    view = Utils.findRequiredView(source, R.id.help_service, "method 'onViewClicked'");
    view7f0902e9 = view;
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
    HelpActivity target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.helpList = null;

    // Listeners are detached before the references are dropped, so the retained views stop calling
    // into the activity.
    view7f09012d.setOnClickListener(null);
    view7f09012d = null;
    view7f0902e8.setOnClickListener(null);
    view7f0902e8 = null;
    view7f0902e9.setOnClickListener(null);
    view7f0902e9 = null;
  }
}
