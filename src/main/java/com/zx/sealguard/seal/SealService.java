/*
 * Declares the Retrofit HTTP endpoints used by the sealing flow. Every method returns an RxJava
 * Observable and sends the login token as the Authorization header. Some endpoints return a raw
 * String body that callers must parse; others are wrapped in SealBaseData with a typed payload.
 * Path parameters are substituted into the URL, and form-encoded endpoints send individual fields
 * or a caller-built map.
 */
package com.zx.sealguard.seal;

import com.zx.sealguard.base.SealBaseData;
import com.zx.sealguard.seal.entry.BeginSealEntry;
import com.zx.sealguard.seal.entry.SealFileEntry;
import com.zx.sealguard.seal.entry.SealPreviewEntry;
import com.zx.sealguard.seal.entry.SealSimpleEntry;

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

/**
 * RxHttpUtils.createApi builds an instance of this interface, as the presenters do with
 * MineService. A request is sent only when the returned Observable is subscribed.
 */
public interface SealService {

    /**
     * The SealFileEntry is written as the request body by whichever converter the Retrofit
     * instance is set up with. The String reply is left for the caller to parse.
     */
    @POST("app/status")
    Observable<String> fileApi(@Body SealFileEntry entry, @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("app/word")
    Observable<String> compareFileApi(@Field("docId") String docId, @Field("words") String words, @Header("Authorization") String token);

    /**
     * 获取盖章文档列表
     */
    @GET("app/details/print")
    Observable<SealBaseData<List<SealSimpleEntry>>> getSealApi(@Header("Authorization") String token);

    /**
     * 查看附件-附件地址访问权限（点击跳转）
     */
    @FormUrlEncoded
    @POST("common/oss/getExpirationUrl")
    Observable<String> addAccessApi(@Field("type") String type, @Field("url") String url, @Header("Authorization") String token);

    /**
     * 查看附件详情
     */
    @GET("app/details/{docId}")
    Observable<SealBaseData<SealPreviewEntry>> sealPreviewApi(@Path("docId") String docId, @Header("Authorization") String token);

    /**
     * 开始盖章
     */
    @GET("app/print/startPrint/{docId}")
    Observable<SealBaseData<List<BeginSealEntry>>> startSealApi(@Path("docId")String id,@Header("Authorization") String token);

    /**
     * 继续盖章
     */
    @GET("app/print/continuePrint/{docId}")
    Observable<SealBaseData<List<BeginSealEntry>>> continueSealApi(@Path("docId")String id,@Header("Authorization") String token);

    /**
     * 文档正在盖章
     */
    @FormUrlEncoded
    @POST("app/print")
    Observable<String> sealApi(@FieldMap Map<String, Object> map, @Query("isNew") String isNew, @Header("Authorization") String token);

    /**
     * 文档结束盖章
     */
    @FormUrlEncoded
    @POST("app/print/endPrint")
    Observable<String> sealCompleteApi(@FieldMap Map<String, Object> map, @Header("Authorization") String token);

    /**
     * 暂停盖章
     */
    @FormUrlEncoded
    @POST("app/print/pausePrint")
    Observable<String> stopSealApi(@FieldMap Map<String, Object> map, @Header("Authorization") String token);

    /**
     * 跳转流程
     */
    @GET("app/print/jumpSeal/{docId}/{sealId}")
    Observable<String> jumpSealApi(@Path("docId") String docId,@Path("sealId") String sealId,@Header("Authorization") String token);

}
