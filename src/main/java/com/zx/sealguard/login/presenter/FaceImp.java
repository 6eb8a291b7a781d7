/*
 * Uploads one face image with form parameters to the authentication endpoint and reports the
 * outcome to the attached view. The raw response body is parsed by hand as JSON rather than mapped
 * to a type. A code of 200 goes to faceSuccess with the server's msg, and any other code goes to
 * faceRegFailed. Read and parse failures go to showFailed with a fixed message, and request errors
 * go to showFailed with the observer's message.
 */
package com.zx.sealguard.login.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.login.contract.FaceContract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import zx.com.skytool.ZxStringUtil;

public class FaceImp extends BasePresenter<FaceContract.FaceView> implements FaceContract.FacePresenter{

    /*****人脸识别的请求接口*****/
    @Override
    public void loginMethod(Map<String, Object> params, String imageFile, String token, String baseUrl) {
        // The upload call takes a list of paths, so the single image is wrapped in a one-element
        // list.
        List<String> imagePath = new ArrayList<>();
        imagePath.add(imageFile);
        // When ZxStringUtil.isEmpty judges baseUrl empty, the request goes to
        // SealConstant.BASE_URL plus /app/authentication; otherwise it goes to baseUrl plus that
        // path. The file is sent under the form field faceFile.
        RxHttpUtils.uploadImagesWithParams(ZxStringUtil.isEmpty(baseUrl)?SealConstant.BASE_URL+"/app/authentication":baseUrl+"/app/authentication", "faceFile", params, imagePath)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ResponseBody>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.showFailed(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ResponseBody data) {
                        String result = null;
                        try {
                            // Reading the body can throw IOException, which is reported through
                            // showFailed by the second catch below.
                            result = data.string();
                            JSONObject object = new JSONObject(result);
                            // A missing or non-numeric code, or a missing msg, throws
                            // JSONException and ends in showFailed instead of either face
                            // callback.
                            if(object.getInt("code") == 200){
                                mView.faceSuccess(object.getString("msg"));
                            }else {
                                mView.faceRegFailed(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.showFailed("数据解析错误");
                        } catch (IOException e) {
                            e.printStackTrace();
                            mView.showFailed("网络连接失败");
                        }
                    }
        });
    }
}
