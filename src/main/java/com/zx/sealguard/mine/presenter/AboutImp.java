/*
 * Presenter for the about screen. It downloads an install package with progress and MD5
 * verification, and fetches version info, an OSS token, a preview URL and protocol configuration
 * for the view. Each network method builds a service through RxHttpUtils and passes the result or
 * error back to the view. Calls using SealDataObserver send the view to login on a login timeout.
 * The download is the only call that touches local files: a finished file that fails the digest
 * check is deleted before the failure is reported.
 */
package com.zx.sealguard.mine.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.download.DownloadObserver;
import com.allen.library.interceptor.Transformer;
import com.zx.sealguard.apply.ApplyService;
import com.zx.sealguard.apply.entry.OssTokenEntry;
import com.zx.sealguard.base.BasePresenter;
import com.zx.sealguard.base.SealDataObserver;
import com.zx.sealguard.login.LoginService;
import com.zx.sealguard.login.entry.VersionEntry;
import com.zx.sealguard.mine.MineService;
import com.zx.sealguard.mine.contract.AboutContract;
import com.zx.sealguard.mine.entry.PhoneConfigEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AboutImp extends BasePresenter<AboutContract.AboutView> implements AboutContract.AboutPresenter {
    @Override
    public void aboutMethod(String url,String saveDir,String md5) {
        // The file is saved as "zbb.apk" under saveDir, whatever the URL names it.
        RxHttpUtils.downloadFile(url)
                .subscribe(new DownloadObserver("zbb.apk", saveDir) {

                    @Override
                    protected void onError(String error) {
                        mView.showFailed(error);
                    }

                    @Override
                    protected void onSuccess(long bytesRead, long contentLength, float progress, boolean done, String filePath) {
                        mView.aboutProgress(progress);
                        if(done){
                            // A null or blank md5 skips verification and the file is accepted as
                            // is. A mismatch or a read failure deletes the file, reports the
                            // failure and skips aboutSuccess.
                            if(md5!=null&&md5.trim().length()>0&&!matchesMd5(filePath,md5)){
                                new File(filePath).delete();
                                mView.showFailed("安装包校验失败");
                                return;
                            }
                            mView.aboutSuccess(filePath);
                        }
                    }
                });
    }

    /**
     * Hashes the file in 8 KB chunks so it is never loaded whole. The 16-byte digest is rendered
     * as 32 lowercase hex characters (byte 0x0A becomes "0a") and compared, ignoring case, with
     * the expected value after trimming its spaces.
     */
    private static boolean matchesMd5(String filePath, String md5) {
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(md5.trim());
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    @Override
    public void checkVersion() {
        RxHttpUtils.createApi(LoginService.class)
                .getVersionApi()
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<VersionEntry>() {
                    @Override
                    protected void onSuccess(VersionEntry versionEntry) {
                        // The result is dropped if the view is already detached.
                        if(mView!=null)
                        mView.checkSuccess(versionEntry);
                    }

                    @Override
                    protected void onError(String s) {

                    }

                    @Override
                    protected void LoginTimeOut() {

                    }
                });

    }

    @Override
    public void getOssToken(String token) {
        RxHttpUtils.createApi(ApplyService.class)
                .ossTokenApi(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<OssTokenEntry>() {
                    @Override
                    protected void onError(String message) {
                        mView.showFailed(message);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(OssTokenEntry result) {
                        mView.ossTokenSuccess(result);
                    }
                });
    }

    @Override
    public void getPreviewUrl(String id) {
        // The preview URL for the id is requested without a token and forwarded only while a view
        // is attached.
        RxHttpUtils.createApi(LoginService.class)
                .getPreviewUrlApi(id)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<String>() {
                    @Override
                    protected void onError(String message) {
                        mView.showFailed(message);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(String s) {
                        if(mView!=null)
                        mView.getPreviewUrlSuccess(s);
                    }
                });
    }

    @Override
    public void protocolMethod(String token) {
        // Fetches the protocol configuration with the token and hands the PhoneConfigEntry to
        // protocolSuccess.
        RxHttpUtils.createApi(MineService.class)
                .getProtocolApi(token)
                .compose(Transformer.switchSchedulers())
                .subscribe(new SealDataObserver<PhoneConfigEntry>() {
                    @Override
                    protected void onError(String s) {
                        mView.showFailed(s);
                    }

                    @Override
                    protected void LoginTimeOut() {
                        mView.jumpToLogin();
                    }

                    @Override
                    protected void onSuccess(PhoneConfigEntry entry) {
                        mView.protocolSuccess(entry);
                    }
                });

    }
}
