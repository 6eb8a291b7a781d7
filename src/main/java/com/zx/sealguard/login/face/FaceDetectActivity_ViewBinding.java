/*
 * Wires FaceDetectActivity's layout views into its fields and connects the back button to
 * onViewClicked, then undoes that wiring in unbind. The one-argument constructor searches the
 * window's decor view. The two-argument one looks up each required view by id, casts it to the
 * field's type and stores it in the activity. It also keeps the back button so unbind can detach
 * its listener. unbind nulls the target first, so it can run once and a second call throws.
 */
package com.zx.sealguard.login.face;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.aip.face.PreviewView;
import com.zx.sealguard.R;
import com.zx.sealguard.login.face.widget.FaceRoundView;

public class FaceDetectActivity_ViewBinding implements Unbinder {
  private FaceDetectActivity target;

  private View viewIvBack;

  @UiThread
  public FaceDetectActivity_ViewBinding(FaceDetectActivity target) {
    // Searches the decor view, so the activity's content view must already be set or the required
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceDetectActivity_ViewBinding(final FaceDetectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another class; the quoted field name
    // only appears in that error message.
    target.rectView = Utils.findRequiredViewAsType(source, R.id.rect_view, "field 'rectView'", FaceRoundView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.mInitView = Utils.findRequiredViewAsType(source, R.id.camera_layout, "field 'mInitView'", FrameLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_title, "field 'title'", TextView.class);
    target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view_face, "field 'previewView'", PreviewView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Kept only so unbind can remove the listener, which holds a reference to the activity.
    viewIvBack = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap on back does not call
    // onViewClicked twice.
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
    FaceDetectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call hits the check above instead
    // of touching a detached activity.
    this.target = null;

    target.rectView = null;
    target.nameTextView = null;
    target.mInitView = null;
    target.rootView = null;
    target.title = null;
    target.previewView = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
