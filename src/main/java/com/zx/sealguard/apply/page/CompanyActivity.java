/*
 * Lets the user pick a company from a list loaded by CompanyImp and hands the pick back to the
 * caller. initView builds an adapter over the still-empty entries list and gives it the incoming
 * companyId, then requests the companies with the stored token; companySuccess appends them and
 * refreshes. The right title button reads the adapter's selection and returns its name and id, or
 * shows a toast if nothing is selected.
 */
package com.zx.sealguard.apply.page;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.sealguard.R;
import com.zx.sealguard.apply.adapter.CompanyAdapter;
import com.zx.sealguard.apply.contract.CompanyContract;
import com.zx.sealguard.apply.entry.CompanyEntry;
import com.zx.sealguard.apply.presenter.CompanyImp;
import com.zx.sealguard.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxToastUtil;

@Route(path = "/apply/page/CompanyActivity")
public class CompanyActivity extends BaseActivity<CompanyImp> implements CompanyContract.CompanyView {
    @BindView(R.id.company_company)
    RecyclerView company;
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.common_title_right)
    TextView right;

    /**
     * The adapter holds this same list, so companySuccess must append to it rather than replace
     * it.
     */
    private List<CompanyEntry> entries = new ArrayList<>();
    private CompanyAdapter companyAdapter;
    private String token;
    @Autowired(name = "companyId")
    String companyId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company;
    }

    @Override
    protected void initInjector() {
        mPresenter = new CompanyImp();
    }

    @Override
    protected void initView() {
        title.setText(getSealString(R.string.input_belong_company));
        right.setText(getSealString(R.string.complete));
        right.setVisibility(View.VISIBLE);
        ZxSharePreferenceUtil sharePreferenceUtil = ZxSharePreferenceUtil.getInstance();
        sharePreferenceUtil.init(this);
        token = (String) sharePreferenceUtil.getParam("_token", "");
        company.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        companyAdapter = new CompanyAdapter(entries);
        companyAdapter.setCompanyId(companyId);
        company.setAdapter(companyAdapter);
        // The request is sent last, after the adapter is attached, so companySuccess always has an
        // adapter to notify.
        mPresenter.companyMethod(token);
    }

    @OnClick({R.id.common_title_back, R.id.common_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.common_title_right:
                setResultData();
                break;
        }
    }

    /**
     * 选择完数据后传回
     */
    private void setResultData() {
        CompanyEntry entry = companyAdapter.getSelectCompany();
        if (entry != null) {
            Intent result = new Intent();
            result.putExtra("word", entry.getDeptName());
            // Concatenating with an empty string turns whatever getDeptId returns into the String
            // extra that the caller reads as id.
            result.putExtra("id", "" + entry.getDeptId());
            setResult(RESULT_OK, result);
            finish();
        } else {
            ZxToastUtil.centerToast("请选择公司！");
        }
    }

    @Override
    public void companySuccess(List<CompanyEntry> companyEntries) {
        // Appends without clearing, so each call adds to the rows already shown.
        entries.addAll(companyEntries);
        companyAdapter.notifyDataSetChanged();
    }
}
