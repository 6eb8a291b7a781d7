/*
 * Binds SearchActivity's six view fields to views found by id under a root view, and routes clicks
 * on the cancel and search buttons to onViewClicked. The two clickable views are kept in fields so
 * that unbind can detach their listeners. Unbind then clears every reference and throws if it is
 * called a second time.
 */
package com.zx.sealguard.check.page;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.sealguard.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View cancelView;

  private View searchView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view is of
    // another type.
    target.words = Utils.findRequiredViewAsType(source, R.id.search_ac_words, "field 'words'", EditText.class);
    target.acT1 = Utils.findRequiredViewAsType(source, R.id.search_ac_t1, "field 'acT1'", TextView.class);
    target.acV1 = Utils.findRequiredViewAsType(source, R.id.search_ac_v1, "field 'acV1'", ImageView.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.search_ac_history, "field 'history'", ListView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.search_ac_result, "field 'result'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.search_ac_refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.search_ac_cancel, "method 'onViewClicked'");
    cancelView = view;
    // A debouncing listener, so rapid repeated taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ac_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.words = null;
    target.acT1 = null;
    target.acV1 = null;
    target.history = null;
    target.result = null;
    target.refresh = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so the views
    // stop referencing it.
    cancelView.setOnClickListener(null);
    cancelView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
