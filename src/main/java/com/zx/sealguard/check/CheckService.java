/*
 * Retrofit endpoints for the approval screens. Each method returns an RxJava Observable and sends
 * the caller's token as the Authorization header. The list and approve calls take their query
 * parameters from a map, the watermark call posts an AddWaterEntry body, and the detail call
 * passes docId and speedId as query parameters. The approve and watermark calls yield the raw
 * response as a String; the other two yield a SealBaseData wrapper.
 */
package com.zx.sealguard.check;

import com.zx.sealguard.base.SealBaseData;
import com.zx.sealguard.check.entry.AddWaterEntry;
import com.zx.sealguard.check.entry.CheckDetailEntry;
import com.zx.sealguard.check.entry.CheckEntry;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CheckService {
    //待审批，已审批，抄送给我列表
    @GET("app/speed/list")
    Observable<SealBaseData<List<CheckEntry>>> checkListApi(@QueryMap Map<String, Object> map,
                                                            @Header("Authorization") String token);

    //审批
    @GET("app/speed/approval")
    Observable<String> checkApi(@QueryMap Map<String, Object> map,
                                @Header("Authorization") String token);

    //加水印
    @POST("app/docstate")
    Observable<String> addWaterApi(@Body AddWaterEntry addWaterEntry,
                                   @Header("Authorization") String token);

    //审批详情
    @GET("app/speed/")
    Observable<SealBaseData<CheckDetailEntry>> checkDetailApi(@Query("docId") String docId,
                                                              @Query("speedId") String speedId,
                                                              @Header("Authorization") String token);
}
