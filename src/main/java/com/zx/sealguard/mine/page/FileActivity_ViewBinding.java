/*
 * Binds FileActivity's title, empty notice, list and refresh views by id, and makes the back
 * button call onViewClicked through a DebouncingOnClickListener. unbind sets the fields to null
 * and removes the click listener. For that reason the back view is kept in a field until unbind
 * runs.
 */
package com.zx.sealguard.mine.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.sealguard.R;

public class FileActivity_ViewBinding implements Unbinder {
  private FileActivity target;

  private View view7f08026a;

  @UiThread
  public FileActivity_ViewBinding(FileActivity target) {
    // With no explicit source view, views are looked up from the window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileActivity_ViewBinding(final FileActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.file_ac_noData, "field 'noData'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.file_ac_list, "field 'list'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.file_ac_refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    view7f08026a = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onViewClicked only once.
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
    FileActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.noData = null;
    target.list = null;
    target.refresh = null;

    view7f08026a.setOnClickListener(null);
    view7f08026a = null;
  }
}
