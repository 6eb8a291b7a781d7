/*
 * Drives a seal-use application form. It collects document details, seal rows, a company, an
 * approval process, a use mode and time, witness users and attached images or documents, then
 * submits them through the ApplyFmImp presenter. Submitting runs as a chain: the submit click
 * checks the company and the attachments and asks for cloud storage, and getCloudSpaceSuccess
 * compares free space with locateSize. submitApply then validates the fields and copies them into
 * applyEntry, doUploadFile uploads the files not yet on the server, and the upload callback builds
 * the attachment list and calls the new or the resubmit method. An EventBus APPLY_AGAIN message
 * loads an existing application into the form and sets isAgain, so the resubmit path is used.
 */
package com.zx.sealguard.apply;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zx.sealguard.R;
import com.zx.sealguard.SealApplication;
import com.zx.sealguard.apply.adapter.AddFilePicAdapter;
import com.zx.sealguard.apply.adapter.AddSealAdapter;
import com.zx.sealguard.apply.adapter.AuthorAdapter;
import com.zx.sealguard.apply.contract.ApplyFmContract;
import com.zx.sealguard.apply.entry.AddFileEntry;
import com.zx.sealguard.apply.entry.ApplyEntry;
import com.zx.sealguard.apply.entry.StorageEntry;
import com.zx.sealguard.apply.page.SearchCertigierActivity;
import com.zx.sealguard.apply.presenter.ApplyFmImp;
import com.zx.sealguard.base.BaseFragment;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.GlideEngine;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.base.oss.INumberChangeInter;
import com.zx.sealguard.base.oss.OSSUploadHelper;
import com.zx.sealguard.base.oss.UploadListener;
import com.zx.sealguard.check.entry.EnclosureEntry;
import com.zx.sealguard.check.entry.SealEntry;
import com.zx.sealguard.login.entry.UserEntry;
import com.zx.sealguard.message.entry.SealManEntry;
import com.zx.sealguard.tools.CanadaUtil;
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.SealDialogUtil;
import com.zx.sealguard.tools.SealTool;
import com.zx.sealguard.widget.CommonGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxStringUtil;
import zx.com.skytool.ZxToastUtil;

@Route(path = "/apply/ApplyFragment")
public class ApplyFragment extends BaseFragment<ApplyFmImp> implements ApplyFmContract.ApplyFmView, AdapterView.OnItemClickListener,
        AddSealAdapter.OnChooseSealListener, UploadListener, INumberChangeInter {


    @BindView(R.id.fragment_apply_seals)
    RecyclerView sealList;
    @BindView(R.id.fragment_apply_addFilePic)
    CommonGridView addFilePic;
    @BindView(R.id.fragment_apply_addSeal)
    TextView addSeal;

    private AddSealAdapter addSealAdapter;

    /**
     * Seal rows shown by addSealAdapter, which is built over this same list. Any change here must
     * be followed by notifyDataSetChanged for the rows to update.
     */
    private List<SealEntry> sealData = new ArrayList<>();

    @BindView(R.id.fragment_apply_scrollView)
    ScrollView mScrollView;


    @BindView(R.id.fragment_apply_fileName)
    EditText fileName;
    @BindView(R.id.fragment_apply_fileNum)
    EditText fileNum;
    @BindView(R.id.fragment_apply_fileType)
    EditText fileType;
    @BindView(R.id.fragment_apply_useNum)
    TextView useNum;
    @BindView(R.id.fragment_apply_isOut)
    TextView isOut;
    @BindView(R.id.fragment_apply_belongCompany)
    EditText belongCompany;
    @BindView(R.id.fragment_apply_applyThings)
    EditText applyThings;
    @BindView(R.id.fragment_apply_useWay)
    EditText useWay;
    @BindView(R.id.fragment_apply_useTime)
    EditText useTime;
    @BindView(R.id.fragment_apply_chooseCheck)
    EditText chooseCheck;

    /**
     * Witness users shown by authorAdapter. The list is replaced as a whole by the ADD_AUTHOR
     * reply or by a loaded application, and its ids become applyEntry user ids on submit.
     */
    private List<UserEntry> userEntries = new ArrayList<>();
    @BindView(R.id.fragment_apply_addAuthor)
    TextView addAuthor;
    @BindView(R.id.fragment_apply_author)
    RecyclerView authorList;
    private AuthorAdapter authorAdapter;

    private AddFilePicAdapter addFilePicAdapter;
    /**
     * Attachment tiles. Type 0 is the add placeholder, 1 is a document file and 2 is an image.
     * hasUp marks entries already on the server, which keep their stored URL and are never queued
     * for upload.
     */
    private List<AddFileEntry> imagePaths = new ArrayList<>();


    @Override
    protected void initData() {
        // The presenter is created here, before initView issues any calls through it.
        mPresenter = new ApplyFmImp();
        // Starts the seal list with one empty row, so the form opens with a single seal to fill
        // in.
        sealData.add(new SealEntry());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply;
    }

    @Override
    protected void initView(View view) {

        useNum.setText(SealTool.getUseSealNumber());

        // Pairs with the unregister in onDestroy and lets onMessageEvent receive APPLY_AGAIN
        // messages while the fragment lives.
        EventBus.getDefault().register(this);
        sharePreferenceUtil = ZxSharePreferenceUtil.getInstance();
        sharePreferenceUtil.init(getContext());
        // Every presenter call in this class passes this token read from preferences.
        token = (String) sharePreferenceUtil.getParam("_token", "");
        // Must run before any code that notifies addFilePicAdapter, because that adapter is
        // created there.
        initPictureGv();

        sealList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        addSealAdapter = new AddSealAdapter(sealData, getActivity());
        sealList.setAdapter(addSealAdapter);
        addSealAdapter.setChooseSealListener(this::chooseSeal);


        authorList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        authorAdapter = new AuthorAdapter(userEntries);
        authorList.setAdapter(authorAdapter);

        // Default values: print kind "0" is immediate use with useTime disabled, and take-away "0"
        // matches the 否 shown in isOut. initVoid applies the same three defaults after each
        // successful submission.
        applyEntry = new ApplyEntry();
        applyEntry.setPrintKind("0");
        applyEntry.setDocTakeAway("0");
        applyEntry.setDocType("2");

    }


    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public void applyFmSuccess(String s) {
        // A new application was accepted. The form is reset the same way as after a resubmission.
        initVoid();

    }

    @TargetApi(Build.VERSION_CODES.N)
    private void initVoid() {
        // notifyTime is the stored notify preference, and 0 turns the calendar reminder off.
        notifyTime = (int) sharePreferenceUtil.getParam("notify", 0);
        ZxLogUtil.logError("<<notifyTime>>" + notifyTime);
        if (notifyTime != 0) {
            // The reminder is added before applyEntry is replaced below, because it reads the
            // reservation time of the entry just submitted. Only reservation mode (print kind "1")
            // gets an event.
            if ("1".equals(applyEntry.getPrintKind())) {
                CanadaUtil.addCalendarEvent(getContext(), "预约盖章", "您该盖章了", SealTool.getTimeFormatLong(applyEntry.getReservationTime()), notifyTime);
            }
        }
        // Cleared so the next upload's progress count starts from an empty queue.
        upPath.clear();
        /*
        清空所有数据，重新初始化
         */
        applyEntry = null;
        applyEntry = new ApplyEntry();
        applyEntry.setPrintKind("0");
        applyEntry.setDocTakeAway("0");
        applyEntry.setDocType("2");

        useNum.setText(SealTool.getUseSealNumber());

        fileName.setText("");
        fileNum.setText("");
        isOut.setText("否");
        // Back to a single empty seal row.
        sealData.clear();
        sealData.add(new SealEntry());
        addSealAdapter.notifyDataSetChanged();

        belongCompany.setText("");
        applyThings.setText("");
        useWay.setText("");
        useTime.setText("");
        // Disabled to match print kind "0" set above.
        useTime.setClickable(false);
        useTime.setEnabled(false);
        useTime.setHint("即刻使用");

        imagePaths.clear();
        // Only the placeholder tile is left, so the grid shows just the add button.
        imagePaths.add(new AddFileEntry("addPicture", 0, "addPicture", false, 0L));
        addFilePicAdapter.notifyDataSetChanged();

        chooseCheck.setText("");
        // The next submission goes through applyFmMethod as a new application.
        isAgain = false;

        userEntries.clear();
        authorAdapter.notifyDataSetChanged();

        // Opens the result screen once the form has been cleared.
        ARouter.getInstance().build("/apply/page/ApplyResultActivity").navigation();
    }

    @Override
    public void applyAgainSuccess(String s) {
        initVoid();
    }

    /**
     * 查看资料
     *
     * @param applyEntry
     */
    @Override
    public void applyInfoSuccess(ApplyEntry applyEntry) {
        // The loaded entry itself becomes applyEntry, so its company, process and ids are
        // resubmitted unless the user changes them. Setting isAgain routes the next submit to
        // applyAgainMethod.
        this.applyEntry = applyEntry;

        isAgain = true;

        useNum.setText(SealTool.getUseSealNumber());

        fileName.setText(applyEntry.getDocName());
        fileNum.setText(applyEntry.getDocNum());
        isOut.setText("0".equals(applyEntry.getDocTakeAway()) ? "否" : "是");
        sealData.clear();

        // Server seal schedules replace the local rows directly.
        sealData.addAll(applyEntry.getDocumentsSealSchedules());
        addSealAdapter.notifyDataSetChanged();

        belongCompany.setText(applyEntry.getCompanyName());
        applyThings.setText(applyEntry.getApplicationReason());

        // In immediate mode the reservation time on the entry is blanked, so only reservation mode
        // carries a time into submitApply.
        if ("0".equals(applyEntry.getPrintKind())) {
            useTime.setClickable(false);
            useTime.setEnabled(false);
            useTime.setHint("即刻使用");
            useWay.setText("即刻盖章");
            this.applyEntry.setReservationTime("");
        } else {
            useTime.setText(applyEntry.getReservationTime());
            useWay.setText("预约盖章");
        }

        // Server attachments become type-2 tiles with hasUp true. doUploadFile then skips them and
        // doFileList copies them back as they are. The placeholder is appended last.
        imagePaths.clear();
        List<EnclosureEntry> enclosureDataVos = applyEntry.getEnclosureDataVos();
        if (enclosureDataVos != null) {
            for (EnclosureEntry enclosureEntry : enclosureDataVos) {
                imagePaths.add(new AddFileEntry(enclosureEntry.getEnUrl(), 2, enclosureEntry.getEnName(), true, enclosureEntry.getFileSize()));
            }
        }
        imagePaths.add(new AddFileEntry("addPicture", 0, "addPicture", false, 0L));
        addFilePicAdapter.notifyDataSetChanged();

        chooseCheck.setText(applyEntry.getSetName());

        List<SealManEntry> sealApplyUsers = applyEntry.getSealApplyUsers();
        if (sealApplyUsers != null) {
            List<UserEntry> userEntries = new ArrayList<>();
            for (SealManEntry sealManEntry : sealApplyUsers) {
                UserEntry entry = new UserEntry();
                // An empty user id maps to 0 instead of being parsed.
                entry.setUserId(ZxStringUtil.isEmpty(sealManEntry.getUserId()) ? 0 : Integer.parseInt(sealManEntry.getUserId()));
                entry.setLoginName(sealManEntry.getUserName());
                userEntries.add(entry);
            }
            // Witnesses are replaced only when the server returns a list. A null list keeps the
            // ones already shown.
            this.userEntries.clear();
            this.userEntries.addAll(userEntries);
            authorAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Total attachment bytes. getCloudSpace sets it just before the storage query, and
     * getCloudSpaceSuccess reads it when the reply arrives.
     */
    private long locateSize = 0L;

    @Override
    public void getCloudSpaceSuccess(StorageEntry storageEntry) {
        Long storageAll = storageEntry.getStorageAll();
        Long storageUse = storageEntry.getStorageUse();
        // Both stored values pass through SealTool.longEmpty, and the comparison is strict. For
        // example, with 1000 total and 900 used, a locateSize of 50 proceeds (1000 > 950), while
        // 100 shows the toast (1000 > 1000 is false).
        if (SealTool.longEmpty(storageAll) > (SealTool.longEmpty(storageUse) + locateSize)) {
            submitApply();
        } else {
            ZxToastUtil.centerToast("存储空间不足，申请扩容！");
        }

    }


    /**
     * Also serves as the click callback of the add-attachment dialog, whose picture, file and
     * cancel ids are handled here beside the form ids. The fast-click guard drops rapid repeats
     * before any branch runs.
     */
    @OnClick({R.id.fragment_apply_addAuthor, R.id.fragment_apply_belongCompany, R.id.fragment_apply_fileType,
            R.id.fragment_apply_isOut, R.id.fragment_apply_addSeal, R.id.fragment_apply_useWay,
            R.id.fragment_apply_useTime, R.id.fragment_apply_chooseCheck, R.id.fragment_apply_submit})
    public void onViewClicked(View view) {
        if (SealTool.isFastClick()) {
            ZxToastUtil.centerToast("您的操作太频繁！");
            return;
        }
        switch (view.getId()) {
            // The dialog's picture option passes 2, which opens the gallery. The file option
            // passes 1, which checkFileType sends to takePictures.
            case R.id.dialog_select_tv_picture:
                checkFileType(2);
                break;
            case R.id.dialog_select_tv_file:
                checkFileType(1);
                break;
            case R.id.dialog_select_tv_cancel:
                showSelectDialog.dismissAllowingStateLoss();
                break;
            // Starts the submit chain with the storage check, not with field validation.
            case R.id.fragment_apply_submit:
                getCloudSpace();
                break;
            case R.id.fragment_apply_addSeal:
                addSealMethod();
                break;
            case R.id.fragment_apply_isOut:
                // The current take-away value is sent as id so the chooser can mark it. The reply
                // comes back under CHOOSE_TAG_IS_OUT.
                ARouter.getInstance().build("/apply/page/ChooseActivity")
                        .withString("titleStr", getSealString(R.string.is_out_none))
                        .withInt("tag", SealConstant.CHOOSE_TAG_IS_OUT)
                        .withString("id", applyEntry.getDocTakeAway())
                        .navigation(getActivity(), SealConstant.CHOOSE_TAG_IS_OUT);
                break;
            case R.id.fragment_apply_useTime:
                SealTool.initTimeHourMin(getContext(), useTime).show();
                break;
            case R.id.fragment_apply_belongCompany:
                ARouter.getInstance().build("/apply/page/CompanyActivity")
                        .withString("companyId", applyEntry.getCompanyId())
                        .navigation(getActivity(), SealConstant.CHOOSE_TAG_COMPANY);
                break;
            case R.id.fragment_apply_chooseCheck:
                // The process chooser is scoped by companyId, so it is blocked until a company is
                // chosen.
                if (ZxStringUtil.isEmpty(applyEntry.getCompanyId())) {
                    ZxToastUtil.centerToast("请先选择公司！");
                    return;
                }
                ARouter.getInstance().build("/apply/page/ChooseActivity")
                        .withString("titleStr", getSealString(R.string.choose_check_way))
                        .withString("companyId", applyEntry.getCompanyId())
                        .withString("id", applyEntry.getSetId())
                        .withInt("tag", SealConstant.CHOOSE_TAG_PROCESS)
                        .navigation(getActivity(), SealConstant.CHOOSE_TAG_PROCESS);
                break;
            case R.id.fragment_apply_addAuthor:
                Intent intent = new Intent(getActivity(), SearchCertigierActivity.class);
                // The current witnesses are sent as JSON under "selector" so the search screen can
                // preselect them. An empty list sends no extra.
                if (userEntries != null && userEntries.size() > 0) {
                    intent.putExtra("selector", new Gson().toJson(userEntries));
                }
                startActivityForResult(intent, SealConstant.ADD_AUTHOR);
                break;
            case R.id.fragment_apply_useWay:
                ARouter.getInstance().build("/apply/page/ChooseActivity")
                        .withString("titleStr", getSealString(R.string.use_seal_way_none))
                        .withInt("tag", SealConstant.CHOOSE_TAG_USE_WAY)
                        .withString("id", applyEntry.getPrintKind())
                        .navigation(getActivity(), SealConstant.CHOOSE_TAG_USE_WAY);
                break;
        }
    }

    private void getCloudSpace() {
        if (ZxStringUtil.isEmpty("" + applyEntry.getCompanyId())) {
            ZxToastUtil.centerToast("请选择所属公司！");
            mScrollView.scrollTo(0, belongCompany.getTop());
            return;
        }
        // Counts as having no attachments when the list is empty or holds only the type-0
        // placeholder.
        if (imagePaths.size() == 0) {
            ZxToastUtil.centerToast("请选择图片！");
            mScrollView.scrollTo(0, addFilePic.getTop());
            return;
        }
        if (imagePaths.size() == 1) {
            if (imagePaths.get(0).getType() == 0) {
                ZxToastUtil.centerToast("请选择图片！");
                mScrollView.scrollTo(0, addFilePic.getTop());
                return;
            }
        }
        // Sums the file size of every non-placeholder entry. For server-held entries whose url is
        // not a local path, File.length() returns 0, so they add nothing.
        locateSize = 0L;
        for (AddFileEntry entry : imagePaths) {
            if (entry.getType() != 0) {
                File file = new File(entry.getUrl());
                locateSize += file.length();
            }
        }
        ZxLogUtil.logError("<<<<<<<<<<locateSize>>" + locateSize);
        // The reply arrives in getCloudSpaceSuccess, which uses the locateSize computed just
        // above.
        mPresenter.getCloudSpaceMethod(applyEntry.getCompanyId(), token);
    }

    private ZxSharePreferenceUtil sharePreferenceUtil;
    private String token;

    /**
     * 选择文件or图片
     *
     * @param tag
     */
    private void checkFileType(int tag) {
        showSelectDialog.dismissAllowingStateLoss();
        // The limit of 60 counts the placeholder. For example, 10 images plus the placeholder give
        // size 11 and remaining 49, which becomes the gallery's maximum selection. At 60 entries
        // no picker opens.
        int remaining = 60 - imagePaths.size();
        if (remaining > 0) {
            if (tag == 1) {
                takePictures();
            } else {
                selectPictures(remaining);
            }
        }

    }


    /**
     * Created in onItemClick when the placeholder is tapped, and dismissed by checkFileType or by
     * the dialog's cancel option.
     */
    private CommonDialogFragment showSelectDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled. Each requestCode matches a picker or chooser opened
        // from this class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SealConstant.TAKE_PHOTO:
//                    takePictures拍照
                    List<LocalMedia> result26 = PictureSelector.obtainMultipleResult(data);
                    // On Android 10 and above the real path is copied into the compress path, so
                    // the lines below read one field on any version. The tile name is the last
                    // path segment.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String realPath = result26.get(0).getRealPath();
                        result26.get(0).setCompressPath(realPath);
                    }
                    String compressPath = result26.get(0).getCompressPath();
                    String[] s126 = compressPath.split("/");
                    List<AddFileEntry> filePath = new ArrayList<>();
                    filePath.add(new AddFileEntry(compressPath, 2, s126[s126.length - 1], false, (long) result26.size()));
                    loadAdapter(filePath);
                    break;
                case SealConstant.SELECT_PIC:
//                    图片选择
                    List<LocalMedia> result001 = PictureSelector.obtainMultipleResult(data);
                    if (result001 != null && result001.size() > 0) {
                        List<AddFileEntry> filePath1 = new ArrayList<>();
                        for (LocalMedia localMedia : result001) {
                            // On Android 10 and above the Q path stands in for the compress path.
                            // An image with an empty path is named img, and the others take their
                            // last path segment.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                localMedia.setCompressPath(localMedia.getAndroidQToPath());
                            }
                            String compressPath1 = localMedia.getCompressPath();
                            if (ZxStringUtil.isEmpty(compressPath1)) {
                                filePath1.add(new AddFileEntry(compressPath1, 2, "img", false, localMedia.getSize()));
                            } else {
                                String[] s1 = compressPath1.split("/");
                                filePath1.add(new AddFileEntry(compressPath1, 2, s1[s1.length - 1], false, localMedia.getSize()));
                            }
                        }
                        loadAdapter(filePath1);
                    }
                    break;
                case SealConstant.SELECT_FILE:

                    break;
                case SealConstant.CHOOSE_TAG_IS_OUT:
//                    是否外带单据
                    applyEntry.setDocTakeAway(data.getStringExtra("id"));
                    isOut.setText(data.getStringExtra("word"));
                    break;
                case SealConstant.CHOOSE_TAG_PROCESS:
//                    选择审批方式
                    String word = data.getStringExtra("word");
                    String id = data.getStringExtra("id");
                    applyEntry.setSetId(id);
                    chooseCheck.setText(word);
                    break;
                case SealConstant.CHOOSE_TAG_USE_WAY:
//                    用章方式
                    String printKind = data.getStringExtra("id");
                    applyEntry.setPrintKind(printKind);
                    useWay.setText(data.getStringExtra("word"));
                    // Print kind "1" is reservation mode and unlocks useTime. Any other kind locks
                    // it and clears it, so submitApply never sees a stale time.
                    if ("1".equals(printKind)) {
                        useTime.setClickable(true);
                        useTime.setEnabled(true);
                        useTime.setHint("请预约用章时间");
                    } else {
                        useTime.setHint("即刻使用");
                        useTime.setClickable(false);
                        useTime.setEnabled(false);
                        useTime.setText("");
                    }

                    break;
                case SealConstant.CHOOSE_TAG_COMPANY:
//                    所属公司
                    String companyId = data.getStringExtra("id");
                    String companyName = data.getStringExtra("word");
                    applyEntry.setCompanyId(companyId);
                    belongCompany.setText(companyName);
                    // Changing the company clears the chosen process, because the process chooser
                    // is looked up by company id.
                    chooseCheck.setText("");
                    applyEntry.setSetId("");
                    break;
                case SealConstant.CHOOSE_TAG_SEAL:
//                    选择印章
                    String sealId = data.getStringExtra("id");
                    String sealName = data.getStringExtra("word");
                    // Writes into the row that chooseSeal stored in sealPosition, so that call
                    // must come before this reply.
                    SealEntry sealEntry = sealData.get(sealPosition);
                    sealEntry.setSealId("" + sealId);
                    sealEntry.setSealName(sealName);
                    addSealAdapter.notifyDataSetChanged();
                    break;
                case SealConstant.ADD_AUTHOR:
//                    选择证明人
                    String data1 = data.getStringExtra("data");
                    ZxLogUtil.logError("<<<<<" + data1);
                    // The search screen's JSON replaces the whole witness list rather than merging
                    // with it.
                    List<UserEntry> userEntries = new Gson().fromJson(data1, new TypeToken<List<UserEntry>>() {
                    }.getType());
                    this.userEntries.clear();
                    this.userEntries.addAll(userEntries);
                    authorAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Checks a picked document path. It strips "file:" and takes the text after the last dot as
     * the extension. Only doc, docx or pdf become a type-1 tile named by the last path segment.
     * For example, file:/x/a.PDF becomes /x/a.PDF, whose extension pdf is accepted after
     * lowercasing.
     */
    private void checkPath(String path) {
        if (ZxStringUtil.isEmpty(path)) {
            ZxToastUtil.centerToast("无法访问文件路径！");
            return;
        }
        if (path.contains("file:")) {
            path = path.replace("file:", "");
        }
        String[] s = path.split("\\.");

        if (s != null && s.length > 1) {
            String type = s[s.length - 1];
            ZxLogUtil.logError("<<<<<<<<<s1>>>" + type + "<<<<path>" + path);
            String s1 = type.toLowerCase();
            if ("docx".equals(s1) || "doc".equals(s1) || "pdf".equals(s1)) {
                List<AddFileEntry> entries = new ArrayList<>();
                String[] s2 = path.split("/");
                entries.add(new AddFileEntry(path, 1, s2[s2.length - 1], false, 0L));
                loadAdapter(entries);
            } else {
                ZxToastUtil.centerToast("请选择doc或docx文件！");
            }
        } else {
            ZxToastUtil.centerToast("请选择doc或docx文件！");
        }
    }


    /**
     * 刷新用印编号，并按消息中的申请编号加载申请详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry entry) {
        // The message text carries the application id to load. An empty id only refreshes the seal
        // number.
        if (entry.getCode() == SealConstant.APPLY_AGAIN) {
            ZxLogUtil.logError("<<<<<<<<<<<<<sgdadasid>>." + entry.getMessage());
            useNum.setText(SealTool.getUseSealNumber());
            if (!ZxStringUtil.isEmpty(entry.getMessage())) {
                mPresenter.applyInfoMethod(entry.getMessage(), token);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 添加一个印章选择
     */
    private void addSealMethod() {
        // Appends an empty row that the user fills through chooseSeal.
        sealData.add(new SealEntry());
        ZxLogUtil.logError("<<<<<<<seal count>>" + sealData.size());
        addSealAdapter.notifyDataSetChanged();
    }

    private void initPictureGv() {

        // Without an upload token the method returns before the grid adapter is created or
        // attached.
        if (SealApplication.getInstance().getOssTokenEntry() == null) {
            ZxToastUtil.centerToast("文件服务错误！");
            return;
        }

        // Existing placeholders are removed before one is added, so calling this again does not
        // stack add tiles.
        deleteAddPic();
        imagePaths.add(new AddFileEntry("addPicture", 0, "addPicture", false, 0L));

        addFilePicAdapter = new AddFilePicAdapter(imagePaths, getContext(), 60);
        // The helper fetched with key "12" is handed to the adapter. onItemClick uses the same key
        // to resolve URLs of uploaded images.
        OSSUploadHelper instance = OSSUploadHelper.getInstance("12");
        instance.setPublic(false);


        addFilePicAdapter.setInstance(instance);

        addFilePic.setAdapter(addFilePicAdapter);

        addFilePic.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Removes the placeholder, appends the new tiles and puts the placeholder back only while
     * under 60. For example, 59 entries plus one new tile make 60, and the grid is left without an
     * add tile.
     */
    private void loadAdapter(List<AddFileEntry> addFileEntryList) {
        deleteAddPic();
        imagePaths.addAll(addFileEntryList);
        if (imagePaths.size() < 60) {
            imagePaths.add(new AddFileEntry("addPicture", 0, "addPicture", false, 0L));
        }
        addFilePicAdapter.notifyDataSetChanged();
    }

    /**
     * Drops placeholder tiles by index before the list is extended or uploaded.
     */
    private void deleteAddPic() {
        for (int i = 0; i < imagePaths.size(); i++) {
            if (imagePaths.get(i).getType() == 0) {
                imagePaths.remove(i);
            }
        }
    }

    /**
     * Row index of the seal being chosen, set by chooseSeal and read by the CHOOSE_TAG_SEAL reply.
     */
    private int sealPosition = 0;


    /**
     * 选择多图
     *
     * @param size
     */
    public void selectPictures(int size) {
        // size is the remaining capacity computed in checkFileType. The selection returns under
        // SELECT_PIC.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_QQ_style)
                .compress(true)
                .minimumCompressSize(1024)// 小于1024kb的图片不压缩
                .maxSelectNum(size)// 最大图片选择数量 int
                .isCamera(false)
                .forResult(SealConstant.SELECT_PIC);
    }

    /**
     * 拍照
     */
    public void takePictures() {
        // A single shot returns under TAKE_PHOTO, where the code reads only the first result.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(1024)// 小于1024kb的图片不压缩
                .forResult(SealConstant.TAKE_PHOTO);
    }

    private String rootPath = "";

    /**
     * 选择文件
     */
    public void selectFiles() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Android 10 特殊处理
            rootPath = Environment.DIRECTORY_DOWNLOADS;
        }
    }


    /**
     * Entries queued in the current upload. Its size is the denominator of the progress text and
     * the value at which the progress dialog closes.
     */
    private List<AddFileEntry> upPath = new ArrayList<>();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        AddFileEntry path = imagePaths.get(position);
        // Type 0 opens the add dialog with onViewClicked as its callback, type 2 opens the image
        // preview, and document tiles only show a toast.
        if (path.getType() == 0) {
            showSelectDialog = SealDialogUtil.showSelectDialog(getFragmentManager(), true, this::onViewClicked, null);
        } else if (path.getType() == 2) {

            if (SealApplication.getInstance().getOssTokenEntry() == null) {
                ZxToastUtil.centerToast("文件服务错误！");
                return;
            }

            List<LocalMedia> previewList = new ArrayList<>();
            // The preview list holds images only, so position is shifted down for non-image
            // entries ahead of the tapped one. For example, in [doc, img, img] a tap on index 2
            // becomes preview index 1.
            for (int i = 0; i < imagePaths.size(); i++) {
                LocalMedia media = new LocalMedia();
                AddFileEntry entry = imagePaths.get(i);
                if (entry.getType() == 2) {
                    String url = entry.getUrl();
                    // Uploaded images store a server path, which the helper turns into a viewable
                    // URL.
                    if (entry.isHasUp()) {
                        OSSUploadHelper instance = OSSUploadHelper.getInstance("12");
                        url = instance.getUrl(url);
                    }
                    media.setPath(url);
                    previewList.add(media);
                } else {
                    if (i < position) {
                        position -= 1;
                    }
                }
            }

            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style) // xml设置主题
                    .loadImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                    .openExternalPreview(position, previewList);
        } else {
            ZxToastUtil.centerToast("文件无法预览");
        }
    }

    @Override
    public void chooseSeal(int position) {
        // Saved for the CHOOSE_TAG_SEAL reply in onActivityResult.
        sealPosition = position;

        // Seal ids already chosen in any row are sent as sealList, and the tapped row's own id is
        // sent as "id".
        ArrayList<String> strings = new ArrayList<>();
        for (SealEntry entry : sealData) {
            if (!ZxStringUtil.isEmpty(entry.getSealId())) {
                strings.add(entry.getSealId());
            }
        }

        ARouter.getInstance().build("/apply/page/ChooseActivity")
                .withString("titleStr", getSealString(R.string.choose_seal))
                .withInt("tag", SealConstant.CHOOSE_TAG_SEAL)
                .withString("id", sealData.get(position).getSealId())
                .withStringArrayList("sealList", strings)
                .navigation(getActivity(), SealConstant.CHOOSE_TAG_SEAL);
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the fragment. Upload
     * failures and progress are posted here instead of touching the dialog directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Upload failed: the queue is cleared, the placeholder removed by doUploadFile is
                // restored, and the dialog closes. The form is left ready for another try.
                case 1:
                    ZxToastUtil.centerToast("上传失败，请稍候重试！");
                    upPath.clear();
                    imagePaths.add(new AddFileEntry("addPicture", 0, "addPicture", false, 0L));
                    addFilePicAdapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                    break;

                case 2:
                    // arg1 is the finished count sent by onNumberChange. The dialog closes when it
                    // reaches the queue size, for example 3/3.
                    progressDialog.setMessage("上传中(" + msg.arg1 + "/" + upPath.size() + ")");
                    if (msg.arg1 == upPath.size()) {
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    public void onUploadComplete(List<String> s, List<String> s2) {
        ZxLogUtil.logError("<上传成功>>>");
    }


    @Override
    public void onUploadComplete(Map<String, String> map, List<String> list) {

    }

    @Override
    public void onUploadFileComplete(List<AddFileEntry> list, List<String> list2) {
        ZxLogUtil.logError("<上传成功>>>");
        // A non-empty second list is taken as failure. Otherwise the first list holds the entries
        // just uploaded.
        if (list2.size() > 0) {
            handler.sendEmptyMessage(1);
        } else {
            doFileList(list);
        }
    }

    private void doFileList(List<AddFileEntry> list) {
        List<EnclosureEntry> enclosureEntries = new ArrayList<>();
        // New uploads are recorded as type 2, named by the last URL segment.
        for (AddFileEntry uploadedFile : list) {
            EnclosureEntry entry = new EnclosureEntry();
            String url = uploadedFile.getUrl();
            String[] s = url.split("/");
            entry.setEnUrl(url);
            entry.setEnType(2);
            entry.setEnName(s[s.length - 1]);
            entry.setFileSize(uploadedFile.getFileSize());
            enclosureEntries.add(entry);
        }

        // Entries already on the server are appended with their stored name, URL, type and size,
        // so resubmission keeps earlier attachments.
        for (AddFileEntry imageFile : imagePaths) {
            if (imageFile.isHasUp()) {
                EnclosureEntry entry = new EnclosureEntry();
                entry.setEnName(imageFile.getName());
                entry.setEnUrl(imageFile.getUrl());
                entry.setEnType(imageFile.getType());
                entry.setFileSize(imageFile.getFileSize());
                enclosureEntries.add(entry);
            }
        }

        applyEntry.setEnclosureDataVos(enclosureEntries);
        // User ids are set only when witnesses exist. With none, applyEntry keeps whatever list it
        // already had.
        if (userEntries.size() > 0) {
            List<String> strings = new ArrayList<>();
            for (UserEntry userEntry : userEntries) {
                strings.add("" + userEntry.getUserId());
            }
            applyEntry.setUserIds(strings);
        }
        // isAgain, set by applyInfoSuccess and cleared by initVoid, picks resubmission or a new
        // application.
        if (isAgain) {
            mPresenter.applyAgainMethod(applyEntry, token);
        } else {
            mPresenter.applyFmMethod(applyEntry, token);
        }
    }

    private ApplyEntry applyEntry = null;
    private ProgressDialog progressDialog;

    @Override
    public void onNumberChange(int i) {
        // Wraps the finished count in a what=2 message for the handler.
        Message message = new Message();
        message.what = 2;
        message.arg1 = i;
        handler.sendMessage(message);
    }

    /**
     * Runs only after the storage check. It validates name, count, seals, company, process and
     * reservation time in that order and scrolls to the first failing field. It then copies the
     * values into applyEntry and starts the upload.
     */
    private void submitApply() {

        String name = fileName.getText().toString().trim();
        String num = fileNum.getText().toString().trim();
        String userNumber = useNum.getText().toString().trim();
        String reason = applyThings.getText().toString().trim();
        String time = useTime.getText().toString().trim();

        if (ZxStringUtil.isEmpty(name)) {
            ZxToastUtil.centerToast("请输入文件名称！");
            mScrollView.scrollTo(0, fileName.getTop());
            return;
        }

        if (ZxStringUtil.isEmpty(num)) {
            ZxToastUtil.centerToast("请输入文件份数！");
            mScrollView.scrollTo(0, fileNum.getTop());
            return;
        }

        List<SealEntry> addSealData = addSealAdapter.getAddSealData();
        if (addSealData.size() == 0) {
            mScrollView.scrollTo(0, sealList.getTop());
        }
        addSealAdapter.notifyDataSetChanged();
        for (SealEntry entry : addSealData) {
            // Each seal row needs a name and a use count that is neither null nor 0.
            if (ZxStringUtil.isEmpty(entry.getSealName())
                    || isEmpty(entry.getUseTimes())) {
                ZxToastUtil.centerToast("请完善印章信息！");
                mScrollView.scrollTo(0, sealList.getTop());
                return;
            }
        }

        if (ZxStringUtil.isEmpty("" + applyEntry.getCompanyId())) {
            ZxToastUtil.centerToast("请选择所属公司！");
            mScrollView.scrollTo(0, belongCompany.getTop());
            return;
        }

        if (ZxStringUtil.isEmpty("" + applyEntry.getSetId())) {
            ZxToastUtil.centerToast("请选择审批流程！");
            mScrollView.scrollTo(0, chooseCheck.getTop());
            return;
        }

        // A time is required only in reservation mode.
        if ("1".equals(applyEntry.getPrintKind()) && ZxStringUtil.isEmpty(time)) {
            ZxToastUtil.centerToast("请选择用印时间！");
            mScrollView.scrollTo(0, useTime.getTop());
            return;
        }

        applyEntry.setDocumentsSealSchedules(addSealData);

        applyEntry.setDocName(name);
        applyEntry.setDocNum(num);
        // The print code is taken from the seal number shown in useNum.
        applyEntry.setPrintCode(userNumber);
        applyEntry.setApplicationReason(reason);
        if (!ZxStringUtil.isEmpty(time)) {
            // Appends seconds to the picked hour and minute, so 14:30 becomes 14:30:00.
            applyEntry.setReservationTime(time + ":00");
        }
        doUploadFile();
    }

    /**
     * Treats 0 the same as a missing value.
     */
    private boolean isEmpty(Integer integer) {
        return integer == null || integer == 0;
    }

    private void doUploadFile() {
        if (SealApplication.getInstance().getOssTokenEntry() == null) {
            ZxToastUtil.centerToast("文件服务错误！");
            return;
        }
        // The placeholder is removed so it is never queued. The failure handler or initVoid puts
        // it back.
        deleteAddPic();
        if (imagePaths.size() > 0) {
            upPath.clear();
            for (AddFileEntry entry : imagePaths) {
                if (!entry.isHasUp()) {
                    upPath.add(entry);
                }
            }
            // When nothing new needs uploading, doFileList runs at once with an empty list and no
            // progress dialog.
            if (upPath.size() > 0) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("上传中(" + 0 + "/" + upPath.size() + ")");
                progressDialog.setCancelable(true);
                progressDialog.show();
                OSSUploadHelper instance = OSSUploadHelper.getInstance("");
                instance.setPublic(false);
                // onNumberChange reports per-file progress, and this fragment, as the
                // UploadListener, receives onUploadFileComplete.
                instance.setFileData(upPath, this, this::onNumberChange);
            } else {
                doFileList(new ArrayList<>());
            }
        } else {
            ZxToastUtil.centerToast("请选择图片！");
            imagePaths.add(new AddFileEntry("addPicture", 0, "addPicture", false, 0L));
            addFilePicAdapter.notifyDataSetChanged();
            addFilePic.requestFocus();
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the seal number each time the fragment is shown again.
        if (!hidden) {
            useNum.setText(SealTool.getUseSealNumber());
        }
    }

    /**
     * Reminder setting read in initVoid. 0 means no calendar event.
     */
    private int notifyTime;
    private boolean isAgain = false;

    @BindView(R.id.fragment_apply_title)
    TextView titleView;
}
