/*
 * Declares the Retrofit HTTP endpoints used by the message, device-binding, feedback and
 * application-detail screens. Retrofit generates the implementation, and each method returns an
 * RxJava Observable that sends its request once subscribed. Every method takes the Authorization
 * header value as its last argument, so the caller supplies the token on each call. Form-encoded
 * POSTs send their fields as form data. Path parameters such as code, model and docId are
 * substituted into the relative URL, which resolves against the Retrofit instance's base URL.
 * proposeApi sends its entry as the request body, encoded by the converter registered on that
 * instance.
 */
package com.zx.sealguard.message;

import com.zx.sealguard.base.SealBaseData;
import com.zx.sealguard.message.entry.BindEntry;
import com.zx.sealguard.message.entry.CheckEqiupmentEntry;
import com.zx.sealguard.message.entry.MessageEntry;
import com.zx.sealguard.message.entry.NotifyEntry;
import com.zx.sealguard.message.entry.ProposeEntry;
import com.zx.sealguard.mine.entry.ApplyDetailEntry;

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

/**
 * Responses typed as SealBaseData<T> are parsed into that wrapper by the registered converter,
 * while the String-typed calls depend on a converter that yields the body as a String. The
 * QueryMap in messageApi turns each map entry into one query parameter, and the FieldMap in
 * updateBindInfo turns each entry into one form field.
 */
public interface MessageService {
    /**
     * 获取消息内容
     *
     * 请求类型  get
     */
    @GET("app/overview/list")
    Observable<SealBaseData<List<MessageEntry>>> messageApi(@QueryMap Map<String, Object> params, @Header("Authorization") String token);

    /**
     * 获取消息概览
     *
     * 请求类型  get
     */
    @GET("app/overview/messageHome")
    Observable<SealBaseData<List<NotifyEntry>>> notifyApi(@Header("Authorization") String token);

    /**
     * 一键已读
     *
     * 请求类型  get
     */
    @GET("app/overview/read")
    Observable<String> readApi(@Header("Authorization") String token);

    /**
     * 通过点击单个消息内容已读
     *
     * 请求类型  get
     */
    @GET("app/overview/readByType")
    Observable<String> readMessageApi(@Query("notifyType") int type, @Header("Authorization") String token);

    /**
     * 更新蓝牙备注
     */
    @FormUrlEncoded
    @POST("app/mdetails/updateMachineRemark")
    Observable<String> updateConnectApi(@Field("code") String code, @Field("remark") String remark, @Header("Authorization") String token);

    /**
     * 扫一扫检查蓝牙设备
     */
    @FormUrlEncoded
    @POST("app/mdetails/scanningCode")
    Observable<SealBaseData<CheckEqiupmentEntry>> checkEqApi(@Field("code") String code, @Header("Authorization") String token);

    /**
     * 扫一扫获取蓝牙配置信息
     *
     * 请求类型   get
     */
    @GET("app/mdetails/code/{code}")
    Observable<SealBaseData<BindEntry>> getEqInfo(@Path("code") String code, @Header("Authorization") String token);

    /**
     * 获取绑定信息
     *
     * 请求类型   get
     */
    @GET("app/mdetails/getPermission/{model}")
    Observable<SealBaseData<BindEntry>> getBindInfo(@Path("model") String model, @Header("Authorization") String token);

    /**
     * 更新绑定信息
     */
    @FormUrlEncoded
    @POST("app/mdetails/updatePermission")
    Observable<String> updateBindInfo(@FieldMap Map<String, String> params, @Header("Authorization") String token);

    /**
     * 绑定前扫码
     */
    @FormUrlEncoded
    @POST("app/mdetails/binding")
    Observable<String> bindEqInfo(@Field("code") String code, @Header("Authorization") String token);

    /**
     * 意见反馈
     *
     * 请求类型 raw
     */
    @POST("app/feedback")
    Observable<String> proposeApi(@Body ProposeEntry proposeEntry, @Header("Authorization") String token);

    /**
     * 获取申请详情
     *
     * 请求类型  get
     */
    @GET("app/details/my/{docId}")
    Observable<SealBaseData<ApplyDetailEntry>> getApplyDetail(@Path("docId") String docId, @Header("Authorization") String token);
}
