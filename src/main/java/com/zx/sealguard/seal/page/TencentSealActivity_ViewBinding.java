/*
 * Binds TencentSealActivity's scanning screen, which is built on a ScanCodeView. Five views are
 * plain fields: result, scan view, remnant, loading text and loading container. Three views,
 * sealTip, scanSeal and sealEnd, are both fields and click sources, and each forwards to
 * onViewClicked through a debouncing listener. Unlike the camera screen, the tip text is clickable
 * here. unbind nulls the eight fields, detaches the three listeners and throws if it is called
 * again.
 */
package com.zx.sealguard.seal.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.scanlib.ui.ScanCodeView;
import com.zx.sealguard.R;
import com.zx.sealguard.widget.text.MarquisTextView;

public class TencentSealActivity_ViewBinding implements Unbinder {
  private TencentSealActivity target;

  /**
   * Holds the clickable tip view so unbind can clear its listener.
   */
  private View view7f090576;

  private View view7f090574;

  private View view7f090571;

  @UiThread
  public TencentSealActivity_ViewBinding(TencentSealActivity target) {
    // Binds against the decor view, so the activity's layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TencentSealActivity_ViewBinding(final TencentSealActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException, naming the field, when the id is missing or
    // the view has the wrong type.
    target.sealResult = Utils.findRequiredViewAsType(source, R.id.tencent_seal_result, "field 'sealResult'", MarquisTextView.class);
    target.scanView = Utils.findRequiredViewAsType(source, R.id.tencent_view, "field 'scanView'", ScanCodeView.class);
    // The description mentions both the field and the method because this one lookup serves the
    // cast below and the click listener.
    view = Utils.findRequiredView(source, R.id.tencent_seal_tip, "field 'sealTip' and method 'onViewClicked'");
    target.sealTip = Utils.castView(view, R.id.tencent_seal_tip, "field 'sealTip'", TextView.class);
    view7f090576 = view;
    // Debounced, so a burst of taps produces one onViewClicked call with this view as the
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sealRemnant = Utils.findRequiredViewAsType(source, R.id.tencent_seal_remnant, "field 'sealRemnant'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tencent_seal_seal, "field 'scanSeal' and method 'onViewClicked'");
    target.scanSeal = Utils.castView(view, R.id.tencent_seal_seal, "field 'scanSeal'", TextView.class);
    view7f090574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tencent_seal_end, "field 'sealEnd' and method 'onViewClicked'");
    target.sealEnd = Utils.castView(view, R.id.tencent_seal_end, "field 'sealEnd'", TextView.class);
    view7f090571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The loading views are bound last, but order does not matter here because each lookup is
    // independent.
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.ac_tencent_loading_text, "field 'loadingText'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.ac_tencent_loadingView, "field 'loadingView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying then nulling target makes unbind single-use; a second call throws.
    TencentSealActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.sealResult = null;
    target.scanView = null;
    target.sealTip = null;
    target.sealRemnant = null;
    target.scanSeal = null;
    target.sealEnd = null;
    target.loadingText = null;
    target.loadingView = null;

    // Detaching the listeners releases the activity they capture.
    view7f090576.setOnClickListener(null);
    view7f090576 = null;
    view7f090574.setOnClickListener(null);
    view7f090574 = null;
    view7f090571.setOnClickListener(null);
    view7f090571 = null;
  }
}
