/*
 * Three completion callbacks, one per OSSUploadHelper upload method, each receiving the uploaded
 * URLs and a list of failure entries.
 */
package com.zx.sealguard.base.oss;

import com.zx.sealguard.apply.entry.AddFileEntry;

import java.util.List;
import java.util.Map;

/**
 * 全部上传结束后回调此接口
 */
public interface UploadListener {
    void onUploadComplete(List<String> url, List<String> failurePaths);
    void onUploadFileComplete(List<AddFileEntry> url, List<String> failurePaths);
    void onUploadComplete(Map<String,String> url, List<String> failurePaths);
}
