/*
 * Checks the app's start and log-in against the per-test server, plus the request layer beneath
 * them. It covers an update prompt, home after log-in, leaving during the splash, a refused
 * password, a lost network and a raw request round trip. The screen tests drive the app through
 * AppDriver. The protocol test calls ParamsRequest directly and pumps the main looper itself until
 * its callback arrives.
 */
package jy.jlishop.manage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jy.jlishop.manage.activity.home.NewStoreActivity;
import jy.jlishop.manage.activity.login.LoginActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import server.Node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1–J2: the start, log-in, and the request path they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ShopTestCase {

    @Test
    public void j01_startOffersUpdateThenLogin() {
        // The init row's ifForce is set before launch, since the start screen reads it from its
        // first request.
        server.state.one("init").put("ifForce", "01");
        AppDriver app = launch();
        assertTrue(app.describe(), app.showsText("新版本已发布"));
        app.tap("prompt_dialog_cancel");
        assertTrue(app.describe(), app.current() instanceof LoginActivity);
    }

    @Test
    public void j02_logInOpensHomeAndAsksUnreadCount() {
        // Marks every message read first, so the unread badge must be hidden on home.
        for (Map<String, String> m : server.state.table("msg")) m.put("status", "1");
        AppDriver app = login();
        assertTrue(app.describe(), app.current() instanceof NewStoreActivity);
        assertEquals("10001", JLiShop.userData.getValue("userId"));
        // The uuid the app keeps in its preferences must equal the token the server stored for the
        // account.
        assertEquals(CommonUtils.getStringPref("uuid"), server.state.one("account").get("token"));
        assertEquals(View.GONE, app.find("main_message_num").getVisibility());
    }

    @Test
    public void backDuringTheSplashStartsNothing() {
        // back() comes before the 2500 ms start delay ends, so no next screen may be started.
        new AppDriver().launch().back().pass(2500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsServersMessage() {
        AppDriver app = launch().type("login_num", "8001").type("login_user", "13800000000")
                .type("login_psd", "abc999abc999abc999ab").tap("login_login").pass(500);
        assertEquals(16, ((TextView) app.find("login_psd")).length());
        assertTrue(app.describe(), app.showsText("登录密码错误"));
        assertTrue(app.current() instanceof LoginActivity);
    }

    @Test
    public void noNetworkShowsPromptAndRefreshSends() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored for the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        AppDriver app = launch().type("login_num", "8001").type("login_user", "13800000000")
                .type("login_psd", "abc123");
        // Going offline only after the fields are filled lets the launch and the typing run
        // normally.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.tap("login_login");
        assertTrue(app.describe(), app.showsText(RuntimeEnvironment.getApplication().getString(R.string.net_not_open)));
        // Restoring the network before tapping the prompt's OK lets that tap resend the log-in and
        // reach home.
        shadowOf(cm).setActiveNetworkInfo(online);
        app.tap("prompt_dialog_ok").pass(500);
        assertTrue(app.describe(), app.current() instanceof NewStoreActivity);
    }

    /** Text with markup and a list go out through ParamsRequest and come back through XmlParser. */
    @Test
    public void protocolRoundTripKeepsTextAndLists() {
        // Echoes the text back and wraps each received specList row in an INFO node under one LIST
        // node.
        server.add("test.echo", (st, rq, rs) -> {
            rs.put("text", rq.get("text"));
            Node list = rs.add("LIST");
            for (Map<String, String> row : rq.rows("specList")) list.add("INFO").putAll(row);
        });
        HashMap<String, Object> params = new HashMap<>();
        // The text holds the CDATA end marker and XML special characters, which must survive both
        // directions.
        params.put("text", "a]]>b <店> & c");
        List<HashMap<String, Object>> rows = new ArrayList<>();
        // The first row carries the list and item tag names, not data; index 1 of the echoed list
        // is 蓝色 only if that row is not sent as an item.
        rows.add(row("list_big_tag", "specList", "list_small_tag", "spec"));
        rows.add(row("name", "红色"));
        rows.add(row("name", "蓝色"));
        params.put("specList", rows);
        // A one-element array lets the anonymous callback hand its result out.
        final XmlData[] got = new XmlData[1];
        new ParamsRequest().post("test.echo", params, new BaseRequest.ResponseCallback() {
            public void onSuccess(XmlData data) {
                got[0] = data;
            }

            public void onResult(XmlData data, String msg) {
                throw new AssertionError(msg);
            }
        });
        // Waits at most 300 × 15 ms = 4.5 s, idling the main looper on each turn so callbacks
        // posted to it run.
        for (int i = 0; i < 300 && got[0] == null; i++) {
            try {
                Thread.sleep(15);
            } catch (InterruptedException ignored) {
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("a]]>b <店> & c", got[0].getValue("text"));
        assertEquals("蓝色", got[0].getListData().get(0).getListData().get(1).getValue("name"));
    }

    private static HashMap<String, Object> row(String... kv) {
        HashMap<String, Object> m = new HashMap<>();
        // Pairs the arguments as key then value; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
