/*
 * Declares the sign-in and startup endpoints as observables: the login form post, the user info
 * fetch, the version check and the preview URL lookup. Every endpoint except login wraps its reply
 * in SealBaseData.
 */
package com.zx.sealguard.login;

import com.zx.sealguard.base.SealBaseData;
import com.zx.sealguard.login.entry.UserEntry;
import com.zx.sealguard.login.entry.VersionEntry;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Sign-in endpoints. loginApi answers raw JSON with a top-level "token".
 */
public interface LoginService {
    /**
     * Sent as a form-encoded body with username and password fields; the reply comes back as a
     * plain string that the caller parses.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<String> loginApi(@Field("username") String userName, @Field("password") String password);

    /**
     * The token is sent unchanged in the Authorization header; any prefix must already be part of
     * the string.
     */
    @GET("zbbback/user/info")
    Observable<SealBaseData<UserEntry>> getUserInfo(@Header("Authorization") String token);

    @GET("app/version")
    Observable<SealBaseData<VersionEntry>> getVersionApi();

    /**
     * The id fills the {id} path segment; the payload is the preview URL string.
     */
    @GET("app/preview/{id}")
    Observable<SealBaseData<String>> getPreviewUrlApi(@Path("id") String id);
}
