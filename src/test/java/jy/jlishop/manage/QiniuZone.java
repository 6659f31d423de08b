package jy.jlishop.manage;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import server.ShopServer;

/**
 * The host's part for image uploads: the app's qiniu UploadManager (default configuration) takes
 * its upload host from the library's zone settings (AutoZone), which it would otherwise fetch from
 * qiniu for the token's access key and bucket. The zone of the stand-in's tokens (access key
 * "standin", bucket "shop") is set to the stand-in's upload address.
 */
public class QiniuZone {
    @SuppressWarnings("unchecked")
    public static void pointAt(ShopServer s) throws Exception {
        Field zones = AutoZone.class.getDeclaredField("zones");
        zones.setAccessible(true);
        Constructor<?> index = Class.forName("com.qiniu.android.common.AutoZone$ZoneIndex")
                .getDeclaredConstructor(String.class, String.class);
        index.setAccessible(true);
        ((Map<Object, Object>) zones.get(AutoZone.autoZone)).put(index.newInstance("standin", "shop"),
                FixedZone.createZoneInfo(new String[]{"127.0.0.1:" + s.http.getAddress().getPort() + "/up"}));
    }
}
