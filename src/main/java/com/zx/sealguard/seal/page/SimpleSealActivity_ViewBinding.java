/*
 * Wires SimpleSealActivity's layout to the activity. The constructor copies four widgets into the
 * activity's fields and attaches a debouncing click listener to seven views. Every listener
 * forwards to the activity's single onViewClicked, so that method has to tell the views apart by
 * the View it receives. The clicked views are also kept in this object's fields so that unbind can
 * detach their listeners. unbind may run only once; afterwards the activity's bound fields are
 * null.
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
import com.zx.sealguard.widget.text.MarquisTextView;

public class SimpleSealActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a repeated unbind is detected.
   */
  private SimpleSealActivity target;

  /**
   * Each view field holds one view that got a click listener. It is kept only so unbind can clear
   * that listener later.
   */
  private View view7f090027;

  private View view7f090022;

  private View view7f090020;

  private View view7f090025;

  private View view7f090021;

  private View view7f090024;

  private View view7f090029;

  @UiThread
  public SimpleSealActivity_ViewBinding(SimpleSealActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleSealActivity_ViewBinding(final SimpleSealActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing from the layout or the view has another type. A layout change therefore fails here
    // at bind time rather than as a null later.
    target.mSealName = Utils.findRequiredViewAsType(source, R.id.ac_simple_sealName2, "field 'mSealName'", MarquisTextView.class);
    // This view is both a field and a click source, so it is found once as a plain View. It is
    // then cast for the field and also kept raw for unbind.
    view = Utils.findRequiredView(source, R.id.ac_simple_sealTime, "field 'mSealTime' and method 'onViewClicked'");
    target.mSealTime = Utils.castView(view, R.id.ac_simple_sealTime, "field 'mSealTime'", TextView.class);
    view7f090027 = view;
    // DebouncingOnClickListener passes one click through and drops further clicks until the main
    // thread has run again. A quick double tap therefore calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFile = Utils.findRequiredViewAsType(source, R.id.ac_simple_file, "field 'mFile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ac_simple_end, "field 'mEnd' and method 'onViewClicked'");
    target.mEnd = Utils.castView(view, R.id.ac_simple_end, "field 'mEnd'", TextView.class);
    view7f090022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only for clicks get no field in the activity, which is why the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.ac_simple_back, "method 'onViewClicked'");
    view7f090020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_simple_sealName, "method 'onViewClicked'");
    view7f090025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_simple_detail, "method 'onViewClicked'");
    view7f090021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_simple_jump, "method 'onViewClicked'");
    view7f090024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_simple_useOk, "method 'onViewClicked'");
    view7f090029 = view;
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
    // The target is copied and then cleared first, so a second unbind call finds null and throws
    // instead of touching released views.
    SimpleSealActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Only the four fields assigned in the constructor are cleared; the click-only views were
    // never stored in the activity.
    target.mSealName = null;
    target.mSealTime = null;
    target.mFile = null;
    target.mEnd = null;

    // Each anonymous listener holds the activity, so detaching it stops a still-referenced view
    // from keeping the activity alive.
    view7f090027.setOnClickListener(null);
    view7f090027 = null;
    view7f090022.setOnClickListener(null);
    view7f090022 = null;
    view7f090020.setOnClickListener(null);
    view7f090020 = null;
    view7f090025.setOnClickListener(null);
    view7f090025 = null;
    view7f090021.setOnClickListener(null);
    view7f090021 = null;
    view7f090024.setOnClickListener(null);
    view7f090024 = null;
    view7f090029.setOnClickListener(null);
    view7f090029 = null;
  }
}
