/*
 * Screen shown between seals. It plays a pause prompt and loads the user's seal list to show the
 * current document's name and reservation window. Continue and back-message post EventBus codes
 * that BeginSealActivity handles, then close this screen. Skip asks the presenter to skip the
 * seal, and use-ok reports completion with the stored location. The presenter callbacks then open
 * the sealed-file screen or post a further code, and finish this screen.
 */
package com.zx.sealguard.seal.page;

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
import com.zx.sealguard.seal.contract.ContinueContract;
import com.zx.sealguard.seal.entry.SealSimpleEntry;
import com.zx.sealguard.seal.presenter.ContinueImp;
import com.zx.sealguard.tools.MediaUtil;
import com.zx.sealguard.tools.SealTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxSharePreferenceUtil;

/**
 * @desc 继续盖章询问页
 */
@Route(path = "/seal/page/ContinueActivity")
public class ContinueActivity extends BaseActivity<ContinueImp> implements ContinueContract.ContinueView {
    @Autowired(name = "docId")
    String docId;
    @Autowired(name = "sealId")
    String sealId;
    @Autowired(name = "mId")
    String mId;
    @Autowired(name = "sealContent")
    String sealContent;
    /**
     * Compared with 1 in jumpSuccess to choose between opening the sealed-file screen and posting
     * JUMP_SEAL.
     */
    @Autowired(name = "lastSeal")
    int lastSeal;
    /**
     * The location fields go unchanged into the completion request built by completeSeal.
     */
    @Autowired(name = "address")
    String address;
    @Autowired(name = "latitude")
    double latitude;
    @Autowired(name = "longitude")
    double longitude;

    @BindView(R.id.continue_time)
    TextView time;
    @BindView(R.id.continue_continue)
    TextView word;
    @BindView(R.id.continue_fileName)
    TextView sealFile;
    @BindView(R.id.continue_leave)
    TextView leave;

    /**
     * Read from shared preferences in initView before the first presenter call, which sends it.
     */
    private String token;

    @Override
    protected void initView() {
        ZxSharePreferenceUtil utils = ZxSharePreferenceUtil.getInstance();
        utils.init(this);
        token = (String) utils.getParam("_token", "");

        EventBus.getDefault().register(this);
        leave.setText(sealContent);
        // Plays the pause prompt, then requests the seal list, whose result arrives in
        // sealSimpleSuccess.
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.v_seal_pause));
        mPresenter.sealSimpleMethod(token);
    }

    @Override
    protected void initInjector() {
        mPresenter = new ContinueImp();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_continue;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry eventBusEntry) {
    }

    @OnClick({R.id.continue_continue, R.id.continue_jump, R.id.continue_backMessage, R.id.continue_useOk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.continue_continue:
                // BeginSealActivity answers CONTINUE_SEAL by reloading its seal list; this screen
                // closes right away.
                EventBus.getDefault().post(new EventBusEntry(SealConstant.CONTINUE_SEAL, null));
                finish();
                break;
            case R.id.continue_jump:
                // The loading indicator is hidden again in jumpSuccess.
                showLoading();
                mPresenter.jumpMethod(docId, sealId, token);
                break;
            case R.id.continue_backMessage:
                // Code 1003 makes BeginSealActivity finish.
                EventBus.getDefault().post(new EventBusEntry(1003, null));
                finish();
                break;
            case R.id.continue_useOk:
                completeSeal();
                break;
        }
    }

    /**
     * Builds the completion request from fields taken from the intent. latitude goes under
     * addressX and longitude under addressY, and printStatus is fixed at 2.
     */
    private void completeSeal() {
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("docId", docId);
        stringObjectHashMap.put("mId", mId);
        stringObjectHashMap.put("sId", sealId);
        stringObjectHashMap.put("addressName", address);
        stringObjectHashMap.put("addressX", latitude);
        stringObjectHashMap.put("addressY", longitude);
        stringObjectHashMap.put("printStatus", 2);
        mPresenter.sealCompleteMethod(stringObjectHashMap, token);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //===============================================================================跳过此章
    @Override
    public void jumpSuccess(String s) {
        hideLoading();
        // After the presenter confirms the skip, a lastSeal of 1 opens the sealed-file screen for
        // this document; any other value posts JUMP_SEAL instead. Both paths close this screen.
        if (lastSeal == 1) {
            ARouter.getInstance().build("/seal/page/SealFileActivity")
                    .withString("docId", docId)
                    .navigation();
        } else {
            EventBus.getDefault().post(new EventBusEntry(SealConstant.JUMP_SEAL, null));
        }
        finish();
    }

    //==============================================================================查询接口（盖章清单）
    @Override
    public void sealSimpleSuccess(List<SealSimpleEntry> entries) {
        // A null or empty list disables the continue button and hides the file-name and time rows.
        // Otherwise the first entry whose docId equals this screen's docId is shown; if none
        // matches, the rows keep their layout state. docId must be non-null here.
        if ((entries == null) || (entries.size() == 0)) {
            word.setClickable(false);
            word.setEnabled(false);
            word.setText("无盖章文件");
            sealFile.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
        } else {
            for (SealSimpleEntry applyEntity : entries) {
                if (docId.equals(applyEntity.getDocId())) {
                    setApplyData(applyEntity);
                    break;
                }
            }
        }
    }

    //==============================================================================盖章清单列表显示申请信息
    private void setApplyData(SealSimpleEntry applyEntity) {
        sealFile.setVisibility(View.VISIBLE);
        time.setVisibility(View.VISIBLE);
        sealFile.setText(applyEntity.getDocName());
        String startTime = applyEntity.getReservationTime();
        String endTime = applyEntity.getReservationTime2();
        // Keeps the characters from index 11 up to three before the end. For a 19-character
        // timestamp that is indices 11 to 15, five characters, so both strings need at least 14
        // characters.
        String formatStart = startTime.substring(11, startTime.length() - 3);
        String formatEnd = endTime.substring(11, endTime.length() - 3);
        time.setText(formatStart + "～" + formatEnd);
        long timeNow = System.currentTimeMillis();
        long timeStart = SealTool.getTimeFormatLong(startTime);
        long timeEnd = SealTool.getTimeFormatLong(endTime);
        // The window includes both ends. Inside it, the continue button is enabled with the
        // begin-seal label. Outside it, the button is disabled with the not-in-time label and the
        // off colour.
        if ((timeNow >= timeStart) && (timeNow <= timeEnd)) {
            word.setClickable(true);
            word.setEnabled(true);
            word.setText(getSealString(R.string.begin_seal));
            word.setBackgroundResource(R.mipmap.begin_seal_bt_bg);
        } else {
            word.setClickable(false);
            word.setEnabled(false);
            word.setText(getSealString(R.string.sealui_not_in_time));
            word.setBackgroundResource(R.color.sealui_button_off);
        }
    }

    //==============================================================================盖章完成
    @Override
    public void sealCompleteSuccess(String s) {
        // Posts 1003 so BeginSealActivity closes, plays the completion sound, then opens the
        // sealed-file screen for this document before finishing.
        EventBus.getDefault().post(new EventBusEntry(1003, null));
        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.w_seal_complete));
        ARouter.getInstance().build("/seal/page/SealFileActivity")
                .withString("docId", docId)
                .navigation();
        finish();
    }
}
