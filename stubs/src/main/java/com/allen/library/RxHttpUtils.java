// Stands in for RxHttpUtils 2.x (com.allen.library): start-up, services on the current base URL, download, upload, cancel.
package com.allen.library;

import android.app.Application;
import android.content.Context;

import com.allen.library.factory.ApiFactory;
import com.allen.library.manage.RxHttpManager;
import com.allen.library.upload.UploadFileApi;

import java.io.File;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class RxHttpUtils {
    private static final RxHttpUtils INSTANCE = new RxHttpUtils();
    private static final String DEFAULT_KEY = "default";
    private static Application context;
    private static volatile String baseUrl;

    public static RxHttpUtils getInstance() {
        return INSTANCE;
    }

    public RxHttpUtils init(Application app) {
        context = app;
        return this;
    }

    /** Points createApi at baseUrl (must end with "/"); calling it again with any URL is safe. */
    public RxHttpUtils setBaseUrl(String url) {
        baseUrl = url;
        return this;
    }

    public static Context getContext() {
        return context;
    }

    public static <K> K createApi(Class<K> cls) {
        return ApiFactory.getInstance().createApi(DEFAULT_KEY, baseUrl, cls);
    }

    /** Disposes every request whose observer registered with RxHttpManager. */
    public static void cancelAll() {
        RxHttpManager.get().cancelAll();
    }

    public static void removeAllCookie() {
        ApiFactory.getInstance().clearCookies();
    }

    /** Subscribes and emits on io: DownloadObserver writes the file there and reports on the main thread. */
    public static Observable<ResponseBody> downloadFile(String url) {
        return createApi(DownloadApi.class).downloadFile(url).subscribeOn(Schedulers.io());
    }

    /** Multipart POST to a full URL through its own Retrofit (no cookies): params as text fields, each file under fileFieldName. */
    public static Observable<ResponseBody> uploadImagesWithParams(String url, String fileFieldName, Map<String, Object> params, List<String> filePaths) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                builder.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        for (String path : filePaths) {
            File file = new File(path);
            builder.addFormDataPart(fileFieldName, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.get(url).resolve("/"))
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(UploadFileApi.class).uploadFiles(url, builder.build().parts());
    }

    private interface DownloadApi {
        @Streaming
        @GET
        Observable<ResponseBody> downloadFile(@Url String url);
    }
}
