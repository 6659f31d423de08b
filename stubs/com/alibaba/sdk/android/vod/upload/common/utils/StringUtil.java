package com.alibaba.sdk.android.vod.upload.common.utils;

/**
 * Stand-in for the Aliyun VOD SDK's string helper (the SDK is not served here).
 */
public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
