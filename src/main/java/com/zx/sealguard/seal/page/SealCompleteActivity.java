/*
 * Presents the result of a finished sealing. initView reads the stored user name and token, shows
 * the name, plays a completion sound and asks the SealImp presenter for the document's preview.
 * sealPreviewSuccess then fills the other fields from that reply and the routed times. Back posts
 * an EventBusEntry with code 1003 and closes the screen. The file-back button routes to
 * SealFileActivity with the same docId instead.
 */
package com.zx.sealguard.seal.page;

import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.seal.contract.SealContract;
import com.zx.sealguard.seal.entry.BeginSealEntry;
import com.zx.sealguard.seal.entry.SealPreviewEntry;
import com.zx.sealguard.seal.entry.SealSimpleEntry;
import com.zx.sealguard.seal.presenter.SealImp;
import com.zx.sealguard.tools.MediaUtil;
import com.zx.sealguard.tools.SealTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zx.com.skytool.ZxSharePreferenceUtil;

/**
 * Shows the result of a finished sealing for docId. castTime is a duration in milliseconds and
 * useTimeMillis an epoch-millisecond timestamp; both come from the route.
 */
@Route(path = "/seal/page/SealCompleteActivity")
public class SealCompleteActivity extends BaseActivity<SealImp> implements SealContract.SealView {

    @Autowired(name = "docId")
    String docId;
    @Autowired(name = "castTime")
    long castTime;
    @Autowired(name = "useTime")
    long useTimeMillis;
    @BindView(R.id.seal_complete_fileName)
    TextView fileName;
    @BindView(R.id.seal_complete_fileType)
    TextView fileType;
    @BindView(R.id.seal_complete_fileNum)
    TextView fileNum;
    @BindView(R.id.seal_complete_sealName)
    TextView sealName;
    @BindView(R.id.seal_complete_applyMan)
    TextView applyMan;
    @BindView(R.id.seal_complete_applyTime)
    TextView applyTime;
    @BindView(R.id.seal_complete_useTime)
    TextView useTime;
    @BindView(R.id.seal_complete_time)
    TextView time;
    @BindView(R.id.seal_complete_fileBack)
    TextView fileBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seal_complete;
    }

    @Override
    protected void initInjector() {
        // initView calls mPresenter, so the presenter must be assigned before initView runs.
        mPresenter = new SealImp();
    }

    @Override
    protected void initView() {
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        String userName = (String) instance.getParam("userName", "");
        String token = (String) instance.getParam("_token", "");
        applyMan.setText(userName);
        MediaUtil.getInstance().play(this.getResources().openRawResourceFd(R.raw.w_seal_complete));
        // The reply arrives in sealPreviewSuccess. docId comes from the route and is null if that
        // extra was absent.
        mPresenter.sealPreviewMethod(docId,token);
    }

    @OnClick(R.id.seal_complete_fileBack)
    public void onViewClicked() {
        // The same docId is passed on under the "docId" key, which SealFileActivity autowires.
        // This screen then finishes, so back from there does not return here.
        ARouter.getInstance().build("/seal/page/SealFileActivity").withString("docId",docId).navigation();
        finish();
    }

    @Override
    public void sealPreviewSuccess(SealPreviewEntry entry) {
        fileName.setText(entry.getDocName());
        fileType.setText(SealTool.getFileType(entry.getDocType()));
        // Concatenating with "" turns the value into a String, so setText shows it as text.
        fileNum.setText(entry.getDocNum()+"");
        sealName.setText(SealTool.getSealPing(entry.getDocumentsSealSchedules()));
        applyTime.setText(SealTool.timePing(entry.getReservationTime(),entry.getReservationTime2()));
        // The timestamp is formatted in the device's default time zone. Without the "useTime"
        // extra it stays 0 and shows the epoch start.
        useTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(useTimeMillis)));
        // Integer division drops the fraction, so a castTime of 2500 shows as 2 followed by the
        // seconds unit.
        time.setText(castTime/1000+"秒");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new EventBusEntry(1003,""));
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the preview reply is used by this screen, so the begin and simple replies from
     * SealContract.SealView are ignored.
     */
    @Override
    public void beginSealSuccess(List<BeginSealEntry> list) {

    }

    @Override
    public void sealSimpleSuccess(List<SealSimpleEntry> list) {

    }

    /**
     * Matches the back handling in onKeyDown, so either route posts the same event before closing.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new EventBusEntry(1003,""));
        finish();
    }
}
