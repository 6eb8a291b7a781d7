/*
 * Sends the requests that compare, print, stop and upload during sealing, and reports each outcome
 * to the view. The first three post through SealService and read the JSON body by hand: code 200
 * means success and anything else is a failure carrying msg. uploadFile posts a multipart request
 * through UploadUtil to a URL built from an optional base, reads the ResponseBody itself and
 * applies the same code check. Every view call is guarded by a null check on mView.
 */
package com.zx.sealguard.seal.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.allen.library.observer.StringObserver;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.seal.SealService;
import com.zx.sealguard.seal.contract.DoSealContract;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import zx.com.skytool.ZxLogUtil;
import zx.com.skytool.ZxStringUtil;

public class DoSealImp extends BasePresenter<DoSealContract.DoSealView> implements DoSealContract.DoSealPresenter {

    @Override
    public void doSealMethod(String docId, String words, String token) {
        // Sends the document id and the recognised words for comparison.
        RxHttpUtils.createApi(SealService.class).compareFileApi(docId, words, token).compose(Transformer.<String>switchSchedulers()).subscribe(new StringObserver() {
            @Override
            protected void onError(String errorMsg) {
                // A transport error goes to doSealFeild rather than showFailed, so comparison
                // failures share one callback with server-reported failures.
                if (mView != null)

                    mView.doSealFeild(errorMsg);
            }

            @Override
            protected void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.getInt("code") == 200) {
                        // The success case passes the body's data field, not msg. For example,
                        // {"code":200,"data":"abc"} calls doSealSuccess("abc").
                        if (null != mView)mView.doSealSuccess(object.getString("data"));
                    } else {
                        if (null != mView) mView.doSealFeild(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void doPrintMethod(Map<String, Object> map, String isNew, String token) {
        // isNew is sent as its own argument beside the map.
        RxHttpUtils.createApi(SealService.class).sealApi(map, isNew, token).compose(Transformer.<String>switchSchedulers()).subscribe(new StringObserver() {

            @Override
            protected void onError(String errorMsg) {
                if (mView != null)
                mView.showFailed(errorMsg);
            }

            @Override
            protected void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // Code 200 passes msg to doPrintSuccess; any other code passes msg to
                    // showFailed. A JSONException is printed and no view callback happens.
                    if (object.getInt("code") == 200) {
                        if (mView != null)mView.doPrintSuccess(object.getString("msg"));
                    } else {
                        if (mView != null) mView.showFailed(object.getString("msg"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void stopSealMethod(Map<String, Object> map, String token) {
        RxHttpUtils.createApi(SealService.class).stopSealApi(map, token).compose(Transformer.<String>switchSchedulers()).subscribe(new StringObserver() {


            @Override
            protected void onError(String errorMsg) {
                if (mView != null)
                mView.showFailed(errorMsg);
            }

            @Override
            protected void onSuccess(String data) {

                try {
                    JSONObject object = new JSONObject(data);
                    // Same pattern: code 200 passes msg to stopSealSuccess, otherwise
                    // showFailed(msg).
                    if (object.getInt("code") == 200) {
                        if (mView != null)mView.stopSealSuccess(object.getString("msg"));
                    } else {
                        if (mView != null) mView.showFailed(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void uploadFile(final String url, final Map<String, String> files, final Map<String, Object> params) {
        // A null or empty url, as ZxStringUtil.isEmpty judges it, falls back to
        // SealConstant.BASE_URL.
        final String httpUrl = ZxStringUtil.isEmpty(url) ? SealConstant.BASE_URL : url;
        // The path is appended as is, so a base ending in a slash gives a double slash. For
        // example, base B becomes B + "/app/print/uploadSealFile".
        String urls = httpUrl + "/app/print/uploadSealFile";
        UploadUtil.uploadSealImage(urls, files, params).compose(Transformer.<ResponseBody>switchSchedulers()).subscribe(new CommonObserver<ResponseBody>() {
            @Override
            protected void onError(String errorMsg) {
                ZxLogUtil.logError("<<<<errorMsg>>"+errorMsg);
                if (mView != null ){
                    mView.uploadError(errorMsg);
                }
            }

            @Override
            protected void onSuccess(ResponseBody data) {
                try {
                    // data.string() reads the whole body in one go, and the body cannot be read a
                    // second time, so the logged string is also the one that gets parsed. A read
                    // failure lands in the IOException catch below.
                    String string = data.string();
                    ZxLogUtil.logError("<<<<data>>"+string);
                    JSONObject object = new JSONObject(string);
                    // Code 200 passes msg to uploadSuccess; any other code passes msg to
                    // uploadError, the same callback used for transport errors.
                    if (object.getInt("code") == 200) {
                        if (mView != null)mView.uploadSuccess(object.getString("msg"));
                    } else {
                        if (mView != null)mView.uploadError(object.getString("msg"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
