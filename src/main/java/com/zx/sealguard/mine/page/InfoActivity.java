/*
 * Shows the signed-in user's profile from saved preferences and lets the user change the avatar,
 * name and phone. Name and phone edits happen on other pages, whose results come back through
 * onActivityResult and only update the text views here. An avatar change runs in steps: a cropped
 * gallery pick, an upload through the OSS helper, then onUploadComplete sends the new URL with the
 * user id to the presenter. After that, infoSuccess saves the URL and posts USER_INFO_CHANGED. The
 * activity subscribes to that same event, so the broadcast also reloads its own fields from
 * preferences.
 */
package com.zx.sealguard.mine.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zx.sealguard.R;
import com.zx.sealguard.SealApplication;
import com.zx.sealguard.apply.entry.AddFileEntry;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.GlideEngine;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.base.oss.OSSUploadHelper;
import com.zx.sealguard.base.oss.UploadListener;
import com.zx.sealguard.login.entry.UserEntry;
import com.zx.sealguard.mine.contract.InfoContract;
import com.zx.sealguard.mine.presenter.InfoImp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxToastUtil;

/**
 * 个人信息
 **/

@Route(path = "/mine/page/InfoActivity")
public class InfoActivity extends BaseActivity<InfoImp> implements InfoContract.InfoView,UploadListener {
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.info_ac_headImg)
    ImageView headImg;
    @BindView(R.id.info_ac_nameStr)
    TextView nameStr;
    @BindView(R.id.info_ac_phoneStr)
    TextView phoneStr;
    @BindView(R.id.info_ac_companyStr)
    TextView companyStr;
    @BindView(R.id.info_ac_departmentStr)
    TextView depStr;
    @BindView(R.id.info_ac_placetr)
    TextView placeStr;

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so events arrive only while the activity
        // is alive.
        EventBus.getDefault().register(this);
        title.setText(getSealString(R.string.info));
        getUserInfo();
    }

    @Override
    protected void initInjector() {
        mPresenter = new InfoImp();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info;
    }


    @OnClick({R.id.common_title_back, R.id.info_ac_name, R.id.info_ac_head, R.id.info_ac_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.info_ac_head:
                selectPictures();
                break;
            case R.id.info_ac_name:
                ARouter.getInstance().build("/mine/page/ChangeNameActivity")
                        .withString("name", nameStr.getText().toString())
                        .navigation(InfoActivity.this, SealConstant.CHANGE_NAME_RESULT);
                break;
            case R.id.info_ac_phone:
                ARouter.getInstance().build("/mine/page/CheckPhoneActivity")
                        .withString("phone", phoneStr.getText().toString())
                        .navigation(InfoActivity.this, SealConstant.CHANGE_PHONE_RESULT);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SealConstant.SELECT_PIC:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // Only the first item is used, since the picker allows one image; with
                        // cropping on, the cropped path is the one uploaded.
                        uploadHeader(selectList.get(0).getCutPath());
                    }
                    break;
                case SealConstant.CHANGE_NAME_RESULT:
                    // The edited value comes back under the same key that was sent out, and only
                    // the label changes; this method does not touch preferences.
                    String name = data.getStringExtra("name");
                    nameStr.setText(name);
                    break;
                case SealConstant.CHANGE_PHONE_RESULT:
                    String phone = data.getStringExtra("phone");
                    phoneStr.setText(phone);
                    break;
            }
        }
    }


    private void uploadHeader(String path){
        // Without an OSS token the upload never starts and a toast reports a file service error.
        if (SealApplication.getInstance().getOssTokenEntry()==null) {
            ZxToastUtil.centerToast("文件服务错误！");
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(path);
        // In this class the loading indicator is hidden only by the empty branch of
        // onUploadComplete and by infoSuccess.
        showLoading();
        OSSUploadHelper ossUploadHelper = OSSUploadHelper.getInstance("");
        ossUploadHelper.setPublic(true);
        // Of this activity's three UploadListener methods, only onUploadComplete with two lists
        // acts; the other two are empty.
        ossUploadHelper.setData(list, this,null);
    }

    /**
     * Holds the uploaded URL between onUploadComplete and infoSuccess, which saves and displays
     * it.
     */
    private String avatar;
    private int userId;
    private ZxSharePreferenceUtil instance;

    /**
     * Reads the cached profile and token from preferences and fills the views. It runs at start
     * and again on every USER_INFO_CHANGED event, and missing keys fall back to an empty string,
     * or to 0 for userId.
     */
    private void getUserInfo() {
        instance = ZxSharePreferenceUtil.getInstance();
        instance.init(this);
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.head)
                .error(R.mipmap.head);
        String head = (String) instance.getParam("header", "");
        // The cast expects userId to be stored as an int, and the value is later sent with the
        // avatar update.
        userId = (int) instance.getParam("userId", 0);
        String userName = (String) instance.getParam("userName", "");
        String company = (String) instance.getParam("company", "");
        String dept = (String) instance.getParam("dept", "");
        String position = (String) instance.getParam("position", "");
        String phone = (String) instance.getParam("phone", "");
        token = (String) instance.getParam("_token", "");
        Glide.with(this).load(head).apply(options).into(headImg);
        companyStr.setText(company);
        nameStr.setText(userName);
        depStr.setText(dept);
        placeStr.setText(position);
        nameStr.setText(userName);
        phoneStr.setText(phone);
    }

    public void selectPictures() {
        // Opens the gallery for one image with cropping enabled, and the result returns to
        // onActivityResult under SELECT_PIC.
        PictureSelector.create(InfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .enableCrop(true)
                .maxSelectNum(1)
                .forResult(SealConstant.SELECT_PIC);
    }

    private String token;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry eventBusEntry) {
        switch (eventBusEntry.getCode()) {
            case SealConstant.USER_INFO_CHANGED:
                getUserInfo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUploadFileComplete(List<AddFileEntry> pathList, List<String> onErrorList) {

    }

    @Override
    public void onUploadComplete(Map<String,String> imgMap, List<String> pdf) {

    }

    @Override
    public void onUploadComplete(List<String> imgMap, List<String> pdf) {
        // An empty list counts as a failed upload: a toast shows and loading is hidden without
        // calling the presenter.
        if (imgMap.size()>0) {
            UserEntry userEntry = new UserEntry();
            avatar = imgMap.get(0);
            userEntry.setAvatar(imgMap.get(0));
            userEntry.setUserId(userId);
            // Only the avatar and the user id are set on the entry, and infoSuccess is the view
            // callback for this request.
            mPresenter.infoMethod(userEntry, token);
        }else{
            ZxToastUtil.centerToast("上传失败");
            hideLoading();
        }
    }


    @Override
    public void infoSuccess() {
        // Saving before the post below matters, because the event makes getUserInfo reread header,
        // which must already hold the new URL.
        instance.saveParam("header", avatar);
        ZxToastUtil.centerToast("修改成功");
        hideLoading();
        EventBus.getDefault().post(new EventBusEntry(SealConstant.USER_INFO_CHANGED, null));
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .error(R.mipmap.head);
        // Shows the new avatar directly; unlike getUserInfo, this request sets no placeholder.
        Glide.with(this).load(avatar).apply(options).into(headImg);
    }
}
