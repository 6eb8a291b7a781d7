/*
 * recAccurateBasic and recGeneralBasic differ only in the endpoint path they pass to recognize.
 * recognize reads and encodes the file on the caller's thread and sends it on OkHttp's threads.
 * Replies come back through one main-thread Handler. A failed file read is the exception: it
 * reaches onError directly on the caller's thread, before any request is made.
 */
package com.zx.sealguard.seal.rec;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.zx.sealguard.base.SealConstant;
import com.zx.sealguard.login.face.utils.Base64RequestBody;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the text-recognition cloud API: posts a picture (form field "image", Base64) and hands
 * back the JSON reply, which lists the recognised lines in "words_result". Listeners are called on
 * the main thread.
 */
public class RecognizeService {
    /** Base URL of the text-recognition API, ending in "/"; null: SealConstant.BASE_URL + "/aip/". */
    public static String baseUrl;
    /**
     * One client is shared by every call, so connections and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void recAccurateBasic(Context ctx, String filePath, ReServiceListener listener) {
        recognize("rest/2.0/ocr/v1/accurate_basic", filePath, listener);
    }

    public static void recGeneralBasic(Context ctx, String filePath, ReServiceListener listener) {
        recognize("rest/2.0/ocr/v1/general_basic", filePath, listener);
    }

    private static void recognize(String path, String filePath, ReServiceListener listener) {
        String image;
        try {
            // NO_WRAP keeps the encoded image on one line, with no line breaks inside the form
            // value.
            image = Base64.encodeToString(Base64RequestBody.readFile(new File(filePath)), Base64.NO_WRAP);
        } catch (IOException e) {
            listener.onError(e.getMessage());
            return;
        }
        // baseUrl is read on each call, so setting it takes effect from the next request.
        String base = baseUrl != null ? baseUrl : SealConstant.BASE_URL + "/aip/";
        Request request = new Request.Builder().url(base + path)
                .post(new FormBody.Builder().add("image", image).build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread, not inside the posted block, so the
                // main thread does no network reading. Any status code reaches the JSON test
                // below.
                String body = response.body().string();
                main.post(() -> {
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.has("words_result")) {
                            listener.onResult(body);
                        } else {
                            // Example: the reply {"error_msg":"x"} gives onError("x"), and a JSON
                            // reply with neither key gives onError with the whole body.
                            listener.onError(json.optString("error_msg", body));
                        }
                    } catch (JSONException e) {
                        listener.onError(body);
                    }
                });
            }
        });
    }
}
