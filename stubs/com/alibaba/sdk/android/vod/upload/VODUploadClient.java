package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

/**
 * Stand-in for the Aliyun VOD upload client (the SDK is not served here; cloud upload is a plain
 * stand-in that lets the app run): the calls the app makes.
 */
public interface VODUploadClient {
    void setRegion(String region);

    void setRecordUploadProgressEnabled(boolean enabled);

    void init(VODUploadCallback callback);

    void addFile(String filePath, VodInfo vodInfo);

    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);

    void resumeWithAuth(String uploadAuth);

    void start();

    void stop();
}
