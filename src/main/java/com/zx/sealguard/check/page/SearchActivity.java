/*
 * Search screen for approval entries. It first shows a history list and, once a search is made, a
 * pageable result list inside a pull-to-refresh layout. A query is sent only from onEditorAction,
 * which puts searchValue and page 1 into the shared params map and calls the SearchImp presenter.
 * onRefresh and onLoadMore reuse that map, so they repeat the last submitted query. Replies land
 * in searchSuccess, which swaps the header to the result label, hides the keyboard and appends the
 * rows to the list held by SearchResultAdapter.
 */
package com.zx.sealguard.check.page;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.zx.sealguard.check.adapter.HistoryAdapter;
import com.zx.sealguard.check.adapter.SearchResultAdapter;
import com.zx.sealguard.check.contract.SearchContract;
import com.zx.sealguard.check.entry.CheckEntry;
import com.zx.sealguard.check.presenter.SearchImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxStringUtil;
import zx.com.skytool.ZxToastUtil;

@Route(path = "/check/page/SearchActivity")
public class SearchActivity extends BaseActivity<SearchImp> implements SearchContract.SearchView, OnRefreshLoadMoreListener, TextView.OnEditorActionListener {
    @BindView(R.id.search_ac_words)
    EditText words;
    @BindView(R.id.search_ac_t1)
    TextView acT1;
    @BindView(R.id.search_ac_v1)
    ImageView acV1;
    @BindView(R.id.search_ac_history)
    ListView history;
    @BindView(R.id.search_ac_result)
    RecyclerView result;
    @BindView(R.id.search_ac_refresh)
    SmartRefreshLayout refresh;
    private HistoryAdapter historyAdapter;
    private SearchResultAdapter searchResultAdapter;
    private String token;
    /**
     * Seeded with four fixed entries in initView; nothing in this class adds to it afterwards.
     */
    private List<String> historyList = new ArrayList<>();
    private int page = 1;
    private Map<String, Object> params = new HashMap<>();
    /**
     * List shared with SearchResultAdapter; it is cleared and appended in place, and each change
     * is followed by a notify call.
     */
    private List<CheckEntry> entries = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initInjector() {
        mPresenter = new SearchImp();
    }

    @Override
    protected void initView() {
        words.setOnEditorActionListener(this);
        historyList.add("样例建工");
        historyList.add("样例大楼启动书");
        historyList.add("李明");
        historyList.add("中七");
        historyAdapter = new HistoryAdapter(historyList);
        history.setAdapter(historyAdapter);
        result.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchResultAdapter = new SearchResultAdapter(entries);
        result.setAdapter(searchResultAdapter);
        refresh.setOnRefreshLoadMoreListener(this);
        refreshLayout = refresh;
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        // Empty string when no token has been stored.
        token = (String) instance.getParam("_token", "");
        params.put("pageNum", page);
        // Fixed page size of 20; searchValue enters the map only once a search is submitted.
        params.put("pageSize", 20);
    }

    @OnClick({R.id.search_ac_cancel, R.id.search_ac_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_ac_cancel:
                finish();
                break;
            case R.id.search_ac_search:
                acT1.setText(getSealString(R.string.search_recently));
                acV1.setImageResource(R.mipmap.search_result);
                history.setVisibility(View.GONE);
                refresh.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void searchSuccess(List<CheckEntry> entryList) {
        acT1.setText(getSealString(R.string.search_result));
        acV1.setImageResource(R.mipmap.search_result);
        history.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        // Hides the soft keyboard from the query field's window once results arrive.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(words.getWindowToken(), 0);
        searchResultAdapter.notifyDataSetChanged();
        // Unlike the list fragments, this handler tolerates a null reply and treats it as an empty
        // page that ends loading.
        if (entryList == null || entryList.size() == 0) {
            refresh.finishRefreshWithNoMoreData();
            refresh.finishLoadMoreWithNoMoreData();
        } else {
            refresh.finishLoadMore(true);
            refresh.finishRefresh(true);
            entries.addAll(entryList);
            searchResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Caps paging at 1000: at that point further load-mores request page 1000 again instead of
        // advancing.
        if (page < 1000) {
            page++;
        }
        params.put("pageNum", page);
        mPresenter.searchMethod(params, token);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh.setNoMoreData(false);
        page = 1;
        params.put("pageNum", page);
        // Empties the list first, so the reply to this page-1 request replaces the old rows rather
        // than adding to them.
        entries.clear();
        searchResultAdapter.notifyDataSetChanged();
        mPresenter.searchMethod(params, token);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Acts only when actionId is IME_NULL or IME_ACTION_SEARCH and a key event came with it;
        // any other combination falls straight through to return false.
        if ((i == EditorInfo.IME_NULL || i == EditorInfo.IME_ACTION_SEARCH) && keyEvent != null) {//i=3，点击了搜索
            String trim = words.getText().toString().trim();
            words.requestFocus();
            // Whitespace-only input counts as empty, since the text is trimmed first.
            if (ZxStringUtil.isEmpty(trim)) {
                ZxToastUtil.centerToast("搜索内容不能为空！");
            } else {
                entries.clear();
                searchResultAdapter.notifyDataSetChanged();
                // The adapter receives the query before any results arrive for it.
                searchResultAdapter.setSearchWords(trim);
                page = 1;
                params.put("pageNum", page);
                // Clears the end-of-data mark left by an earlier search so that load-more works
                // for the new query.
                refresh.setNoMoreData(false);
                params.put("searchValue", trim);
                mPresenter.searchMethod(params, token);
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
