/*
 * Binds the user-picker screen. The title, the right button, the search box and the two flow
 * layouts go into the activity's fields. The right and back buttons both call onViewClicked
 * through debouncing listeners, and onViewClicked tells them apart by id. unbind clears the fields
 * and listeners and may run only once.
 */
package com.zx.sealguard.apply.page;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;
import com.zx.sealguard.widget.flowlayout.FlowLayout;

public class SearchCertigierActivity_ViewBinding implements Unbinder {
  private SearchCertigierActivity target;

  private View rightView;

  private View backView;

  @UiThread
  public SearchCertigierActivity_ViewBinding(SearchCertigierActivity target) {
    // Uses the window's decor view, so both the title bar and the screen's own views are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCertigierActivity_ViewBinding(final SearchCertigierActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    // findRequiredView throws IllegalStateException if the id is missing; the text names the field
    // and method in that message.
    view = Utils.findRequiredView(source, R.id.common_title_right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.common_title_right, "field 'right'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.input = Utils.findRequiredViewAsType(source, R.id.search_certigier_input, "field 'input'", EditText.class);
    target.selectedLayout = Utils.findRequiredViewAsType(source, R.id.search_certigier_selected, "field 'selectedLayout'", FlowLayout.class);
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.search_certigier_list, "field 'listLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    backView = view;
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
    SearchCertigierActivity target = this.target;
    // A repeated unbind stops here instead of failing on the views nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right = null;
    target.input = null;
    target.selectedLayout = null;
    target.listLayout = null;

    // Detaching the listeners releases the captured activity from the views.
    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
