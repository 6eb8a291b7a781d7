/*
 * Shows one approval record and lets the signed-in user pass or refuse it. initView reads the
 * token and user id from shared preferences, seeds the request map and asks the presenter for the
 * detail. checkDetailSuccess builds the list, finds the step this user may act on, and leaves the
 * pass and refuse buttons only for that step's owner. Passing goes through the watermark dialog,
 * then addWaterMethod, then addWaterSuccess, which submits the decision with checkMethod; refusing
 * goes through a confirm dialog and a reason dialog and submits directly. Either submission ends
 * in checkSuccess, which opens the result screen, and the shared params map carries dasId, speedId
 * and the decision fields across these calls.
 */
package com.zx.sealguard.check.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zx.sealguard.R;
import com.zx.sealguard.apply.entry.ChooseEntry;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.check.adapter.WaterFileAdapter;
import com.zx.sealguard.check.contract.CheckDetailContract;
import com.zx.sealguard.check.entry.AddWaterEntry;
import com.zx.sealguard.check.entry.CheckDetailEntry;
import com.zx.sealguard.check.entry.CheckManEntry;
import com.zx.sealguard.check.entry.DialogResultEntry;
import com.zx.sealguard.check.entry.EnclosureEntry;
import com.zx.sealguard.check.presenter.CheckDetailImp;
import com.zx.sealguard.message.adapter.ApplyDetailAdapter;
import com.zx.sealguard.message.adapter.ApplyDetailBodyVH;
import com.zx.sealguard.message.adapter.ApplyDetailHeadVH;
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.SealDialogUtil;
import com.zx.sealguard.tools.SealTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxStringUtil;
import zx.com.skytool.ZxToastUtil;

@Route(path = "/check/page/CheckDetailActivity")
public class CheckDetailActivity extends BaseActivity<CheckDetailImp> implements CheckDetailContract.CheckDetailView,
        OnRefreshListener, ApplyDetailHeadVH.OnFileClickedListener, SealDialogUtil.OnDialogResultListener,
        ApplyDetailBodyVH.OnRefuseClickListener {

    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.check_detail_pass)
    TextView pass;
    @BindView(R.id.check_detail_refuse)
    TextView refuse;
    @BindView(R.id.check_detail_water)
    TextView water;
    @BindView(R.id.check_detail_v2)
    View v2;
    @BindView(R.id.check_detail_v3)
    View v3;
    @BindView(R.id.check_detail_list)
    RecyclerView list;
    @BindView(R.id.check_detail_refresh)
    SmartRefreshLayout refresh;
    /**
     * Rebuilt on each successful detail load and null until the first one, which the refuse branch
     * checks.
     */
    private ApplyDetailAdapter detailAdapter;
    /**
     * Created only when the signed-in user owns the current step, so it stays null for anyone
     * else.
     */
    private WaterFileAdapter waterFileAdapter;
    /**
     * Request body shared by the watermark and decision calls; keys are only added or overwritten,
     * never removed, so a later submission also carries values written by earlier steps.
     */
    private Map<String, Object> params = new HashMap<>();
    @Autowired(name = "checkId")
    String checkId;
    @Autowired(name = "type")
    int type;
    /**
     * Sent as approvalResult. Pass and refuse set it, while the watermark button keeps the last
     * value, which starts as pass.
     */
    private int checkStatus = SealConstant.CHECK_STATUS_PASS;//审批状态
    /**
     * Forwarded to the result screen, where a non-empty value selects the refused layout; it stays
     * null on the pass path.
     */
    private String refuseReason;
    @Autowired(name = "speedId")
    String speedId;
    private String token;
    /**
     * The preference holds an int, turned into text here, so a missing entry gives "0".
     */
    private String myUserId;
    /**
     * Owner of the step this screen acts on. It stays "-" until a step is found, and since "-" can
     * never equal a numeric id, the buttons are then hidden.
     */
    private String userId = "-";
    /**
     * Dialog handles are kept so onDialogResult and onViewClicked can dismiss the dialogs they
     * opened.
     */
    private CommonDialogFragment showAddWater;
    private CommonDialogFragment showCheckRefuse;
    private CommonDialogFragment showInputReason;
    private CommonDialogFragment showCommonTips;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_detail;
    }

    @Override
    protected void initView() {
        title.setText("审批详情");
        refresh.setOnRefreshListener(this);
        // Hands the layout to the refreshLayout field inherited from BaseActivity.
        refreshLayout = refresh;
        // Runs before the detail arrives, so it can only use the routed type; checkDetailSuccess
        // may hide the buttons further.
        setViewChange();
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        token = (String) instance.getParam("_token", "");
        myUserId = (Integer) instance.getParam("userId", 0) + "";
        // dasId and speedId start from the routed extras; speedId may later be replaced by the
        // step found in checkDetailSuccess.
        params.put("dasId", checkId);
        params.put("speedId", speedId);
        list.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        // The answer arrives in checkDetailSuccess.
        mPresenter.checkDetailMethod(checkId, speedId, token);
    }

    @Override
    protected void initInjector() {
        mPresenter = new CheckDetailImp();
    }

    @OnClick({R.id.common_title_back, R.id.check_detail_refuse, R.id.check_detail_pass, R.id.check_detail_water})
    public void onViewClicked(View view) {
        // This method is also the click listener for the refuse-confirm and tips dialogs, which is
        // why it handles those dialogs' button ids.
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.check_detail_refuse:
                // Refusing goes through a confirm dialog and then a reason dialog. The reason
                // arrives in onDialogResult with code 1009.
                // Nothing to refuse until the detail has arrived.
                if (detailAdapter == null) {
                    break;
                }
                checkStatus = SealConstant.CHECK_STATUS_REFUSE;
                showCheckRefuse = SealDialogUtil.showCheckRefuse(
                        getSupportFragmentManager(), detailAdapter.getDocName(), this::onViewClicked);
                break;
            case R.id.check_detail_pass:
                // Pass does not submit yet; the decision goes out only after the watermark step
                // succeeds, in addWaterSuccess.
                checkStatus = SealConstant.CHECK_STATUS_PASS;
                showAddWater = SealDialogUtil.showAddWater(getSupportFragmentManager(), waterFileAdapter, this::onDialogResult);
                break;
            case R.id.check_detail_water:
                // Reopens the watermark dialog without touching checkStatus, so the decision stays
                // whatever pass or refuse last set.
                showAddWater = SealDialogUtil.showAddWater(getSupportFragmentManager(), waterFileAdapter, this::onDialogResult);
                break;
            case R.id.dialog_common_tip_sure:
                showCommonTips.dismissAllowingStateLoss();
                break;
            case R.id.dialog_check_refuse_cancel:
                showCheckRefuse.dismissAllowingStateLoss();
                break;
            case R.id.dialog_check_refuse_sure:
                showCheckRefuse.dismissAllowingStateLoss();
                // Confirming the refusal swaps in the reason dialog, whose result comes back
                // through onDialogResult with the refuse-reason code.
                showInputReason = SealDialogUtil.showInputReason(
                        getSupportFragmentManager(), CheckDetailActivity.this::onDialogResult);
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Same request as in initView; a success rebuilds the adapter from scratch.
        mPresenter.checkDetailMethod(checkId, speedId, token);
    }

    @Override
    public void checkDetailSuccess(CheckDetailEntry entry) {
        refresh.finishRefresh(true);
        detailAdapter = new ApplyDetailAdapter(entry, this);
        detailAdapter.setOnRefuseClickListener(this);
        // 1 when the routed type is pass or waiting, otherwise 0.
        detailAdapter.setIsGone(type == SealConstant.CHECK_STATUS_PASS || type == SealConstant.CHECK_STATUS_WAIT ? 1 : 0);
        list.setAdapter(detailAdapter);
        List<EnclosureEntry> enclosure = entry.getEnclosure();
        List<ChooseEntry> chooseEntries = new ArrayList<>();
        // Each attachment becomes a choice item. A null state counts as 0, and only a state of 1
        // marks the item selected, so states null, 1 and 2 give false, true and false.
        for (EnclosureEntry en : enclosure) {
            chooseEntries.add(new ChooseEntry(en.getEnName(), en.getEnId(), (en.getEnState() == null ? 0 : en.getEnState()) == 1));
        }

        List<CheckManEntry> zbbApprovalSpeedDataVos = entry.getZbbApprovalSpeedDataVos();
        // Finds the step this screen acts on and skips steps with orders 0 or -1. A step with a
        // non-null isApproval is taken only if that value is 1; a step with a null isApproval is
        // taken only if its approvalResult is 0 and its user is the signed-in user. The first
        // match sets speedId and userId and ends the loop; for example, orders 1 with isApproval 1
        // and user 7 gives userId "7", so only user 7 keeps the buttons.
        if (zbbApprovalSpeedDataVos != null) for (CheckManEntry man : zbbApprovalSpeedDataVos) {
            if (man.getOrders() == 0 || man.getOrders() == -1) {
                continue;
            }
            String s = man.getIsApproval() == null ? "" : "" + man.getIsApproval();
            if (!ZxStringUtil.isEmpty(s)) {
                if (man.getIsApproval() == 1) {
                    params.put("speedId", man.getSpeedId());
                    userId = "" + man.getUserId();
                    break;
                }
            } else {
                String stepUserId = "" + man.getUserId();
                if (man.getApprovalResult() == 0 && myUserId.equals(stepUserId)) {
                    params.put("speedId", man.getSpeedId());
                    userId = stepUserId;
                    break;
                }
            }
        }

        // Any other user loses both buttons, and the watermark adapter is built only for the
        // owner.
        if (!userId.equals(myUserId)) {
            refuse.setVisibility(View.GONE);
            pass.setVisibility(View.GONE);
        } else {
            waterFileAdapter = new WaterFileAdapter(chooseEntries);
            waterFileAdapter.setSimplifyProcess(SealTool.integerEmpty(entry.getSimplifyProcess()));
            waterFileAdapter.setWordStatus(SealTool.integerEmpty(entry.getWordStatus()));
        }
    }

    @Override
    public void checkSuccess(String msg) {
        // Sends refuseReason as "word"; it is null on the pass path, so the result screen keeps
        // its success layout. Then finish closes this screen.
        ARouter.getInstance().build("/check/page/CheckResultActivity").withString("word", refuseReason).navigation();
        finish();
    }

    @Override
    public void addWaterSuccess(String msg) {
        // Second half of the pass path: once the watermark is stored, the decision goes out with
        // the same params map.
        params.put("approvalResult", checkStatus);
        mPresenter.checkMethod(params, token);
    }

    @Override
    public void onFileClicked(String url) {
        ARouter.getInstance().build("/apply/page/PreviewActivity").
                withString("myUrl", url).navigation();
    }

    @Override
    public void onDialogResult(DialogResultEntry entry) {
        // Both dialogs are closed before branching, whichever one produced the result.
        if (showInputReason != null) {
            showInputReason.dismissAllowingStateLoss();
        }
        if (showAddWater != null) {
            showAddWater.dismissAllowingStateLoss();
        }
        // Refuse path: the reason is kept for the result screen and sent together with the
        // decision in a single call.
        if (entry.getCode() == SealConstant.REFUSE_REASON_CALL) {//拒绝原因
            refuseReason = entry.getMessage();
            params.put("approvalResult", checkStatus);
            params.put("refuseReason", refuseReason);
            mPresenter.checkMethod(params, token);
        } else if (entry.getCode() == SealConstant.WATER_MANAGE_CALL) {//水印
            String message = entry.getMessage();
            // An empty message means no file was chosen, so nothing is sent.
            if (ZxStringUtil.isEmpty(message)) {
                ZxToastUtil.centerToast("未找到文件！");
                return;
            }
            // The message holds enId and state joined by "。". For "12。1" the entry gets enId "12"
            // and state "1", with checkId as its docId.
            String[] split = message.split("。");
            AddWaterEntry addWaterEntry = new AddWaterEntry();
            addWaterEntry.setDocId(checkId);
            addWaterEntry.setEnId(split[0]);
            addWaterEntry.setState(split[1]);
            // Stored now and sent later with the decision in addWaterSuccess.
            params.put("wordStatus", entry.getWordStatus());
            params.put("simplifyProcess", entry.getSimpleStatus());
            ZxLogUtil.logError("<<<<<<addWaterEntry<<<<" + addWaterEntry.toString());
            mPresenter.addWaterMethod(addWaterEntry, token);
        }
    }

    private void setViewChange() {
        // The pass type keeps the buttons' space by making them INVISIBLE. The copy and refuse
        // types use GONE and also remove the v2 and v3 dividers.
        if (type == SealConstant.CHECK_STATUS_PASS) {
            refuse.setVisibility(View.INVISIBLE);
            pass.setVisibility(View.INVISIBLE);
        } else if (type == SealConstant.CHECK_STATUS_COPY || type == SealConstant.CHECK_STATUS_REFUSE) {
            v3.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
            refuse.setVisibility(View.GONE);
            pass.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefuseClick(String reason) {
        // Shows a past refusal reason in a tips dialog, whose close button comes back to
        // onViewClicked and dismisses it.
        showCommonTips = SealDialogUtil.showCommonTips(getSupportFragmentManager(),
                reason, "拒绝原因", "关闭", CheckDetailActivity.this::onViewClicked);
    }
}
