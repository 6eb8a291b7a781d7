/*
 * Base for presenter-driven activities. onCreate wires routing, layout, injection, view binding,
 * presenter attachment, status bar and a close receiver in a fixed order, and onDestroy undoes
 * them. Loading dialogs are tracked in a list so that hideLoading can dismiss them together. An
 * "exit" broadcast finishes each BaseActivity created and not yet destroyed, which jumpToLogin
 * uses before routing to the login screen.
 */
package com.zx.sealguard.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.RxHttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.message.PushAgent;
import com.zx.sealguard.SealApplication;
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.SealDialogUtil;

import java.util.ArrayList;
import java.util.List;

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxStatusBarCompat;
import zx.com.skytool.ZxToastUtil;

/**
 * 常用Activity基类，封装常用方法和库，可供继承使用
 */
public abstract class BaseActivity<T extends IBaseContract.IBasePresenter> extends AppCompatActivity implements IBaseContract.IBaseView {
    @Override
    public void onRetry() {

    }

    @Nullable
    protected T mPresenter;
    @Nullable
    private Unbinder unbinder;
    protected SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SealApplication.getInstance().addActivity(this);
        // 路由注入
        ARouter.getInstance().inject(this);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(getLayoutId());

        // Subclasses assign mPresenter here. This must happen before attachView below, since a
        // presenter set later, for example in initView, is never attached.
        initInjector();

        // ButterKnife注入
        unbinder = ButterKnife.bind(this);

        attachView();
        setStatusBar();
        initView();
        // The receiver is registered last and removed in onDestroy, so the activity answers "exit"
        // for its whole lifetime.
        registerBroad();
    }

    /**
     * 设置布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化注入
     */
    protected abstract void initInjector();

    /**
     * 初始化View数据
     */
    protected abstract void initView();

    //存放dialog数组
    private List<CommonDialogFragment> dialogList = new ArrayList<>();

    @Override
    public void showLoading(String msg) {
        CommonDialogFragment dialog = SealDialogUtil.showProgress(getSupportFragmentManager(), msg);
        dialogList.add(dialog);
    }

    @Override
    public void showLoading() {
        CommonDialogFragment dialog = SealDialogUtil.showProgress(getSupportFragmentManager(), "加载中...");
        dialogList.add(dialog);
    }

    @Override
    public void hideLoading() {
        // Dismisses every dialog recorded by either showLoading overload. dismissAllowingStateLoss
        // lets this run even after the activity state has been saved.
        for (CommonDialogFragment item : dialogList) {
            item.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
        detachView();
        if (null != myCloseReceiver) {
            unregisterReceiver(myCloseReceiver);
        }
        hideLoading();
    }

    /**
     * P层绑定
     */
    private void attachView() {
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    /**
     * P层解绑
     */
    private void detachView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void jumpToLogin() {
        // Clears the session: hides dialogs, cancels requests, drops cookies, blanks the saved
        // token, and resets the login and fingerprint flags.
        hideLoading();
        RxHttpUtils.cancelAll();
        RxHttpUtils.removeAllCookie();
        ZxSharePreferenceUtil sharePreferenceUtil = ZxSharePreferenceUtil.getInstance();
        sharePreferenceUtil.init(this);
        sharePreferenceUtil.saveParam("_token", "");
        sharePreferenceUtil.setLogin(false);
        sharePreferenceUtil.saveParam("isFinger", false);
        // The saved phone, read with a default when absent, is the alias removed from the push
        // service under the "userId" type. The callback only logs the result.
        String phone = (String) sharePreferenceUtil.getParam("phone", "12");
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.deleteAlias(phone, "userId", (isSuccess, message) -> ZxLogUtil.logError("<isSuccess addAlias>" + isSuccess + "<message>" + message));
        Intent intent = new Intent();
        intent.setAction("exit");
        SealApplication.getInstance().setSealName("");
        SealApplication.getInstance().setmName("");
        // Every BaseActivity whose receiver is still registered, including this one, finishes on
        // this broadcast, so the login screen opened next has none of them behind it.
        this.sendBroadcast(intent);
        ARouter.getInstance().build("/login/LoginActivity").navigation();
    }

    /**
     * 请求失败时的处理
     */
    @Override
    public void showFailed(String msg) {
        ZxToastUtil.centerToast(msg);
        // refreshLayout is set only by subclasses. When it is present, both refresh and load-more
        // are ended as failed before the dialogs are hidden.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(false);
            refreshLayout.finishRefresh(false);
        }
        hideLoading();
    }

    /**
     * 请求成功时的处理
     */
    @Override
    public void showSuccess(String msg) {
        ZxToastUtil.centerToast(msg);
    }

    public String getSealString(int resId) {
        return getResources().getString(resId);
    }

    public int getSealColor(int resId) {
        return getResources().getColor(resId);
    }

    public void setStatusBar(){
        ZxStatusBarCompat.setStatusBarLightMode(this);
    }

    /**
     * Pushes itemView below the status bar: its top margin becomes the status bar height plus 20,
     * so a height of 60 gives 80. itemView must sit in a ConstraintLayout, or the cast throws
     * ClassCastException.
     */
    public void setTitleTopMargin(View itemView){
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) itemView.getLayoutParams();
        int topMargin = ZxStatusBarCompat.getStatusBarHeight(BaseActivity.this)+20;
        layoutParams.topMargin = topMargin;
        itemView.setLayoutParams(layoutParams);
    }


    class MyCloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("exit")) {
                BaseActivity.this.finish();
            }
        }
    }

    private MyCloseReceiver myCloseReceiver;

    private void registerBroad() {
        myCloseReceiver = new MyCloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("exit");
        registerReceiver(myCloseReceiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result, whatever its request code, to each fragment attached to this
        // activity's support fragment manager.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() > 0) {
            for (Fragment item : fragments) {
                item.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Requests in flight are cancelled whenever the activity is paused, so a screen that needs
        // their results must issue them again after resuming.
        RxHttpUtils.cancelAll();
    }
}
