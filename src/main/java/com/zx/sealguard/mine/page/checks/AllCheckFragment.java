/*
 * Shows a paged list of check entries for the all status, fetched through CheckChildImp with
 * pageNum, a fixed page size and a stored token. Pull-to-refresh reloads page 1, and load-more
 * requests the next page. checkChildSuccess replaces the list on page 1, appends on later pages,
 * and on an empty reply ends both refresh and load-more with no more data. The canData flag lets
 * initView or onResume start a request only when none started by them is unanswered. No
 * approvalResult filter is put into params.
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

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxSharePreferenceUtil;

public class AllCheckFragment extends BaseFragment<CheckChildImp> implements OnRefreshLoadMoreListener, CheckChildContract.CheckChildView , ApplyDetailHeadVH.OnFileClickedListener {
    @BindView(R.id.fragment_check_child_list)
    RecyclerView childList;
    @BindView(R.id.fragment_check_child_refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.fragment_check_child_noData)
    TextView noData;
    private int page=1;
    /**
     * Request parameters kept between calls; only pageNum changes after initView.
     */
    private Map<String,Object> params= new HashMap<>();
    private List<CheckEntry> entries=new ArrayList<>();
    private CheckChildAdapter checkChildAdapter;
    private String token;
    /**
     * Cleared once initView or onResume sends a request, and set again only by checkChildSuccess.
     */
    private boolean canData=true;

    protected void initView(View view) {
      childList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
      checkChildAdapter = new CheckChildAdapter(entries,SealConstant.CHECK_STATUS_ALL);
      childList.setAdapter(checkChildAdapter);
      refresh.setOnRefreshLoadMoreListener(this);
      ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
      instance.init(getContext());
      // Falls back to the empty string when no token is stored.
      token = (String) instance.getParam("_token", "");

            // These values stay in params; onResume reloads from page 1.
            params.put("pageNum",page);
            params.put("pageSize",SealConstant.CHECK_PAGE_SIZE);
      if (canData) {
          mPresenter.checkChildMethod(params,token);
          canData=false;
      }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_child;
    }

    @Override
  protected void initData() {
        mPresenter=new CheckChildImp();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // The page stops at 1000, so later load-mores repeat that page.
        if (page < 1000) {
            page++;
        }
            // The loading state is not ended here; checkChildSuccess finishes it when the reply
            // arrives.
            params.put("pageNum",page);
        mPresenter.checkChildMethod(params,token);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            page=1;
        // Turns load-more back on after an earlier empty reply marked the list as having no more
        // data.
        refresh.setNoMoreData(false);
        params.put("pageNum",page);
        mPresenter.checkChildMethod(params,token);
    }

    @Override
    public void checkChildSuccess(List<CheckEntry> data) {
        // Set before the reply is handled, so the next onResume may reload even after an empty
        // reply.
        canData=true;
        // An empty list on page 1 empties the list and shows the empty text. On later pages it
        // only ends loading.
        if (data.size()==0){
            if (page==1){
                entries.clear();
                checkChildAdapter.notifyDataSetChanged();
                noData.setVisibility(View.VISIBLE);
            }
            // Both finishers run because the reply may answer either a refresh or a load-more.
            refresh.finishRefreshWithNoMoreData();
            refresh.finishLoadMoreWithNoMoreData();

        }else {
            noData.setVisibility(View.GONE);
            refresh.finishLoadMore(true);
            refresh.finishRefresh(true);
            // On page 2 or later, the reply's rows are added after the ones already shown.
            if (page==1){
                entries.clear();
            }
            entries.addAll(data);
            checkChildAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFileClicked(String path) {
    }
    @Override
    public void onResume() {
        super.onResume();
        ZxLogUtil.logError("<<<<<<all check resume");
        // Reloads from page 1.
        if (canData){
        // entries is not cleared here; because page is reset to 1, the reply replaces them.
        page=1;
        refresh.setNoMoreData(false);
        params.put("pageNum",page);
        mPresenter.checkChildMethod(params,token);
        canData=false;
    }
    }
}
