/*
 * Shows the detail of one seal-use document record. initView reads the token and user id from
 * shared preferences, sets the archive label and archive button from the isFile extra, and asks
 * the presenter to load the record for docId; pull-to-refresh sends the same request again. The
 * presenter answers through fileDetailSuccess, which fills the labels, builds the approval,
 * attachment, archived-image and use-detail lists, and may replace isFile with the server's
 * archiving status. isFile is shared state: at the end of each response it decides whether the
 * result label and the archived-image grid are shown. Click handlers open previews, an image
 * viewer, a refusal-reason dialog, or the archiving screen.
 */
package com.zx.sealguard.mine.page;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.GlideEngine;
import com.zx.sealguard.check.entry.CheckManEntry;
import com.zx.sealguard.check.entry.EnclosureEntry;
import com.zx.sealguard.check.entry.SealEntry;
import com.zx.sealguard.message.adapter.ApplyDetailBodyVH;
import com.zx.sealguard.message.adapter.FileAdapter;
import com.zx.sealguard.message.entry.SealManEntry;
import com.zx.sealguard.mine.adapter.FileDetailAdapter;
import com.zx.sealguard.mine.adapter.FileListAdapter;
import com.zx.sealguard.mine.adapter.ProcessAdapter;
import com.zx.sealguard.mine.adapter.SealProcessAdapter;
import com.zx.sealguard.mine.contract.FileDetailContract;
import com.zx.sealguard.mine.entry.FileDetailEntry;
import com.zx.sealguard.mine.entry.SealProcessEntry;
import com.zx.sealguard.mine.entry.UseProcessEntry;
import com.zx.sealguard.mine.presenter.FileDetailImp;
import com.zx.sealguard.tools.CommonDialogFragment;
import com.zx.sealguard.tools.SealDialogUtil;
import com.zx.sealguard.tools.SealTool;
import com.zx.sealguard.widget.CommonGridView;
import com.zx.sealguard.widget.CustomerListView;

import java.util.ArrayList;
import java.util.List;

import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxStringUtil;

/**
 * Registered under this route so other screens can open it with ARouter, passing the "fileId" and
 * "isFile" extras that the generated Autowired class copies into docId and isFile.
 */
@Route(path = "/mine/page/FileDetailActivity")
public class FileDetailActivity extends BaseActivity<FileDetailImp> implements AdapterView.OnItemClickListener, OnRefreshListener, FileListAdapter.OnFileImageClickListener, FileDetailContract.FileDetailView, ApplyDetailBodyVH.OnRefuseClickListener, SealProcessAdapter.OnSealImageClickListener {

    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.file_detail_headImg)
    ImageView headImg;
    @BindView(R.id.file_detail_applyMan)
    TextView applyMan;

    //归档状态
    @BindView(R.id.file_detail_checkingMan)
    TextView checkingMan;
    @BindView(R.id.file_detail_sealNum)
    TextView sealNum;
    @BindView(R.id.file_detail_fileName)
    TextView fileName;
    @BindView(R.id.file_detail_fileType)
    TextView fileType;
    @BindView(R.id.file_detail_fileNum)
    TextView fileNum;
    //是否外带
    @BindView(R.id.file_detail_isOut)
    TextView isOut;
    //印章名称
    @BindView(R.id.file_detail_sealName)
    TextView sealName;
    //印章归属
    @BindView(R.id.file_detail_sealBelong)
    TextView belong;
    //申请事由
    @BindView(R.id.file_detail_applyThings)
    TextView applyThings;
    //用印方式
    @BindView(R.id.file_detail_useWay)
    TextView useWay;
    //预约时间
    @BindView(R.id.file_detail_bookTime)
    TextView bookTime;
    //申请文件
    @BindView(R.id.file_detail_files)
    CustomerListView detailFiles;
    @BindView(R.id.file_detail_process)
    RecyclerView process;
    //用印状态
    @BindView(R.id.file_detail_useResult)
    TextView useResult;
    //归档完成时间
    @BindView(R.id.file_detail_fileTime)
    TextView fileTime;
    //经办人
    @BindView(R.id.file_detail_fileMan)
    TextView fileMan;
    @BindView(R.id.file_detail_force)
    TextView mForce;
    @BindView(R.id.file_detail_simple)
    TextView mSimple;
    //用印结果
    @BindView(R.id.file_detail_result)
    TextView result;
    @BindView(R.id.file_detail_bottom2)
    TextView bottom2;
    //用印人
    @BindView(R.id.file_detail_sealMen)
    TextView sealMen;
    @BindView(R.id.file_detail_fileList)
    CommonGridView fileList;
    @BindView(R.id.file_detail_refresh)
    SmartRefreshLayout refresh;
    private int userId;
    @BindView(R.id.file_detail_use_details)
    RecyclerView useDetails;
    /**
     * Query suffix removed from seal image paths in onSealImageClick, so the viewer loads each URL
     * without it.
     */
    private final String smallImage = "?x-oss-process=image/resize,h_80";
    private SealProcessAdapter sealProcessAdapter;
    /**
     * Dialog opened by onRefuseClick; its button calls back into onViewClicked, which dismisses
     * it.
     */
    private CommonDialogFragment showCommonTips;
    /**
     * Read once in initView and sent with every detail request, including refreshes.
     */
    private String token;

    /**
     * 是否已归档    1:已归档
     */
    @Autowired(name = "isFile")
    int isFile;
    /**
     * Record id from the "fileId" extra; it is sent to the presenter and passed on to the
     * archiving screen as "docId".
     */
    @Autowired(name = "fileId")
    String docId;
    /**
     * Replaced on each successful load; onItemClick uses the list position as an index into it, so
     * it must be the same list that the attachment adapter shows.
     */
    private List<EnclosureEntry> enclosureDataVos;
    /**
     * Created only when the response has archive data; onFileImageClick reads its file URLs.
     */
    private FileListAdapter adapter;

    @Override
    protected void initView() {
        // The preference util is initialised with this context before any getParam call.
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        token = (String) instance.getParam("_token", "");
        title.setText(getSealString(R.string.file_detail));
        // Initial state from the extra before the server replies, e.g. isFile 1 shows "归档完成" and
        // hides the archive button, and any other value shows "未归档" and the button. A response
        // that carries archive data can overwrite both.
        checkingMan.setText(isFile == 1 ? "归档完成" : "未归档");
        bottom2.setVisibility(isFile == 1 ? View.GONE : View.VISIBLE);
        refresh.setOnRefreshListener(this::onRefresh);
        // The request depends on docId and token being set by this point, so the extras must be
        // injected before initView runs.
        mPresenter.fileDetailMethod(docId, token);
        useDetails.setNestedScrollingEnabled(false);
        // The cast needs the stored preference value to be an Integer, and the default 0 is used
        // when nothing is stored.
        userId = (int) instance.getParam("userId", 0);

    }

    @Override
    protected void initInjector() {
        // initView and onRefresh both call mPresenter, so it must be assigned before either of
        // them runs.
        mPresenter = new FileDetailImp();
    }

    /**
     * Handles both bound views, and is also passed as the refusal dialog's click listener, which
     * is how the dialog_common_tip_sure case is reached.
     */
    @OnClick({R.id.common_title_back, R.id.file_detail_bottom2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.file_detail_bottom2:
                // Opens the archiving screen for this record and then closes this one, so the user
                // does not come back to this screen when leaving the archiving screen.
                ARouter.getInstance().build("/seal/page/SealFileActivity")
                        .withString("docId", docId).navigation();
                finish();
                break;
            case R.id.dialog_common_tip_sure:
                showCommonTips.dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row position is the index into enclosureDataVos, whose URL is handed to the
        // preview screen as "myUrl".
        ARouter.getInstance().build("/apply/page/PreviewActivity").withString("myUrl", enclosureDataVos.get(position).getEnUrl()).navigation();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Sends the same request as initView; fileDetailSuccess stops the refresh indicator when
        // the data arrives.
        mPresenter.fileDetailMethod(docId, token);
    }

    @Override
    public void onFileImageClick(int position) {
        // Wraps every archived URL as a LocalMedia item so the viewer can swipe through all of
        // them, starting at the tapped position.
        List<String> files = adapter.getFiles();
        List<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(files.get(i));
            list.add(localMedia);
        }
        PictureSelector.create(this).themeStyle(R.style.picture_default_style).loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, list);
    }

    @Override
    public void fileDetailSuccess(FileDetailEntry entry) {
        // Ends the pull-to-refresh animation started by onRefresh.
        refresh.finishRefresh(true);
        //申请流程
        process.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        List<CheckManEntry> zbbApprovalSpeedList = entry.getZbbApprovalSpeedList();
        if (zbbApprovalSpeedList != null) {
            ProcessAdapter processAdapter = new ProcessAdapter(zbbApprovalSpeedList);
            processAdapter.setOnRefuseClickListener(this::onRefuseClick);
            process.setAdapter(processAdapter);
            // The first approval entry is treated as the applicant, e.g. for entries [A, B, C] the
            // name and avatar shown are A's.
            if (zbbApprovalSpeedList.size() > 0) {
                CheckManEntry checkManEntry = zbbApprovalSpeedList.get(0);
                applyMan.setText(checkManEntry.getLoginName());
                // Crops the avatar to a circle and shows the default head image while loading or
                // when loading fails.
                RequestOptions requestOptions = new RequestOptions().circleCrop().error(R.mipmap.head).placeholder(R.mipmap.head);
                Glide.with(this).load(checkManEntry.getAvatar()).apply(requestOptions).into(headImg);
            }
        }
        //申请文件
        enclosureDataVos = entry.getEnclosureDataVos();
        // With no attachment list, any adapter from an earlier load stays in place.
        if (enclosureDataVos != null) {
            FileAdapter fileAdapter = new FileAdapter(enclosureDataVos);
            detailFiles.setAdapter(fileAdapter);
            detailFiles.setOnItemClickListener(this::onItemClick);
        }
        //用印人
        sealMen.setText("--");
        List<SealManEntry> sealApplyUsers = entry.getSealApplyUsers();
        if (sealApplyUsers != null && sealApplyUsers.size() > 0) {
            String names = "";
            for (SealManEntry sealUser : sealApplyUsers) {
                names += (sealUser.getUserName() + ",");
            }
            // Removes the trailing comma, e.g. "A,B," becomes "A,B".
            if (names.length() > 1) {
                names = names.substring(0, names.length() - 1);
            }
            sealMen.setText(names);
        }
        //归档文件
        List<String> list = new ArrayList<>();
        FileDetailEntry.FileProperty arhData = entry.getArhData();
        // When archive data is present it supplies the completion time, the archived image URLs
        // and the archiving status, which replaces isFile. For example, an extra of 0 with a
        // status of 1 switches the label to "归档完成", hides the archive button and later shows the
        // image grid. The button is only hidden here, never shown again.
        if (arhData != null) {
            fileTime.setText(arhData.getLastChangeTime());
            List<EnclosureEntry> arhEnclosureDataVos = arhData.getArhEnclosureDataVos();
            for (EnclosureEntry arhEnclosureDataVo : arhEnclosureDataVos) {
                list.add(arhEnclosureDataVo.getEnUrl());
            }
            adapter = new FileListAdapter(list);
            adapter.setImageClickListener(this::onFileImageClick);
            fileList.setAdapter(adapter);
            isFile = arhData.getAchivingStatus();
            checkingMan.setText(isFile == 1 ? "归档完成" : "未归档");
            if (isFile == 1) {
                bottom2.setVisibility(View.GONE);
            }
        }
        //用印结果
        useResult.setText(SealTool.getSealResult(entry.getPrintStatus()));
        //用印送签详情
        List<UseProcessEntry> sealUseDataArr = entry.getSealUseDataArr();
        if (sealUseDataArr != null) {
            useDetails.setLayoutManager(new LinearLayoutManager(this));
            FileDetailAdapter fileDetailAdapter = new FileDetailAdapter(sealUseDataArr);
            fileDetailAdapter.setSealImageClickListener(this::onSealImageClick);
            useDetails.setAdapter(fileDetailAdapter);
        }

        //归档状态颜色
        checkingMan.setTextColor(Color.parseColor(isFile == 1 ? "#11AC39" : "#D10000"));
        //印章编号，文件详情
        sealNum.setText(entry.getPrintCode());
        fileName.setText(entry.getDocName());
        fileType.setText(SealTool.getFileType(entry.getDocType()));
        // Appending "" turns the number into text, so setText(CharSequence) is called and not
        // setText(int), which would look the value up as a string resource id.
        fileNum.setText(entry.getDocNum() + "");
        isOut.setText(SealTool.getSealIsOut(entry.getDocTakeAway()));
        Integer simplifyProcess = entry.getSimplifyProcess();
        Integer wordStatus = entry.getWordStatus();
        // A value of 1 shows "开启"; any other value, after SealTool.integerEmpty, shows "关闭".
        mForce.setText(SealTool.integerEmpty(wordStatus) == 1 ? "开启" : "关闭");
        mSimple.setText(SealTool.integerEmpty(simplifyProcess) == 1 ? "开启" : "关闭");
        fileMan.setText(ZxStringUtil.isEmpty(entry.getDocUserName()) ? "--" : entry.getDocUserName());
        //文件要用印的印章
        List<SealEntry> documentsSealSchedules = entry.getDocumentsSealSchedules();
        if (documentsSealSchedules != null) {
            // Builds "name(n次)、" for each seal and drops the last separator, e.g. two seals used 2
            // and 1 times give "A(2次)、B(1次)". With an empty or null list the label keeps its
            // previous text.
            StringBuilder stringBuilder = new StringBuilder();
            if (documentsSealSchedules.size() > 0) {
                for (SealEntry documentsSealSchedule : documentsSealSchedules) {
                    int length = documentsSealSchedule.getUseTimes() - Math.abs(documentsSealSchedule.getRealTimes());
                    stringBuilder.append(documentsSealSchedule.getSealName() + "(" + documentsSealSchedule.getUseTimes() + "次)、");
                }
                if (stringBuilder.length() > 1) {
                    String substring = stringBuilder.substring(0, stringBuilder.length() - 1);
                    sealName.setText(substring);
                }
            }
        }
        //印章所属
        belong.setText(entry.getCompanyName());
        applyThings.setText(entry.getApplicationReason());
        useWay.setText(SealTool.getSealUseWay(entry.getPrintKind()));
        //预约时间
        String reservationTime = entry.getReservationTime();
        String reservationTime2 = entry.getReservationTime2();
        // The two reservation times are merged into a single display string by SealTool.timePing.
        bookTime.setText(SealTool.timePing(reservationTime, reservationTime2));

        // Decided by the final isFile value: 1 hides the result label and shows the archived-image
        // grid, and anything else does the reverse.
        result.setVisibility(isFile == 1 ? View.GONE : View.VISIBLE);
        fileList.setVisibility(isFile == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefuseClick(String refuse) {
        // The dialog is kept in a field so that onViewClicked can dismiss it when its button is
        // pressed.
        showCommonTips = SealDialogUtil.showCommonTips(getSupportFragmentManager(), refuse, "拒绝原因", "关闭", this::onViewClicked);
    }

    @Override
    public void onSealImageClick(int position, List<SealProcessEntry> urls) {
        List<LocalMedia> list = new ArrayList<>();

        for (int i = 0; i < urls.size(); i++) {
            LocalMedia media = new LocalMedia();
            // Paths without the suffix are left unchanged; paths with it lose it, so the full
            // image is opened.
            String path = urls.get(i).getPath().replace(smallImage, "");
            media.setPath(path);
            list.add(media);
        }
        PictureSelector.create(this).themeStyle(R.style.picture_default_style).loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, list);
    }

    @Override
    protected int getLayoutId() {
        // Layout that BaseActivity inflates for this screen.
        return R.layout.activity_file_detail;
    }
}
