/*
 * Tests store settings, sharing, messages, pushes and payment collection by driving the app and
 * faking the phone's side. push() delivers a push broadcast as the push library would and follows
 * any screen it starts. showCode() starts a 12.50 collection through QrPayRequest without going
 * through the scan screen. The scan test builds a camera preview frame that holds a generated QR
 * code and feeds it through the shadow camera. Results are checked on screen, in toasts, in files
 * under the app's data directory, and in server rows such as the pay order found through the order
 * id that the code fragment keeps.
 */
package jy.jlishop.manage;

import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.activity.home.Ali_Wx_QrPayActivity;
import jy.jlishop.manage.activity.msg.MsgDetailsActivity;
import jy.jlishop.manage.activity.order.OrderInfoActivity;
import jy.jlishop.manage.activity.order.ZxingScanActivity;
import jy.jlishop.manage.activity.store.StoreManageActivity;
import jy.jlishop.manage.fragment.WeChat2DBarcodeFragment;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.QrPayRequest;
import jy.jlishop.manage.net.xmltools.XmlData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26–J33: store settings and sharing, messages, pushes and payment collection. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends ShopTestCase {

    private static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    private AppDriver store() {
        return login().tap("store_manage").pass(300);
    }

    /**
     * The phone's part of a push: the push service's broadcast, and the screen it starts from
     * outside (unless the driver already follows it).
     */
    private AppDriver push(AppDriver d, String action, String contentType, String extra) {
        // Sends the broadcast with the given action, content type and extra JSON.
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), action, "推送", contentType, extra);
        d.pass(500);
        // A notification tap starts an activity from outside the driver, and that intent is picked
        // up here.
        android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // If nothing started, or the driver already shows that very intent, the driver is returned
        // as it is; otherwise the started intent is opened so later steps act on it.
        return started == null || d.current().getIntent() == started ? d : d.open(started).pass(500);
    }

    /** Shows a code for 12.50 yuan as the scan screen's code types do (QrPayRequest). */
    private AppDriver showCode() {
        AppDriver d = login();
        XmlData goods = new XmlData();
        goods.setValue("orderDesc", "水果");
        HashMap<String, Object> map = new HashMap<>();
        // The amount is given in cents: 1250 is shown as 12.50.
        map.put("orderAmt", "1250");
        // Uses the WECHAT_PAY_CODE scan type; the pass lets the code screen that the request leads
        // to load.
        new QrPayRequest(goods, 2).pay(map, ZxingScanActivity.SCAN_TYPE.WECHAT_PAY_CODE);
        return d.pass(500);
    }

    @Test
    public void j26_renameTheShop() {
        AppDriver d = store();
        assertTrue(d.describe(), d.current() instanceof StoreManageActivity);
        // Saving shows a one-button prompt, which must be closed before the new name appears.
        d.tap("store_setting_name_rl").type("store_setting_name_et", "林家小铺").tap("store_setting_save").pass(300);
        d.tap("prompt_dialog_ok_one").pass(300);
        assertEquals("林家小铺", text(d, "store_setting_name"));
        assertEquals("林家小铺", server.state.one("shop").get("shopName"));
        // Home's mine tab must show the new name as well.
        d.back().tap("main_mine_rb").pass(300);
        assertTrue(d.describe(), d.showsText("林家小铺"));
    }

    @Test
    public void shopPhoneChangesOnlyWithTheSmsCode() {
        AppDriver d = store().tap("store_setting_phone_rl").type("store_setting_phone_et", "13911112222")
                .tap("store_setting_getmac").pass(300);
        // Reads the code the server issued to the current mobile, not to the new one.
        String code = server.state.where("smsCode", "mobile", "13800000000").get(0).get("code");
        // Picks a code that differs from the real one, so the first save must fail; settle()
        // clears the repeat-tap guard.
        d.type("store_setting_mac_et", code.equals("000000") ? "111111" : "000000").settle().tap("store_setting_save").pass(300);
        assertEquals("验证码错误", d.toast());
        d.type("store_setting_mac_et", code).settle().tap("store_setting_save").pass(300);
        assertEquals("13911112222", server.state.one("shop").get("shopPhone"));
    }

    @Test
    public void j27_previewAndShareTheShop() {
        // mystore_share opens the share grid, and row 0 shares the shop's title with a link ending
        // in its shopId.
        AppDriver d = store().tap("mystore_share").tapRow("share_gridView", 0);
        assertEquals("小林的店", Platform.lastShare.params.get("title"));
        assertTrue(((String) Platform.lastShare.params.get("url")).endsWith("shopId=20001"));
        d.tap("mystore_preview");
        assertTrue(d.current() instanceof AgreementActivity);
        // Preview opens the web screen with the shop link passed as the "id" extra.
        assertTrue(d.current().getIntent().getStringExtra("id").endsWith("shopId=20001"));
    }

    @Test
    public void j28_saveTheStoreQrCode() throws IOException {
        // A 64×64 PNG logo is stored base64-encoded in the image table and linked from the shop
        // row, so the code screen has a logo to load.
        BufferedImage logo = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(logo, "png", png);
        Map<String, String> image = new HashMap<>();
        image.put("key", "logo20001.png");
        image.put("data", Base64.getEncoder().encodeToString(png.toByteArray()));
        server.state.table("image").add(image);
        server.state.one("shop").put("logo", "logo20001.png");
        AppDriver d = store().tap("mystore_store_code").pass(1000);
        assertNotNull(d.describe(), ((ImageView) d.find("store_setting_2dcode")).getDrawable());
        // Saving writes a PNG named after the shop under the app's data directory; 1500 ms lets
        // the file be written.
        d.tap("trans_save").pass(1500);
        assertTrue(new File(JLiShop.dataDir + "小林的店de店铺二维码.png").length() > 0);
    }

    @Test
    public void j29_miniProgramCode() {
        AppDriver d = store().tap("mystore_share_wx").pass(1000);
        assertNotNull(d.describe(), ((ImageView) d.find("store_wxcode")).getDrawable());
        // The mini-program code request must have sent the shopId scene, which the server stores
        // in its token row.
        assertEquals("shopId=20001", server.state.one("wxToken").get("scene"));
    }

    @Test
    public void j30_readAMessageLowersTheUnreadCount() {
        AppDriver d = login().tap("main_news_rb").pass(300);
        // One message is unread at the start.
        assertEquals("1", text(d, "tongzhi_num"));
        d.tap("tongzhi_layout").pass(300).tap("item_ly").pass(300);
        assertTrue(d.current() instanceof MsgDetailsActivity);
        assertTrue(d.showsText("期间暂停提现"));
        // Going back twice returns to the message tab, which must hide the badge once no message
        // is unread.
        d.back().back().pass(300);
        assertEquals(View.GONE, d.find("tongzhi_num").getVisibility());
        assertEquals("1", server.state.find("msg", "msgId", "3001").get("status"));
    }

    @Test
    public void j31_openPushedMessages() {
        // messageType "1" with a msgId opens that message's details.
        AppDriver d = push(login(), JPushInterface.ACTION_NOTIFICATION_OPENED, "", "{\"messageType\":\"1\",\"msgId\":\"3001\"}");
        assertTrue(d.describe(), d.current() instanceof MsgDetailsActivity);
        assertTrue(d.showsText("期间暂停提现"));
        // messageType "2" with a link opens the web screen instead.
        d = push(d.back(), JPushInterface.ACTION_NOTIFICATION_OPENED, "",
                "{\"messageType\":\"2\",\"messageLink\":\"https://m.shopsite.example/#/activity/618\"}");
        assertTrue(d.current() instanceof AgreementActivity);
    }

    @Test
    public void j32_collectByShowingACode() {
        AppDriver d = showCode();
        assertTrue(d.describe(), d.current() instanceof Ali_Wx_QrPayActivity);
        assertTrue(d.showsText("12.50"));
        assertNotNull(((ImageView) d.find("image_2dcode")).getDrawable());
        // The order id kept by WeChat2DBarcodeFragment finds the server's pay order, whose payType
        // must be "30".
        Map<String, String> order = server.state.find("payOrder", "orderId", WeChat2DBarcodeFragment.orderId);
        assertEquals("30", order.get("payType"));
        // Querying before payment must show the unpaid state.
        d.tap("wx_order_query").pass(500);
        assertTrue(d.current() instanceof OrderInfoActivity);
        assertTrue(d.showsText("未支付"));
        // The customer pays; the result arrives as a push.
        order.put("status", "03");
        order.put("payStatus", "02");
        // The result push, with content type "0002" and the order id, must bring up the order
        // screen with the success text.
        d = push(d.back(), JPushInterface.ACTION_NOTIFICATION_RECEIVED, "0002", "{\"orderId\":\"" + order.get("orderId") + "\"}");
        assertTrue(d.current() instanceof OrderInfoActivity);
        assertTrue(d.showsText("交易成功"));
        // One back leaves the order screen, so the push did not stack a second one on top.
        assertFalse(d.describe(), d.back().current() instanceof OrderInfoActivity);
    }

    @Test
    public void tappedPushWithoutExtrasFallsBackToThePendingOrder() {
        AppDriver d = showCode();
        Map<String, String> order = server.state.find("payOrder", "orderId", WeChat2DBarcodeFragment.orderId);
        order.put("status", "03");
        order.put("payStatus", "02");
        // A tapped push with null extras must still open the pending collection's order.
        d = push(d, JPushInterface.ACTION_NOTIFICATION_OPENED, "0002", null);
        assertTrue(d.describe(), d.current() instanceof OrderInfoActivity);
        assertTrue(d.showsText("交易成功"));
    }

    @Test
    public void j33_collectByScanningTheCustomersCode() throws Exception {
        // Registers camera 0 with orientation 90, so the scan screen has a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // Every media source reports a duration of 200, so the scan screen's player can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        AppDriver d = showCode().tap("pay_scan_rl").pass(300);
        ZxingScanActivity scan = (ZxingScanActivity) d.current();
        // The holder callback is invoked directly to start the camera.
        scan.surfaceCreated(((SurfaceView) d.find("preview_view")).getHolder());
        BitMatrix code = new MultiFormatWriter().encode("134567890123456789", BarcodeFormat.QR_CODE, 160, 160);
        // A YUV 4:2:0 frame of 640×480 is 640 × 480 × 3 / 2 = 460800 bytes, of which the first
        // 307200 are luminance; filling it with 255 makes it white.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 160; x++) {
                // Black modules are written into the luminance plane at rows 160 to 319 and
                // columns 240 to 399, which centres the 160×160 code in 640×480.
                if (code.get(x, y)) frame[(y + 160) * 640 + x + 240] = 0;
            }
        }
        // The camera is read from the manager's private field so that its preview callback can be
        // fired.
        Camera camera = ReflectionHelpers.getField(scan.getCameraManager(), "camera");
        shadowOf(camera).invokePreviewCallback(frame);
        d.pass(1000);
        assertTrue(d.describe(), d.current() instanceof OrderInfoActivity);
        assertTrue(d.showsText("支付处理中"));
        Map<String, String> order = server.state.find("payOrder", "orderId", WeChat2DBarcodeFragment.orderId);
        // The decoded digits must reach the order as its auth code, with the 1250 amount of the
        // shown code.
        assertEquals("134567890123456789", order.get("authCode"));
        assertEquals("1250", order.get("orderAmt"));
    }

    @Test
    public void shopNameOver24BytesIsRefused() {
        // 13 characters at two or more bytes each make at least 26 bytes, above 24, so the save is
        // refused and the name stays as it was.
        AppDriver d = store().tap("store_setting_name_rl")
                .type("store_setting_name_et", "一二三四五六七八九十一二三").tap("store_setting_save");
        assertEquals("店铺名称应在3-24个字符之间", d.toast());
        assertEquals("小林的店", server.state.one("shop").get("shopName"));
    }

    @Test
    public void pushForAMissingMessageShowsTheServersAnswer() {
        // No message has msgId 3999, and the server's reply text must be shown.
        AppDriver d = push(login(), JPushInterface.ACTION_NOTIFICATION_OPENED, "", "{\"messageType\":\"1\",\"msgId\":\"3999\"}");
        assertTrue(d.describe(), d.showsText("消息不存在"));
    }
}
