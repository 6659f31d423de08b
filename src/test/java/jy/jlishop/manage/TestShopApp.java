package jy.jlishop.manage;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import jy.jlishop.manage.jlishopPro.JLiShop;

/**
 * The host's part under Robolectric: Fresco's SoLoader has no native library folder here, so it
 * is put in test mode before the app's own onCreate runs; and with no native memory either, Fresco
 * is started again as the app starts it, keeping its image bytes in Java memory.
 */
public class TestShopApp extends JLiShop {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, OkHttpImagePipelineConfigFactory.newBuilder(this, new okhttp3.OkHttpClient())
                .setDownsampleEnabled(true).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }
}
