/*
 * Shows one paged list of seal or equipment records in a fragment, chosen by the integer status
 * argument. initView reads the status and the stored token, connects pull-to-refresh and load-more
 * to this fragment, and requests the first page. getDataByType sends each request to one of four
 * presenter calls, all using the shared param map. Results come back through sealSuccess, which
 * appends them to the entries list and closes whichever gesture is pending. The page counter is
 * the only paging state: refresh resets it to 1 and clears the list, and load-more advances it.
 */
package com.zx.sealguard.mine.page;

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
import com.zx.sealguard.base.BaseEntry;
import com.zx.sealguard.base.BaseFragment;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.mine.adapter.EquipmentAdapter;
import com.zx.sealguard.mine.contract.SealContract;
import com.zx.sealguard.mine.presenter.SealImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zx.com.skytool.ZxSharePreferenceUtil;

public class EquipmentFragment extends BaseFragment<SealImp> implements OnRefreshLoadMoreListener, SealContract.SealView {
    @BindView(R.id.fragment_check_child_noData)
    TextView noData;
    @BindView(R.id.fragment_check_child_list)
    RecyclerView list;
    @BindView(R.id.fragment_check_child_refresh)
    SmartRefreshLayout refresh;
    private EquipmentAdapter equipmentAdapter;
    private List<BaseEntry> entries=new ArrayList<>();
    /**
     * Request parameters reused for every call: pageSize is set once in initView, and pageNum is
     * overwritten before each request.
     */
    private Map<String, Object> param = new HashMap<>();
    private int page=1,status;
    private String token;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_child;
    }

    @Override
    protected void initData() {
        mPresenter=new SealImp();
    }

    @Override
    protected void initView(View view) {
        // Requires an arguments bundle; a status that matches none of the four cases in
        // getDataByType means no request is ever sent.
        status=getArguments().getInt("status");
        param.put("pageSize",SealConstant.SEAL_EQ_PAGE_SIZE);
        ZxSharePreferenceUtil zxSharePreferenceUtil=ZxSharePreferenceUtil.getInstance();
        zxSharePreferenceUtil.init(getContext());
        token= (String) zxSharePreferenceUtil.getParam("_token","");
        refresh.setOnRefreshLoadMoreListener(this);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        equipmentAdapter=new EquipmentAdapter(entries,status);
        list.setAdapter(equipmentAdapter);
        // Uses mPresenter, so initData must already have run.
        getDataByType();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page stops advancing at 1000, so further load-more gestures request page 1000 again.
        if (page<1000){
            page++;
        }
        getDataByType();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page=1;
        // Clears a no-more-data state left by an earlier empty page, so load-more works again
        // after a refresh.
        refresh.setNoMoreData(false);
        entries.clear();
        equipmentAdapter.notifyDataSetChanged();
        getDataByType();
    }

    @Override
    public void sealSuccess(List<BaseEntry> entry) {
        // An empty page ends paging. On page 1 it also shows the empty notice. Both finish calls
        // are made because the request may have come from either a refresh or a load-more.
        if (entry.size()==0){
            if (page==1){
                noData.setVisibility(View.VISIBLE);
            }
            refresh.finishLoadMoreWithNoMoreData();
            refresh.finishRefreshWithNoMoreData();
        }else {
            noData.setVisibility(View.GONE);
            // Appends rather than replaces, since each load-more page adds to the earlier ones;
            // onRefresh empties the list first.
            entries.addAll(entry);
            equipmentAdapter.notifyDataSetChanged();
            refresh.finishRefresh(true);
            refresh.finishLoadMore(true);
        }
    }

    // the status argument selects which list is requested
    private void getDataByType(){
        param.put("pageNum", page);
        switch (status){
            case SealConstant.EQ_ALL:
                mPresenter.allEqMethod(param,token);
                break;
            case SealConstant.EQ_MINE:
                mPresenter.myEqMethod(param,token);
                break;
            case SealConstant.SEAL_ALL:
                mPresenter.allSealMethod(param,token);
                break;
            case SealConstant.SEAL_MINE:
                mPresenter.mySealMethod(param,token);
                break;
        }
    }
}
