/*
 * Shows the user's own applications that are still waiting, as a paged list with pull-to-refresh
 * and load-more. Every request sends a page size of 4, the wait status, the current pageNum and a
 * token read from shared preferences. myApplySuccess replaces the list on page 1 and appends on
 * later pages. The canData flag lets initView or onResume start a load, then blocks both until a
 * reply arrives. An item's feedback action opens a dialog; confirming it sends that item's doc id,
 * and feedbackSuccess removes the row and closes the dialog.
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
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.SealDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zx.com.skytool.ZxSharePreferenceUtil;

public class WaitStatusFragment extends BaseFragment<MyApplyImp> implements OnRefreshLoadMoreListener, MyApplyContract.MyApplyView, MyApplyAdapter.OnFeedbackListener {
    @BindView(R.id.fragment_check_child_list)
    RecyclerView list;
    @BindView(R.id.fragment_check_child_refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.fragment_check_child_noData)
    TextView noData;
    private MyApplyAdapter myApplyAdapter;
    /**
     * The adapter is built on this list, so changes made here appear once notifyDataSetChanged is
     * called.
     */
    private List<MyApplyListEntry> entries=new ArrayList<>();
    /**
     * Request parameters reused across calls: pageSize and status are set once in initView, and
     * getDataByType overwrites pageNum before each request.
     */
    private Map<String,Object> param= new HashMap<>();
    private int page=1;
    private String token;
    private CommonDialogFragment showFeedback;
    /**
     * Position in entries of the item whose feedback dialog is open; onFeedback sets it, and the
     * confirm button and feedbackSuccess both read it.
     */
    private int deletePosition =0;
    /**
     * True when initView or onResume may start a load. It is cleared after they send one and set
     * again only by myApplySuccess, so resuming while a request is pending starts no second one.
     */
    private boolean canData=true;

    protected void initData() {
        // Creates the presenter that getDataByType and the feedback confirm button call.
        mPresenter=new MyApplyImp();

    }

    protected void initView(View view) {
param.put("pageSize",4);
param.put("status",SealConstant.CHECK_STATUS_WAIT);
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(getContext());
        // Falls back to the empty string when no token is stored; the value goes with every
        // request.
        token = (String) instance.getParam("_token", "");
refresh.setOnRefreshLoadMoreListener(this);
list.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
myApplyAdapter = new MyApplyAdapter(entries,SealConstant.CHECK_STATUS_WAIT);
        myApplyAdapter.setOnFeedbackListener(this::onFeedback);
list.setAdapter(myApplyAdapter);
        if (canData) {
            getDataByType();
            canData=false;
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        // These ids belong to the dialog's buttons; SealDialogUtil.showFeedback forwards their
        // clicks here through the lambda in onFeedback.
        switch (view.getId()) {
            case R.id.dialog_feedback_cancel:
                showFeedback.dismissAllowingStateLoss();
                break;
            case R.id.dialog_feedback_sure:
                // The dialog stays open after this call; feedbackSuccess dismisses it once the
                // presenter reports success.
                mPresenter.feedbackMethod(entries.get(deletePosition).getDocId(),token);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_child;
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // Ends the load-more animation before the next page is even requested; myApplySuccess
        // finishes it again when the reply arrives.
        refresh.finishLoadMore(true);
        // The page number stops at 1000, so each later load-more asks for page 1000 again.
        if (page < 1000) {
            page++;
        }
        getDataByType();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes myApplySuccess clear entries before adding the reply, and
        // setNoMoreData(false) turns load-more back on after an earlier empty page.
        page=1;
        refresh.setNoMoreData(false);
        getDataByType();
    }

    @Override
    public void myApplySuccess(List<MyApplyListEntry> myApplyListEntry) {
        canData=true;
        if (myApplyListEntry!=null){
            // An empty reply on page 1 empties the list and shows the empty-state text. On later
            // pages it only stops further loading.
            if (myApplyListEntry.size()==0){
                if (page==1){
                    entries.clear();
                    myApplyAdapter.notifyDataSetChanged();
                    noData.setVisibility(View.VISIBLE);
                }
                // Both finishers run because the empty reply may answer either a refresh or a
                // load-more.
                refresh.finishRefreshWithNoMoreData();
                refresh.finishLoadMoreWithNoMoreData();

            }else {
                noData.setVisibility(View.GONE);
                refresh.finishLoadMore(true);
                refresh.finishRefresh(true);
                // Page 1 replaces the rows and later pages append: page 2 with 4 items after a
                // first page of 4 leaves 8 rows.
                if (page==1){
                    entries.clear();
                }
                entries.addAll(myApplyListEntry);
                myApplyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void feedbackSuccess(String s) {
        // Removes the row at the position saved when the dialog was opened.
        myApplyAdapter.removeData(deletePosition);
        showFeedback.dismissAllowingStateLoss();
    }
    private void getDataByType(){
        // Writes the current page into the shared map just before each request.
        param.put("pageNum",page);
        mPresenter.myApplyMethod(param,token);

    }

    @Override
    public void onFeedback(int position) {
        deletePosition =position;
        // Keeps the returned dialog so onViewClicked and feedbackSuccess can dismiss it.
        showFeedback = SealDialogUtil.showFeedback(getFragmentManager(), entries.get(position).getDocName(), (view) -> onViewClicked(view));


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1.
        if (canData) {
            // entries is cleared before the request, so the list stays empty until the reply fills
            // it.
            page=1;
            refresh.setNoMoreData(false);
            entries.clear();
            myApplyAdapter.notifyDataSetChanged();
            getDataByType();
            canData=false;
        }
    }
}
