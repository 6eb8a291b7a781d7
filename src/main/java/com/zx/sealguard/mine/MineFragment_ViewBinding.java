/*
 * Connects MineFragment to its inflated layout. The constructor looks up views by id, assigns the
 * eleven annotated fields, and attaches a listener to nine views, each of which forwards to
 * onViewClicked. It keeps the nine clickable views in its own fields so that unbind can detach
 * their listeners and null both those fields and the fragment's view fields. Every lookup throws
 * when an id is missing from the layout, so the layout ids and the fragment's annotations must
 * stay in step.
 */
package com.zx.sealguard.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.sealguard.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove the listeners. change, apply, file, eq, help and set have no
   * field in the fragment, so these are their only references.
   */
  private View headView;
  private View checkView;
  private View sealView;
  private View changeView;
  private View applyView;
  private View fileView;
  private View eqView;
  private View helpView;
  private View setView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, then cast into the fragment field
    // where there is one, then given its listener.
    View view;
    // The description string goes into the exception message if the id is missing. castView then
    // throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.fragment_mine_head, "field 'head' and method 'onViewClicked'");
    target.head = Utils.castView(view, R.id.fragment_mine_head, "field 'head'", ImageView.class);
    headView = view;
    // DebouncingOnClickListener drops further clicks, on any of these listeners, until a posted
    // re-enable runs on the main thread. The clicked view is passed on so onViewClicked can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.fragment_mine_name, "field 'name'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.fragment_mine_company, "field 'company'", TextView.class);
    // mineV7 and mineV11 are typed as plain View, so findRequiredView is used with no cast.
    target.mineV7 = Utils.findRequiredView(source, R.id.fragment_mine_v7, "field 'mineV7'");
    target.mineV8 = Utils.findRequiredViewAsType(source, R.id.fragment_mine_v8, "field 'mineV8'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_mine_check, "field 'check' and method 'onViewClicked'");
    target.check = Utils.castView(view, R.id.fragment_mine_check, "field 'check'", TextView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.gone1 = Utils.findRequiredViewAsType(source, R.id.fragment_mine_gone1, "field 'gone1'", ImageView.class);
    target.mineV11 = Utils.findRequiredView(source, R.id.fragment_mine_v11, "field 'mineV11'");
    target.mineV12 = Utils.findRequiredViewAsType(source, R.id.fragment_mine_v12, "field 'mineV12'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_mine_seal, "field 'seal' and method 'onViewClicked'");
    target.seal = Utils.castView(view, R.id.fragment_mine_seal, "field 'seal'", TextView.class);
    sealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.gone2 = Utils.findRequiredViewAsType(source, R.id.fragment_mine_gone2, "field 'gone2'", ImageView.class);
    // Views bound only for clicks need no cast, since only setOnClickListener is called on them.
    view = Utils.findRequiredView(source, R.id.fragment_mine_change, "method 'onViewClicked'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_apply, "method 'onViewClicked'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_file, "method 'onViewClicked'");
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_eq, "method 'onViewClicked'");
    eqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_help, "method 'onViewClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_set, "method 'onViewClicked'");
    setView = view;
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
    // Copying target to a local and nulling the field first makes a second unbind throw instead of
    // clearing twice.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view tree. Any later use of
    // these fields needs a new binding first.
    target.head = null;
    target.name = null;
    target.company = null;
    target.mineV7 = null;
    target.mineV8 = null;
    target.check = null;
    target.gone1 = null;
    target.mineV11 = null;
    target.mineV12 = null;
    target.seal = null;
    target.gone2 = null;

    // Removing each listener breaks the link from the views back to the fragment, which the
    // anonymous listeners hold.
    headView.setOnClickListener(null);
    headView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    sealView.setOnClickListener(null);
    sealView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    fileView.setOnClickListener(null);
    fileView = null;
    eqView.setOnClickListener(null);
    eqView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    setView.setOnClickListener(null);
    setView = null;
  }
}
