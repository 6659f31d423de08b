package cn.sharesdk.tencent.qq;

/**
 * Stand-in for ShareSDK's QQ platform (not served here): its name for ShareSDK.getPlatform.
 */
public class QQ {
    public static final String NAME = "QQ";
}
