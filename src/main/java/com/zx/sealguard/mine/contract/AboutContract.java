/*
 * Declares the about screen's contract: the result callbacks of AboutView and the requests of a
 * presenter typed to that view through IBasePresenter. Only aboutMethod takes a save directory and
 * an md5 value. Only the view offers a float progress callback alongside aboutSuccess.
 */
package com.zx.sealguard.mine.contract;

import com.zx.sealguard.apply.entry.OssTokenEntry;
import com.zx.sealguard.base.IBaseContract;
import com.zx.sealguard.login.entry.VersionEntry;
import com.zx.sealguard.mine.entry.PhoneConfigEntry;

public interface AboutContract {
    interface AboutView extends IBaseContract.IBaseView {
        void protocolSuccess(PhoneConfigEntry entry);

        void checkSuccess(VersionEntry entry);

        void aboutSuccess(String result);

        void aboutProgress(float progress);

        void getPreviewUrlSuccess(String previewUrl);

        void ossTokenSuccess(OssTokenEntry entry);
    }

    interface AboutPresenter extends IBaseContract.IBasePresenter<AboutView> {
        void protocolMethod(String token);
        void aboutMethod(String url, String saveDir, String md5);
        void checkVersion();
        /**
         * Its result arrives through getPreviewUrlSuccess.
         */
        void getPreviewUrl(String id);

        void getOssToken(String token);
    }
}
