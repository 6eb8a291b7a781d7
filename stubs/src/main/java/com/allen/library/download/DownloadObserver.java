// Stands in for RxHttpUtils 2.x (com.allen.library.download.DownloadObserver): writes the body to destFileDir/fileName, reports on the main thread.
package com.allen.library.download;

import android.os.Handler;
import android.os.Looper;

import com.allen.library.base.BaseObserver;
import com.allen.library.manage.RxHttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

public abstract class DownloadObserver implements Observer<ResponseBody> {
    private final String fileName;
    private final String destFileDir;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Disposable disposable;

    public DownloadObserver(String fileName, String destFileDir) {
        this.fileName = fileName;
        this.destFileDir = destFileDir;
    }

    protected abstract void onError(String errorMsg);

    /** progress is 0–100; done is true once, when the file is complete. */
    protected abstract void onSuccess(long bytesRead, long contentLength, float progress, boolean done, String filePath);

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        RxHttpManager.get().add(this, d);
    }

    /** Runs on the io thread. */
    @Override
    public void onNext(ResponseBody body) {
        File dir = new File(destFileDir);
        dir.mkdirs();
        String path = new File(dir, fileName).getAbsolutePath();
        long total = body.contentLength();
        long read = 0;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (disposable.isDisposed()) {
                    return;
                }
                out.write(buffer, 0, n);
                read += n;
                int percent = total > 0 ? (int) (read * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    post(read, total, percent, false, path);
                }
            }
        } catch (IOException e) {
            onError(e);
            return;
        }
        post(read, total > 0 ? total : read, 100, true, path);
    }

    private void post(long read, long total, float progress, boolean done, String path) {
        main.post(() -> {
            if (!disposable.isDisposed()) {
                onSuccess(read, total, progress, done, path);
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        RxHttpManager.get().remove(this);
        String msg = BaseObserver.errorMessage(e);
        main.post(() -> onError(msg));
    }

    @Override
    public void onComplete() {
        RxHttpManager.get().remove(this);
    }
}
