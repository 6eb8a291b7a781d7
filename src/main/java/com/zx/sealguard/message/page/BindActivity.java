/*
 * Shows the details of a scanned device and leads to the next step. initView reads the token and
 * the stored scan result and shows that result as the equipment number. It then hides the install
 * button when status is 0, requests the bind details, and sends a connect update with status "1".
 * bindSuccess fills the text fields and uses "--" for an empty seal name or seal type name. The
 * seal button posts GO_SEAL and closes, and the install button opens InstallActivity. The status
 * value also decides where updateSuccess and bindEqSuccess navigate.
 */
package com.zx.sealguard.message.page;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.message.contract.BindContract;
import com.zx.sealguard.message.entry.BindEntry;
import com.zx.sealguard.message.presenter.BindImp;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxStringUtil;

@Route(path = "/message/page/BindActivity")
public class BindActivity extends BaseActivity<BindImp> implements BindContract.BindView {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.bind_eqNum)
    TextView eqNum;
    @BindView(R.id.bind_name)
    TextView name;
    @BindView(R.id.bind_save)
    TextView save;
    @BindView(R.id.bind_t7)
    TextView company;
    @BindView(R.id.bind_t9)
    TextView department;
    @BindView(R.id.bind_type)
    TextView type;
    @BindView(R.id.bind_seal)
    TextView sealBtn;
    @BindView(R.id.bind_install)
    TextView installBtn;

    /**
     * Stays 0 when the route carries no status extra, which hides the install button.
     */
    @Autowired(name = "status")
    int status;
    @Autowired(name = "mpId")
    String mpId;
    /**
     * Read from shared preferences under "qrResult" rather than from the intent. It is the serial
     * sent in both requests and the first text shown as the equipment number.
     */
    private String qrResult;
    private String token;
    private Map<String, String> param = new HashMap<>();

    @Override
    protected void initView() {
        //存储信息
        ZxSharePreferenceUtil shareUtil = ZxSharePreferenceUtil.getInstance();
        shareUtil.init(this);
        //注册eventBus
        EventBus.getDefault().register(this);
        token = (String) shareUtil.getParam("_token", "");
        qrResult = (String) shareUtil.getParam("qrResult", "");
        title.setText("设备信息");
        eqNum.setText(qrResult);
        // Example: status 0 gives GONE, and any other value, such as 1 or 4, gives VISIBLE.
        installBtn.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
        // Both requests are started one after the other, and no order between their replies is set
        // here.
        mPresenter.bindMethod(qrResult, token);
        param.put("mpId", mpId);
        mPresenter.updateConnectMethod(qrResult, "1", token);
    }

    @Override
    protected void initInjector() {
        mPresenter = new BindImp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {

    }

    @OnClick({R.id.common_title_back, R.id.bind_seal, R.id.bind_install})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.bind_seal:
                // Posts GO_SEAL with an empty payload for a subscriber elsewhere to act on, then
                // closes this screen.
                EventBus.getDefault().post(new EventBusEntry(SealConstant.GO_SEAL, ""));
                finish();
                break;
            case R.id.bind_install:
                ARouter.getInstance().build("/message/page/InstallActivity").navigation();
                finish();
            default:
        }
    }

    /**
     * Maps status to a follow-up step: 1 and 4 bind the equipment, 2 closes the screen, 3 opens
     * InstallActivity and closes, and any other value does nothing.
     */
    private void nextMethod() {
        switch (status) {
            case 1:
                mPresenter.bindEqMethod(qrResult, token);
                break;
            case 2:
                finish();
                break;
            case 3:
                ARouter.getInstance().build("/message/page/InstallActivity").navigation();
                finish();
                break;
            case 4:
                mPresenter.bindEqMethod(qrResult, token);
                break;
            default:
                break;
        }
    }

    @Override
    public void bindSuccess(BindEntry entry) {
        // The model replaces the scan result that initView first put in this field.
        eqNum.setText(entry.getmModel());
        name.setText(ZxStringUtil.isEmpty(entry.getSealName()) ? "--" : entry.getSealName());
        save.setText(entry.getLeaderName());
        company.setText(entry.getCompanyName());
        department.setText(entry.getDeptName());
        entry.getVisible();
        type.setText(ZxStringUtil.isEmpty(entry.getSealTypeName()) ? "--" : entry.getSealTypeName());
    }

    @Override
    public void updateSuccess(String msg) {
        // Example: status 2 opens BindResultActivity, and any other status, including 0, opens
        // InstallActivity; the screen closes either way.
        ARouter.getInstance().build(status == 2 ? "/message/page/BindResultActivity" : "/message/page/InstallActivity").navigation();
        finish();
    }

    @Override
    public void bindEqSuccess(String msg) {
        // Status 4 leads on to installing and status 1 to the bind result; any other status just
        // closes the screen.
        if (status == 4) {
            ARouter.getInstance().build("/message/page/InstallActivity").navigation();
        } else if (status == 1) {
            ARouter.getInstance().build("/message/page/BindResultActivity").navigation();
        }
        finish();
    }

    @Override
    public void updateConnectSuccess(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy still pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind;
    }
}
