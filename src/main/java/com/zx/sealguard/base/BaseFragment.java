/*
 * Base for presenter-driven fragments, with the same view duties as BaseActivity, adapted to
 * fragment lifecycles. onCreate injects routes, runs initData, attaches the presenter and, on
 * recreation, restores whether the fragment was hidden. onCreateView inflates the layout once and
 * binds views. Loading dialogs go through the child fragment manager and are tracked for
 * hideLoading.
 */
package com.zx.sealguard.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.RxHttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
 * 常用fragment基类，封装常用方法
 */
public abstract class BaseFragment<T extends IBaseContract.IBasePresenter> extends Fragment implements IBaseContract.IBaseView {


    /**
     * Bundle key under which onSaveInstanceState stores isHidden(), for onCreate to read back.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    private View mRootView;
    @Nullable
    protected T mPresenter;
    private View mEmptyView, mErrorView;
    protected SmartRefreshLayout refreshLayout;
    private Unbinder unbinder;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Subclasses assign mPresenter in initData, which runs before attachView so that the
        // presenter receives this fragment as its view.
        initData();
        attachView();
        // A non-null bundle means the fragment is being recreated. The saved flag is applied in a
        // new transaction, so a fragment that was hidden is hidden again and a visible one is
        // shown.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);

            }
            ft.commit();
        }
    }


    /**
     * 保存状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView is inflated only on the first call. Later calls, such as when the view is
        // rebuilt, return the same root and bind and initialise it again.
        inflaterView(inflater, container);
        unbinder = ButterKnife.bind(this, mRootView);
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Requests are cancelled before the superclass teardown; views are then unbound and the
        // presenter detached.
        RxHttpUtils.cancelAll();
        super.onDestroy();
        unbinder.unbind();
        detachView();
    }

    /**
     * 初始化加载数据
     */
    protected abstract void initData();

    @Override
    public void onStop() {
        RxHttpUtils.cancelAll();
        super.onStop();
    }

    private List<CommonDialogFragment> dialogList = new ArrayList<>();

    @Override
    public void showLoading() {
        // Uses the child fragment manager, so the dialog is managed by this fragment rather than
        // by its activity.
        CommonDialogFragment dialog = SealDialogUtil.showProgress(getChildFragmentManager(), "加载中...");
        dialogList.add(dialog);
    }

    @Override
    public void showLoading(String msg) {
        CommonDialogFragment dialog = SealDialogUtil.showProgress(getChildFragmentManager(), msg);
        dialogList.add(dialog);
    }

    @Override
    public void hideLoading() {
        // Dismisses every dialog added by either showLoading overload, even if the state has
        // already been saved.
        for (CommonDialogFragment item : dialogList) {
            item.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showSuccess(String msg) {
        ZxToastUtil.centerToast(msg);
    }

    @Override
    public void showFailed(String msg) {
        ZxToastUtil.centerToast(msg);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
        hideLoading();
    }

    @Override
    public void onRetry() {
        ZxToastUtil.centerToast("onRetry");
    }

    /**
     * 设置布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View数据
     */
    protected abstract void initView(View rootView);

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

    private void inflaterView(LayoutInflater inflater, @Nullable ViewGroup container) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
    }

    @Override
    public void jumpToLogin() {
        // Resets the session without clearing cookies or the push alias: hides dialogs, cancels
        // requests, and blanks the token and login flag. It then broadcasts "exit" so that every
        // registered BaseActivity finishes before the login route opens.
        hideLoading();
        RxHttpUtils.cancelAll();
        ZxSharePreferenceUtil sharePreferenceUtil = ZxSharePreferenceUtil.getInstance();
        sharePreferenceUtil.init(getContext());
        sharePreferenceUtil.saveParam("_token", "");
        sharePreferenceUtil.setLogin(false);
        Intent intent = new Intent();
        intent.setAction("exit");
        SealApplication.getInstance().setSealName("");
        SealApplication.getInstance().setmName("");
        getContext().sendBroadcast(intent);
        ARouter.getInstance().build("/login/LoginActivity").navigation();
    }

    public String getSealString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * The top margin is the status bar height plus titleHeight, halved when above 70: 30 + 50 = 80
     * becomes 40, while 30 + 30 = 60 stays 60. itemView must sit in a ConstraintLayout for the
     * cast to succeed.
     */
    public void setTitleTopMargin(View itemView,int titleHeight) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) itemView.getLayoutParams();
        int topMargin = ZxStatusBarCompat.getStatusBarHeight(getContext()) + titleHeight;
        ZxLogUtil.logError("<<<topMargin<<<<" + topMargin);
        if (topMargin>70){
            topMargin = topMargin / 2;
        }
        layoutParams.topMargin = topMargin;
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Together with onStop and onDestroy, this cancels all running requests each time the
        // fragment leaves the foreground.
        RxHttpUtils.cancelAll();
    }

}
