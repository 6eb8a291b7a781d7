/*
 * Collects photos for a document after sealing and submits them. The document-detail reply sets
 * sealTime to the summed remaining seal uses and stores companyId. The grid lets the user pick or
 * preview pictures, with an "addPicture" placeholder kept last in imagePaths. On upload, the
 * picture count is checked, the local file sizes are compared with free cloud storage, and
 * OSSUploadHelper uploads the files with progress shown through a Handler. The uploaded URLs are
 * then submitted with docId.
 */
package com.zx.sealguard.seal.page;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zx.sealguard.R;
import com.zx.sealguard.SealApplication;
import com.zx.sealguard.apply.entry.AddFileEntry;
import com.zx.sealguard.apply.entry.StorageEntry;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.GlideEngine;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.base.oss.INumberChangeInter;
import com.zx.sealguard.base.oss.OSSUploadHelper;
import com.zx.sealguard.base.oss.UploadListener;
import com.zx.sealguard.check.entry.EnclosureEntry;
import com.zx.sealguard.check.entry.SealEntry;
import com.zx.sealguard.message.adapter.ProposeAdapter;
import com.zx.sealguard.mine.entry.FileDetailEntry;
import com.zx.sealguard.seal.contract.SealFileContract;
import com.zx.sealguard.seal.entry.SealFileEntry;
import com.zx.sealguard.seal.presenter.SealFileImp;
import com.zx.sealguard.tools.SealTool;
import com.zx.sealguard.widget.CommonGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxToastUtil;

@Route(path = "/seal/page/SealFileActivity")
public class SealFileActivity extends BaseActivity<SealFileImp> implements SealFileContract.SealFileView, AdapterView.OnItemClickListener, UploadListener, INumberChangeInter {

    @Autowired(name = "docId")
    String docId;
    @BindView(R.id.seal_file_addList)
    CommonGridView addList;
    @BindView(R.id.seal_file_upload)
    TextView upload;
    /**
     * The number of pictures required; 0 means pictures are optional, with up to 20 per pick. Only
     * fileDetailSuccess sets it, so it stays 0 until that reply arrives.
     */
    int sealTime = 0;
    private String token;
    private String companyId;
    /**
     * The grid's paths, with the "addPicture" placeholder last while more pictures may be added.
     * Every change here is followed by notifyDataSetChanged.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Rebuilt on each upload tap from imagePaths without the placeholder. The upload, the progress
     * text and the completion check all read it.
     */
    private List<AddFileEntry> uploadPaths;
    private ProgressDialog progressDialog;
    private ProposeAdapter proposeAdapter;
    private long locateSize;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seal_file;
    }

    @Override
    protected void initInjector() {
        mPresenter = new SealFileImp();
    }

    @Override
    protected void initView() {
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        token = (String) instance.getParam("_token", "");
        mPresenter.fileDetailMethod(docId, token);
        initPictureGv();
    }

    @OnClick(R.id.seal_file_upload)
    public void onViewClicked() {
        // With sealTime 0, any number of pictures, including none, may be sent. Otherwise the
        // count must match sealTime exactly.
        if (sealTime == 0) {
            noSealFile();
        } else {
            // Uploading needs the OSS token held by SealApplication, so nothing proceeds without
            // it.
            if (SealApplication.getInstance().getOssTokenEntry() == null) {
                ZxToastUtil.centerToast("文件服务错误！");
                return;
            }
            uploadPaths = new ArrayList<>();
            for (String url : imagePaths) {
                if (!url.equals("addPicture")) {
                    AddFileEntry addFileEntry = new AddFileEntry();
                    addFileEntry.setUrl(url);
                    uploadPaths.add(addFileEntry);
                }
            }
            // Example: with sealTime 3 and two pictures, a toast says one is still missing. With
            // three pictures, the storage check runs.
            if (uploadPaths.size() == sealTime) {
                getCloudSpace();
            } else {
                ZxToastUtil.centerToast("您还剩" + (sealTime - uploadPaths.size()) + "张图片未传！");
                proposeAdapter.notifyDataSetChanged();
            }
        }
    }

    private void noSealFile() {
        if (SealApplication.getInstance().getOssTokenEntry() == null) {
            ZxToastUtil.centerToast("文件服务错误！");
            return;
        }
        uploadPaths = new ArrayList<>();
        for (String url : imagePaths) {
            if (!url.equals("addPicture")) {
                AddFileEntry addFileEntry = new AddFileEntry();
                addFileEntry.setUrl(url);
                uploadPaths.add(addFileEntry);
            }
        }
        // With no pictures, the storage check and upload are skipped and docId alone is submitted.
        if (uploadPaths.size() > 0) {
            getCloudSpace();
        } else {
            SealFileEntry entry = new SealFileEntry();
            entry.setDocId(docId);
            mPresenter.sealFileMethod(entry, token);
        }
    }

    private void uploadPicMethod() {
        progressDialog = new ProgressDialog(this);
        // The counter starts at zero of the file count and onNumberChange advances it. The dialog
        // cannot be cancelled, so only the handler dismisses it.
        progressDialog.setMessage("上传中(0/" + uploadPaths.size() + ")");
        progressDialog.setCancelable(false);
        progressDialog.show();
        OSSUploadHelper instance = OSSUploadHelper.getInstance("");
        instance.setPublic(false);
        instance.setFileData(uploadPaths, this, this);
    }

    private void getCloudSpace() {
        // The total is reset so repeated taps do not add onto an earlier sum. File.length returns
        // 0 for a path that does not exist.
        locateSize = 0;
        for (AddFileEntry entry : uploadPaths) {
            File file = new File(entry.getUrl());
            locateSize += file.length();
        }
        ZxLogUtil.logError("<<<<<<<<<<locateSize>>" + locateSize);
        mPresenter.getCloudSpaceMethod(companyId, token);
    }

    @Override
    public void sealFileSuccess(String data) {
        ARouter.getInstance().build("/seal/page/FileResultActivity").navigation();
        finish();
    }

    @Override
    public void fileDetailSuccess(FileDetailEntry entry) {
        // Each schedule adds useTimes minus the absolute realTimes; for example, 5 uses with
        // realTimes 2 or -2 adds 3. The sum is added onto sealTime rather than replacing it.
        for (SealEntry sealEntry : entry.getDocumentsSealSchedules()) {
            int remain = sealEntry.getUseTimes() - Math.abs(sealEntry.getRealTimes());
            sealTime += remain;
        }
        companyId = entry.getCompanyId();
    }

    @Override
    public void getCloudSpaceSuccess(StorageEntry entry) {
        Long storageAll = entry.getStorageAll();
        Long storageUse = entry.getStorageUse();
        // The check is strict. With 1000 total, 600 used and 400 to upload, 1000 is not greater
        // than 1000, so the toast asking for more space is shown instead.
        if (SealTool.longEmpty(storageAll) > SealTool.longEmpty(storageUse) + locateSize) {
            uploadPicMethod();
        } else {
            ZxToastUtil.centerToast("存储空间不足，申请扩容！");
        }
    }

    private void initPictureGv() {
        // Removing before adding leaves one placeholder at the end. On the first call the list is
        // empty and ends up holding only the placeholder.
        imagePaths.remove("addPicture");
        imagePaths.add("addPicture");
        proposeAdapter = new ProposeAdapter(imagePaths, this, 1);
        addList.setAdapter(proposeAdapter);
        addList.setOnItemClickListener(this);
    }

    private void loadAdapter(List<String> paths) {
        // The placeholder is taken out before appending so it stays last. It is put back while
        // pictures are optional (sealTime 0) or there are fewer than sealTime entries.
        imagePaths.remove("addPicture");
        imagePaths.addAll(paths);
        if (sealTime == 0 || imagePaths.size() < sealTime) {
            imagePaths.add("addPicture");
        }
        proposeAdapter.notifyDataSetChanged();
    }

    /**
     * maxNum caps how many pictures one pick may return, and the results come back in
     * onActivityResult under SELECT_PIC. Compression is on because only the compressed path is
     * stored.
     */
    public void selectPictures(int maxNum) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .compress(true)
                .minimumCompressSize(1024)
                .maxSelectNum(maxNum)
                .forResult(SealConstant.SELECT_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SealConstant.SELECT_PIC:
                if (resultCode == RESULT_OK) {
                    // A cancelled pick or an empty selection changes nothing. Otherwise each
                    // item's compressed path is appended.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        List<String> list = new ArrayList<>();
                        for (LocalMedia media : selectList) {
                            String path = media.getCompressPath();
                            list.add(path);
                        }
                        loadAdapter(list);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("addPicture".equals(parent.getItemAtPosition(position))) {
            if (sealTime == 0) {
                selectPictures(20);
            } else {
                // imagePaths still holds the placeholder, hence the +1. For example, sealTime 3
                // with one picture gives 3 + 1 - 2 = 2 more.
                selectPictures(sealTime + 1 - imagePaths.size());
            }
        } else {
            // The placeholder is taken out so the preview list holds only pictures, and it is put
            // back only if it was there. Because the placeholder is last, position still points at
            // the tapped picture.
            boolean tile = imagePaths.remove("addPicture");
            List<LocalMedia> localMedias = new ArrayList<>();
            for (int i = 0; i < imagePaths.size(); i++) {
                LocalMedia photoInfo = new LocalMedia();
                photoInfo.setPath(imagePaths.get(i));
                localMedias.add(photoInfo);
            }
            if (tile) imagePaths.add("addPicture");
            PictureSelector.create(this).themeStyle(R.style.picture_default_style).loadImageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, localMedias);
        }
    }

    @Override
    public void onUploadComplete(List<String> successPaths, List<String> failPaths) {

    }

    @Override
    public void onUploadComplete(Map<String, String> resultMap, List<String> failPaths) {

    }

    @Override
    public void onNumberChange(int number) {
        // Sending through the handler moves the dialog update onto the thread that created the
        // handler, which is this activity's main thread.
        Message message = new Message();
        message.what = 2;
        message.arg1 = number;
        handler.sendMessage(message);
    }

    @Override
    public void onUploadFileComplete(List<AddFileEntry> successPaths, List<String> failPaths) {
        // A single failed file stops the whole submission. Nothing is sent to the presenter, and
        // message 1 closes the dialog.
        if (failPaths.size() > 0) {
            handler.sendEmptyMessage(1);
        } else {
            doFile(successPaths);
        }
    }

    private void doFile(List<AddFileEntry> successPaths) {
        List<EnclosureEntry> list = new ArrayList<>();
        for (AddFileEntry entry : successPaths) {
            EnclosureEntry data = new EnclosureEntry();
            String url = entry.getUrl();
            // The enclosure name is the text after the last "/", so "a/b/c.jpg" gives "c.jpg". A
            // URL without "/" is used whole.
            String[] split = url.split("/");
            data.setEnUrl(url);
            data.setEnName(split[split.length - 1]);
            data.setFileSize(entry.getFileSize());
            list.add(data);
        }
        SealFileEntry entry = new SealFileEntry();
        entry.setDocId(docId);
        entry.setZbbEnclosureDataVo(list);
        mPresenter.sealFileMethod(entry, token);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new EventBusEntry(1003, ""));
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ZxToastUtil.centerToast("上传失败，请稍候重试！");
                    progressDialog.dismiss();
                    break;
                case 2:
                    // arg1 is the count of finished files. With three files, the message carrying
                    // 3 closes the dialog.
                    progressDialog.setMessage("上传中(" + msg.arg1 + "/" + uploadPaths.size() + ")");
                    if (msg.arg1 == uploadPaths.size()) {
                        progressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
