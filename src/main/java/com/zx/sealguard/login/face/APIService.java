/*
 * A single shared instance keeps the access token in a field once the first token request
 * succeeds. face() fetches the token when there is none yet and then calls itself again to send
 * the real request. Every request goes through call(), which enqueues it on OkHttp, reads the body
 * on OkHttp's thread and posts the parsing and the listener calls to the main thread.
 */
package com.zx.sealguard.login.face;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.zx.sealguard.login.face.exception.FaceError;
import com.zx.sealguard.login.face.model.AccessToken;
import com.zx.sealguard.login.face.model.RegResult;
import com.zx.sealguard.login.face.utils.Base64RequestBody;
import com.zx.sealguard.login.face.utils.OnResultListener;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the face cloud API (Config.baseUrl): OAuth token, add a user's face to the group,
 * search the group for a face. Replies are JSON; a non-zero error_code is a FaceError. Listeners are
 * called on the main thread.
 */
public class APIService {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final APIService INSTANCE = new APIService();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so every post runs the listener on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Null until a token request succeeds, then reused by every later face call; nothing here
     * clears it.
     */
    private String accessToken;

    /**
     * Success handler given both the raw body and the parsed JSON, called only after error_code is
     * checked.
     */
    private interface Reply {
        void on(String body, JSONObject json) throws JSONException;
    }

    public static APIService getInstance() {
        return INSTANCE;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        RequestBody form = new FormBody.Builder()
                .add("grant_type", "client_credentials")
                .add("client_id", ak)
                .add("client_secret", sk)
                .build();
        // optString returns "" when access_token is absent, which reports FaceError 110 with
        // error_description, or the raw body when that is missing too.
        call(new Request.Builder().url(Config.baseUrl() + "oauth/2.0/token").post(form).build(), (body, json) -> {
            String token = json.optString("access_token");
            if (token.isEmpty()) {
                listener.onError(new FaceError(110, json.optString("error_description", body)));
            } else {
                accessToken = token;
                listener.onResult(new AccessToken(token));
            }
        }, listener);
    }

    /** Adds (or replaces) the face of user uid in the group. */
    public void reg(OnResultListener<RegResult> listener, File image, String uid, String userInfo) {
        try {
            JSONObject body = image(image)
                    .put("group_id", Config.groupId)
                    .put("user_id", uid)
                    .put("user_info", userInfo)
                    .put("action_type", "REPLACE");
            face("rest/2.0/face/v3/faceset/user/add", body, listener);
        } catch (IOException | JSONException e) {
            // File read and JSON errors are reported at once on the caller's thread, unlike
            // network errors, which are posted to the main thread.
            listener.onError(new FaceError(-1, e.getMessage()));
        }
    }

    /** Searches the group for the face, limited to user uid; the reply lists result.user_list[].score. */
    public void verify(OnResultListener<RegResult> listener, File image, String uid) {
        try {
            JSONObject body = image(image)
                    .put("group_id_list", Config.groupId)
                    .put("user_id", uid);
            face("rest/2.0/face/v3/search", body, listener);
        } catch (IOException | JSONException e) {
            listener.onError(new FaceError(-1, e.getMessage()));
        }
    }

    /**
     * NO_WRAP keeps the Base64 text free of line breaks, so it fits as a single JSON string.
     */
    private JSONObject image(File image) throws IOException, JSONException {
        return new JSONObject()
                .put("image", Base64.encodeToString(Base64RequestBody.readFile(image), Base64.NO_WRAP))
                .put("image_type", "BASE64");
    }

    /** Face calls carry the access token, which is fetched first when there is none yet. */
    private void face(String path, JSONObject body, OnResultListener<RegResult> listener) {
        // If two calls arrive before any token exists, each one starts its own token request.
        if (accessToken == null) {
            initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
                @Override
                public void onResult(AccessToken result) {
                    // accessToken is set by now, so this second call goes straight on to the
                    // request.
                    face(path, body, listener);
                }

                @Override
                public void onError(FaceError error) {
                    listener.onError(error);
                }
            }, null, Config.apiKey, Config.secretKey);
            return;
        }
        Request request = new Request.Builder()
                .url(Config.baseUrl() + path + "?access_token=" + accessToken)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        // On success the raw body is wrapped unparsed in RegResult; reading scores is left to the
        // listener.
        call(request, (raw, json) -> listener.onResult(new RegResult(raw)), listener);
    }

    private void call(Request request, Reply reply, OnResultListener<?> listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure becomes code -1 with the exception's message.
                main.post(() -> listener.onError(new FaceError(-1, e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on OkHttp's background thread, because string() does I/O;
                // only the text is handed to the main thread.
                String body = response.body().string();
                main.post(() -> {
                    try {
                        JSONObject json = new JSONObject(body);
                        // A missing error_code reads as 0 and counts as success.
                        int code = json.optInt("error_code");
                        if (code != 0) {
                            listener.onError(new FaceError(code, json.optString("error_msg")));
                        } else {
                            reply.on(body, json);
                        }
                    } catch (JSONException e) {
                        // A non-JSON body, or a JSONException thrown in a Reply, becomes code -1
                        // with the raw body as its message.
                        listener.onError(new FaceError(-1, body));
                    }
                });
            }
        });
    }
}
