/*
 * Checks the shop's order screens by driving them through AppDriver: status tabs and paging,
 * search, detail with its countdown, shipping with a courier chosen from a list and a number
 * scanned with the camera, cancelling, deleting, refunding, tracking, and payment order details.
 * The helpers open the order list on one tab, read productOrder rows from server.state and pick a
 * courier. Tests compare screen text and toasts with the productOrder rows that the app's requests
 * change. Some tests change a row's status in the middle of a flow to see how the screens react to
 * the changed data.
 */
package jy.jlishop.manage;

import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.activity.order.OrderManageActivity;
import jy.jlishop.manage.activity.order.Order_FH_Activity;
import jy.jlishop.manage.activity.order.ShoppingQrshNoGnActivity;
import jy.jlishop.manage.activity.order.ZxingScanActivity;
import jy.jlishop.manage.net.request.OrderInfoRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34–J42: the shop's orders (seed section <orders>), shipping with the barcode scan, payment orders. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends ShopTestCase {

    /** Home → orders, on one status tab. */
    private AppDriver orders(String tab) {
        // The 300 ms pass lets the tab's list load after the tab is tapped.
        return login().tap("store_order").tap(tab).pass(300);
    }

    private Map<String, String> order(String id) {
        return server.state.find("productOrder", "productOrderId", id);
    }

    private static String text(AppDriver d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    /** Courier picker: the second name in pinyin order (京东物流, 申通快递, 顺丰速运, ...). */
    private static AppDriver pickCourier(AppDriver d) {
        // The extra pass lets the courier list load before row 1 is tapped; j37 shows that row
        // stores name 申通快递 with code STO.
        return d.tap("post_lin").pass(300).tapRow("select_list", 1);
    }

    @Test
    public void j34_listOrdersByStatus() {
        AppDriver d = login().tap("store_order").pass(300);
        ListView list = (ListView) d.find("list_common");
        // The first page holds 10 orders.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("2", text(d, "store_dfh_number"));
        // Selecting the last row starts the next page; the list then holds 16 orders.
        list.setSelection(9);
        d.pass(500);
        assertEquals(16, list.getAdapter().getCount());
        d.tap("rd_dsh").pass(300);
        assertTrue(d.showsText("等待收货"));
        assertFalse(d.showsText("已付款"));
    }

    @Test
    public void j35_searchOrders() {
        AppDriver d = login().tap("store_order").tap("header_img_right")
                .type("header_et_search", "洗衣液").tap("header_img_right").pass(300);
        assertEquals(6, ((ListView) d.find("listview")).getAdapter().getCount());
        assertTrue(d.showsText("洗衣液 2kg"));
        assertFalse(d.showsText("抽纸 3层120抽"));
    }

    @Test
    public void j36_orderDetail() throws InterruptedException {
        AppDriver d = orders("rd_dfh").tap("mc_lin_items").pass(300);
        assertTrue(d.current() instanceof ShoppingQrshNoGnActivity);
        assertTrue(d.showsText("北京市朝阳区建国路88号"));
        assertTrue(d.showsText("156.90"));
        assertTrue("shop logo", ((SimpleDraweeView) d.find("img_dp")).getHierarchy().hasImage());
        String left = text(d, "tv_time");
        // The countdown reads the wall clock and ticks on the looper's clock: both move on.
        Thread.sleep(1100);
        d.pass(2000);
        assertNotEquals(left, text(d, "tv_time"));
    }

    @Test
    public void j37_shipAnOrderWithAScannedNumber() throws Exception {
        AppDriver d = pickCourier(orders("rd_dfh").tap("myfb_update_bt")).tap("scan_img");
        ZxingScanActivity scan = (ZxingScanActivity) d.current();
        // Called by hand because the simulated SurfaceView never creates a surface, and the camera
        // is only opened once a surface exists.
        scan.surfaceCreated(((SurfaceView) d.find("preview_view")).getHolder());
        // A waybill held level on the upright screen: the turned sensor sees its bars along its rows.
        BitMatrix bars = new MultiFormatWriter().encode("SF1234567890", BarcodeFormat.CODE_128, 440, 1);
        // 640×480×3/2 = 460800 bytes, the size of an NV21 preview frame: a full-size brightness
        // plane followed by colour data at half that size.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < bars.getWidth(); y++) {
            // A dark module y sets the entire row y+20 to black; module 0 covers bytes 12800 to
            // 13439. Everything else stays at 255, which is white in the brightness plane.
            if (bars.get(y, 0)) Arrays.fill(frame, (y + 20) * 640, (y + 21) * 640, (byte) 0);
        }
        // The camera is read from the private camera field by reflection, because the frame has to
        // be fed to the same Camera object the scanner uses.
        Camera camera = ReflectionHelpers.getField(scan.getCameraManager(), "camera");
        shadowOf(camera).invokePreviewCallback(frame);
        // Decoding is posted back to the main looper, so the number appears in the field only
        // after this pass.
        d.pass(500);
        assertEquals("SF1234567890", text(d, "pro_express_ed"));
        d.tap("pro_tj_bt").pass(500);
        assertTrue(d.current() instanceof OrderManageActivity);
        assertTrue(d.showsText("等待收货"));
        // Shipping changes order 6102 from 20 to 30 and stores the courier's name and code along
        // with the scanned number.
        assertEquals("30", order("6102").get("status"));
        assertEquals("申通快递", order("6102").get("expressName"));
        assertEquals("STO", order("6102").get("expressCode"));
        assertEquals("SF1234567890", order("6102").get("expressNo"));
    }

    @Test
    public void j38_cancelAPaidOrder() {
        // Opens the detail of the first order on the tab and cancels it from there; the confirmed
        // cancel returns to the order list and sets status 91.
        AppDriver d = orders("rd_dfh").tap("mc_lin_items").tap("bt3").tap("prompt_dialog_ok").pass(500);
        assertTrue(d.current() instanceof OrderManageActivity);
        assertTrue(d.showsText("卖家取消订单"));
        assertEquals("91", order("6102").get("status"));
    }

    @Test
    public void j39_deleteAClosedOrder() {
        AppDriver d = orders("rd_yqx").tap("myfb_del_bt").tap("prompt_dialog_ok").pass(500);
        assertEquals("订单删除成功", d.toast());
        assertNull(order("6110"));
    }

    @Test
    public void j40_agreeToARefund() {
        // Searching for the order number brings up order 6106, whose detail page shows the refund
        // button.
        AppDriver d = login().tap("store_order").tap("header_img_right").type("header_et_search", "2024610601")
                .tap("header_img_right").tap("mc_lin_items").pass(300);
        assertEquals("同意退款", text(d, "bt4"));
        d.tap("bt4").tap("prompt_dialog_ok").pass(500);
        assertEquals("92", order("6106").get("status"));
        assertTrue(d.showsText("退款成功"));
    }

    @Test
    public void j41_trackAShipment() {
        AppDriver d = orders("rd_dsh").tap("myfb_del_bt").pass(300);
        assertTrue(d.current() instanceof AgreementActivity);
        // Tracking opens AgreementActivity and passes the courier code and the number as the name
        // and id extras.
        assertEquals("SF", d.current().getIntent().getStringExtra("name"));
        assertEquals("SF1234567890", d.current().getIntent().getStringExtra("id"));
    }

    @Test
    public void j42_paymentOrderDetailAndRefresh() {
        AppDriver d = login();
        // The request is started in the test, not by a tap, so pass() is what lets its reply reach
        // the screen.
        new OrderInfoRequest(0).fetchOrderInfo("8001");
        d.pass(500);
        assertTrue(d.showsText("交易成功"));
        assertEquals("88.00", text(d, "order_info_paynum"));
        // Changing the status only in server.state shows that tapping header_tv_right requests the
        // order again.
        server.state.find("payOrder", "orderId", "8001").put("status", "07");
        d.tap("header_tv_right").pass(500);
        assertTrue(d.showsText("已退款"));
    }

    @Test
    public void shipFormNeedsACourierAndASixCharacterNumber() {
        AppDriver d = orders("rd_dfh").tap("myfb_update_bt").tap("pro_tj_bt");
        assertEquals("请选择快递公司", d.toast());
        // The padded value has five characters between its spaces, fewer than the six the toast
        // asks for.
        pickCourier(d).type("pro_express_ed", " 12345 ").tap("pro_tj_bt");
        assertEquals("快递单号的长度为6-30位字符", d.toast());
        // Neither refusal changes the order, which stays at 20.
        assertEquals("20", order("6102").get("status"));
    }

    @Test
    public void bondedOrderWithTheBoxUntickedSendsItsCourier() {
        // Order 6102 is set to 30 before the list loads, and the shipping form's submit then
        // changes order 6103.
        order("6102").put("status", "30");
        AppDriver d = pickCourier(orders("rd_dfh").tap("myfb_update_bt")).type("pro_express_ed", "ST00001234")
                .tap("pro_tj_bt").pass(300);
        assertEquals("30", order("6103").get("status"));
        assertEquals("STO", order("6103").get("expressCode"));
        assertTrue(d.current() instanceof OrderManageActivity);
    }

    @Test
    public void shipRefusedByTheServerKeepsTheForm() {
        AppDriver d = pickCourier(orders("rd_dfh").tap("myfb_update_bt")).type("pro_express_ed", "ST00001234");
        // The status is changed after the form is filled and before it is sent, so the server
        // rejects the request the app sends.
        order("6102").put("status", "91");
        d.tap("pro_tj_bt").pass(300);
        assertEquals("订单状态已变更，不能发货", d.toast());
        // After a refusal the shipping form stays open rather than going back to the order list.
        assertTrue(d.current() instanceof Order_FH_Activity);
    }
}
