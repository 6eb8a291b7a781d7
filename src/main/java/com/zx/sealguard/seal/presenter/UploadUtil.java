/*
 * Builds a multipart form from plain text fields and from files on disk, and posts it through the
 * library's UploadFileApi. uploadSealImage only reorders its arguments into uploadFilesWithParams,
 * where the first map holds form fields and the second holds file paths.
 */
package com.zx.sealguard.seal.presenter;

import com.allen.library.RxHttpUtils;
import com.allen.library.factory.ApiFactory;
import com.allen.library.upload.UploadFileApi;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import zx.com.skytool.ZxLogUtil;

public class UploadUtil extends RxHttpUtils {

    public static Observable<ResponseBody> uploadSealImage(String urlPath, Map<String,String> map,Map<String, Object> dataMap) {
        // The argument order is swapped: dataMap becomes the form fields and map becomes the file
        // paths.
        return uploadFilesWithParams(urlPath, dataMap, map);
    }

    public static Observable<ResponseBody> uploadFilesWithParams(String urlPath, Map<String, Object> map, Map<String, String> fileMap) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //map里面是请求中所需要的 key 和 value
        if (map != null) {
            for (String s : map.keySet()) {
                // Each field value is cast to String, so every value in map must be a String.
                builder.addFormDataPart(s, (String) map.get(s));
            }
        }

        // fileMap must not be null, because it is iterated without a check.
        for (String key : fileMap.keySet()) {
            // Each key becomes the part name, and the filename is the last path segment. For
            // example, key "img" with path /sdcard/a.png yields part "img" with filename a.png.
            File file = new File(fileMap.get(key));
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart(key, file.getName(), body);
            ZxLogUtil.logError("<<<key>>" + key + "<path>" + fileMap.get(key));
        }

        List<MultipartBody.Part> parts = builder.build().parts();
        // Only the parts are passed on. The API is created from the factory under the key
        // defaultUploadUrlKey with a fixed base URL, and urlPath selects the endpoint.
        return ApiFactory.getInstance().createApi("defaultUploadUrlKey", "https://api.github.com/", UploadFileApi.class).uploadFiles(urlPath, parts);
    }
}
