package com.zx.sealguard.apply;

import com.zx.sealguard.apply.entry.ApplyEntry;
import com.zx.sealguard.apply.entry.CompanyEntry;
import com.zx.sealguard.apply.entry.OssTokenEntry;
import com.zx.sealguard.apply.entry.ProcessEntry;
import com.zx.sealguard.apply.entry.StorageEntry;
import com.zx.sealguard.base.SealBaseData;
import com.zx.sealguard.check.entry.SealEntry;
import com.zx.sealguard.login.entry.UserEntry;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Application form endpoints. applyApi/applyAgainApi return the raw body ({"code":200,"msg":..}).
 */
public interface ApplyService {
    /**
     * 提交申请
     */
    @POST("app/details")
    Observable<String> applyApi(@Body ApplyEntry entry, @Header("Authorization") String token);

    /**
     * 再次申请
     */
    @POST("app/details/again")
    Observable<String> applyAgainApi(@Body ApplyEntry entry, @Header("Authorization") String token);

    /**
     * 申请详情（再次申请时回填）
     */
    @GET("app/details/info/{docId}")
    Observable<SealBaseData<ApplyEntry>> applyInfoApi(@Path("docId") String docId, @Header("Authorization") String token);

    /**
     * 公司存储空间
     */
    @GET("app/storage/{companyId}")
    Observable<SealBaseData<StorageEntry>> getCloudSpaceApi(@Path("companyId") String companyId, @Header("Authorization") String token);

    /**
     * 用印人列表
     */
    @GET("app/user/special")
    Observable<SealBaseData<List<UserEntry>>> specialUserApi(@Header("Authorization") String token);

    /**
     * 公司的审批流程
     */
    @GET("app/set/list")
    Observable<SealBaseData<List<ProcessEntry>>> processApi(@Query("companyId") String companyId, @Header("Authorization") String token);

    /**
     * 可申请的印章
     */
    @GET("app/ddetails/all")
    Observable<SealBaseData<List<SealEntry>>> sealsApi(@Header("Authorization") String token);

    /**
     * 公司（部门树）
     */
    @GET("app/dept/list")
    Observable<SealBaseData<List<CompanyEntry>>> companyApi(@Header("Authorization") String token);

    /**
     * 文件服务（OSS）凭证
     */
    @GET("app/getFileToken")
    Observable<SealBaseData<OssTokenEntry>> ossTokenApi(@Header("Authorization") String token);
}
