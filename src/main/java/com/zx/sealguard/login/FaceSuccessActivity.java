/*
 * Result screen that sets its title, plays a sound, waits 1.9 seconds, then routes to one of two
 * seal screens and closes itself. Values injected from the route extras decide the path. A
 * simplifyProcess of 1 goes to the simple seal screen with the document name. Any other value goes
 * to the scan screen with wordStatus instead. Key presses and back presses are swallowed, and
 * pending handler posts are removed on destroy.
 */
package com.zx.sealguard.login;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.tools.MediaUtil;

@Route(path = "/login/face/FaceSuccessActivity")
public class FaceSuccessActivity extends BaseActivity {
  @BindView(R.id.common_title_title)
  TextView title;
  @Autowired(name = "address")
  String address;
  @Autowired(name = "userId")
  String userId;
  @Autowired(name = "latitude")
  double latitude;
  @Autowired(name = "longitude")
  double longitude;
  @Autowired(name = "docId")
  String docId;
  @Autowired(name = "docName")
  String docName;
  @Autowired(name = "wordStatus")
  int wordStatus;
  @Autowired(name = "simplifyProcess")
  int simplifyProcess;
  @Autowired(name = "beginSealEntries")
  String beginSealEntries;
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);

    }
  };

  @Override
  protected void initInjector() {

  }

  @Override
  protected void initView() {
    title.setText("识别结果");
    MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.l_face_success));
    // checkAndJump runs 1900 ms after initView on this handler. onDestroy removes the post, so a
    // destroyed activity never navigates from it.
    handler.postDelayed(this::checkAndJump, 1900);
  }

  private void checkAndJump() {
    if (simplifyProcess == 1) {
      ARouter.getInstance().build("/seal/page/SimpleSealActivity")
              .withString("beginSealEntries", beginSealEntries)
              .withString("address", address)
              .withString("docId", docId)
              .withString("docName", docName)
              .withDouble("latitude", latitude)
              .withDouble("longitude", longitude)
              .navigation();
    } else {
      ARouter.getInstance().build("/seal/page/TakeScanActivity")
              .withString("beginSealEntries", beginSealEntries)
              .withString("address", address)
              .withString("docId", docId)
              .withInt("wordStatus", wordStatus)
              .withDouble("latitude", latitude)
              .withDouble("longitude", longitude)
              .navigation();
    }
    // finish runs right after navigation is requested on either branch, so this screen does not
    // stay behind the next one.
    finish();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_face_success;
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true for every key consumes all key presses, including back, so nothing leaves
    // this screen before the delayed jump.
    return true;
  }

  @Override
  public void onBackPressed() {

  }

  @Override
  protected void onDestroy() {
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }
}
