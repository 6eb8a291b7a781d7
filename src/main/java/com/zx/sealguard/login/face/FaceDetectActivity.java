/*
 * Runs a camera face check that either registers the user's face (type 0) or verifies it and lets
 * them proceed (type 1). initView configures the face tracker, wires the camera source to the
 * detect manager, and starts detection once the face-circle view has been laid out. Each camera
 * frame goes to onDetectFace, which shows a hint and sets mGoodDetect when the face is a usable
 * size and angle. onTrack consumes that flag and saves one cropped face image. It then sends the
 * image either to registration (reg/faceReg) or to verification (faceLogin/displayData). Every
 * exit path goes through releaseAndFinish, which stops detection and the camera before finishing.
 */
package com.zx.sealguard.login.face;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.aip.FaceSDKManager;
import com.baidu.aip.ImageFrame;
import com.baidu.aip.face.CameraImageSource;
import com.baidu.aip.face.DetectRegionProcessor;
import com.baidu.aip.face.FaceDetectManager;
import com.baidu.aip.face.FaceFilter;
import com.baidu.aip.face.PreviewView;
import com.baidu.idl.facesdk.FaceInfo;
import com.baidu.idl.facesdk.FaceTracker;
import com.zx.sealguard.R;
import com.zx.sealguard.apply.entry.AddFileEntry;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.oss.OSSUploadHelper;
import com.zx.sealguard.base.oss.UploadListener;
import com.zx.sealguard.login.contract.FaceContract;
import com.zx.sealguard.login.face.exception.FaceError;
import com.zx.sealguard.login.face.model.AccessToken;
import com.zx.sealguard.login.face.model.RegResult;
import com.zx.sealguard.login.face.utils.Base64RequestBody;
import com.zx.sealguard.login.face.utils.ImageSaveUtil;
import com.zx.sealguard.login.face.utils.Md5;
import com.zx.sealguard.login.face.utils.OnResultListener;
import com.zx.sealguard.login.face.widget.BrightnessTools;
import com.zx.sealguard.login.face.widget.FaceRoundView;
import com.zx.sealguard.login.face.widget.WaveHelper;
import com.zx.sealguard.login.face.widget.WaveView;
import com.zx.sealguard.login.presenter.FaceImp;
import com.zx.sealguard.tools.MediaUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxToastUtil;

/**
 * 人脸检测页面
 */
@Route(path = "/login/face/FaceDetectActivity")
public class FaceDetectActivity extends BaseActivity<FaceImp> implements FaceFilter.OnTrackListener, FaceDetectManager.OnFaceDetectListener, FaceContract.FaceView {
    /**
     * 1为登录人脸 0为注册人脸
     */
    @Autowired(name = "type")
    int type = 1;
    @Autowired(name = "wordStatus")
    int wordStatus;
    @Autowired(name = "simplifyProcess")
    int simplifyProcess;
    @Autowired(name = "address")
    String address;
    @Autowired(name = "latitude")
    double latitude;
    @Autowired(name = "longitude")
    double longitude;
    @Autowired(name = "docId")
    String docId;
    @Autowired(name = "docName")
    String docName;
    @Autowired(name = "beginSealEntries")
    String beginSealEntries;
    @Autowired(name = "userId")
    String userId;
    @Autowired(name = "phone")
    String phone;
    @BindView(R.id.rect_view)
    FaceRoundView rectView;
    @BindView(R.id.name_text_view)
    TextView nameTextView;
    @BindView(R.id.camera_layout)
    FrameLayout mInitView;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.common_title_title)
    TextView title;

    /**
     * Set by onDetectFace only when errCode is 0 with a face present, and cleared when faces is
     * null. onTrack reads it and resets it, so one good frame allows at most one capture attempt.
     */
    private boolean mGoodDetect = false;
    /**
     * Set by onStop and releaseAndFinish so that onResume knows it must restart the detect
     * manager.
     */
    private boolean mDetectStoped = false;
    /**
     * Time of the last hint text update, used to limit updates to one per second; starting at 0
     * lets the first hint show at once.
     */
    private long mLastTipsTime = 0;
    /**
     * face_id of the face seen in the previous frame; a different id, or no face, counts as a face
     * change and hides the wave animation.
     */
    private int mCurFaceId = -1;
    /**
     * Pitch and yaw limit in degrees for onDetectFace: a head pose of 15 or more either way
     * produces a turn-your-head hint.
     */
    private static final double ANGLE = 15;
    /**
     * Restricts detection to the on-screen circle; its rectangle is set in start() once the
     * circle's position is known.
     */
    private DetectRegionProcessor cropProcessor = new DetectRegionProcessor();
    /**
     * Set true only after saveFaceBmp writes a non-empty image, and never reset here, so only one
     * image is sent per activity instance.
     */
    private boolean mSavedBmp = false;
    /**
     * Stays false until the 500 ms MSG_BEGIN_DETECT message arrives, so frames before then never
     * trigger a capture; releaseAndFinish clears it again.
     */
    private boolean mBeginDetect = false;
    private static final int MSG_INITVIEW = 1001;
    private static final int MSG_BEGIN_DETECT = 1002;
    private String mCurTips;
    private FaceDetectManager faceDetectManager;
    private int mScreenW;
    private int mScreenH;
    /**
     * Path of the saved head_tmp.jpg crop, written by saveFaceBmp and passed to reg or faceLogin.
     */
    private String filePath;
    /*水波动画*/
    private WaveHelper mWaveHelper;
    private WaveView  mWaveview;
    private CameraImageSource cameraImageSource;
    @BindView(R.id.preview_view_face)
    PreviewView previewView;
    /**
     * Session token from shared preferences, passed with the registration result to the presenter.
     */
    private String token;

    private Handler faceHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initInjector() {
        mPresenter=new FaceImp();
    }

    /**
     * 获取屏幕宽高
     */
    private void initScreen() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenW = dm.widthPixels;
        mScreenH = dm.heightPixels;
    }

    @Override
    protected void initView() {
        // Tracker thresholds must be set before the detect manager starts pulling frames.
        setFaceConfig();
        ZxSharePreferenceUtil spUtil= ZxSharePreferenceUtil.getInstance();
        spUtil.init(this);
        token=(String)spUtil.getParam("_token","");
        // For login, the stored userId (saved as an int) and phone replace any values from the
        // Intent, so the MD5 uid matches the one used at registration.
        if(type==1) {
            userId="" + (int)spUtil.getParam("userId", 0);
            phone=(String)spUtil.getParam("phone", "");
        }

        //播放声音
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.a_face));
        title.setText("人脸识别");
        // 创建人脸检测管理器
        faceDetectManager = new FaceDetectManager(this);
        initScreen();
        cameraImageSource = new CameraImageSource(this);
        // 将CameraImageSource跟可视View绑定
        cameraImageSource.setPreviewView(previewView);
        // 设置视频流来源
        faceDetectManager.setImageSource(cameraImageSource);
        // 设置人脸检测处理监听器
        faceDetectManager.setOnFaceDetectListener(this);
        faceDetectManager.setOnTrackListener(this);
        // 人脸框布局完成后开始检测
        rectView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs only after layout, because start() needs the measured face-circle
                // rectangle; the listener then removes itself so start() runs just once.
                start();
                rectView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
       // Binds the preview to the camera control as well as to the image source above.
       cameraImageSource.getCameraControl().setPreviewView(previewView);
        // 设置图像裁剪处理器
        faceDetectManager.addPreProcessor(cropProcessor);
        // Portrait scales the preview to the screen width, landscape to its height, so the preview
        // fills the matching dimension.
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // 设置画面缩放填充类型
        if (isPortrait) {
            previewView.setScaleType(PreviewView.ScaleType.FIT_WIDTH);
            // 相机竖屏模式
        } else {
            previewView.setScaleType(PreviewView.ScaleType.FIT_HEIGHT);
        }
        int rotation = getWindowManager().getDefaultDisplay().getRotation();

        // Passes the current display rotation so the camera preview is drawn upright.
        cameraImageSource.getCameraControl().setDisplayOrientation(rotation);
        // 延迟隐藏遮罩并允许开始检测
        InnerHandler mHandler = new InnerHandler(this);
        // Both messages fire after 500 ms: one hides the camera_layout cover, the other sets
        // mBeginDetect so that onTrack may capture.
        mHandler.sendEmptyMessageDelayed(MSG_INITVIEW, 500);
        mHandler.sendEmptyMessageDelayed(MSG_BEGIN_DETECT, 500);
    }

    /**
     * Places a circular WaveView over the face circle, using the circle's rectangle as its size
     * and as its left and top margins. The wave stays hidden until showProgressBar(true) starts
     * it.
     */
    private void initWaveView(Rect rect) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rect.width(), rect.height());
        layoutParams.setMargins(rect.left, rect.top, rect.left, rect.top);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        mWaveview = new WaveView(this);

        rootView.addView(mWaveview, layoutParams);
        mWaveHelper = new WaveHelper(mWaveview);
        mWaveview.setShapeType(WaveView.ShapeType.CIRCLE);
        mWaveview.setWaveColor(Color.parseColor("#28FFFFFF"), Color.parseColor("#3cFFFFFF"));
        int color = Color.parseColor("#28f16d7a");
        mWaveview.setBorder(0, color);
    }

    private void visibleView() {

        mInitView.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns true only if the crop is non-null, the saved file exists, and reading it yields at
     * least one byte. On an IOException fileSize stays -99, so the method returns false; a true
     * result also sets mSavedBmp, which blocks later captures.
     */
    private boolean saveFaceBmp(final FaceFilter.TrackedModel model) {
        Bitmap bitmap = model.cropFace();
        if (bitmap != null) {
            Log.d("save", "save bmp");
            ImageSaveUtil.saveCameraBitmap(this, bitmap, "head_tmp.jpg");
        } else {
            return false;
        }
        filePath = ImageSaveUtil.loadCameraBitmapPath(this, "head_tmp.jpg");
        ZxLogUtil.logError("<<<filePath>>" + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        long fileSize = -99;
        try {
            fileSize =  Base64RequestBody.readFile(file).length;

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fileSize <= 0) {
            Log.d("fileSize", "file size >=-99");
            return false;
        } else {
            mSavedBmp = true;
            return true;
        }

    }

    /**
     * Applies a stricter tracker setup than setFaceConfig: minimum face size 200, a 15-degree
     * angle limit from ANGLE, not-face threshold 0.2 and occlusion threshold 0.1, then raises
     * brightness.
     */
    private void init() {
        FaceTracker tracker = FaceSDKManager.getInstance().getFaceTracker(this);
        tracker.set_min_face_size(200);
        tracker.set_isCheckQuality(true);
        tracker.set_eulur_angle_thr((int) ANGLE, (int) ANGLE, (int) ANGLE);
        tracker.set_isVerifyLive(true);
        tracker.set_notFace_thr(0.2f);
        tracker.set_occlu_thr(0.1f);
        initBrightness();
    }

    /**
     * Configures the shared tracker from FaceSDKManager with blur, light, crop size, a 10-degree
     * angle limit, a minimum face size of 120, and the not-face and occlusion thresholds, and
     * turns on quality and liveness checks.
     */
    private void setFaceConfig() {
        FaceTracker tracker = FaceSDKManager.getInstance().getFaceTracker(this);
        // 设置模糊度阈值
        tracker.set_blur_thr(0.5f);
        // 设置光照阈值
        tracker.set_illum_thr(50f);
        // 设置裁剪人脸大小
        tracker.set_cropFaceSize(100);
        // 设置人脸角度阈值
        tracker.set_eulur_angle_thr(10, 10, 10);
        // 设置最小人脸
        tracker.set_min_face_size(120);
        // 设置非人脸阈值
        tracker.set_notFace_thr(0.6f);
        // 设置人脸遮挡阈值
        tracker.set_occlu_thr(0.5f);
        // 设置是否进行质量检测和活体校验
        tracker.set_isCheckQuality(true);
        tracker.set_isVerifyLive(true);
        initBrightness();
    }

    /**
     * 在人脸识别过程中，保持环境高亮，保证识别度
     */
    private void initBrightness() {
        // Only raises the screen brightness: a level below 200 becomes 200, and a higher level is
        // left as it is.
        int brightness = BrightnessTools.getScreenBrightness(this);
        if (brightness < 200) {
            BrightnessTools.setBrightness(this, 200);
            return;
        }
    }

    /**
     * Converts the face circle into the crop rectangle for cropProcessor, then starts the detect
     * manager and adds the wave overlay. gap is 50dp and stoke is 2dp, so the numbers depend on
     * screen density.
     */
    private void start() {
        Rect detectRect = rectView.getFaceRoundRect();
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        int raduis = 0;
        // 根据屏幕方向计算人脸检测区域
        int gap = getResources().getDimensionPixelOffset(R.dimen.dp_50);
        int stoke = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            left = stoke;
            right = mScreenW - gap * 2 - stoke;
            // Portrait example: mScreenW 1080, gap 150, stoke 6, circle width 600 and top 400 give
            // right 774, raduis (780-600)/2 = 90, top 400-90-150+6 = 166 and bottom 166+780-6 =
            // 940.
            raduis = (mScreenW - gap * 2 - detectRect.width()) / 2;
            top = detectRect.top - raduis - gap + stoke;
            bottom = top + (mScreenW - gap*2) - stoke;
            RectF previewDetectRect = new RectF(left, top, right, bottom);
            cropProcessor.setDetectedRect(previewDetectRect);
        } else {
            //横屏
            left = mScreenW / 2 - mScreenH / 2 + stoke;
            // Landscape example: mScreenW 1920, mScreenH 1080, stoke 6 give left 426 and right
            // 1506, a span of the screen height centred horizontally; top stays 0 and bottom is
            // 1080.
            right = mScreenW / 2 + mScreenH / 2 + stoke;
            bottom = mScreenH;
            RectF previewDetectRect = new RectF(left, top, right, bottom);
            cropProcessor.setDetectedRect(previewDetectRect);
        }
        faceDetectManager.start();
        initWaveView(detectRect);
    }

    @Override
    protected void onStop() {
        ZxLogUtil.logError("<<<<<<<<<<调用停止>>");
        // Stops frame delivery and the camera when the page leaves view; mDetectStoped tells
        // onResume to restart the detect manager.
        faceDetectManager.stop();
        mDetectStoped = true;
        if (cameraImageSource != null) {
            cameraImageSource.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ZxLogUtil.logError("<<<<<<<<<<调用销毁>>");
        super.onDestroy();
    }
    /**
     * Posts to the UI thread because onDetectFace may run off it. It does nothing until
     * initWaveView has created the wave view.
     */
    private void showProgressBar(final boolean show) {
        runOnUiThread(() -> {
            if (show) {
                if (mWaveview != null) {
                    mWaveview.setVisibility(View.VISIBLE);
                    mWaveHelper.start();
                }
            } else {
                if (mWaveview != null) {
                    mWaveview.setVisibility(View.GONE);
                    mWaveHelper.cancel();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides and stops the wave animation while paused; onDetectFace shows it again on the next
        // good frame.
        if (mWaveview != null) {
            mWaveHelper.cancel();
            mWaveview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts detection only if onStop or releaseAndFinish stopped it, which avoids a second
        // start on the first resume.
        if (mDetectStoped) {
            faceDetectManager.start();
            mDetectStoped = false;
        }
    }

    /**
     * Holds the activity through a WeakReference so that the delayed messages do not keep it
     * alive. Messages arriving after the activity is gone or destroyed are dropped.
     */
    private static class InnerHandler extends Handler {
        private WeakReference<FaceDetectActivity> mWeakReference;

        public InnerHandler(FaceDetectActivity activity) {
            mWeakReference = new WeakReference<FaceDetectActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FaceDetectActivity activity = mWeakReference.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }

            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_INITVIEW:
                    activity.visibleView();
                    break;
                case MSG_BEGIN_DETECT:
                    activity.mBeginDetect = true;
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // In registration mode, leaving goes back to the login page with face=1; in both modes the
        // camera is then released.
        if(type==0){
            ARouter.getInstance()
                    .build("/login/LoginActivity")
                    .withInt("face",1)
                    .navigation();
        }
        releaseAndFinish();
    }
    /**
     * Called for each analysed frame. It picks a hint string, updates mGoodDetect, decides whether
     * the tracked face changed, sets the circle's draw state, and posts the hint and wave
     * animation to the UI thread. Only faces[0] is examined.
     */
    @Override
    public void onDetectFace(final int errCode, FaceInfo[] faces, ImageFrame imageFrame) {
        String str = "";
        if (errCode == 0) {
            if (faces != null && faces[0] != null) {
                boolean zoomedOut = false;
                boolean zoomedIn = false;
                boolean yawNormal = false;
                boolean pitchNormal = false;
                FaceInfo face = faces[0];
                if (face != null && imageFrame != null) {
                    // The face width must fall strictly between 40% and 90% of the frame width.
                    // With a 640 px frame, 580 px (≥ 576) gets the zoom-out hint, 250 px (≤ 256)
                    // gets the zoom-in hint, and 400 px passes.
                    if (face.mWidth >= imageFrame.getWidth() * 0.9) {
                        zoomedOut = false;
                        str = getResources().getString(R.string.detect_zoom_out);
                    } else if (face.mWidth <=  imageFrame.getWidth() * 0.4) {
                        zoomedIn = false;
                        str = getResources().getString(R.string.detect_zoom_in);
                    } else {
                        zoomedOut = true;
                        zoomedIn = true;
                    }
                }
                if (face != null) {
                    // headPose[0] is checked as pitch and headPose[1] as yaw against ±15 degrees.
                    // When both are out of range, the yaw hint overwrites the pitch hint.
                    if (face.headPose[0] >= ANGLE) {
                        pitchNormal = false;
                        str = getResources().getString(R.string.detect_head_up);
                    } else if (face.headPose[0] <= -ANGLE) {
                        pitchNormal = false;
                        str = getResources().getString(R.string.detect_head_down);
                    } else {
                        pitchNormal = true;
                    }
                    if (face.headPose[1] >= ANGLE) {
                        yawNormal = false;
                        str = getResources().getString(R.string.detect_head_left);
                    } else if (face.headPose[1] <= -ANGLE) {
                        yawNormal = false;
                        str = getResources().getString(R.string.detect_head_right);
                    } else {
                        yawNormal = true;
                    }

                    // A frame is good only when size, pitch and yaw all pass; zoomedIn is set but
                    // not part of this test.
                    if (!zoomedOut || !pitchNormal || !yawNormal) {
                        mGoodDetect = false;
                    } else {
                        mGoodDetect = true;
                    }
                }
            }
        } else if (errCode == 1) {
            // Non-zero codes from the detector map straight to hint strings. Codes 6 and 7 share
            // the same hint, and codes not listed leave the hint empty.
            str = getResources().getString(R.string.detect_head_up);
        } else if (errCode == 2) {
            str = getResources().getString(R.string.detect_head_down);
        } else if (errCode == 3) {
            str = getResources().getString(R.string.detect_head_left);
        } else if (errCode == 4) {
            str = getResources().getString(R.string.detect_head_right);
        } else if (errCode == 5) {
            str = getResources().getString(R.string.detect_low_light);
        } else if (errCode == 6) {
            str = getResources().getString(R.string.detect_face_in);
        } else if (errCode == 7) {
            str = getResources().getString(R.string.detect_face_in);
        } else if (errCode == 10) {
            str = getResources().getString(R.string.detect_keep);
        } else if (errCode == 11) {
            str = getResources().getString(R.string.detect_occ_right_eye);
        } else if (errCode == 12) {
            str = getResources().getString(R.string.detect_occ_left_eye);
        } else if (errCode == 13) {
            str = getResources().getString(R.string.detect_occ_nose);
        } else if (errCode == 14) {
            str = getResources().getString(R.string.detect_occ_mouth);
        } else if (errCode == 15) {
            str = getResources().getString(R.string.detect_right_contour);
        } else if (errCode == 16) {
            str = getResources().getString(R.string.detect_left_contour);
        } else if (errCode == 17) {
            str = getResources().getString(R.string.detect_chin_contour);
        }

        boolean faceChanged = false;
        // A face change means either no face at all or a face_id that differs from the last
        // frame's; it hides the wave animation.
        if (faces != null && faces[0] != null) {
            if (faces[0].face_id == mCurFaceId) {
                faceChanged = false;
            } else {
                faceChanged = true;
            }
            mCurFaceId = faces[0].face_id;
        } else {
            faceChanged = true;
        }
        if (faceChanged) {
            showProgressBar(false);
        }

        if (mGoodDetect && errCode == 0) {

            // 识别跟踪的时候不提示
        } else if (faceChanged) {

            showProgressBar(false);
        }

        if (rectView == null) {
            return;
        }
        // Codes 6 and 7 and any negative code switch the circle to its other drawing state.
        if (errCode == 6 || errCode == 7 || errCode < 0) {
            rectView.processDrawState(true);
        } else {
            rectView.processDrawState(false);
        }
        mCurTips = str;
        runOnUiThread(() -> {
            // Limits hint updates to one per second: callbacks at 0, 400 and 1200 ms after a shown
            // hint update the text only at 1200 ms. A good frame still clears the text and starts
            // the wave animation at once.
            if (System.currentTimeMillis() - mLastTipsTime > 1000) {
                if (nameTextView != null) {
                    nameTextView.setText(mCurTips);
                }
                mLastTipsTime = System.currentTimeMillis();
            }

            if (mGoodDetect && errCode == 0) {
                if (nameTextView != null) {
                    nameTextView.setText("");
                }
                showProgressBar(true);
            }
        });
        // A frame with no faces array always cancels a good-detect state, even when errCode is not
        // 0.
        if (faces == null) {
            mGoodDetect = false;
        }
    }

    /**
     * Called with each tracked face. When the model meets the filter's criteria and the last frame
     * was good, it captures once: it clears mGoodDetect, and it saves only if nothing has been
     * saved yet and the 500 ms start delay has passed. A successful save leads to reg for type 0
     * and faceLogin otherwise.
     */
    @Override
    public void onTrack(FaceFilter.TrackedModel trackedModel) {
        if (trackedModel.meetCriteria() && mGoodDetect) {
            mGoodDetect = false;
            if (!mSavedBmp && mBeginDetect) {
                if (saveFaceBmp(trackedModel)) {
                    ZxLogUtil.logError("<<<<type>>>>>>"+type);
                    if(type==0) { // 注册
                        reg(filePath);
                    }else{//登录

                        faceLogin(filePath);
                    }
                }
            }
        }

    }

    /**
     * Success callback from the presenter: it marks the user as logged in in preferences, opens
     * the main page, and releases the camera.
     */
    @Override
    public void faceSuccess(String response) {
        ZxSharePreferenceUtil spUtil= ZxSharePreferenceUtil.getInstance();
        spUtil.init(this);
        spUtil.setLogin(true);
        ZxToastUtil.centerToast("认证成功！");
        ARouter.getInstance()
                .build("/base/MainActivity")
                .navigation();
        releaseAndFinish();

    }



    /**
     * Failure callback from the presenter: it plays the failure sound, returns to login with
     * face=1, and releases the camera.
     */
    @Override
    public void faceRegFailed(String response) {
        ZxToastUtil.centerToast("认证失败");
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.k_face_defeat));
        ARouter.getInstance()
                .build("/login/LoginActivity")
                .withInt("face",1)
                .navigation();
        releaseAndFinish();
    }

    /**
     * 人脸注册
     * */
    private void reg(String filePath){
        // Checks the saved image again, then waits 1000 ms before sending the registration
        // request.
        File file=new File(filePath);
        if(!file.exists()) {
            ZxLogUtil.logError("文件不存在");
            return;
        }
        new Handler().postDelayed(()->{

            faceReg(file);

        },1000);
    }

    private void faceReg(File file){

        // The face service user id is the MD5 of userId and phone joined as strings; userId "12"
        // and phone "555" hash "12555". faceLogin builds it the same way, so both must match for
        // verification.
        String uid=Md5.MD5(userId+phone,"utf-8");
        ZxSharePreferenceUtil spUtil= ZxSharePreferenceUtil.getInstance();
        spUtil.init(this);
        String link=(String) spUtil.getParam("link","");
        ZxLogUtil.logError("<<<<<<<link>"+link);
        APIService.getInstance().reg(new OnResultListener<RegResult>() {
            @Override
            public void onResult(RegResult result) {
                ZxLogUtil.logError(  "orientation->" + result.getJsonRes());

                Map<String,Object> regParams=new HashMap<>();
                regParams.put("authenticationFace","1");
                regParams.put("userId",userId);

                // After the face service accepts the image, the presenter receives the userId with
                // authenticationFace "1", the image path, the session token and the stored link.
                // It then calls faceSuccess or faceRegFailed.
                mPresenter.loginMethod(regParams,filePath,token,link);
            }

            @Override
            public void onError(FaceError error) {
                showErrorTip(error);
                MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.k_face_defeat));
                ARouter.getInstance()
                        .build("/login/LoginActivity")
                        .withInt("face",1)
                        .navigation();
                releaseAndFinish();
                ZxLogUtil.logError( "<<FaceError<<<" + error.getErrorMessage());
            }
        }, file,uid,userId+phone);
    }

    /**
     * 上传人脸图片
     */
    private void uploadFaceImg() {
        // Uploads the saved image under the "face" key and hides the loading dialog when done; an
        // empty URL list shows a registration-failed toast.
        showLoading("注册中...");
        List<String> uploadUrls = new ArrayList<>();
        uploadUrls.add(filePath);
        OSSUploadHelper.getInstance("face").setData(uploadUrls, new UploadListener() {

            @Override
            public void onUploadComplete(List<String> netUrls, List<String> urls) {
                hideLoading();
                if (netUrls.size() > 0) {
                    Map<String,Object> regParams=new HashMap<>();
                    regParams.put("authenticationFace","1");
                    regParams.put("userId",userId);
                    regParams.put("faceUrl",netUrls.get(0));
                } else {
                    ZxToastUtil.centerToast("注册失败");
                }
            }

            @Override
            public void onUploadFileComplete(List<AddFileEntry> netUrls, List<String> urls) {

            }

            @Override
            public void onUploadComplete(Map<String, String> resultMap, List<String> urls) {
            }
        }, null);
    }


    private void faceLogin(String filePath) {

        // Checks that the path is not empty and that the file exists before sending the verify
        // request with the same MD5 uid as registration.
        if (TextUtils.isEmpty(filePath)) {
            ZxToastUtil.centerToast("人脸图片不存在");
            return;
        }
        String uid=Md5.MD5(userId+phone,"utf-8");

        final File file = new File(filePath);
        if (!file.exists()) {
            ZxToastUtil.centerToast("人脸图片不存在");
            return;
        }
        // A null result is ignored and the page stays open; errors go to displayError, which
        // finishes the page.
        APIService.getInstance().verify(new OnResultListener<RegResult>() {
            @Override
            public void onResult(RegResult result) {
                if (result == null) {
                    return;
                }
                displayData(result);
            }

            @Override
            public void onError(FaceError error) {
                error.printStackTrace();
                displayError(error);
            }
        }, file,uid);
    }

    /**
     * Finishes with failure if the response is empty. Otherwise it parses result.user_list, keeps
     * the highest score with its user_id and user_info, and requires at least 80 to succeed.
     */
    private void displayData(RegResult result) {
        String compareRes = result.getJsonRes();

        Log.d("VerifyLoginActivity", "res is:" + compareRes);

        if (TextUtils.isEmpty(compareRes)) {
           ZxToastUtil.centerToast("认证失败");
           releaseAndFinish();
            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.k_face_defeat));
            return;
        }

        double max_score = 0;
        String user_id = "";
        String user_info = "";
        try {
            // A missing "result" object, or a JSONException part-way through, leaves the best
            // score found so far, which is 0 if none was read; that score then fails the 80 check.
            JSONObject mainObject = new JSONObject(compareRes);
            JSONObject resultObject = mainObject.optJSONObject("result");
            if (resultObject != null) {
                JSONArray userListArr = resultObject.optJSONArray("user_list");

                int listLen = userListArr.length();
                for (int i = 0; i < listLen; i++) {
                    JSONObject user = (JSONObject) userListArr.get(i);
                    if (user == null) {
                        continue;
                    }
                    double score = user.getDouble("score");
                    // The comparison is strict, so for equal scores the earlier entry wins. For
                    // example, scores 72.5 and 85.1 keep 85.1 and pass.
                    if (score > max_score) {
                        max_score = score;
                        user_id = user.getString("user_id");
                        user_info = user.getString("user_info");
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With a passing score, the location, document and process extras received by this page
        // are forwarded to FaceSuccessActivity before this page finishes.
        if (max_score < 80) {

            ZxLogUtil.logError("识别失败 人脸识别分数过低");
            ZxToastUtil.centerToast("认证失败");
            MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.k_face_defeat));
            releaseAndFinish();
        } else {
           ZxLogUtil.logError("识别成功");
           if(!TextUtils.isEmpty(user_info)) {
               ZxLogUtil.logError(user_info);
           }else{
                ZxLogUtil.logError( user_id);
           }
            ARouter.getInstance()
                    .build("/login/face/FaceSuccessActivity")
                    .withString("beginSealEntries",beginSealEntries)
                    .withString("address",address)
                    .withString("docId",docId)
                    .withString("docName",docName)
                    .withInt("wordStatus",wordStatus)
                    .withInt("simplifyProcess",simplifyProcess)
                    .withDouble("latitude",latitude)
                    .withDouble("longitude",longitude)
                    .navigation();
            releaseAndFinish();
            ZxLogUtil.logError("人脸识别分数:" + max_score);
        }

    }

    /**
     * Logs the message, shows a toast for the error code, plays the failure sound and closes the
     * page.
     */
    private void displayError(FaceError error) {
        ZxLogUtil.logError("识别失败" + error.getErrorMessage());
        showErrorTip(error);

        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.k_face_defeat));
        releaseAndFinish();
    }



    /**
     * The single shutdown path: it stops frame delivery and the camera, clears mBeginDetect so no
     * further capture starts, hides the wave, then finishes.
     */
    private void releaseAndFinish(){
        faceDetectManager.stop();
        mDetectStoped = true;
        mBeginDetect = false;
        if (mWaveview != null) {
            mWaveview.setVisibility(View.GONE);
            mWaveHelper.cancel();

        }
        if (cameraImageSource != null) {
            cameraImageSource.stop();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Registration mode returns to login with face=1 and releases resources; login mode falls
        // back to the default back behaviour.
        if(type==0){
            ARouter.getInstance()
                    .build("/login/LoginActivity")
                    .withInt("face",1)
                    .navigation();
            releaseAndFinish();
        }else{
           super.onBackPressed();

        }

    }


    /**
     * Converts a face service error code into a toast, or for some codes only a log line. For code
     * 111 it also requests a new access token. Unlisted codes show the numeric code followed by
     * the message.
     */
    private void showErrorTip(FaceError error) {
        switch (error.getErrorCode()) {
            case 222301:
            case 222303:
                ZxToastUtil.centerToast("获取人脸图片失败！");
                break;
            case 222203:
                ZxToastUtil.centerToast("无法解析人脸！");
                break;
            case 222202:
                ZxToastUtil.centerToast("图片中没有人脸！");
                break;
            case 222300:
                ZxToastUtil.centerToast("人脸图片添加失败！");
                break;
            case 100:
                ZxLogUtil.logError("无效的access_token参数！");
            case 110:
                ZxLogUtil.logError("Access Token失效！");
            case 111:
                ZxToastUtil.centerToast("分数过低，请重试！");
                ZxLogUtil.logError("Access token过期！");
                getAccessToken();
                break;
            case 6:
                ZxToastUtil.centerToast("没有接口权限！");
                break;
            case 4:
                ZxToastUtil.centerToast("集群超限额！");
                break;
            case 17:
                ZxToastUtil.centerToast("每天流量超限额！");
                break;
            case 18:
                ZxToastUtil.centerToast("QPS超限额！");
                break;
            case 19:
                ZxToastUtil.centerToast("请求总量超限额！");
                break;
            default:
                ZxToastUtil.centerToast(error.getErrorCode()+error.getErrorMessage());
                break;
        }
    }


    /**
     * Requests a new access token from the face service with the configured key pair; both the
     * result and any error are only logged.
     */
    private void getAccessToken() {
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                Log.i("wtf", "AccessToken received");
            }

            @Override
            public void onError(FaceError error) {
                Log.e("xx", "AccessTokenError:" + error);
                error.printStackTrace();
            }
        }, this, Config.apiKey, Config.secretKey);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_detected;
    }
}
