/*
 * Connects SealFragment to its layout: it looks up each required view by id, stores it in the
 * matching fragment field, and adds click listeners on the word, switch and detail views that
 * forward to onViewClicked. The three clickable views are also kept here so unbind can remove
 * their listeners. unbind then clears the fragment's view fields and drops its reference to the
 * fragment. Binding is meant to happen once per view creation, followed by exactly one unbind.
 */
package com.zx.sealguard.seal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;
import com.zx.sealguard.widget.text.MarquisTextView;

public class SealFragment_ViewBinding implements Unbinder {
  private SealFragment target;

  /**
   * view, view2 and view3 hold the clickable word, switch and detail views, so their listeners can
   * be detached in unbind.
   */
  private View view;

  private View view2;

  private View view3;

  @UiThread
  public SealFragment_ViewBinding(final SealFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description string if the id is missing from the layout, so
    // a renamed or removed id shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.fragment_seal_word, "field 'word' and method 'onViewClicked'");
    target.word = Utils.castView(view, R.id.fragment_seal_word, "field 'word'", TextView.class);
    this.view = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another, which guards
    // the begin, switch and detail actions against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.fragment_seal_title, "field 'titleView'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.fragment_seal_time, "field 'time'", TextView.class);
    target.sealFile = Utils.findRequiredViewAsType(source, R.id.fragment_seal_file, "field 'sealFile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_seal_switch, "field 'mSwitch' and method 'onViewClicked'");
    target.mSwitch = Utils.castView(view, R.id.fragment_seal_switch, "field 'mSwitch'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_seal_detail, "field 'detail' and method 'onViewClicked'");
    target.detail = Utils.castView(view, R.id.fragment_seal_detail, "field 'detail'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEqName = Utils.findRequiredViewAsType(source, R.id.fragment_seal_eqName, "field 'mEqName'", MarquisTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SealFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.word = null;
    target.titleView = null;
    target.time = null;
    target.sealFile = null;
    target.mSwitch = null;
    target.detail = null;
    target.mEqName = null;

    // Listeners are removed before the references are dropped, so the views no longer call into a
    // fragment whose fields are now null.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
