/*
 * Connects an apply-form fragment to its layout. The constructor looks up each view by id in the
 * fragment's root view, stores it in the matching target field, and attaches a debouncing click
 * listener to nine of them. All nine listeners go to the single target.onViewClicked, which
 * therefore has to tell clicks apart by view id. unbind reverses all of this and can run only
 * once. Views that carry a listener are also kept in this object's own fields, so unbind can still
 * detach their listeners after the target's fields are cleared.
 */
package com.zx.sealguard.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;
import com.zx.sealguard.widget.CommonGridView;

public class ApplyFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees the null and throws.
   */
  private ApplyFragment target;
  /**
   * Each of these nine holds a view whose click listener unbind must remove; submitView has no
   * matching target field.
   */
  private View addSealView;
  private View fileTypeView;
  private View isOutView;
  private View belongCompanyView;
  private View useWayView;
  private View useTimeView;
  private View chooseCheckView;
  private View addAuthorView;
  private View submitView;

  @UiThread
  public ApplyFragment_ViewBinding(final ApplyFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it once, then it is cast into the
    // target field and also kept for unbind.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view has another type; the quoted text names the field in that error.
    target.sealList = Utils.findRequiredViewAsType(source, R.id.fragment_apply_seals, "field 'sealList'", RecyclerView.class);
    target.addFilePic = Utils.findRequiredViewAsType(source, R.id.fragment_apply_addFilePic, "field 'addFilePic'", CommonGridView.class);
    view = Utils.findRequiredView(source, R.id.fragment_apply_addSeal, "field 'addSeal' and method 'onViewClicked'");
    target.addSeal = Utils.castView(view, R.id.fragment_apply_addSeal, "field 'addSeal'", TextView.class);
    addSealView = view;
    // The debouncing listener collapses rapid repeat taps into one onViewClicked call. The
    // anonymous class captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener; only the views whose description says "and method" receive clicks.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_apply_scrollView, "field 'mScrollView'", ScrollView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.fragment_apply_fileName, "field 'fileName'", EditText.class);
    target.fileNum = Utils.findRequiredViewAsType(source, R.id.fragment_apply_fileNum, "field 'fileNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_apply_fileType, "field 'fileType' and method 'onViewClicked'");
    // castView checks the already fetched view against EditText, so if the layout changes this id
    // to another widget, binding fails here rather than on first use.
    target.fileType = Utils.castView(view, R.id.fragment_apply_fileType, "field 'fileType'", EditText.class);
    fileTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.useNum = Utils.findRequiredViewAsType(source, R.id.fragment_apply_useNum, "field 'useNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_apply_isOut, "field 'isOut' and method 'onViewClicked'");
    target.isOut = Utils.castView(view, R.id.fragment_apply_isOut, "field 'isOut'", TextView.class);
    isOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_apply_belongCompany, "field 'belongCompany' and method 'onViewClicked'");
    target.belongCompany = Utils.castView(view, R.id.fragment_apply_belongCompany, "field 'belongCompany'", EditText.class);
    belongCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.applyThings = Utils.findRequiredViewAsType(source, R.id.fragment_apply_applyThings, "field 'applyThings'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_apply_useWay, "field 'useWay' and method 'onViewClicked'");
    target.useWay = Utils.castView(view, R.id.fragment_apply_useWay, "field 'useWay'", EditText.class);
    useWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_apply_useTime, "field 'useTime' and method 'onViewClicked'");
    target.useTime = Utils.castView(view, R.id.fragment_apply_useTime, "field 'useTime'", EditText.class);
    useTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_apply_chooseCheck, "field 'chooseCheck' and method 'onViewClicked'");
    target.chooseCheck = Utils.castView(view, R.id.fragment_apply_chooseCheck, "field 'chooseCheck'", EditText.class);
    chooseCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_apply_addAuthor, "field 'addAuthor' and method 'onViewClicked'");
    target.addAuthor = Utils.castView(view, R.id.fragment_apply_addAuthor, "field 'addAuthor'", TextView.class);
    addAuthorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.authorList = Utils.findRequiredViewAsType(source, R.id.fragment_apply_author, "field 'authorList'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.fragment_apply_title, "field 'titleView'", TextView.class);
    // Only a listener is bound here, so the fragment never receives this view in a field.
    view = Utils.findRequiredView(source, R.id.fragment_apply_submit, "method 'onViewClicked'");
    submitView = view;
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
    ApplyFragment target = this.target;
    // Guards against a second unbind, which would otherwise hit the views nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the fragment outlive its view hierarchy without holding on
    // to it.
    target.sealList = null;
    target.addFilePic = null;
    target.addSeal = null;
    target.mScrollView = null;
    target.fileName = null;
    target.fileNum = null;
    target.fileType = null;
    target.useNum = null;
    target.isOut = null;
    target.belongCompany = null;
    target.applyThings = null;
    target.useWay = null;
    target.useTime = null;
    target.chooseCheck = null;
    target.addAuthor = null;
    target.authorList = null;
    target.titleView = null;

    // Removing each listener drops the view's reference to the captured target before the stored
    // view itself is forgotten.
    addSealView.setOnClickListener(null);
    addSealView = null;
    fileTypeView.setOnClickListener(null);
    fileTypeView = null;
    isOutView.setOnClickListener(null);
    isOutView = null;
    belongCompanyView.setOnClickListener(null);
    belongCompanyView = null;
    useWayView.setOnClickListener(null);
    useWayView = null;
    useTimeView.setOnClickListener(null);
    useTimeView = null;
    chooseCheckView.setOnClickListener(null);
    chooseCheckView = null;
    addAuthorView.setOnClickListener(null);
    addAuthorView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
