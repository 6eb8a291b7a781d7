/*
 * Screen shown before a document is sealed. It runs a map and a repeating location request and
 * shows the resolved street address. Once a fix exists, it lets the user ask the presenter for the
 * document's seal list. When the presenter returns a non-empty list, that list, the location, the
 * typed place text and the document fields go to the face-detection route. It also listens on
 * EventBus for codes posted by ContinueActivity: a continue request reloads the seal list, and the
 * closing codes finish this screen.
 */
package com.zx.sealguard.seal.page;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.google.gson.Gson;
import com.zx.sealguard.R;
import com.zx.sealguard.base.BaseActivity;
import com.zx.sealguard.base.EventBusEntry;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.seal.contract.BeginSealContract;
import com.zx.sealguard.seal.entry.BeginSealEntry;
import com.zx.sealguard.seal.presenter.BeginSealImp;
import com.zx.sealguard.tools.SealTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxSharePreferenceUtil;
import zx.com.skytool.ZxStringUtil;
import zx.com.skytool.ZxToastUtil;

/**
 * @desc 准备开始盖章
 */
@Route(path = "/seal/page/BeginSealActivity")
public class BeginSealActivity extends BaseActivity<BeginSealImp> implements AMapLocationListener,
        BeginSealContract.BeginSealView {

    /**
     * Filled from intent extras by the ARouter injector. docId is sent with every presenter call
     * made here and is also passed on to the face-detection screen.
     */
    @Autowired(name = "docId")
    String docId;
    @Autowired(name = "docName")
    String docName;
    /**
     * simplifyProcess and wordStatus are not read in this class; they are only passed on to the
     * face-detection route in beginSealSuccess.
     */
    @Autowired(name = "simplifyProcess")
    int simplifyProcess;
    @Autowired(name = "wordStatus")
    int wordStatus;

    @BindView(R.id.begin_seal_location)
    TextView sealLocation;
    @BindView(R.id.common_title_title)
    TextView title;
    @BindView(R.id.begin_seal_time)
    TextView time;
    @BindView(R.id.begin_seal_place)
    EditText sealPlace;

    /**
     * Holds the last successful fix and is overwritten on each update. The address is joined with
     * the typed place text when navigating on.
     */
    private String address;
    private double latitude;
    private double longitude;
    /**
     * Session token read from shared preferences in initView; it is an empty string when none is
     * stored.
     */
    private String token;

    private AMap aMap;
    private MapView sealMap = null;

    private AMapLocationClient mlocationClient;
    /**
     * Set to true after the first error-free fix and never reset. It gates the seal-list request
     * in onViewClicked.
     */
    private boolean locateSuccess = false;

    /**
     * Copy of the latest seal list from either presenter callback.
     */
    private List<BeginSealEntry> beginSealEntries = new ArrayList<>();

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onMessageEvent receives the codes
        // ContinueActivity posts.
        EventBus.getDefault().register(this);
        ZxSharePreferenceUtil utils = ZxSharePreferenceUtil.getInstance();
        utils.init(this);
        token = (String) utils.getParam("_token", "");
        title.setText(getSealString(R.string.begin_seal));
        time.setText(SealTool.getTimeYmD());

        // initMap assigns sealMap, which onCreate and the other lifecycle overrides use without a
        // null check.
        initMap();
        initLocate();
    }

    @Override
    protected void initInjector() {
        mPresenter = new BeginSealImp();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_begin_seal;
    }

    @OnClick({R.id.begin_seal_discern, R.id.common_title_back, R.id.begin_seal_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.begin_seal_discern:
                // The checks run in order. Location services must be on; then isFastClick must be
                // false and a fix must exist. Only then is the seal list requested.
                if (!SealTool.isOPen(this)) {
                    ZxToastUtil.centerToast("正在打开定位，请稍候...");
                    SealTool.openGPS(this);
                } else {
                    if (SealTool.isFastClick() || !locateSuccess) {
                        ZxToastUtil.centerToast("定位中，请稍候...");
                    } else {
                        mPresenter.beginSealMethod(docId, token);
                    }
                }
                break;
            case R.id.common_title_back:
                finish();
                break;
            // This only checks that fine-tune text was typed. The text itself is read later in
            // beginSealSuccess and appended to the address.
            case R.id.begin_seal_change:
                String placeName = sealPlace.getText().toString();
                if (ZxStringUtil.isEmpty(placeName)) {
                    ZxToastUtil.centerToast("请输入微调地址！");
                } else {
                    ZxToastUtil.centerToast("微调成功！");
                }
                break;
        }
    }

    /**
     * Called every 2000 ms while location runs. A non-null result without an error code is a fix.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 marks success. Any other code, or a null result, leaves the previous
        // address and coordinates in place, and locateSuccess keeps its earlier value.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            address = aMapLocation.getAddress();
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            sealLocation.setText(address);
            locateSuccess = true;
            ZxLogUtil.logError("<address>" + address + "<lat>" + latitude + "<lng>" + longitude);
        } else {
            ZxLogUtil.logError("locate defeat!!");
        }
    }

    private void initMap() {
        this.sealMap = findViewById(R.id.begin_seal_map);

        if (aMap == null) {
            aMap = sealMap.getMap();
        }

        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));

        MyLocationStyle style = new MyLocationStyle();
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.begin_seal_dot));
        style.showMyLocation(true);
        aMap.setMyLocationStyle(style);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
    }

    private void initLocate() {
        mlocationClient = new AMapLocationClient(this);
        mlocationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Continuous high-accuracy updates with address lookup and Wi-Fi scanning, delivered to
        // onLocationChanged until stopLocation is called.
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setWifiScan(true);
        option.setMockEnable(true);
        option.setInterval(2000);
        mlocationClient.setLocationOption(option);
        mlocationClient.startLocation();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sealMap must already be assigned here, so initMap has to have run inside super.onCreate.
        sealMap.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sealMap.onPause();
        if (mlocationClient != null) {
            // Location updates stop while the screen is paused.
            mlocationClient.stopLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sealMap.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sealMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The null check covers the case where the screen is destroyed before initLocate created
        // the client. stopLocation runs before onDestroy releases the client.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        sealMap.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry eventBusEntry) {
        // CONTINUE_SEAL, posted by ContinueActivity's continue button, reloads the seal list.
        // Codes 1003, SEAL_AGAIN and SEAL_ERROR close this screen; ContinueActivity posts 1003
        // from its back-message button and after sealing completes.
        if (eventBusEntry.getCode() == SealConstant.CONTINUE_SEAL) {
            mPresenter.ContinueMethod(docId, token);
        } else if ((eventBusEntry.getCode() == 1003) ||
                (eventBusEntry.getCode() == SealConstant.SEAL_AGAIN) ||
                (eventBusEntry.getCode() == SealConstant.SEAL_ERROR)) {
            finish();
        }
    }

    //==========================================================================去盖章前调此接口获取印章信息
    @Override
    public void beginSealSuccess(List<BeginSealEntry> bes) {
        // The list is replaced rather than merged, so it always matches the last response.
        beginSealEntries.clear();
        beginSealEntries.addAll(bes);
        // The whole list is turned into JSON with Gson for the extra. The address extra joins the
        // fix and the typed text with no separator: address A with text B is sent as AB. type is
        // always 1 from this screen.
        if (bes.size() > 0) {
            String entryJson = new Gson().toJson(bes);
            ARouter.getInstance().build("/login/face/FaceDetectActivity")
                    .withInt("type", 1)
                    .withInt("wordStatus", wordStatus)
                    .withInt("simplifyProcess", simplifyProcess)
                    .withString("beginSealEntries", entryJson)
                    .withString("address", address + sealPlace.getText().toString())
                    .withString("docId", docId)
                    .withString("docName", docName)
                    .withDouble("latitude", latitude)
                    .withDouble("longitude", longitude)
                    .navigation();
        } else {
            ZxToastUtil.centerToast("未获取到印章信息，请稍后再试！");
        }
    }

    @Override
    public void ContinueSuccess(List<BeginSealEntry> bes) {
        // Refreshes the list after a continue request without navigating anywhere.
        beginSealEntries.clear();
        beginSealEntries.addAll(bes);
    }
}
