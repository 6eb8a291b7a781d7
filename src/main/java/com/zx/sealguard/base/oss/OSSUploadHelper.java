/*
 * Uploads files to Alibaba Cloud OSS and reports progress and completion to listeners. The
 * constructor builds one OSS client from the token entry held by SealApplication and signs each
 * request on the device with its key pair. Each upload method resets its counter and result
 * collections, starts one asynchronous put per file under a date-based object key, and lets the
 * SDK callbacks count finished puts. The callback whose count equals the input size calls the
 * listener with the gathered results. formAliPath turns a finished request into a bucket URL,
 * getUrl presigns a private-bucket URL, and cancelTasks stops unfinished puts.
 */
package com.zx.sealguard.base.oss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zx.sealguard.SealApplication;
import com.zx.sealguard.apply.entry.AddFileEntry;
import com.zx.sealguard.apply.entry.OssTokenEntry;
import com.zx.sealguard.base.SealConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import zx.com.skytool.ZxLogUtil;

//阿里云OSS图片上传
public final class OSSUploadHelper {

    /**
     * Built once in the constructor; its endpoint comes from the token entry read at that moment.
     */
    OSS oss;
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static OSSUploadHelper ossUploadHelper;
    UploadListener uploadListener;//自定义的接口
    INumberChangeInter iNumberChangeInter;
    /**
     * Source of the endpoint, both bucket names and the signing key pair; the signer, getUrl and
     * formAliPath read it on every call.
     */
    private OssTokenEntry ossTokenEntry;
    /**
     * Result collections are per method: success for the map variant, successList for the path
     * list, upSuccessList for setFileData, and failure for all three. Each method clears only the
     * ones it uses.
     */
    Map<String,String> success = new HashMap<>();
    List<String> successList = new ArrayList<>();
    List<AddFileEntry> upSuccessList = new ArrayList<>();
    List<String> failure = new ArrayList<>();
    /**
     * Holds the puts of the latest batch only, since every upload method clears it first;
     * cancelTasks walks it.
     */
    List<OSSAsyncTask> ossAsyncTasks = new ArrayList<>();
    OSSCredentialProvider credentialProvider = null;
    /**
     * Counts finished puts in the current batch, successful or failed; each upload method replaces
     * it with a new counter starting at 0.
     */
    AtomicLong atomicLong = null;
    /**
     * Chooses the public or the private bucket, both for the put and for the URL formAliPath
     * builds in the callback. It must therefore be set before an upload starts and kept until that
     * upload finishes.
     */
    private boolean isPublic = false;
    /**
     * Inserted straight after SealConstant.OSS_IMG in every object key.
     */
    String type;
    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public OSSUploadHelper(String type){
        ossTokenEntry = SealApplication.getInstance().getOssTokenEntry();
        //阿里云OSS
        ClientConfiguration conf = new ClientConfiguration();
        // Connection and socket timeouts are 20 * 1000 = 20000 ms each.
        conf.setConnectionTimeout(20 * 1000); // 连接超时
        conf.setSocketTimeout(20 * 1000); // socket超时
        conf.setMaxConcurrentRequest(9); // 最大并发请求数
        conf.setMaxErrorRetry(3); // 失败后最大重试次数
        OSSLog.enableLog();

        this.type = type;
        // The signer computes each request's signature on the device from the entry's key id and
        // secret, reading the field at signing time.
        OSSCustomSignerCredentialProvider signerProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                return OSSUtils.sign(ossTokenEntry.getAccessKeyId(), ossTokenEntry
                        .getAccessKeySecret(), content);
            }
        };
        Context applicationContext = SealApplication.getInstance().getApplicationContext();
        oss = new OSSClient(applicationContext, ossTokenEntry.getEndpoint(), signerProvider, conf);
    }

    /**
     * Only the first call constructs the helper, so its type is kept for every later upload,
     * whatever type later callers pass.
     */
    public static OSSUploadHelper getInstance(String type){
        if(ossUploadHelper == null){
            ossUploadHelper = new OSSUploadHelper(type);
        }
        return ossUploadHelper;
    }
    /**
     * Converts a private-bucket address, as formAliPath builds it, into a URL presigned for 3600
     * seconds. Returns null when signing throws a ClientException. Returns an empty string when
     * str is not longer than the endpoint or lacks the private bucket name.
     */
    public String getUrl(String str){
        String endpoint = ossTokenEntry.getEndpoint();
        String bucketName_pre = ossTokenEntry.getBucketName_pre();
        if (str.length() > endpoint.length() && str.contains(bucketName_pre)) {
            // The key is the last (length - endpoint length - bucket length - 2) characters; the 2
            // covers the dot after the bucket and the slash before the key. E.g. with a
            // 12-character endpoint and a 2-character bucket, a 23-character str keeps its last 7
            // characters, such as a/x.png.
            String key = str.substring(str.length() - (str.length() - endpoint.length() - bucketName_pre.length() - 2));
            ZxLogUtil.logError("<<<<key>>"+key);
            try {
                //生成访问URL，一小时（3600秒）后过期
                String signedUrl = oss.presignConstrainedObjectURL(bucketName_pre, key, 3600);

                ZxLogUtil.logError("<<<oss sign>>"+signedUrl);
                return signedUrl;
            } catch (ClientException e) {
                e.printStackTrace();
                ZxLogUtil.logError("<<<ClientException>>"+e.getMessage());
                return null;
            }

        } else {
            ZxLogUtil.logError("<<<<str.length()>>"+str.length()+"<<<SealConstant.PING_URL.length()>>"+endpoint.length());
        }
        return "";
    }

    //oss多图上传
    public void  setData(List<String> paths, UploadListener uploadListener, INumberChangeInter iNumberChangeInter) {
        // Starts one put per path and returns at once; results come through the SDK callbacks.
        // With an empty list nothing starts, and onUploadComplete is never called.
        this.uploadListener = uploadListener;
        this.iNumberChangeInter = iNumberChangeInter;

        ossAsyncTasks.clear();

        successList.clear();

        atomicLong = new AtomicLong(0);

        failure.clear();


        for (String str : paths) {
            //阿里云OSS上传
            File file = new File(str);
            String fileName ="";
            // For a real file, the suffix is the name from its last dot, e.g. .jpg. A name without
            // a dot makes lastIndexOf return -1 and substring throw. A path that is not a file
            // gets no suffix.
            if (file.isFile()){
                fileName = file.getName().substring(file.getName().lastIndexOf("."));
            }
            Calendar calendar = Calendar.getInstance();
            String year = calendar.get(Calendar.YEAR)+"";
            // Calendar.MONTH counts from 0, hence the +1. Month and day are not zero-padded, so
            // key folders read like 3/7 rather than 03/07.
            String month = (calendar.get(Calendar.MONTH)+1)+"";
            String day = calendar.get(Calendar.DATE)+"";
            Random random1 = new Random();
            // nextInt(900) + 100 gives 100 to 999, so exactly three digits follow the millisecond
            // time, separating files started in the same millisecond unless the digits also match.
            int i = random1.nextInt(900) + 100;
            String time = System.currentTimeMillis()+""+i;
            String otherName = year+"/"+month+"/"+day+"/"+time+fileName;
            String objectKey = SealConstant.OSS_IMG+type+"/"+otherName;
            ObjectMetadata objectMetadata = new ObjectMetadata();
            objectMetadata.addUserMetadata("filePath",file.getPath());
            objectMetadata.addUserMetadata("fileName",file.getName());
            objectMetadata.addUserMetadata("objectKey",objectKey);
            String bucketName = ossTokenEntry.getBucketName_pre();
            String bucketName_pub = ossTokenEntry.getBucketName_pub();
            //触发上传文件到oss

            PutObjectRequest put = new PutObjectRequest(isPublic?bucketName_pub:bucketName, objectKey, file.getPath());
            // asyncPutObject returns immediately; onSuccess or onFailure runs later, once per put.
            OSSAsyncTask<PutObjectResult> putObjectResultOSSAsyncTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The counter advances on failures too, so the count handed to
                    // iNumberChangeInter includes puts that failed earlier in the batch.
                    long num = atomicLong.incrementAndGet();

                    Log.i("<<<oss sucess","<num>" +num );
                    if (iNumberChangeInter!=null){
                        iNumberChangeInter.onNumberChange((int) num);
                    }
                    String formAliPath = formAliPath(request);
                    ZxLogUtil.logError("<<<<aliPath>>>"+formAliPath);
                    // Paths are appended in completion order, which need not match the input
                    // order.
                    successList.add(formAliPath);

                    // Only the callback whose increment reaches paths.size() takes this branch, so
                    // the listener fires once per batch, whether the last put succeeded or failed.
                    if (num == paths.size()) {
                        uploadListener.onUploadComplete(successList,failure);
                    }

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    ZxLogUtil.logError("<<<<<<onFailure<<<<<");

                    long num = atomicLong.incrementAndGet();
                    // Failure entries record only the counter value, e.g. the third finished put
                    // failing adds defeat3; they do not name the path.
                    failure.add("defeat" + num);
                    if (num == paths.size()) {
                        uploadListener.onUploadComplete(successList,failure);
                    }
                    if (clientExcepion != null) {

                        ZxLogUtil.logError("<<<<<<本地异常<<<<<"+clientExcepion.getMessage());
                        // 本地异常如网络异常等
                    }
                    if (serviceException != null) {
                        // 服务异常
                        ZxLogUtil.logError("<<<<<<服务器异常<<<<<"+serviceException.getErrorCode());
                        ZxLogUtil.logError("<<<<<<服务器异常<<<<<"+serviceException.getRequestId());
                        ZxLogUtil.logError("<<<<<<服务器异常<<<<<"+serviceException.getHostId());
                        ZxLogUtil.logError("<<<<<<<服务器异常<<<<"+serviceException.getRawMessage());

                    }

                }
            });
            // Kept so cancelTasks can stop this batch.
            ossAsyncTasks.add(putObjectResultOSSAsyncTask);

        }
    }


    //oss多图上传，参数连接类
    public void  setFileData(List<AddFileEntry> files, UploadListener uploadListener,INumberChangeInter iNumberChangeInter) {
        // Same flow as setData for paths, but each success yields an AddFileEntry carrying the
        // uploaded URL and the local file size, reported through onUploadFileComplete. An empty
        // list never reports.
        this.uploadListener = uploadListener;
        this.iNumberChangeInter = iNumberChangeInter;

        ossAsyncTasks.clear();

        upSuccessList.clear();

        atomicLong = new AtomicLong(0);

        failure.clear();


        for (AddFileEntry addFileEntry : files) {
            //阿里云OSS上传
            File file = new File(addFileEntry.getUrl());
            //获取后缀名
            String fileName ="";
            if (file.isFile()){
                fileName = file.getName().substring(file.getName().lastIndexOf("."));
            }
            Calendar calendar = Calendar.getInstance();
            String year = calendar.get(Calendar.YEAR)+"";
            String month = (calendar.get(Calendar.MONTH)+1)+"";
            String day = calendar.get(Calendar.DATE)+"";
            Random random1 = new Random();
            int i = random1.nextInt(900) + 100;
            String time = System.currentTimeMillis()+""+i;
            String otherName = year+"/"+month+"/"+day+"/"+time+fileName;
            String objectKey = SealConstant.OSS_IMG+type+"/"+otherName;
            ZxLogUtil.logError("<<<objectKey>"+objectKey+file.getPath());
            ObjectMetadata objectMetadata = new ObjectMetadata();
            objectMetadata.addUserMetadata("filePath",file.getPath());
            objectMetadata.addUserMetadata("fileName",file.getName());
            // File.length() is stored as text so onSuccess can read it back from the request's
            // metadata; it is 0 for a file that does not exist.
            objectMetadata.addUserMetadata("fileSize",file.length()+"");
            objectMetadata.addUserMetadata("objectKey",objectKey);
            String bucketName = ossTokenEntry.getBucketName_pre();
            String bucketName_pub = ossTokenEntry.getBucketName_pub();
            PutObjectRequest put = new PutObjectRequest(isPublic?bucketName_pub:bucketName, objectKey, file.getPath());
            //必须添加，否则获取不到属性值
            put.setMetadata(objectMetadata);
            OSSAsyncTask<PutObjectResult> putObjectResultOSSAsyncTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Both callbacks count, add and report under one lock, so the last upload to finish
                    // reports only after every other has added its result.
                    synchronized (OSSUploadHelper.this) {
                        long num = atomicLong.incrementAndGet();

                        ZxLogUtil.logError("<<<oss sucess <num>" +num );
                        if (iNumberChangeInter!=null){
                            iNumberChangeInter.onNumberChange((int) num);
                        }
                        String formAliPath = formAliPath(request);

                        AddFileEntry addFileEntry = new AddFileEntry();
                        addFileEntry.setUrl(formAliPath);
                        ObjectMetadata metadata = request.getMetadata();
                        Map<String, String> userMetadata = metadata.getUserMetadata();
                        String fileSize = userMetadata.get("fileSize");
                        ZxLogUtil.logError("<<<oss fileSize>>>>>"+fileSize);
                        // Parses the size text stored before upload, e.g. "2048" gives 2048L.
                        addFileEntry.setFileSize(Long.parseLong(fileSize));


                        upSuccessList.add(addFileEntry);
                        // The count includes failures, so the listener is called once when the
                        // last put ends, even if some failed.
                        if (num == files.size()) {
                            uploadListener.onUploadFileComplete(upSuccessList,failure);
                        }

                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    synchronized (OSSUploadHelper.this) {
                        ZxLogUtil.logError("<<<<<<onFailure<<<<<");

                        long num = atomicLong.incrementAndGet();
                        failure.add("defeat" + num);
                        if (num == files.size()) {
                            uploadListener.onUploadFileComplete(upSuccessList,failure);
                        }
                        if (clientExcepion != null) {

                            ZxLogUtil.logError("<<<<<<本地异常<<<<<"+clientExcepion.getMessage());
                            // 本地异常如网络异常等
                        }
                        if (serviceException != null) {
                            // 服务异常
                            ZxLogUtil.logError("<<<<<<服务器异常<<<<<"+serviceException.getErrorCode());
                            ZxLogUtil.logError("<<<<<<服务器异常<<<<<"+serviceException.getRequestId());
                            ZxLogUtil.logError("<<<<<<服务器异常<<<<<"+serviceException.getHostId());
                            ZxLogUtil.logError("<<<<<<<服务器异常<<<<"+serviceException.getRawMessage());

                        }

                    }
                }
            });
            ossAsyncTasks.add(putObjectResultOSSAsyncTask);

        }
    }


    //oss多图上传
    public void  setData(Map<String, String> paths, UploadListener uploadListener,INumberChangeInter iNumberChangeInter) {
        // Map variant: each entry's key travels with its put as fileKey metadata. Results come
        // back keyed by it in success, and failure lists the keys whose upload failed. An empty
        // map never reports.
        this.uploadListener = uploadListener;
        this.iNumberChangeInter = iNumberChangeInter;

        ossAsyncTasks.clear();

        atomicLong = new AtomicLong(0);
        success.clear();
        failure.clear();

        for (Map.Entry<String, String> stringStringEntry : paths.entrySet()) {
               String fileKey = stringStringEntry.getKey();
               String outPut = stringStringEntry.getValue();
               File file = new File(outPut);
                Log.i("<<<oss helper","<<<file.getPath()>" + file.getPath());
        String fileName ="";
        if (file.isFile()){
            fileName = file.getName().substring(file.getName().lastIndexOf("."));
        }
        Calendar calendar = Calendar.getInstance();
        String year = calendar.get(Calendar.YEAR)+"";
        String month = (calendar.get(Calendar.MONTH)+1)+"";
        String day = calendar.get(Calendar.DATE)+"";
        Random random1 = new Random();
        int i = random1.nextInt(900) + 100;
        String time = System.currentTimeMillis()+""+i;
        String otherName = year+"/"+month+"/"+day+"/"+time+fileName;
        String objectKey = SealConstant.OSS_IMG+type+"/"+otherName;
        ObjectMetadata objectMetadata = new ObjectMetadata();
            // fileKey + "" turns a null key into the text null.
            objectMetadata.addUserMetadata("fileKey",fileKey+"");
            objectMetadata.addUserMetadata("objectKey",objectKey);
        String bucketName = ossTokenEntry.getBucketName_pre();
        String bucketName_pub = ossTokenEntry.getBucketName_pub();
        // Here the metadata goes into the request constructor, which is how onSuccess and
        // onFailure can read fileKey back.
        PutObjectRequest put = new PutObjectRequest(isPublic?bucketName_pub:bucketName, objectKey, file.getPath(),objectMetadata);
        OSSAsyncTask<PutObjectResult> putObjectResultOSSAsyncTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                long num = atomicLong.incrementAndGet();
                Log.i("<<<oss sucess","<num>" +num );
                if (iNumberChangeInter!=null){
                    iNumberChangeInter.onNumberChange((int) num);
                }
                String formAliPath = formAliPath(request);
                ObjectMetadata metadata = request.getMetadata();
                Map<String, String> userMetadata = metadata.getUserMetadata();
                String fileKey = userMetadata.get("fileKey");
                // Maps the caller's key to the URL formAliPath built for it.
                success.put(fileKey,formAliPath);

                if (num == paths.size()) {
                    uploadListener.onUploadComplete(success,failure);
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                long num = atomicLong.incrementAndGet();
                // 两种异常通常只有一个不为空
                Log.i("<<<oss defeat","<num>" +num + (clientExcepion != null ? clientExcepion.getMessage() : null)+ "<>"+(serviceException != null ? serviceException.getErrorCode() : null));
                // Unlike the list variants, a failure is recorded by the caller's key, so it names
                // the input that failed.
                failure.add(request.getMetadata().getUserMetadata().get("fileKey"));
                if (num == paths.size()) {
                    uploadListener.onUploadComplete(success,failure);
                }
            }
        });
        ossAsyncTasks.add(putObjectResultOSSAsyncTask);

    }

}

    /**
     * Cancels every put of the latest batch that has not completed. Earlier batches are no longer
     * listed, because each upload method clears the list.
     */
    public void cancelTasks(){
            for (OSSAsyncTask ossAsyncTask:ossAsyncTasks) {
                if (ossAsyncTask.isCompleted()){
                    continue;
                }
                ossAsyncTask.cancel();
            }
        }


        private String formAliPath (PutObjectRequest request){

            String endpoint = ossTokenEntry.getEndpoint();
            String protocol = endpoint.split(":")[0];


            String bucketName_pub = protocol+"://"+ossTokenEntry.getBucketName_pub()+".";
            String bucketName_pre = protocol+"://"+ossTokenEntry.getBucketName_pre()+".";

            String host = endpoint.substring(endpoint.lastIndexOf("/") + 1);
            String url = host + "/" + request.getObjectKey();
            // getUrl's length arithmetic depends on this exact layout for the private bucket.
            String  aliPath = isPublic?(bucketName_pub+url):(bucketName_pre+url);

        return  aliPath ;}

        }
