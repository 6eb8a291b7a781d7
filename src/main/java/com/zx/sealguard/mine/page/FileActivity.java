/*
 * Lists file records page by page in an activity and lets the user send a remind request for one
 * entry. initInjector creates the presenter. initView reads the stored token and user id, sets up
 * the list and requests page 1. Results come back through fileAcSuccess, which appends them to the
 * entries list. Refresh clears the list and restarts at page 1, and load-more advances the page.
 * From initView until onDestroy the activity listens on EventBus, and it closes itself on two
 * event codes.
 */
package com.zx.sealguard.mine.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.mine.adapter.FileAcAdapter;
import com.zx.sealguard.mine.contract.FileAcContract;
import com.zx.sealguard.mine.entry.FileListEntry;
import com.zx.sealguard.mine.presenter.FileAcImp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxToastUtil;

@Route(path = "/mine/page/FileActivity")
public class FileActivity extends BaseActivity<FileAcImp> implements FileAcContract.FileAcView, OnRefreshLoadMoreListener, FileAcAdapter.OnRemindClickListener {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.file_ac_noData)
    TextView noData;
    @BindView(R.id.file_ac_list)
    RecyclerView list;
    @BindView(R.id.file_ac_refresh)
    SmartRefreshLayout refresh;
    private List<FileListEntry> entries = new ArrayList<>();
    private FileAcAdapter fileAcAdapter;
    private int page = 1;
    private String token;

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        title.setText(getSealString(R.string.seal_file));
        ZxSharePreferenceUtil zxSharePreferenceUtil = ZxSharePreferenceUtil.getInstance();
        zxSharePreferenceUtil.init(this);
        token = (String) zxSharePreferenceUtil.getParam("_token", "");
        // The user id is stored as an Integer with a default of 0, and is handed to the adapter as
        // a string.
        int userId= (Integer) zxSharePreferenceUtil.getParam("userId",0);
        list.setLayoutManager(new LinearLayoutManager(FileActivity.this, RecyclerView.VERTICAL, false));
        fileAcAdapter = new FileAcAdapter(entries);
        // Remind taps in the adapter come back to remind, which forwards the id and the token to
        // the presenter.
        fileAcAdapter.setRemindClickListener(this::remind);
        fileAcAdapter.setMeId(userId+"");
        list.setAdapter(fileAcAdapter);
        refresh.setOnRefreshLoadMoreListener(this);
        // Relies on mPresenter, so initInjector must have run before initView.
        mPresenter.fileAcMethod(page, token);
    }

    @Override
    protected void initInjector() {
        mPresenter = new FileAcImp();
    }

    @OnClick(R.id.common_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void fileAcSuccess(List<FileListEntry> fileListEntry) {
        // An empty page ends paging. The empty notice shows only when it is page 1, so an empty
        // later page leaves the earlier entries visible.
        if (fileListEntry.size() == 0) {
            if (page == 1) {
                noData.setVisibility(View.VISIBLE);
            }
            refresh.finishRefreshWithNoMoreData();
            refresh.finishLoadMoreWithNoMoreData();
        } else {
            noData.setVisibility(View.GONE);
            // No-more-data is reset only here, on a non-empty result, because onRefresh does not
            // reset it.
            refresh.setNoMoreData(false);
            refresh.finishRefresh(true);
            refresh.finishLoadMore(true);
            entries.addAll(fileListEntry);
            fileAcAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void remindSuccess(String msg) {
        // The server message is not shown; a fixed text is displayed instead.
        ZxToastUtil.centerToast("提醒归档成功");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page counter stops at 1000, so later load-more gestures request page 1000 again.
        if (page<1000){
            page++;
        }

        mPresenter.fileAcMethod(page, token);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing before the request means the list stays empty until fileAcSuccess delivers page
        // 1.
        entries.clear();
        fileAcAdapter.notifyDataSetChanged();
        page = 1;
        mPresenter.fileAcMethod(page, token);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry eb) {
        if (eb.getCode() == 1006 || eb.getCode() == 1003) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void remind(String id) {
        mPresenter.remindMethod(id,token);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file;
    }
}
