/*
 * Builds image-processing thumbnail URLs and sets up the image library with an OkHttp client
 * supplied by the caller.
 */
package jy.jlishop.manage.tools;

import android.content.Context;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;

import jy.jlishop.manage.util.CommonUtils;

import okhttp3.OkHttpClient;

/**
 * 图片processout处理
 */
public class ImageUrlUtil {
    /**
     * 抽取通用方法来处理缩略图
     * "?imageView2/2" +
     * "/w/0" +    width
     * "/h/0" +    height
     * "/interlace/1" +
     * "/q/75" +   quality
     * "/format/webp";
     */
    public static String buildThumbUrl(String url, int width, int height) {
        // Input that CommonUtils.isEmpty reports as empty is returned unchanged. Sizes of 0 or
        // less are left out, e.g. "a.jpg", 200, 0 gives
        // "a.jpg?imageView2/2/w/200/interlace/1/q/75/format/webp".
        if (!CommonUtils.isEmpty((Object) url)) {
            url += "?imageView2/2";
            if (width > 0) {
                url += "/w/" + width;
            }
            if (height > 0) {
                url += "/h/" + height;
            }
            url += "/interlace/1";

            url += "/q/75/format/webp";
        }
        return url;
    }

    /**
     * Passes a pipeline config built on the given client, with downsampling on, to a_2.a, and then
     * passes an anonymous d with no overrides.
     */
    public static void initFresco(Context ctx, OkHttpClient client){

        // 使用OkHttp配置初始化图片框架
        com.boqii.android.framework.image.a_2.a(ctx,
                OkHttpImagePipelineConfigFactory.newBuilder(ctx,client)
                        .setDownsampleEnabled(true)
                        .build());

        com.boqii.android.framework.image.a_2.a(new com.boqii.android.framework.image.d() {
        });
    }
}
