/*
 * Shows one application's detail, loaded by document id. initView reads the stored token and asks
 * the presenter for the detail. applyDetailSuccess then records the approval status, shows the
 * title's right button for statuses 0 and 3, and fills the list through a CheckDetailAdapter.
 * Tapping the right button opens a feedback dialog when the status is 0, and its confirm sends
 * feedback. When the status is 3, the tap posts APPLY_AGAIN with the docId and closes the screen.
 * Feedback success posts CALLBACK_APPLY and closes; pull-to-refresh reloads the same detail.
 */
package com.zx.sealguard.message.page;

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
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.check.adapter.CheckDetailAdapter;
import com.zx.sealguard.message.adapter.ApplyDetailBodyVH;
import com.zx.sealguard.message.adapter.ApplyDetailHeadVH;
import com.zx.sealguard.message.contract.ApplyDetailContract;
import com.zx.sealguard.message.presenter.ApplyDetailImp;
import com.zx.sealguard.mine.entry.ApplyDetailEntry;
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.SealDialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxSharePreferenceUtil;

@Route(path = "/message/page/ApplyDetailActivity")
public class ApplyDetailActivity extends BaseActivity<ApplyDetailImp> implements OnRefreshListener, ApplyDetailHeadVH.OnFileClickedListener, ApplyDetailContract.ApplyDetailView, ApplyDetailBodyVH.OnRefuseClickListener {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.common_title_right)
    TextView right;
    @BindView(R.id.apply_detail_list)
    RecyclerView list;
    @BindView(R.id.apply_detail_refresh)
    SmartRefreshLayout refresh;
    /**
     * Filled from the "docId" intent extra, this id keys both the detail request and the feedback
     * request.
     */
    @Autowired(name = "docId")
    String docId;
    private String token;
    private String docName;
    private CommonDialogFragment showFeedback;
    private CommonDialogFragment showCommonTips;

    @Override
    protected void initView() {
        // EventBus rejects registering a class that has no @Subscribe method, which is why the
        // empty onMessageEvent is present. onDestroy undoes this registration.
        EventBus.getDefault().register(this);
        title.setText(getSealString(R.string.apply_detail));
        refresh.setOnRefreshListener(this::onRefresh);
        //存储信息
        ZxSharePreferenceUtil shareUtil = ZxSharePreferenceUtil.getInstance();
        shareUtil.init(this);
        // The token defaults to an empty string when nothing is stored, and it is sent unchanged
        // with each request.
        token = (String) shareUtil.getParam("_token", "");
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mPresenter.applyDetailMethod(docId, token);
    }

    @Override
    protected void initInjector() {
        mPresenter = new ApplyDetailImp();
    }

    /**
     * -1 means no detail has loaded yet, so the right button does nothing until applyDetailSuccess
     * stores the approval status.
     */
    private int checkStatus = -1;

    /**
     * Also serves as the click handler passed to the feedback and tips dialogs, which is why their
     * button ids appear in the switch even though only back and right are bound on this screen.
     */
    @OnClick({R.id.common_title_back, R.id.common_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.common_title_right:
                clickMethod();
                break;
            case R.id.dialog_feedback_sure:
                mPresenter.feedbackMethod(docId,token);
                break;
            case R.id.dialog_feedback_cancel:
                showFeedback.dismissAllowingStateLoss();
                break;
            case R.id.dialog_common_tip_sure:
                showCommonTips.dismissAllowingStateLoss();
                break;
            default:
        }
    }

    private void clickMethod() {
        if (checkStatus == 0) {
            // The dialog is kept so the cancel branch can dismiss it later; the document name is
            // passed into it.
            showFeedback = SealDialogUtil.showFeedback(getSupportFragmentManager(), docName, this::onViewClicked);
        } else {
            // Any other status, including -1 before loading, ends here without taking any action.
            if (checkStatus == 3) {
                EventBus.getDefault().post(new EventBusEntry(SealConstant.APPLY_AGAIN, docId));
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.applyDetailMethod(docId, token);
        // finishRefresh(true) is called right after the request is issued, without waiting for its
        // outcome.
        refresh.finishRefresh(true);
    }

    @Override
    public void onFileClicked(String url) {
        ARouter.getInstance().build("/apply/page/PreviewActivity").withString("myUrl", url).navigation();
    }

    @Override
    public void applyDetailSuccess(ApplyDetailEntry entry) {
        // Example: status 3 shows the right button with the apply-again label, and a tap posts
        // APPLY_AGAIN. Status 0 shows the button with its layout text, and a tap opens the
        // feedback dialog. Other statuses leave the button's visibility unchanged.
        checkStatus = entry.getApprovalStatus();
        if (entry.getApprovalStatus() == 0) {
            right.setVisibility(View.VISIBLE);
        } else if (entry.getApprovalStatus() == 3) {
            right.setVisibility(View.VISIBLE);
            right.setText("再次申请");
        }
        docName=entry.getDocName();
        // A new adapter is built on every load, so a refresh replaces the whole list. File taps go
        // to onFileClicked and refusal taps go to onRefuseClick.
        CheckDetailAdapter adapter=new CheckDetailAdapter(entry,this::onFileClicked);
        adapter.setOnRefuseClickListener(this::onRefuseClick);
        list.setAdapter(adapter);
    }

    @Override
    public void feedbackSuccess(String msg) {
        // Posts with a null payload, so subscribers receive only the CALLBACK_APPLY code.
        EventBus.getDefault().post(new EventBusEntry(SealConstant.CALLBACK_APPLY, null));
        finish();
    }

    @Override
    public void onRefuseClick(String value) {
        // Shows the refusal text in a tips dialog whose close button dismisses it through
        // onViewClicked.
        showCommonTips = SealDialogUtil.showCommonTips(getSupportFragmentManager(), value, "拒绝原因", "关闭", this::onViewClicked);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView so this screen stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_detail;
    }
}
