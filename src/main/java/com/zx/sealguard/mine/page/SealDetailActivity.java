/*
 * Detail screen for one seal. initView reads the token from shared preferences and asks
 * SealDetailImp for the seal with the routed id. The presenter answers through sealDetailSuccess,
 * which fills the seal fields. Only when the seal is bound (sealBind 1) and has machine data does
 * it reveal the eqInfo block and fill the device fields. initView calls mPresenter, so it relies
 * on initInjector having set it first.
 */
package com.zx.sealguard.mine.page;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.mine.contract.SealDetailContract;
import com.zx.sealguard.mine.entry.EqEntry;
import com.zx.sealguard.mine.entry.SealDetailEntry;
import com.zx.sealguard.mine.presenter.SealDetailImp;
import com.zx.sealguard.tools.SealTool;

import zx.com.skytool.ZxSharePreferenceUtil;

@Route(path = "/mine/page/SealDetailActivity")
public class SealDetailActivity extends BaseActivity<SealDetailImp> implements SealDetailContract.SealDetailView {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.seal_detail_sealName)
    TextView sealName;
    @BindView(R.id.seal_detail_sealType)
    TextView sealType;
    @BindView(R.id.seal_detail_company)
    TextView company;
    @BindView(R.id.seal_detail_saveDp)
    TextView saveDp;
    @BindView(R.id.seal_detail_savePlace)
    TextView savePlace;
    @BindView(R.id.seal_detail_isAc)
    TextView isAc;
    @BindView(R.id.seal_detail_eqType)
    TextView eqType;
    @BindView(R.id.seal_detail_eqCompany)
    TextView eqCompany;
    @BindView(R.id.seal_detail_eqSaveDp)
    TextView eqSaveDp;
    @BindView(R.id.seal_detail_saveTime)
    TextView saveTime;
    @BindView(R.id.seal_detail_dutyMan)
    TextView dutyMan;
    @BindView(R.id.seal_detail_eqStatus)
    TextView eqStatus;
    @BindView(R.id.seal_detail_address)
    TextView address;
    @BindView(R.id.seal_detail_isBind)
    TextView isBind;
    @BindView(R.id.seal_detail_useMan)
    TextView useMan;
    /**
     * Container for the device fields; it is made visible only when bound machine data arrives.
     */
    @BindView(R.id.seal_detail_eqInfo)
    ConstraintLayout eqInfo;
    @BindView(R.id.seal_detail_v19)
    View v19;
    /**
     * Filled from the route's "id" extra and passed unchanged to sealDetailMethod.
     */
    @Autowired(name = "id")
    String id;

    @Override
    protected void initView() {
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        // An empty token is sent if none was stored.
        String token = (String) instance.getParam("_token", "");
        title.setText(getSealString(R.string.seal_detail));
        // The result arrives later through sealDetailSuccess rather than as a return value.
        mPresenter.sealDetailMethod(id, token);
    }

    @Override
    protected void initInjector() {
        mPresenter = new SealDetailImp();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seal_detail;
    }


    @OnClick(R.id.common_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void sealDetailSuccess(SealDetailEntry entry) {
        sealName.setText(entry.getSealName());
        // SealTool turns the raw seal type into display text.
        sealType.setText(SealTool.getSealType(entry.getSealType()));
        company.setText(entry.getCompanyName());
        saveDp.setText(entry.getDeptName());
        savePlace.setText(entry.getAddress());
        // 0 shows "否" (no); any other value, not only 1, shows "是" (yes).
        isBind.setText(entry.getSealBind()==0?"否":"是");
        // A sealBind of 2, for example, reads as yes above but still skips this block, so the
        // device section is left untouched.
        if (entry.getSealBind()==1) {
            // Hidden only for bound seals; for unbound ones v19 keeps the visibility set in the
            // layout.
            v19.setVisibility(View.GONE);
            EqEntry machineData = entry.getMachineData();
            // A bound seal without machine data leaves eqInfo at its layout visibility and the
            // device fields unset.
            if (machineData!=null) {
                eqInfo.setVisibility(View.VISIBLE);
                eqType.setText(machineData.getmModel());
                eqCompany.setText(machineData.getCompanyName());
                eqSaveDp.setText(machineData.getDeptName());
                saveTime.setText(machineData.getmSaveTime());
                dutyMan.setText(machineData.getLeaderName());
                eqStatus.setText(SealTool.getEqStatus(machineData.getmStatus()));
                address.setText(machineData.getAddress());
                useMan.setText(machineData.getUserName());
                // An authorization status of 0 reads no; every other value reads yes.
                isAc.setText(machineData.getmAuthorizationStatus()==0?"否":"是");
            }
        }
    }
}
