/*
 * Shows one device's details. initView requests the record for the "id" extra through the
 * EqDetailImp presenter, using the stored token. When the entry arrives, eqDetailSuccess copies
 * its values into the text views. The status code goes through SealTool.getEqStatus, and the
 * authorization flag becomes a yes/no text. The back click only finishes the screen.
 */
package com.zx.sealguard.mine.page;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.mine.contract.EqDetailContract;
import com.zx.sealguard.mine.entry.EqDetailEntry;
import com.zx.sealguard.mine.presenter.EqDetailImp;
import com.zx.sealguard.tools.SealTool;

import zx.com.skytool.ZxSharePreferenceUtil;

/**
 * 设备详情：按 "id" 取一台设备并显示
 */
@Route(path = "/mine/page/EqDetailActivity")
public class EqDetailActivity extends BaseActivity<EqDetailImp> implements EqDetailContract.EqDetailView {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.eq_detail_model)
    TextView model;
    @BindView(R.id.eq_detail_company)
    TextView company;
    @BindView(R.id.eq_detail_dept)
    TextView dept;
    @BindView(R.id.eq_detail_saveTime)
    TextView saveTime;
    @BindView(R.id.eq_detail_leader)
    TextView leader;
    @BindView(R.id.eq_detail_status)
    TextView status;
    @BindView(R.id.eq_detail_address)
    TextView address;
    @BindView(R.id.eq_detail_useMan)
    TextView useMan;
    @BindView(R.id.eq_detail_isAc)
    TextView isAc;
    /**
     * Filled from the route's "id" extra before initView sends the request; it is null if the
     * caller passed none.
     */
    @Autowired(name = "id")
    String id;

    @Override
    protected void initInjector() {
        mPresenter = new EqDetailImp();
    }

    @Override
    protected void initView() {
        title.setText(getSealString(R.string.eq_detail));
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        // Sent on each initView with the token, or with the empty default when none is stored.
        mPresenter.eqDetailMethod(id, (String) instance.getParam("_token", ""));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eq_detail;
    }

    @OnClick(R.id.common_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void eqDetailSuccess(EqDetailEntry entry) {
        model.setText(entry.getmModel());
        company.setText(entry.getCompanyName());
        dept.setText(entry.getDeptName());
        saveTime.setText(entry.getmSaveTime());
        leader.setText(entry.getLeaderName());
        // The numeric status is turned into display text by SealTool rather than shown raw.
        status.setText(SealTool.getEqStatus(entry.getmStatus()));
        address.setText(entry.getAddress());
        useMan.setText(entry.getUserName());
        // Only 0 shows "否"; any other value, negative or positive, shows "是".
        isAc.setText(entry.getmAuthorizationStatus() == 0 ? "否" : "是");
    }
}
