/*
 * Shows a paged, pull-to-refresh list of approval records filtered to the refuse status, loaded
 * through CheckChildImp. One shared params map holds pageNum, pageSize and approvalResult.
 * initView fills it and sends the first request, onRefresh and onResume restart at page 1, and
 * onLoadMore moves to the next page. Each response lands in checkChildSuccess, which replaces or
 * extends the adapter's list and closes the refresh and load-more indicators. canData is cleared
 * when initView or onResume sends a request and set again on each success.
 */
package com.zx.sealguard.mine.page.checks;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseFragment;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.check.adapter.CheckChildAdapter;
import com.zx.sealguard.check.contract.CheckChildContract;
import com.zx.sealguard.check.entry.CheckEntry;
import com.zx.sealguard.check.presenter.CheckChildImp;
import com.zx.sealguard.message.adapter.ApplyDetailHeadVH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zx.com.skytool.ZxSharePreferenceUtil;

/**
 * 拒绝的审核
 */

public class RefuseCheckFragment extends BaseFragment<CheckChildImp> implements OnRefreshLoadMoreListener, CheckChildContract.CheckChildView, ApplyDetailHeadVH.OnFileClickedListener {

    @BindView(R.id.fragment_check_child_list)
    RecyclerView childList;


    @BindView(R.id.fragment_check_child_refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.fragment_check_child_noData)
    TextView noData;

    //适配器
    private CheckChildAdapter checkChildAdapter;
    //页数
    private int page = 1;
    //参数集
    private Map<String, Object> params = new HashMap<>();

    /**
     * Read once in initView from the "_token" preference, empty if unset, and sent with every
     * request.
     */
    private String token;

    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged shows each update.
     */
    private List<CheckEntry> entries=new ArrayList<>();

    //是否可以请求数据
    private boolean canData=true;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_child;
    }

    @Override
    protected void initData() {
        mPresenter=new CheckChildImp();

    }

    @Override
    protected void initView(View view) {

        childList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        checkChildAdapter=new CheckChildAdapter(entries,SealConstant.CHECK_STATUS_REFUSE);
        childList.setAdapter(checkChildAdapter);
        refresh.setOnRefreshLoadMoreListener(this);

        ZxSharePreferenceUtil util = ZxSharePreferenceUtil.getInstance();
        util.init(getContext());
        token=(String) util.getParam("_token","");

        params.put("pageNum",page);
        params.put("pageSize",SealConstant.CHECK_PAGE_SIZE);
        params.put("approvalResult",SealConstant.CHECK_STATUS_REFUSE);

        if(canData){
            mPresenter.checkChildMethod(params,token);
            canData=false;
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page stops at 1000; after that each load-more asks for page 1000 again.
        if(page<1000){
            page++;
        }
        params.put("pageNum",page);
        mPresenter.checkChildMethod(params,token);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page=1;
        // Clears the no-more-data state left by an earlier empty page so load-more works again
        // after a refresh.
        refresh.setNoMoreData(false);
        params.put("pageNum",page);
        mPresenter.checkChildMethod(params,token);

    }

    @Override
    public void checkChildSuccess(List<CheckEntry> list) {
        canData=true;
        // An empty page ends paging. On page 1 the list is cleared and the empty hint shown. An
        // empty page 3, for example, keeps the rows of pages 1 and 2 and only marks that there is
        // no more data.
        if(list.size()==0){
            if(page==1){
                //第一页就没有数据
                entries.clear();
                checkChildAdapter.notifyDataSetChanged();
                noData.setVisibility(View.VISIBLE);
            }
            refresh.finishRefreshWithNoMoreData();
            refresh.finishLoadMoreWithNoMoreData();
            return;
        }else{
            noData.setVisibility(View.GONE);
        }
        refresh.finishLoadMore(true);
        refresh.finishRefresh(true);

        if(page==1){
            entries.clear();
        }
        entries.addAll(list);
        checkChildAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFileClicked(String url) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, unless a request sent by initView or an earlier resume
        // has not yet succeeded.
        if(canData){
            page=1;
            refresh.setNoMoreData(false);
            params.put("pageNum",page);
            mPresenter.checkChildMethod(params,token);
            canData=false;
        }
    }
}
