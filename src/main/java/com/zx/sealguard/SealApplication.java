/*
 * Application entry that, on process start, sets up routing, the shared HTTP client with the
 * server base URL, the toast helper and push registration, and then serves as a process-wide
 * holder reached through getInstance. Screens store and read the file-service token and the
 * connected seal's device name, seal name and address here; these values live only in memory for
 * the life of the process.
 */
package com.zx.sealguard;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.RxHttpUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.zx.sealguard.apply.entry.OssTokenEntry;
import com.zx.sealguard.base.SealConstant;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxToastUtil;

/**
 * Starts routing, the HTTP client, toasts and push; holds the file token and the connected seal
 * device's name, seal name and address.
 */
public class SealApplication extends Application {
    /**
     * Set in onCreate; null if read before the application has been created.
     */
    private static SealApplication instance;
    /**
     * Weak references let finished activities be collected even though they stay registered here.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private OssTokenEntry ossTokenEntry;
    /**
     * Defaults of "" mean these getters return an empty string, not null, until a setter stores
     * something else.
     */
    private String mName = "";
    private String sealName = "";
    private String address = "";

    public static SealApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
        // Appends the slash that configRxUtil expects after the base URL constant.
        configRxUtil(SealConstant.BASE_URL + "/");
        ZxToastUtil.init(this);
        // Registration completes asynchronously; both outcomes are only logged, and a failure does
        // not stop start-up.
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                ZxLogUtil.logError("<<<push register<<<" + deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                ZxLogUtil.logError("<<<push register failed<<<" + code + "<>" + message);
            }
        });
    }

    /** Points every service at baseUrl, which ends with "/". */
    public void configRxUtil(String baseUrl) {
        RxHttpUtils.getInstance().init(this).setBaseUrl(baseUrl);
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public OssTokenEntry getOssTokenEntry() {
        return ossTokenEntry;
    }

    public void setOssTokenEntry(OssTokenEntry ossTokenEntry) {
        this.ossTokenEntry = ossTokenEntry;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
