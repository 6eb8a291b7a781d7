/*
 * Shows the signed-in user's profile summary and a menu of entry points. It reads the avatar URL,
 * name, company and an isCheck flag from ZxSharePreferenceUtil, and routes taps to other screens
 * through ARouter. getUserInfo fills the views when the view is initialized and again whenever an
 * EventBus entry with code USER_INFO_CHANGED arrives, so the fragment registers with EventBus in
 * initData and unregisters in onDestroy. Lifecycle callbacks forward to one ImmersionProxy, which
 * drives status-bar styling through initImmersionBar. onHiddenChanged also re-initializes the bar
 * when the fragment becomes hidden.
 */
package com.zx.sealguard.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionOwner;
import com.gyf.immersionbar.components.ImmersionProxy;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseFragment;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.tools.SealTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxToastUtil;

public class MineFragment extends BaseFragment implements ImmersionOwner {
    /**
     * These fields are filled by MineFragment_ViewBinding and set back to null by its unbind, so
     * any use of them must happen while the binding is live.
     */
    @BindView(R.id.fragment_mine_head)
    ImageView head;
    @BindView(R.id.fragment_mine_name)
    TextView name;
    @BindView(R.id.fragment_mine_company)
    TextView company;
    /**
     * mineV7 through gone2 keep the visibility the layout gives them until getUserInfo switches
     * them to VISIBLE, which it does only when isCheck is 1.
     */
    @BindView(R.id.fragment_mine_v7)
    View mineV7;
    @BindView(R.id.fragment_mine_v8)
    ImageView mineV8;
    @BindView(R.id.fragment_mine_check)
    TextView check;
    @BindView(R.id.fragment_mine_gone1)
    ImageView gone1;
    @BindView(R.id.fragment_mine_v11)
    View mineV11;
    @BindView(R.id.fragment_mine_v12)
    ImageView mineV12;
    @BindView(R.id.fragment_mine_seal)
    TextView seal;
    @BindView(R.id.fragment_mine_gone2)
    ImageView gone2;
    /**
     * Created with this fragment as its owner. It receives each lifecycle call below so it can
     * decide when to invoke initImmersionBar.
     */
    private ImmersionProxy mImmersionProxy = new ImmersionProxy(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy. EventBus throws if a subscriber that is still
        // registered is registered again, so this must run once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View rootView) {
        // First fill of the profile views; later refreshes come only from onMessageEvent.
        getUserInfo();
    }

    @OnClick({R.id.fragment_mine_change, R.id.fragment_mine_apply,R.id.fragment_mine_file,R.id.fragment_mine_eq,
            R.id.fragment_mine_help, R.id.fragment_mine_seal, R.id.fragment_mine_check, R.id.fragment_mine_set,R.id.fragment_mine_head})
    public void onViewClicked(View view) {
        // The throttle check runs before the switch, so a rapid second tap on any menu item shows
        // the toast and opens nothing.
        if(SealTool.isFastClick()){
            ZxToastUtil.centerToast("您的操作太频繁！");
            return;
        }
        switch (view.getId()) {
            // The avatar and the change entry share one case by fall-through, so both open the
            // info screen.
            case R.id.fragment_mine_head:
            case R.id.fragment_mine_change:
                // Each path string must match a route registered with ARouter for the target
                // activity.
                ARouter.getInstance().build("/mine/page/InfoActivity").navigation();
                break;
            case R.id.fragment_mine_seal:
                ARouter.getInstance().build("/mine/page/SealsActivity").navigation();
                break;
            case R.id.fragment_mine_check:
                ARouter.getInstance().build("/mine/page/checks/MyCheckActivity").navigation();
                break;
            case R.id.fragment_mine_help:
                ARouter.getInstance().build("/mine/page/HelpActivity").navigation();
                break;
            case R.id.fragment_mine_set:
                ARouter.getInstance().build("/mine/page/SetActivity").navigation();
                break;
            case R.id.fragment_mine_eq:
                ARouter.getInstance().build("/mine/page/EquipmentActivity").navigation();
                break;
            case R.id.fragment_mine_file:
                ARouter.getInstance().build("/mine/page/FileActivity").navigation();
                break;
            case R.id.fragment_mine_apply:
                ARouter.getInstance().build("/mine/page/applys/MyApplyActivity").navigation();
                break;
        }
    }

    /**
     * Binds the preference utility to this fragment's context before reading four keys. With the
     * defaults, a fresh install shows an empty name and company, the default avatar, and the
     * isCheck views as the layout set them.
     */
    private void getUserInfo() {
        ZxSharePreferenceUtil util = ZxSharePreferenceUtil.getInstance();
        util.init(getContext());
        // Placeholder and error both use R.mipmap.head, so the same default avatar shows while
        // loading and when the stored URL is empty or fails to load. circleCrop crops the loaded
        // image to a circle.
        RequestOptions options = new RequestOptions().circleCrop().placeholder(R.mipmap.head).error(R.mipmap.head);
        String header = (String) util.getParam("header", "");
        String userName= (String) util.getParam("userName", "");
        String comp= (String) util.getParam("company", "");
        int ischeck = (int) util.getParam("isCheck",0);
        Glide.with(getContext()).load(header).apply(options).into(head);
        company.setText(comp);
        name.setText(userName);
        // Only the value 1 switches the eight views on; any other value, including the default 0,
        // leaves their visibility as it is.
        if(ischeck==1){
            mineV7.setVisibility(View.VISIBLE);
            mineV8.setVisibility(View.VISIBLE);
            check.setVisibility(View.VISIBLE);
            gone1.setVisibility(View.VISIBLE);
            mineV11.setVisibility(View.VISIBLE);
            mineV12.setVisibility(View.VISIBLE);
            seal.setVisibility(View.VISIBLE);
            gone2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the Android main thread, so getUserInfo updates views
     * on the UI thread even when the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry entry) {
        /**刷新用户信息*/
        if (entry.getCode() == SealConstant.USER_INFO_CHANGED) {
            getUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this call, EventBus would keep a reference to the destroyed fragment and keep
        // calling onMessageEvent.
        EventBus.getDefault().unregister(this);
        mImmersionProxy.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwarded so the proxy sees visibility hints from a pager host. In each override below,
        // the proxy call comes after super.
        mImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionProxy.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mImmersionProxy.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mImmersionProxy.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mImmersionProxy.onHiddenChanged(hidden);
        ZxLogUtil.logError("<><><hidden><><>"+hidden);
        // Only the hiding transition re-inits the bar here, adding fitsSystemWindows. Showing the
        // fragment again is left to mImmersionProxy, whose call above runs first.
        if(hidden)
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)            //解决状态栏和布局重叠问题
                    .init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning true lets the proxy call initImmersionBar; returning false would turn off the
        // styling set there.
        return true;
    }


    @Override
    public void initImmersionBar() {
        ZxLogUtil.logError("<><><initImmersionBar><><>");
        // reset clears settings carried over from an earlier init, including the fitsSystemWindows
        // set in onHiddenChanged, before dark status-bar icons are applied.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)   //status bar  font and icon color,true is dark,false is white.
                .init();
    }

    /**
     * These ImmersionOwner callbacks are left empty, so no lazy loading or visibility work happens
     * in this fragment.
     */
    @Override
    public void onLazyBeforeView() {

    }

    @Override
    public void onLazyAfterView() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }
}
