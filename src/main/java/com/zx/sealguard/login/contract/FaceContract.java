/*
 * Face sign-in contract. The view learns of success or of a failed face registration. The
 * presenter takes the request parameters, the image file path, a token and the base URL to use.
 */
package com.zx.sealguard.login.contract;

import com.zx.sealguard.base.IBaseContract;

import java.util.Map;

public interface FaceContract {
    interface FaceView extends IBaseContract.IBaseView {
        void faceSuccess(String msg);

        void faceRegFailed(String msg);
    }

    interface FacePresenter extends IBaseContract.IBasePresenter<FaceView> {
        void loginMethod(Map<String, Object> params, String imageFile, String token, String baseUrl);
    }
}
