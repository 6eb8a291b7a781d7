/*
 * Connects FileDetailActivity to its layout by looking up each bound view id under a root view,
 * storing the views in the activity's fields, and attaching click listeners that forward to
 * onViewClicked. unbind reverses this: it clears the fields and listeners, and it can run only
 * once per binding.
 */
package com.zx.sealguard.mine.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zx.sealguard.R;
import com.zx.sealguard.widget.CommonGridView;
import com.zx.sealguard.widget.CustomerListView;

public class FileDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, so a second unbind call throws.
   */
  private FileDetailActivity target;

  /**
   * Views that carry click listeners are kept so that unbind can detach those listeners.
   */
  private View bottom2View;

  private View commonTitleBackView;

  @UiThread
  public FileDetailActivity_ViewBinding(FileDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set before
    // this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileDetailActivity_ViewBinding(final FileDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.file_detail_headImg, "field 'headImg'", ImageView.class);
    target.applyMan = Utils.findRequiredViewAsType(source, R.id.file_detail_applyMan, "field 'applyMan'", TextView.class);
    target.checkingMan = Utils.findRequiredViewAsType(source, R.id.file_detail_checkingMan, "field 'checkingMan'", TextView.class);
    target.sealNum = Utils.findRequiredViewAsType(source, R.id.file_detail_sealNum, "field 'sealNum'", TextView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_detail_fileName, "field 'fileName'", TextView.class);
    target.fileType = Utils.findRequiredViewAsType(source, R.id.file_detail_fileType, "field 'fileType'", TextView.class);
    target.fileNum = Utils.findRequiredViewAsType(source, R.id.file_detail_fileNum, "field 'fileNum'", TextView.class);
    target.isOut = Utils.findRequiredViewAsType(source, R.id.file_detail_isOut, "field 'isOut'", TextView.class);
    target.sealName = Utils.findRequiredViewAsType(source, R.id.file_detail_sealName, "field 'sealName'", TextView.class);
    target.belong = Utils.findRequiredViewAsType(source, R.id.file_detail_sealBelong, "field 'belong'", TextView.class);
    target.applyThings = Utils.findRequiredViewAsType(source, R.id.file_detail_applyThings, "field 'applyThings'", TextView.class);
    target.useWay = Utils.findRequiredViewAsType(source, R.id.file_detail_useWay, "field 'useWay'", TextView.class);
    target.bookTime = Utils.findRequiredViewAsType(source, R.id.file_detail_bookTime, "field 'bookTime'", TextView.class);
    target.detailFiles = Utils.findRequiredViewAsType(source, R.id.file_detail_files, "field 'detailFiles'", CustomerListView.class);
    target.process = Utils.findRequiredViewAsType(source, R.id.file_detail_process, "field 'process'", RecyclerView.class);
    target.useResult = Utils.findRequiredViewAsType(source, R.id.file_detail_useResult, "field 'useResult'", TextView.class);
    target.fileTime = Utils.findRequiredViewAsType(source, R.id.file_detail_fileTime, "field 'fileTime'", TextView.class);
    target.fileMan = Utils.findRequiredViewAsType(source, R.id.file_detail_fileMan, "field 'fileMan'", TextView.class);
    target.mForce = Utils.findRequiredViewAsType(source, R.id.file_detail_force, "field 'mForce'", TextView.class);
    target.mSimple = Utils.findRequiredViewAsType(source, R.id.file_detail_simple, "field 'mSimple'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.file_detail_result, "field 'result'", TextView.class);
    // bottom2 is both a field and a click target, so it is found once, cast for the field, and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.file_detail_bottom2, "field 'bottom2' and method 'onViewClicked'");
    target.bottom2 = Utils.castView(view, R.id.file_detail_bottom2, "field 'bottom2'", TextView.class);
    bottom2View = view;
    // Debouncing drops rapid repeat clicks, so onViewClicked is not called twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.sealMen = Utils.findRequiredViewAsType(source, R.id.file_detail_sealMen, "field 'sealMen'", TextView.class);
    target.fileList = Utils.findRequiredViewAsType(source, R.id.file_detail_fileList, "field 'fileList'", CommonGridView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.file_detail_refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.useDetails = Utils.findRequiredViewAsType(source, R.id.file_detail_use_details, "field 'useDetails'", RecyclerView.class);
    // The back button has no field; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    commonTitleBackView = view;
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
    FileDetailActivity target = this.target;
    // Rejects a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after it is unbound.
    target.title = null;
    target.headImg = null;
    target.applyMan = null;
    target.checkingMan = null;
    target.sealNum = null;
    target.fileName = null;
    target.fileType = null;
    target.fileNum = null;
    target.isOut = null;
    target.sealName = null;
    target.belong = null;
    target.applyThings = null;
    target.useWay = null;
    target.bookTime = null;
    target.detailFiles = null;
    target.process = null;
    target.useResult = null;
    target.fileTime = null;
    target.fileMan = null;
    target.mForce = null;
    target.mSimple = null;
    target.result = null;
    target.bottom2 = null;
    target.sealMen = null;
    target.fileList = null;
    target.refresh = null;
    target.useDetails = null;

    // Listeners capture target, so they are removed before the view references are dropped.
    bottom2View.setOnClickListener(null);
    bottom2View = null;
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
  }
}
