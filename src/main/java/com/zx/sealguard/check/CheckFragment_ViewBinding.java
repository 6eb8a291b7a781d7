/*
 * Wires CheckFragment to its layout. The constructor casts the three required views into the
 * fragment's fields and attaches a debouncing click listener that calls onViewClicked on the
 * search view. unbind reverses this only once: it clears the fields and the listener, and a second
 * call throws IllegalStateException because target is already null.
 */
package com.zx.sealguard.check;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zx.sealguard.R;

public class CheckFragment_ViewBinding implements Unbinder {
    private CheckFragment target;

    /**
     * The search view is kept so that unbind can detach its click listener.
     */
    private View view7f0902af;

    @UiThread
    public CheckFragment_ViewBinding(final CheckFragment target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.fragment_check_t1, "field 'titleView'", TextView.class);
        target.checkMenu = Utils.findRequiredViewAsType(source, R.id.fragment_check_menu, "field 'checkMenu'", TabLayout.class);
        target.checkPager = Utils.findRequiredViewAsType(source, R.id.fragment_check_pager, "field 'checkPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.fragment_check_search, "method 'onViewClicked'");
        view7f0902af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.checkMenu = null;
        target.checkPager = null;

        view7f0902af.setOnClickListener(null);
        view7f0902af = null;
    }
}
