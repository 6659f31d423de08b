package jy.jlishop.manage;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlProtocol;
import jy.jlishop.manage.util.CommonUtils;
import server.ShopServer;

/**
 * Base of the tests and the start command: a fresh server stand-in per test, the app's settings
 * (server address and public key) pointed at it, and the app driven from its launcher.
 */
public abstract class ShopTestCase {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        if (Boolean.getBoolean("log")) ShadowLog.stream = System.out;
        server = ShopServer.start(0);
        JLiShop.apiUrl = server.url();
        XmlProtocol.publicKey = server.publicKey();
        XmlProtocol.keys.clear();
        QiniuZone.pointAt(server);
        // The phone's media decoder: a first frame for each video the stand-in stores.
        for (Map<String, String> video : server.state.table("video"))
            ShadowMediaMetadataRetriever.addFrame(video.get("videoUrl"), new HashMap<String, String>(), 1,
                    Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888));
        // The phone's network: the WeChat code image's fixed address reaches the server stand-in.
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if (!"api.weixin.qq.com".equals(u.getHost())) throw new UnknownHostException(u.getHost());
                    return new URL(JLiShop.apiUrl.replaceAll("/inlet!deal.ac$", "") + u.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier test in this JVM
        }
        JLiShop.userData = null;
        // The app drops a tap within 500 ms of the last accepted one anywhere (real time): a new
        // test starts with no tap behind it.
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The launcher, its permissions granted and its start-up delay passed (J1). */
    protected AppDriver launch() {
        return new AppDriver().launch().pass(2500);
    }

    /** From the launcher through the log-in screen with the seeded shop owner, to home (J2). */
    protected AppDriver login() {
        return launch()
                .type("login_num", "8001")
                .type("login_user", "13800000000")
                .type("login_psd", "abc123")
                .tap("login_login")
                .pass(500);
    }
}
