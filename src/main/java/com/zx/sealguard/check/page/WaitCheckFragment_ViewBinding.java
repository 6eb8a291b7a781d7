/*
 * Looks up the fragment's list, refresh layout and empty-data text inside the given root view and
 * assigns them to the fragment's fields. unbind later sets those fields to null again. Unbinding
 * works once; a second call throws because the stored target is already null.
 */
package com.zx.sealguard.check.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.sealguard.R;

public class WaitCheckFragment_ViewBinding implements Unbinder {
  private WaitCheckFragment target;

  @UiThread
  public WaitCheckFragment_ViewBinding(WaitCheckFragment target, View source) {
    this.target = target;

    target.childList = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_list, "field 'childList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.fragment_check_child_noData, "field 'noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitCheckFragment target = this.target;
    // The target reference doubles as the bound flag, so a repeated unbind fails at once instead
    // of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childList = null;
    target.refresh = null;
    target.noData = null;
  }
}
