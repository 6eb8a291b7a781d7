/*
 * Declares the Retrofit endpoints for the user-centre screens. These cover seal, device, document
 * and application lists and details, the message list, config values, profile edits, verification
 * codes, and password and notify-time changes. Each call returns an RxJava Observable that
 * performs the request when subscribed. Each call also takes the Authorization header value as an
 * argument, so every caller must supply the token itself. Most responses are parsed into
 * SealBaseData wrapping an entry type, but the user and delete endpoints return the raw body as a
 * String for the caller to parse.
 */
package com.zx.sealguard.mine;

import com.zx.sealguard.base.SealBaseData;
import com.zx.sealguard.login.entry.UserEntry;
import com.zx.sealguard.mine.entry.ApplyDetailEntry;
import com.zx.sealguard.mine.entry.EqDetailEntry;
import com.zx.sealguard.mine.entry.EqListEntry;
import com.zx.sealguard.mine.entry.FileDetailEntry;
import com.zx.sealguard.mine.entry.FileListEntry;
import com.zx.sealguard.mine.entry.MyApplyListEntry;
import com.zx.sealguard.mine.entry.PhoneConfigEntry;
import com.zx.sealguard.mine.entry.ProblemEntry;
import com.zx.sealguard.mine.entry.SealDetailEntry;
import com.zx.sealguard.mine.entry.SealListEntry;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MineService {
    /**
     * 获取单个管控印章
     */
    @GET("app/ddetails/{sealId}")
    Observable<SealBaseData<SealDetailEntry>> sealDetailApi(@Path("sealId") String id, @Header("Authorization") String auth);

    /**
     * 获取个人名下印章列表
     */
    @GET("app/ddetails/myList")
    Observable<SealBaseData<List<SealListEntry>>> mySealListApi(@QueryMap Map<String, Object> params, @Header("Authorization") String auth);

    /**
     * 获取所有的印章列表
     */
    @GET("app/ddetails/list")
    Observable<SealBaseData<List<SealListEntry>>> sealListApi(@QueryMap Map<String, Object> params, @Header("Authorization") String auth);

    /**
     *  获取个人名下设备列表
     */
    @GET("app/mdetails/myList")
    Observable<SealBaseData<List<EqListEntry>>> myEqListApi(@QueryMap Map<String, Object> params, @Header("Authorization") String auth);

    /**
     * 获取所有设备列表
     */
    @GET("app/mdetails/list")
    Observable<SealBaseData<List<EqListEntry>>> eqListApi(@QueryMap Map<String, Object> params, @Header("Authorization") String auth);

    /**
     * 获取设备详情
     */
    @GET("app/mdetails/{mId}")
    Observable<SealBaseData<EqDetailEntry>> eqDetailApi(@Path("mId") String id, @Header("Authorization") String auth);

    /**
     * 获取文件列表
     */
    @GET("app/status/list")
    Observable<SealBaseData<List<FileListEntry>>> getFileList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Header("Authorization") String auth);

    /**
     * 具体的某一个文件
     */
    @GET("app/status/{docId}")
    Observable<SealBaseData<FileDetailEntry>> getFileDetail(@Path("docId") String id, @Header("Authorization") String auth);

    /**
     * 发文提醒
     */
    @GET("app/status/remind/{docId}")
    Observable<SealBaseData<String>> remindApi(@Path("docId") String id, @Header("Authorization") String auth);


    /**
     * 用印申请列表
     */
    @FormUrlEncoded
    @POST("app/details/myApplication")
    Observable<SealBaseData<List<MyApplyListEntry>>> applyListApi(@FieldMap Map<String, Object> params, @Header("Authorization") String auth);

    /**
     * 获取单个申请详情
     */
    @GET("app/details/my/{docId}")
    Observable<SealBaseData<ApplyDetailEntry>> getApplyDetail(@Path("docId") String id, @Header("Authorization") String auth);

    @FormUrlEncoded
    @POST("app/details/delete")
    Observable<String> feedbackApplyApi(@Field("docId") String id, @Header("Authorization") String auth);


    /**
     * 获取消息问题列表
     */
    @GET("app/message/list")
    Observable<SealBaseData<List<ProblemEntry>>> getProblemApi(@Header("Authorization") String auth);

    /**
     * 获取联系电话
     */
    @GET("system/config/5")
    Observable<SealBaseData<PhoneConfigEntry>> getPhoneApi(@Header("Authorization") String auth);

    /**
     * Same response type and path shape as getPhoneApi, differing only in the trailing config id.
     */
    @GET("system/config/6")
    Observable<SealBaseData<PhoneConfigEntry>> getProtocolApi(@Header("Authorization") String auth);

    /**
     * Each map entry becomes a query parameter, and each value is sent in its toString form.
     */
    @GET("zbbback/user/phone")
    Observable<String> identifyPhone(@QueryMap Map<String, Object> params, @Header("Authorization") String auth);

    /**
     * 编辑个人信息
     */
    @POST("zbbback/user/update")
    Observable<String> infoApi(@Body UserEntry entry, @Header("Authorization") String auth);


    /**
     * 发送验证码
     */
    @GET("zbbback/user/verify/{phone}")
    Observable<String> sendCode(@Path("phone") String phone, @Header("Authorization") String auth);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("zbbback/user/password")
    Observable<String> changePassApi(@FieldMap Map<String, String> params, @Header("Authorization") String auth);

    /**
     * The int is sent as its decimal string in the notifyTime form field.
     */
    @FormUrlEncoded
    @POST("zbbback/user/notifyTime")
    Observable<String> changeNotifyApi(@Field("notifyTime") int notifyTime, @Header("Authorization") String auth);

}
