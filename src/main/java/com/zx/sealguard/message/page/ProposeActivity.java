/*
 * Feedback form with a title, details, a name and a phone, where the name and phone are not
 * required, plus one to nine images that are uploaded before the feedback is sent. Submitting runs
 * in order. getCloudSpace totals the image sizes and requests the company's storage figures.
 * getCloudSpaceSuccess checks the space, and submitMethod validates the text and starts the
 * upload. Progress and failure reach a progress dialog through the handler, and
 * onUploadFileComplete turns the uploaded files into enclosures for the presenter's submit call. A
 * successful submit clears the form.
 */
package com.zx.sealguard.message.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zx.sealguard.R;
import com.zx.sealguard.SealApplication;
import com.zx.sealguard.apply.entry.AddFileEntry;
import com.zx.sealguard.apply.entry.StorageEntry;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.GlideEngine;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.base.oss.INumberChangeInter;
import com.zx.sealguard.base.oss.OSSUploadHelper;
import com.zx.sealguard.base.oss.UploadListener;
import com.zx.sealguard.check.entry.EnclosureEntry;
import com.zx.sealguard.message.adapter.ProposeAdapter;
import com.zx.sealguard.message.contract.ProposeContract;
import com.zx.sealguard.message.entry.ProposeEntry;
import com.zx.sealguard.message.presenter.ProposeImp;
import com.zx.sealguard.tools.SealTool;
import com.zx.sealguard.widget.CommonGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxStringUtil;
import zx.com.skytool.ZxToastUtil;

@Route(path = "/message/page/ProposeActivity")
public class ProposeActivity extends BaseActivity<ProposeImp> implements ProposeContract.ProposeView, UploadListener, INumberChangeInter, AdapterView.OnItemClickListener {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.propose_name)
    EditText name;
    @BindView(R.id.propose_phone)
    EditText phone;
    @BindView(R.id.propose_problem)
    EditText problem;
    @BindView(R.id.propose_detail)
    EditText detail;
    @BindView(R.id.propose_pictures)
    CommonGridView pictures;
    @BindView(R.id.propose_picture_num)
    TextView pictureNum;

    /**
     * Selected image paths, followed by one "addPicture" entry that the grid shows as the add
     * button. That entry is always last and is present only while fewer than nine images are
     * chosen.
     */
    private List<String> imagePaths = new ArrayList<>();

    private ProposeAdapter proposeAdapter;
    private String token;
    private String companyId;
    private ProgressDialog progressDialog;
    /**
     * Rebuilt on each submit; the handler reads its size to show progress.
     */
    private List<AddFileEntry> uploadPaths;

    @SuppressLint("HandlerLeak")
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
                    progressDialog.setMessage("上传中(" + msg.arg1 + "/" + uploadPaths.size() + ")");
                    // The dialog closes once the count reaches the total; with three files it
                    // reads 2/3 and then closes at 3.
                    if (msg.arg1 == uploadPaths.size()) {
                        progressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void initView() {
        ZxSharePreferenceUtil instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        token = (String) instance.getParam("_token","");
        companyId = (String) instance.getParam("companyId","");
        initPictureGv();
    }

    @Override
    protected void initInjector() {
        mPresenter = new ProposeImp();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_propose;
    }

    @OnClick({R.id.common_title_back, R.id.propose_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.propose_submit:
                getCloudSpace();
                break;
            default:
                break;
        }
    }

    /**
     * Total bytes of the selected images, set in getCloudSpace and read when the storage reply
     * arrives.
     */
    private long locateSize;
    private void getCloudSpace() {
        // Fewer than two entries means only the add-button entry remains, so no image has been
        // chosen.
        if (imagePaths.size() < 2){
            ZxToastUtil.centerToast("请选择图片！");
            return;
        }
        locateSize = 0;
        for (String data : imagePaths) {
            if (!"addPicture".equals(data)){
                File file = new File(data);
                // File.length returns 0 for a missing file, so such a path adds nothing to the
                // total.
                locateSize += file.length();
            }
        }
        ZxLogUtil.logError("<<<<<<<<<<locateSize>>"+locateSize);
        // Submission continues in getCloudSpaceSuccess once the presenter replies.
        mPresenter.getCloudSpaceMethod(companyId,token);
    }

    /**
     * 提交数据
     */
    private void submitMethod() {
        // Without the upload token held by the application, nothing is uploaded.
        if (SealApplication.getInstance().getOssTokenEntry() == null){
            ZxToastUtil.centerToast("文件服务错误！");
            return;
        }
        String problemStr = problem.getText().toString().trim();
        String detailStr = detail.getText().toString().trim();
        String nameStr = name.getText().toString().trim();
        String phoneStr = phone.getText().toString().trim();

        // Only the problem and detail fields are required.
        if (ZxStringUtil.isEmpty(problemStr) || ZxStringUtil.isEmpty(detailStr)) {
            ZxToastUtil.centerToast("请完善信息");
            return;
        }
        if (imagePaths.size() > 1) {
            uploadPaths = new ArrayList<>();
            for (String url: imagePaths) {
                // The add-button entry is skipped so that only real files are uploaded.
                if (!url.equals("addPicture")){
                    AddFileEntry entry = new AddFileEntry();
                    entry.setUrl(url);
                    uploadPaths.add(entry);
                }
            }
            progressDialog = new ProgressDialog(ProposeActivity.this);
            progressDialog.setMessage("上传中(0/" + uploadPaths.size() + ")");
            // The dialog cannot be canceled, so it stays until the handler dismisses it on
            // completion or failure.
            progressDialog.setCancelable(false);
            progressDialog.show();
            OSSUploadHelper uploadHelper = OSSUploadHelper.getInstance("");
            uploadHelper.setPublic(true);
            // The activity serves as both the completion listener and the progress callback.
            uploadHelper.setFileData(uploadPaths, this,this);
        } else {
            ZxToastUtil.centerToast("请选择图片！");
        }
    }

    private void initPictureGv() {
        // Removing before adding leaves exactly one add-button entry at the end, even if one was
        // already there.
        imagePaths.remove("addPicture");
        imagePaths.add("addPicture");
        proposeAdapter = new ProposeAdapter(imagePaths, this,1);
        pictures.setAdapter(proposeAdapter);
        pictures.setOnItemClickListener(this);
    }

    private void loadAdapter(List<String> paths) {
        imagePaths.remove("addPicture");
        imagePaths.addAll(paths);
        // Nine images leave no room, so the add button is dropped; for example, 6 images plus 3
        // new ones give 9 and no add button.
        if (imagePaths.size() < 9) {
            imagePaths.add("addPicture");
        }
        proposeAdapter.notifyDataSetChanged();
    }

    public void selectPictures(int selectNum) {
        //相册
        PictureSelector.create(ProposeActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)//主题样式设置
                .loadImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .compress(true)
                .minimumCompressSize(1024)
                .maxSelectNum(selectNum)// 最大图片选择数量
                .forResult(SealConstant.SELECT_PIC);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SealConstant.SELECT_PIC){
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    List<String> paths = new ArrayList<>();
                    for (LocalMedia localMedia : selectList) {
                        //Android 10 及以上改用原始路径
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            localMedia.setCompressPath(localMedia.getRealPath());
                        }
                        paths.add(localMedia.getCompressPath());
                    }
                    loadAdapter(paths);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("addPicture".equals(parent.getItemAtPosition(position))) {
            //添加图片
            selectPictures(10 - imagePaths.size());
        } else {
            //图片点击预览，跳过添加按钮
            List<LocalMedia> images = new ArrayList<>();
            // The add-button entry is last, so the tapped position still points to the right image
            // in the list built without it.
            for (int i = 0; i < imagePaths.size(); i++) {
                if ("addPicture".equals(imagePaths.get(i))) {
                    continue;
                }
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(imagePaths.get(i));
                images.add(localMedia);
            }
            PictureSelector.create(ProposeActivity.this)
                    .themeStyle(R.style.picture_default_style)// xml设置主题
                    .openExternalPreview(position, images);
        }
    }

    @Override
    public void proposeSuccess(String s) {
        ZxToastUtil.centerToast("反馈成功！感谢您的参与");
        name.setText("");
        phone.setText("");
        problem.setText("");
        detail.setText("");
        // The list goes back to the add-button entry alone, so the grid shows only the add button.
        imagePaths.clear();
        imagePaths.add("addPicture");
        proposeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadComplete(List<String> paths, List<String> files) {

    }

    @Override
    public void onUploadComplete(Map<String, String> paths, List<String> files) {

    }

    @Override
    public void getCloudSpaceSuccess(StorageEntry entry) {
        long storageAll = SealTool.longEmpty(entry.getStorageAll());
        long storageUse = SealTool.longEmpty(entry.getStorageUse());


         // The comparison is strict, so the images must fit with room left over. With storageAll
         // 1000, storageUse 600 and locateSize 400, the test 1000 > 1000 fails and the toast
         // shows.
         if (storageAll > storageUse + locateSize){
             submitMethod();
         }else {
             ZxToastUtil.centerToast("存储空间不足，申请扩容！");
         }
    }

    @Override
    public void onNumberChange(int number) {
        Message message = new Message();
        message.what = 2;
        message.arg1 = number;
        handler.sendMessage(message);
    }

    @Override
    public void onUploadFileComplete(List<AddFileEntry> success, List<String> fail) {
        // A single failed file stops the submit, and only the failure message is shown.
        if (fail.size() > 0) {
            handler.sendEmptyMessage(1);
        } else {
            doFile(success);
        }
    }
    private void doFile(List<AddFileEntry> addFileEntries) {
        List<EnclosureEntry> enclosures = new ArrayList<>();
        for (AddFileEntry fileEntry : addFileEntries) {
            EnclosureEntry en = new EnclosureEntry();
            String url = fileEntry.getUrl();
            // The file name is the part after the last slash, so "a/b/photo.jpg" gives
            // "photo.jpg"; a URL with no slash is used whole.
            String[] split = url.split("/");
            en.setEnUrl(url);
            en.setEnName(split[split.length - 1]);
            en.setFileSize(fileEntry.getFileSize());
            enclosures.add(en);
        }
        // The text fields are read again here, after the upload, to fill the request.
        String problemStr = problem.getText().toString().trim();
        String detailStr = detail.getText().toString().trim();
        String nameStr = name.getText().toString().trim();
        String phoneStr = phone.getText().toString().trim();
        ProposeEntry proposeEntry = new ProposeEntry();
        proposeEntry.setEnclosureVos(enclosures);
        proposeEntry.setPhone(phoneStr);
        proposeEntry.setFeedbackContent(detailStr);
        proposeEntry.setFeedbackTitle(problemStr);
        proposeEntry.setFeedbackUser(nameStr);
        // The reply arrives in proposeSuccess.
        mPresenter.proposeMethod(proposeEntry,token);
    }
}
