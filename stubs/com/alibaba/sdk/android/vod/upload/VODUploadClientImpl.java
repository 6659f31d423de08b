package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

/**
 * Stand-in for the Aliyun VOD upload client (the SDK is not served here; cloud upload is a plain
 * stand-in that lets the app run). start() reports each added file as started, fully sent and
 * succeeded; nothing leaves the device.
 */
public class VODUploadClientImpl implements VODUploadClient {
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void setRegion(String region) {
    }

    @Override
    public void setRecordUploadProgressEnabled(boolean enabled) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath));
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
    }

    @Override
    public void start() {
        for (UploadFileInfo info : new ArrayList<>(files)) {
            callback.onUploadStarted(info);
            long size = Math.max(1, new File(info.getFilePath()).length());
            callback.onUploadProgress(info, size, size);
            callback.onUploadSucceed(info);
        }
        files.clear();
    }

    @Override
    public void stop() {
    }
}
