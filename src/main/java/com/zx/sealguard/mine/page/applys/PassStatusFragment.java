/*
 * Shows a paged list of the user's approved applications, with pull-to-refresh and load-more.
 * initView sets up the query map (page size 4, the approved status and the stored token), wires
 * the adapter and sends the first request through getDataByType. onRefresh and onLoadMore change
 * the page counter and then call the same method. The presenter answers through myApplySuccess,
 * which either replaces or appends to the list the adapter shows. Every request reuses the one
 * param map and page counter, so each call sends the page number current when it is made.
 */
package com.zx.sealguard.mine.page.applys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseFragment;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.mine.adapter.MyApplyAdapter;
import com.zx.sealguard.mine.contract.MyApplyContract;
import com.zx.sealguard.mine.entry.MyApplyListEntry;
import com.zx.sealguard.mine.presenter.MyApplyImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zx.com.skytool.ZxSharePreferenceUtil;

/*
 *@描述 审核通过
 */
public class PassStatusFragment extends BaseFragment<MyApplyImp> implements OnRefreshLoadMoreListener, MyApplyContract.MyApplyView {

    @BindView(R.id.fragment_check_child_list)
    RecyclerView list;
    @BindView(R.id.fragment_check_child_refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.fragment_check_child_noData)
    TextView noData;

    /**
     * List given to the adapter; myApplySuccess only clears it or appends to it in place, then
     * calls notifyDataSetChanged.
     */
    private List<MyApplyListEntry> entries = new ArrayList<>();
    private MyApplyAdapter myApplyAdapter;
    /**
     * Query shared by every request: pageSize and status are set once in initView, and pageNum is
     * overwritten before each call.
     */
    private Map<String, Object> param = new HashMap<>();
    private String token;
    /**
     * Page numbers start at 1; onRefresh resets the counter to 1 and onLoadMore raises it,
     * stopping at 1000.
     */
    private int page = 1;
    /**
     * Guards the first request in initView. It is cleared once that request is sent and set again
     * only when a response reaches myApplySuccess, so a rebuilt view fetches again only after an
     * earlier answer came in.
     */
    private boolean canData = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_child;
    }

    @Override
    protected void initData() {
        mPresenter = new MyApplyImp();
    }

    @Override
    protected void initView(View view) {
        param.put("pageSize", 4);
        param.put("status", SealConstant.CHECK_STATUS_PASS);
        // The token is read once here and reused for every later request from this fragment.
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(getContext());
        token = (String) instance.getParam("_token", "");
        refresh.setOnRefreshLoadMoreListener(this);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        myApplyAdapter = new MyApplyAdapter(entries, SealConstant.CHECK_STATUS_PASS);
        list.setAdapter(myApplyAdapter);
        if (canData) {
            getDataByType();
            canData = false;
        }
    }

    @OnClick
    public void onViewClicked(View view) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Ends the load-more animation at once, before the next page arrives; myApplySuccess ends
        // it again with the real outcome.
        refresh.finishLoadMore(true);
        // Caps the counter at 1000: at page 1000 it stays 1000, so further load-more calls request
        // that same page again.
        if (page < 1000) {
            page++;
        }
        getDataByType();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 makes myApplySuccess replace the entries instead of appending, and
        // setNoMoreData(false) turns load-more back on after an earlier empty page.
        page = 1;
        refresh.setNoMoreData(false);
        getDataByType();
    }

    @Override
    public void feedbackSuccess(String s) {

    }

    @Override
    public void myApplySuccess(List<MyApplyListEntry> listEntries) {
        // Sets the flag again so that initView will send a fresh first request if the view is
        // rebuilt.
        canData = true;
        // A null response changes neither the list nor the indicators.
        if (listEntries != null) {
            // An empty page 1 empties the list and shows the hint. Both indicators end with no
            // more data until onRefresh resets it.
            if (listEntries.size() == 0) {
                if (page == 1) {
                    entries.clear();
                    myApplyAdapter.notifyDataSetChanged();
                    noData.setVisibility(View.VISIBLE);
                }
                refresh.finishRefreshWithNoMoreData();
                refresh.finishLoadMoreWithNoMoreData();
            } else {
                noData.setVisibility(View.GONE);
                refresh.finishLoadMore(true);
                refresh.finishRefresh(true);
                // Page 1 replaces the list and later pages append. For example, a refresh
                // returning 4 items while 8 are shown leaves 4, and page 3 returning 2 items after
                // 8 gives 10.
                if (page == 1) {
                    entries.clear();
                }
                entries.addAll(listEntries);
                myApplyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Writes the current page into the shared map, then hands the map and the token to the
     * presenter, which reports back through myApplySuccess.
     */
    private void getDataByType() {
        param.put("pageNum", page);
        mPresenter.myApplyMethod(param, token);
    }
}
