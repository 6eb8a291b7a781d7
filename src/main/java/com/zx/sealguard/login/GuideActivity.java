/*
 * Shows a three-page swipeable introduction, records that it has been seen, and routes on to a
 * login screen. initView first asks for any missing runtime permissions. It then builds the page
 * views and indicator dots in initData and attaches an adapter over the shared viewList. A page
 * listener swaps the dots for the enter button on the last page. The skip and enter buttons both
 * clear the "isShowGuide" preference and pick the fingerprint screen or the login screen from the
 * stored login state. A handler-driven auto-scroll, which pauses while the pager is touched, is
 * defined alongside.
 */
package com.zx.sealguard.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.login.contract.GuideContract;
import com.zx.sealguard.login.entry.VersionEntry;
import com.zx.sealguard.login.presenter.GuideImp;

import java.util.ArrayList;
import java.util.List;

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxSharePreferenceUtil;

@Route(path = "/login/GuideActivity")
public class GuideActivity extends BaseActivity<GuideImp> implements GuideContract.GuideView {
    @BindView(R.id.guide_viewpager)ViewPager viewpager;
    @BindView(R.id.guide_indicator) LinearLayout indicator;
    @BindView(R.id.guide_jump)TextView jump;
    @BindView(R.id.guide_use)TextView use;
    /**
     * One dot per page, in the same order as viewList. initData creates them and setIndicator
     * restyles them.
     */
    private  ImageView[] indicatorImages;
    /**
     * Page views are built once in initData. The adapter adds and removes these same instances
     * instead of inflating a view for each position.
     */
    private List<View>viewList;
    /**
     * Sizes both arrays and the build loop. imgResArr and the guide_words string array must each
     * hold at least this many entries, or initData throws ArrayIndexOutOfBoundsException.
     */
    private static final int GUIDE_PAGE_COUNT = 3;
    private int[] imgResArr = new int[]{R.mipmap.guide_image1,R.mipmap.guide_image2,R.mipmap.guide_image3};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initInjector() {
        mPresenter = new GuideImp();
    }

    /**
     * Builds each page from item_guide with its image and caption, and adds a matching dot to the
     * indicator row. It must run before the adapter is set, because getCount reads
     * viewList.size().
     */
    public void initData(){
        indicatorImages = new ImageView[GUIDE_PAGE_COUNT];
        viewList = new ArrayList<View>(GUIDE_PAGE_COUNT);
        String[] words = getResources().getStringArray(R.array.guide_words);
        for (int i = 0; i < GUIDE_PAGE_COUNT; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_guide, null);
            view.setBackgroundResource(R.color.white);
            ImageView imageView = view.findViewById(R.id.guide_image);
            imageView.setBackgroundResource(imgResArr[i]);
            TextView word = view.findViewById(R.id.guide_word);
            word.setText(words[i]);
            viewList.add(view);

            indicatorImages[i] = new ImageView(GuideActivity.this);
            // Page 0 starts selected, so its dot gets guide_bot_b. Every later dot gets
            // guide_bot_a and a 20-pixel left margin, which spaces it from the dot before it.
            if (i == 0){
                indicatorImages[i].setBackgroundResource(R.mipmap.guide_bot_b);
            }else {
                indicatorImages[i].setBackgroundResource(R.mipmap.guide_bot_a);
                LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //设置view之间margin
                margin.setMargins(20, 0, 0, 0);
                indicatorImages[i].setLayoutParams(margin);
            }
            indicator.addView(indicatorImages[i]);
        }
    }

    @Override
    public void initView() {
        // The permission prompt is issued before the pages are built. Its result arrives later in
        // onRequestPermissionsResult.
        permission();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        initData();
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view from the pager. It stays in viewList, so instantiateItem
                // can re-add the same instance when the user swipes back.
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                // The view itself is returned as the page key, which is why isViewFromObject can
                // be a plain identity check.
                return viewList.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index 2 is the last page while GUIDE_PAGE_COUNT is 3. This literal is separate
                // from the constant, so changing the page count means changing it here too.
                if (i == 2) {
                    //隐藏页面指示器，显示进入按钮
                    indicator.setVisibility(View.GONE);
                    use.setVisibility(View.VISIBLE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                    use.setVisibility(View.GONE);
                }
                // Dots are restyled even while hidden, so the right dot is lit when the user
                // swipes back from the last page.
                setIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Sets every dot to the selected image, then overwrites all but selectedPostion with the
     * unselected one. For example, selectedPostion 1 leaves dot 1 as guide_bot_b and dots 0 and 2
     * as guide_bot_a.
     */
    public void setIndicator(int selectedPostion){
        for (int j = 0; j < indicatorImages.length; j++) {
            indicatorImages[j].setBackgroundResource(R.mipmap.guide_bot_b);
            if (selectedPostion != j)indicatorImages[j].setBackgroundResource(R.mipmap.guide_bot_a);
        }
    }

    @Override
    public void guideSuccess(VersionEntry entry) {

    }

    @OnClick({R.id.guide_jump,R.id.guide_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guide_jump:
            case R.id.guide_use:
               ZxSharePreferenceUtil sharedPreference = ZxSharePreferenceUtil.getInstance();
                sharedPreference.init(this);
               // The flag is written before navigating, so it is stored even though the activity
               // finishes straight after.
               sharedPreference.saveParam("isShowGuide", false);
               // The fingerprint screen is chosen only when a session is marked logged in and
               // isFinger is true. A missing isFinger reads as false, so that case goes to
               // LoginActivity.
               if (sharedPreference.isLogin() && (boolean) sharedPreference.getParam("isFinger", false)) {
                  ARouter.getInstance().build("/login/FingerReActivity").navigation();
              }else{
                  ARouter.getInstance().build("/login/LoginActivity").navigation();
              }
               // Finishing removes the guide from the back stack, so Back on the next screen does
               // not return here.
               finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case SealConstant.PERMISSION_REQUEST:
                for (int i = 0; i < grantResults.length; i++) {
                    // Re-asks on the first permission that was denied while a rationale may still
                    // be shown. One call to permission() re-requests everything still missing,
                    // hence the break. Denials that can no longer be prompted cause no new
                    // request.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(permissions[i])) {
                        permission();
                        break;
                    }
                }
                break;
            default:
                // Request codes other than PERMISSION_REQUEST go to the base activity's handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //权限
    private void permission() {
        // Collects each permission in the fixed set that is not yet granted and requests them
        // together in one dialog under SealConstant.PERMISSION_REQUEST. Below API 23 nothing is
        // checked or requested. If all are already granted, the list stays empty and no request is
        // sent.
        List<String> permissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            //检查是否有相机的权限
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_CALENDAR);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_CALENDAR);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CALL_PHONE);
            }

            //申请权限
            if (permissionList.size() != 0) {
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), SealConstant.PERMISSION_REQUEST);
            }

        }
    }

    /**
     * Created during field initialisation, so it runs on the thread that builds the activity. It
     * adds no message handling of its own and serves autoScroll as a delay queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Moves the pager one page every pauseTime milliseconds, wrapping with modulo size; with size
     * 3 the order is 0, 1, 2, 0. Each tick posts itself again and reinstalls the touch listener.
     */
    private void autoScroll(ViewPager viewPager, int pauseTime, int size) {
        ZxLogUtil.logError("<<<<<<<<<<call time");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentItem = viewPager.getCurrentItem();
                viewPager.setCurrentItem((currentItem + 1) % size);
                if (currentItem == 2) {
                    mHandler.removeCallbacks(this::run);
                }

                // Posting this same Runnable again keeps the cycle going until mHandler's
                // callbacks are cleared.
                mHandler.postDelayed(this, pauseTime);
                viewPagerOnTouch(viewPager,pauseTime,size);
            }
        }, pauseTime);
    }
    @SuppressLint("ClickableViewAccessibility")
    private void viewPagerOnTouch(ViewPager viewPager, int pauseTime, int count) {
        viewPager.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    mHandler.removeMessages(0);
                    mHandler.removeCallbacksAndMessages(null);
                    break;
                case MotionEvent.ACTION_UP:
                    autoScroll(viewPager, pauseTime, count);
                    break;
                default:
                    break;
            }
            return false;
        });

    }
}
