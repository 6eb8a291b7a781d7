/*
 * Drives the sealing home tab. It fetches the user's pending sealing documents, shows the first
 * one, and lets the user pick another from a dialog. The begin button is enabled only while the
 * current time falls inside the chosen document's reservation window. A press then needs a
 * Bluetooth connection from MainActivity and enabled location before beginSealMethod is called; on
 * success the fragment opens BeginSealActivity with the chosen document's fields. The detail
 * button loads a preview and shows it in a dialog whose list items open attachments. The document
 * list is reloaded on view setup, on every resume, and whenever the fragment is shown again after
 * being hidden.
 */
package com.zx.sealguard.seal;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.sealguard.R;
import com.zx.sealguard.SealApplication;
import com.zx.sealguard.base.BaseFragment;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.seal.adapter.SelectApplyAdapter;
import com.zx.sealguard.seal.contract.SealContract;
import com.zx.sealguard.seal.entry.BeginSealEntry;
import com.zx.sealguard.seal.entry.SealPreviewEntry;
import com.zx.sealguard.seal.entry.SealSimpleEntry;
import com.zx.sealguard.seal.presenter.SealImp;
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.MediaUtil;
import com.zx.sealguard.tools.SealDialogUtil;
import com.zx.sealguard.tools.SealTool;
import com.zx.sealguard.widget.text.MarquisTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxStringUtil;
import zx.com.skytool.ZxToastUtil;

public class SealFragment extends BaseFragment<SealImp> implements SealContract.SealView, AdapterView.OnItemClickListener , SelectApplyAdapter.OnApplyClickListener {

    @BindView(R.id.fragment_seal_word)
    TextView word;
    @BindView(R.id.fragment_seal_title)
    TextView titleView;
    @BindView(R.id.fragment_seal_time)
    TextView time;
    @BindView(R.id.fragment_seal_file)
    TextView sealFile;
    @BindView(R.id.fragment_seal_switch)
    TextView mSwitch;
    @BindView(R.id.fragment_seal_detail)
    TextView detail;
    @BindView(R.id.fragment_seal_eqName)
    MarquisTextView mEqName;
    /**
     * Dialog handles are kept so later clicks can dismiss them: connection confirm, detail
     * preview, and document chooser. Each is null until its dialog is first shown.
     */
    private CommonDialogFragment showConnectSure,showCheckDetail,chooseApply;
    private SealPreviewEntry sealPreviewEntry;
    /**
     * docId, docName, wordStatus and simplifyProcess describe the currently selected document.
     * setApplyData sets them and later begin-seal and preview calls read them.
     */
    private String docId,token,docName;
    private int wordStatus,simplifyProcess;
    private SelectApplyAdapter applyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_seal;
    }

    @Override
    protected void initData() {
        mPresenter=new SealImp();

    }

    @Override
    protected void initView(View view) {
        // The token is read once from shared preferences under "_token", with an empty string as
        // default, and reused for every request this fragment makes.
        ZxSharePreferenceUtil sharePreferenceUtil=ZxSharePreferenceUtil.getInstance();
        sharePreferenceUtil.init(getContext());
        token = (String) sharePreferenceUtil.getParam("_token","");
        EventBus.getDefault().register(this);
        mPresenter.sealSimpleMethod(token);
        setEqNameMethod();
    }

    @OnClick({R.id.fragment_seal_word, R.id.fragment_seal_switch, R.id.fragment_seal_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_seal_word:
                // The checks run in order: Bluetooth connection first, then location. Only when
                // both pass is the begin request sent with the selected docId. Each failed check
                // plays a matching raw audio prompt before showing its message or dialog.
                if (((MainActivity)getActivity()).isBlueConnect()){
                    if (SealTool.isLocationEnabled(getContext())){
                        mPresenter.beginSealMethod(docId,token);
                    }else {
                        MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.i_open_locate));
                        ZxToastUtil.centerToast("请打开手机定位！");
                    }
                }else {
                    MediaUtil.getInstance().play(getResources().openRawResourceFd(R.raw.n_scan_connect));
                    // The confirm dialog is given this::onViewClicked as its click handler, so its
                    // cancel and confirm buttons come back into this same switch as the
                    // dialog_end_seal ids handled below.
                    showConnectSure= SealDialogUtil.showEndSeal(getChildFragmentManager(), "是否连接设备？", this::onViewClicked);
                }
                break;
            case R.id.fragment_seal_switch:
                // The chooser lists the entries held by applyAdapter. Picking one calls
                // onApplyClick, which closes this dialog and switches the displayed document.
                chooseApply=SealDialogUtil.showChooseApply(getFragmentManager(),applyAdapter);
                break;
            case R.id.fragment_seal_detail:
                // docId stays null until a document list with at least one entry has been shown,
                // so the preview is not requested before then.
                if (docId!=null){
                    mPresenter.sealPreviewMethod(docId,token);
                }
                break;
            case R.id.dialog_end_seal_cancel:
                showConnectSure.dismissAllowingStateLoss();
                break;
            // Confirming asks MainActivity to switch to index 0 and then posts a SEAL_PAGE_CONNECT
            // event. That event is handled by whichever subscriber listens for connection
            // requests.
            case R.id.dialog_end_seal_sure:
                showConnectSure.dismissAllowingStateLoss();
                ((MainActivity)getActivity()).doSwitchTo(0);
                EventBus.getDefault().post(new EventBusEntry(SealConstant.SEAL_PAGE_CONNECT,"connect"));
                break;
            case R.id.dialog_check_detail_close:
                showCheckDetail.dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the attachment list of the preview stored in sealPreviewSuccess, which
        // runs before the detail dialog exists. Item clicks therefore always refer to the last
        // preview loaded.
        ARouter.getInstance().build("/apply/page/PreviewActivity")
                .withString("myUrl",sealPreviewEntry.getEnclosureDataVos().get(position).getEnUrl())
                .navigation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry entry) {
        // Only SEAL_ERROR is acted on; every other event code posted on the bus is ignored here.
        switch (entry.getCode()){
            case SealConstant.SEAL_ERROR:
                ZxToastUtil.centerToast("盖章错误，请重新申请！");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initView, so the bus stops delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (showCheckDetail!=null){
            showCheckDetail.dismissAllowingStateLoss();
        }
    }

    @Override
    public void sealSimpleSuccess(List<SealSimpleEntry> list) {
        // A null or empty list disables and restyles the begin button and hides the file, detail,
        // time and switch rows. docId and the other selection fields keep their previous values.
        if (list == null || list.size() == 0) {
            word.setClickable(false);
            word.setEnabled(false);
            word.setText("无盖章文件");
            word.setBackgroundResource(R.color.sealui_button_off);
            sealFile.setVisibility(View.GONE);
            detail.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            mSwitch.setVisibility(View.GONE);
        } else {
            // With exactly one document there is nothing to switch to, so the switch control is
            // hidden. It is shown only for two or more.
            mSwitch.setVisibility(list.size()==1?View.GONE:View.VISIBLE);
            applyAdapter = new SelectApplyAdapter(list);
            applyAdapter.setApplyClickListener(this);
            setApplyData(list.get(0));
        }
    }

    private void setApplyData(SealSimpleEntry simpleEntry) {

        docId = simpleEntry.getDocId();
        docName=simpleEntry.getDocName();
        // A null wordStatus or simplifyProcess is stored as 0, so the values passed to
        // BeginSealActivity are never null.
        wordStatus = simpleEntry.getWordStatus() == null ? 0 : simpleEntry.getWordStatus();
        simplifyProcess = simpleEntry.getSimplifyProcess() == null ? 0 : simpleEntry.getSimplifyProcess();
        sealFile.setVisibility(View.VISIBLE);
        detail.setVisibility(View.VISIBLE);
        time.setVisibility(View.VISIBLE);
        sealFile.setText(simpleEntry.getDocName());
        String startTime = simpleEntry.getReservationTime();
        String endTime = simpleEntry.getReservationTime2();
        // Drops the first 11 characters and the last 3. For a value laid out as yyyy-MM-dd
        // HH:mm:ss this keeps only HH:mm, because index 11 starts the hour and the last three
        // characters are ":ss". A string shorter than 14 characters makes substring throw.
        String startTime1=startTime.substring(11,startTime.length()-3);
        String endTime1=endTime.substring(11,endTime.length()-3);
        time.setText(startTime1+"～"+endTime1);
        long now = System.currentTimeMillis();
        // Enables sealing only while now is within the reservation window, ends inclusive.
        if (SealTool.getTimeFormatLong(startTime)<= now
                &&SealTool.getTimeFormatLong(endTime)>= now){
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

    @Override
    public void sealPreviewSuccess(SealPreviewEntry entry) {
        sealPreviewEntry = entry;
        // The entry is stored before the dialog is created, so item clicks inside the dialog can
        // look up attachment URLs from it.
        showCheckDetail= SealDialogUtil.showCheckDetail(getFragmentManager(), entry, this::onViewClicked, this::onItemClick);
    }

    @Override
    public void beginSealSuccess(List<BeginSealEntry> list) {

        // The returned list is not read. Navigation uses only the fields captured by setApplyData
        // for the currently selected document.
        ARouter.getInstance()
                .build("/seal/page/BeginSealActivity")
                .withString("docId",docId)
                .withInt("wordStatus",wordStatus)
                .withString("docName",docName)
                .withInt("simplifyProcess",simplifyProcess)
                .navigation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden fragments are not resumed, so when this tab is shown again the device label and
        // the document list are both refreshed here.
        if (!hidden){
            setEqNameMethod();
            mPresenter.sealSimpleMethod(token);
        }
    }

    private void setEqNameMethod() {
        SealApplication application=SealApplication.getInstance();
        String eqName=application.getmName();
        String sealName=application.getSealName();
        if (ZxStringUtil.isEmpty(eqName)){
            mEqName.setText("");
        }else {
            // Shows the device name followed by the seal name, using "--" when no seal name is
            // set. For example, eqName "A1" with an empty sealName gives "A1---".
            String des=eqName+"-"+(ZxStringUtil.isEmpty(sealName)?"--":sealName);
            mEqName.setText(des);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the document list each time the fragment resumes, so a document sealed
        // elsewhere drops off when the user returns.
        mPresenter.sealSimpleMethod(token);
    }

    @Override
    public void onApplyClick(SealSimpleEntry simpleEntry) {
        // The chooser is closed before the new selection is applied, so the dialog does not stay
        // open over the updated fields.
        chooseApply.dismissAllowingStateLoss();
        setApplyData(simpleEntry);
    }


}
