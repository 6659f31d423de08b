package jy.jlishop.manage;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLog;

import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlProtocol;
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
        JLiShop.userData = null;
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
