/*
 * Connects a SealActivity instance to its views. The constructor finds each required view under
 * source by id, casts it and stores it on the activity. Clicks on the seal_seal and seal_end views
 * both go to onViewClicked(View), which gets the tapped view and so can tell the two apart. The
 * one-argument constructor searches the window's decor view, so the layout must already be set.
 * unbind undoes the work and works once per instance.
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

import com.tamsiree.camera.RxCameraView;
import com.zx.sealguard.R;
import com.zx.sealguard.widget.text.MarquisTextView;

public class SealActivity_ViewBinding implements Unbinder {
    private SealActivity target;

    /**
     * These views are kept only so unbind can detach their click listeners; the activity's own
     * fields are cleared separately.
     */
    private View view7f0803ec;
    private View view7f080267;

    @UiThread
    public SealActivity_ViewBinding(SealActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SealActivity_ViewBinding(final SealActivity target, View source) {
        this.target = target;

        View view;
        target.sealResult = Utils.findRequiredViewAsType(source, R.id.seal_result, "field 'sealResult'", MarquisTextView.class);
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.seal_camera_view, "field 'cameraView'", RxCameraView.class);
        target.sealTip = Utils.findRequiredViewAsType(source, R.id.seal_tip, "field 'sealTip'", TextView.class);
        target.sealRemnant = Utils.findRequiredViewAsType(source, R.id.seal_remnant, "field 'sealRemnant'", TextView.class);
        target.loadingText = Utils.findRequiredViewAsType(source, R.id.seal_loading_text, "field 'loadingText'", TextView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.seal_loadingView, "field 'loadingView'", LinearLayout.class);
        // The raw View is looked up first because it is also needed for the listener. A missing id
        // or a view of the wrong type throws instead of leaving the field null.
        view = Utils.findRequiredView(source, R.id.seal_seal, "field 'scanSeal' and method 'onViewClicked'");
        target.scanSeal = Utils.castView(view, R.id.seal_seal, "field 'scanSeal'", TextView.class);
        view7f0803ec = view;
        // DebouncingOnClickListener ignores a click that closely follows an accepted one, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.seal_end, "field 'sealEnd' and method 'onViewClicked'");
        target.sealEnd = Utils.castView(view, R.id.seal_end, "field 'sealEnd'", TextView.class);
        view7f080267 = view;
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
        SealActivity target = this.target;
        // The first call clears target, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.sealResult = null;
        target.cameraView = null;
        target.sealTip = null;
        target.sealRemnant = null;
        target.loadingText = null;
        target.loadingView = null;
        target.scanSeal = null;
        target.sealEnd = null;

        view7f0803ec.setOnClickListener(null);
        view7f0803ec = null;
        view7f080267.setOnClickListener(null);
        view7f080267 = null;
    }
}
