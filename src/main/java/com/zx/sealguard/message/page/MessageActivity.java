/*
 * Shows a paged list of notifications of one type, fetched through the presenter and appended to a
 * RecyclerView inside a pull-to-refresh layout. initView sets up the list and reads the stored
 * token. It then requests page 1 and also sends a read call for the type. The shared params map is
 * reused for every request, and only pageNum changes: refresh resets it and load-more advances it.
 * Results arrive in messageAcSuccess, which appends them and settles the refresh state. Tapping an
 * item routes to a detail screen chosen by type, and an APPLY_AGAIN event on the EventBus closes
 * the screen.
 */
package com.zx.sealguard.message.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.message.adapter.MessageAcAdapter;
import com.zx.sealguard.message.adapter.OnMessageDetailListener;
import com.zx.sealguard.message.contract.MessageAcContract;
import com.zx.sealguard.message.entry.MessageEntry;
import com.zx.sealguard.message.presenter.MessageAcImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxSharePreferenceUtil;

@Route(path = "/message/page/MessageActivity")
public class MessageActivity extends BaseActivity<MessageAcImp> implements MessageAcContract.MessageAcView,
        OnRefreshLoadMoreListener, OnMessageDetailListener {

    /**
     * Route extra that initView shows as the header text.
     */
    @Autowired(name = "title")
    String titleStr;

    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.message_ac_noData)
    TextView noData;
    @BindView(R.id.message_ac_list)
    RecyclerView list;
    @BindView(R.id.message_ac_refresh)
    SmartRefreshLayout refresh;

    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter always sees the same object.
     */
    private List<MessageEntry> entries = new ArrayList<>();
    private MessageAcAdapter messageAcAdapter;
    private Map<String, Object> params = new HashMap<>();
    /**
     * Current page number, starting at 1; refresh resets it and load-more raises it.
     */
    private int page = 1;
    private String token;

    /**
     * Route extra used both as the notifyType filter of every list request and to pick the detail
     * screen in onMessageDetail.
     */
    @Autowired(name = "type")
    int type;

    @Override
    protected void initView() {
        // Registration pairs with the unregister in onDestroy, which stops the bus from keeping
        // this activity after it is destroyed.
        EventBus.getDefault().register(this);
        title.setText(titleStr);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        messageAcAdapter = new MessageAcAdapter(entries, type);
        messageAcAdapter.setDetailListener(this);
        list.setAdapter(messageAcAdapter);
        refresh.setOnRefreshLoadMoreListener(this);

        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        // Token read from shared preferences under "_token", defaulting to an empty string, and
        // passed with every presenter call.
        token = (String) instance.getParam("_token","");

        params.put("pageNum",page);
        // Each request asks for four items per page.
        params.put("pageSize",4);
        params.put("notifyType",type);
        mPresenter.messageAcMethod(params,token);

        mPresenter.readMessageMethod(type,token);
    }

    @Override
    protected void initInjector() {
        mPresenter = new MessageAcImp();
    }

    @OnClick(R.id.common_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void readMessageSuccess(String s) {

    }

    @Override
    public void messageAcSuccess(List<MessageEntry> messageEntries) {
        // An empty page ends paging. The no-data label shows only when this is the first page.
        // Both refresh and load-more close with the no-more-data flag, so load-more stays blocked
        // until onRefresh clears it.
        if (messageEntries.size() == 0){
            if (page == 1){
                noData.setVisibility(View.VISIBLE);
            }
            refresh.finishRefreshWithNoMoreData();
            refresh.finishLoadMoreWithNoMoreData();
        }else {
            noData.setVisibility(View.GONE);
            refresh.finishRefresh(true);
            refresh.finishLoadMore(true);
            // Non-empty pages are appended rather than replacing the list, so it grows page by
            // page.
            entries.addAll(messageEntries);
            messageAcAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refresh.finishLoadMore(true);
        // The page number stops at 1000; once it is reached, each later load-more requests page
        // 1000 again.
        if (page < 1000){
            page++;
        }
        params.put("pageNum",page);
        mPresenter.messageAcMethod(params,token);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the list before requesting page 1 keeps refreshed results from being appended
        // to the old ones.
        entries.clear();
        messageAcAdapter.notifyDataSetChanged();
        refresh.setNoMoreData(false);
        page = 1;
        params.put("pageNum",page);
        mPresenter.messageAcMethod(params,token);
    }

    @Override
    public void onMessageDetail(String id) {
        // Only types 1 and 3 open a detail screen; a tap on any other type does nothing.
        if (type == 1){
            ARouter.getInstance().build("/message/page/ApplyDetailActivity").withString("docId",id).navigation();
        }else if (type == 3){
            ARouter.getInstance().build("/mine/page/FileDetailActivity").withString("fileId",id).withInt("isFile",0).navigation();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread; APPLY_AGAIN closes this screen and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event){
        switch (event.getCode()){
            case SealConstant.APPLY_AGAIN:
                finish();
                break;
                default:
                    break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }
}
