package com.boqii.android.framework.image;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Stand-in for the boqii image framework (not served here), under the names the app calls:
 * a(context, config) starts Fresco with the pipeline config, a(listener) keeps the listener.
 */
public class a_2 {
    private static d listener;

    public static void a(Context context, ImagePipelineConfig config) {
        Fresco.initialize(context, config);
    }

    public static void a(d l) {
        listener = l;
    }
}
