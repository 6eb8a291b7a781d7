/*
 * Connects a SealCompleteActivity to its views. The constructor finds each required view under
 * source by id, casts it and stores it in the matching field. Clicks on the file-back view go to
 * onViewClicked(), which takes no argument because only this view is routed there. The
 * one-argument form searches the window's decor view, so content must already be set. unbind
 * clears the fields and the listener and throws if it is called twice.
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

public class SealCompleteActivity_ViewBinding implements Unbinder {
    private SealCompleteActivity target;

    /**
     * This view is held only so unbind can remove its click listener.
     */
    private View view7f08038b;

    @UiThread
    public SealCompleteActivity_ViewBinding(SealCompleteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SealCompleteActivity_ViewBinding(final SealCompleteActivity target, View source) {
        this.target = target;

        View view;
        target.fileName = Utils.findRequiredViewAsType(source, R.id.seal_complete_fileName, "field 'fileName'", TextView.class);
        target.fileType = Utils.findRequiredViewAsType(source, R.id.seal_complete_fileType, "field 'fileType'", TextView.class);
        target.fileNum = Utils.findRequiredViewAsType(source, R.id.seal_complete_fileNum, "field 'fileNum'", TextView.class);
        target.sealName = Utils.findRequiredViewAsType(source, R.id.seal_complete_sealName, "field 'sealName'", TextView.class);
        target.applyMan = Utils.findRequiredViewAsType(source, R.id.seal_complete_applyMan, "field 'applyMan'", TextView.class);
        target.applyTime = Utils.findRequiredViewAsType(source, R.id.seal_complete_applyTime, "field 'applyTime'", TextView.class);
        target.useTime = Utils.findRequiredViewAsType(source, R.id.seal_complete_useTime, "field 'useTime'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.seal_complete_time, "field 'time'", TextView.class);
        // The raw view is kept for the listener before it is cast into fileBack. A missing id or a
        // wrong type throws rather than binding null.
        view = Utils.findRequiredView(source, R.id.seal_complete_fileBack, "field 'fileBack' and method 'onViewClicked'");
        target.fileBack = Utils.castView(view, R.id.seal_complete_fileBack, "field 'fileBack'", TextView.class);
        view7f08038b = view;
        // The debouncing listener ignores a click that closely follows an accepted one, so a quick
        // double tap calls onViewClicked once.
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
        SealCompleteActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a repeat call hits the check above.
        this.target = null;

        target.fileName = null;
        target.fileType = null;
        target.fileNum = null;
        target.sealName = null;
        target.applyMan = null;
        target.applyTime = null;
        target.useTime = null;
        target.time = null;
        target.fileBack = null;

        view7f08038b.setOnClickListener(null);
        view7f08038b = null;
    }
}
