/*
 * Shows a pull-to-refresh, pageable list of approval entries for the pending status, loaded
 * through a CheckChildImp presenter. A shared params map carries pageNum, pageSize and
 * approvalResult, and only pageNum is rewritten by initView, onRefresh, onLoadMore and onResume
 * before each presenter call. checkChildSuccess and showFailed both set canData back to true.
 * initView and onResume send a request only while canData is true and then clear it, so neither
 * starts a request while one of theirs is still pending. Unlike the other two list screens, a
 * non-empty page-1 reply here replaces the list itself instead of relying on a clear before the
 * request.
 */
package com.zx.sealguard.check.page;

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

//待处理
public class WaitCheckFragment extends BaseFragment<CheckChildImp> implements OnRefreshLoadMoreListener, CheckChildContract.CheckChildView, ApplyDetailHeadVH.OnFileClickedListener {
    @BindView(R.id.fragment_check_child_list)
    RecyclerView childList;
    @BindView(R.id.fragment_check_child_refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.fragment_check_child_noData)
    TextView noData;
    private CheckChildAdapter checkChildAdapter;
    private String token;
    private int page = 1;
    /**
     * Reused by every request; only the pageNum entry changes after initView.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * List handed to the adapter and mutated in place, so every change needs a notify call.
     */
    private List<CheckEntry> entries = new ArrayList<>();
    private boolean canData = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_child;
    }

    @Override
    protected void initData() {
        mPresenter = new CheckChildImp();
    }

    @Override
    protected void initView(View view) {
        childList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        checkChildAdapter = new CheckChildAdapter(entries, SealConstant.CHECK_STATUS_WAIT);
        childList.setAdapter(checkChildAdapter);
        refresh.setOnRefreshLoadMoreListener(this);
        refreshLayout = refresh;
        params.put("pageNum", page);
        params.put("pageSize", SealConstant.CHECK_PAGE_SIZE);
        params.put("approvalResult", SealConstant.CHECK_STATUS_WAIT);
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(getContext());
        // Returns an empty string if no token has been stored.
        token = (String) instance.getParam("_token", "");
        // canData starts out true, so the first initView always sends the request; a later
        // initView skips it while an earlier request is still pending.
        if (canData) {
            mPresenter.checkChildMethod(params, token);
            canData = false;
        }
    }

    @Override
    public void onFileClicked(String url) {

    }

    @Override
    public void checkChildSuccess(List<CheckEntry> entryList) {
        canData = true;
        // An empty reply marks the end of data; the no-data text is shown only when page 1 came
        // back empty.
        if (entryList.size() == 0) {
            if (page == 1) {
                noData.setVisibility(View.VISIBLE);
            }
            refresh.finishRefreshWithNoMoreData();
            refresh.finishLoadMoreWithNoMoreData();
        } else {
            noData.setVisibility(View.GONE);
            refresh.finishLoadMore(true);
            refresh.finishRefresh(true);
            // Page-1 replies replace whatever is shown, even when the list was not cleared
            // beforehand; later pages append to it.
            if (page == 1) {
                entries.clear();
            }
            entries.addAll(entryList);
            checkChildAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFailed(String msg) {
        // A failed request re-arms the onResume reload as a response does.
        canData = true;
        super.showFailed(msg);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Paging stops at 1000: from page 1000, load-more keeps requesting page 1000.
        if (page < 1000) {
            page++;
        }
        params.put("pageNum", page);
        mPresenter.checkChildMethod(params, token);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        refresh.setNoMoreData(false);
        params.put("pageNum", page);
        // Clears the rows now so the screen is empty while the page-1 request is in flight.
        entries.clear();
        checkChildAdapter.notifyDataSetChanged();
        mPresenter.checkChildMethod(params, token);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload while a request is pending, so resuming does not start a second one.
        if (canData) {
            entries.clear();
            checkChildAdapter.notifyDataSetChanged();
            page = 1;
            params.put("pageNum", page);
            mPresenter.checkChildMethod(params, token);
            canData = false;
        }
    }
}
