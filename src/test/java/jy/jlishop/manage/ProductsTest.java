/*
 * Drives the shop app's product screens through AppDriver against the per-test server that
 * ShopTestCase starts. It then checks what the screens show, the toasts, and the rows left in the
 * server's tables. Most tests go from home to the goods list through goods(), open the first row's
 * action sheet through sheet() and pick one option by its view id. Server rows are read back
 * through product(), so each assertion sees the state changed by the app's own requests.
 */
package jy.jlishop.manage;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import jy.jlishop.manage.activity.product.EditProductActivity;
import jy.jlishop.manage.activity.product.PlayerProductActivity;
import jy.jlishop.manage.activity.product.ProductCodeActivity;
import jy.jlishop.manage.activity.product.ProductDetailsNewActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.views.LoadingDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J43–J51: the shop's products, their categories, preview, edit, share, QR poster and video. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest extends ShopTestCase {

    /** Home → goods (on the shelf; the first row is 保温杯 500ml, sold without specs). */
    private AppDriver goods() {
        // Chains the log-in with the goods tap and a 500 ms pass, so the list request has answered
        // before callers look for rows.
        return login().tap("store_goods").pass(500);
    }

    /** The first row's sheet, then one of its options. */
    private AppDriver sheet(AppDriver d, String option) {
        // btn_01 belongs to the first row, so each sheet option here acts on product 7002; the 500
        // ms pass lets the option's screen or request finish.
        return d.tap("btn_01").tap(option).pass(500);
    }

    private Map<String, String> product(String id) {
        // Returns the live row map, so later reads see the app's updates and a caller may change
        // it or remove it from its table.
        return server.state.find("product", "productId", id);
    }

    private String text(AppDriver d, String id) {
        // Casts to TextView, which also covers EditText fields; any other view type throws
        // ClassCastException.
        return ((TextView) d.find(id)).getText().toString();
    }

    @Test
    public void j43_browseProductsOnAndOffShelf() {
        AppDriver d = goods();
        assertTrue(d.showsText("保温杯 500ml"));
        assertFalse(d.showsText("收纳盒 三件套"));
        // tv_favorite_02 switches to the other tab, which swaps which of the two products is
        // listed.
        d.tap("tv_favorite_02").pass(500);
        assertTrue(d.showsText("收纳盒 三件套"));
        assertFalse(d.showsText("保温杯 500ml"));
    }

    @Test
    public void j44_previewProductAsBuyer() {
        // settle() before the row tap waits out the app's 500 ms repeat-tap guard; the 2500 ms
        // pass covers the details screen's loading.
        AppDriver d = goods().settle().tapRow("list_common", 0).pass(2500);
        assertTrue(d.describe(), d.current() instanceof ProductDetailsNewActivity);
        assertTrue(text(d, "details_product_name").contains("保温杯 500ml"));
        assertEquals("小林的店", text(d, "detail_shop_name"));
        assertTrue(d.showsText("德国品牌"));
    }

    @Test
    public void j45_editProductNameAndPrice() {
        AppDriver d = sheet(goods(), "btn_02");
        assertTrue(d.current() instanceof EditProductActivity);
        // The name and price are typed over the prefilled values, and btn_05 on the edit screen
        // submits them.
        d.type("et_01", "保温杯 750ml").type("et_02", "69.90").tap("btn_05").pass(500);
        assertEquals("修改商品成功", d.toast());
        assertTrue(d.showsText("保温杯 750ml"));
        assertTrue(d.showsText("69.90"));
        // The cover key is unchanged, so saving without a new picture keeps the old cover.
        assertEquals("p/7002-1.jpg", product("7002").get("imgPath"));
        // Reopening the edit screen must show the saved values in its fields.
        sheet(d, "btn_02");
        assertEquals("保温杯 750ml", text(d, "et_01"));
        assertEquals("69.90", text(d, "et_02"));
    }

    @Test
    public void elevenDetailImagesLeaveTheAddSlotOpen() {
        // Counts the detail images already stored for 7002, then the loop adds keys until there
        // are exactly 11; with 3 stored, keys d3 to d10 are added.
        int n = 0;
        for (Map<String, String> m : server.state.where("productImage", "productId", "7002")) {
            if ("detail".equals(m.get("kind"))) n++;
        }
        for (; n < 11; n++) {
            Map<String, String> img = new HashMap<>();
            img.put("productId", "7002");
            img.put("kind", "detail");
            img.put("key", "p/7002-d" + n + ".jpg");
            server.state.table("productImage").add(img);
        }
        AppDriver d = sheet(goods(), "btn_02");
        GridView grid = (GridView) d.find("nogv_add_detail");
        // With 11 images at positions 0 to 10, position 11 is the extra cell, which must show the
        // add picture and hide the delete mark.
        View add = grid.getAdapter().getView(11, null, grid);
        assertEquals(View.VISIBLE, add.findViewById(R.id.item_grida_image).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.image_del).getVisibility());
    }

    @Test
    public void j46_takeProductOffTheShelf() {
        // btn_04 asks for confirmation first, and only the OK tap changes the server row.
        AppDriver d = sheet(goods(), "btn_04").tap("prompt_dialog_ok").pass(500);
        assertEquals("20", product("7002").get("status"));
        assertFalse(d.showsText("保温杯 500ml"));
        d.tap("tv_favorite_02").pass(500);
        assertTrue(d.showsText("保温杯 500ml"));
    }

    @Test
    public void j47_moveProductToCustomCategory() {
        // Row 1 of the category list is the target, whose id the server must store as customizeId
        // "401".
        AppDriver d = sheet(goods(), "btn_05").tapRow("list_commodity_01", 1);
        d.settle().tap("btn_confirm").pass(500);
        assertEquals("修改分类成功", d.toast());
        assertEquals("401", product("7002").get("customizeId"));
    }

    @Test
    public void j48_addRenameAndDeleteCustomCategory() {
        AppDriver d = goods().tap("header_tv_right").pass(500);
        // The new category is added through a dialog; it then sits at row 2, which the rename step
        // taps.
        d.tap("btn_add").type("cet_dialog", "节日礼品").tap("btn_ok").pass(500);
        assertTrue(d.showsText("节日礼品"));
        d.tapRow("list_commodity_01", 2).pass(500).type("customize_name", "节日好礼").tap("modify_customize_ok").pass(500);
        assertEquals("分类名称修改成功", d.toast());
        assertNotNull(server.state.find("customize", "customizeName", "节日好礼"));
        // back() returns to the category list before deleting; checking for "节日" afterwards rules
        // out both the old and the new name.
        d.back().tap("btn_del").tap("prompt_dialog_ok").pass(500);
        assertNull(server.state.find("customize", "customizeName", "节日好礼"));
        assertFalse(d.showsText("节日"));
        // Each dialog shown during the test is checked, so a loading dialog still open after the
        // delete fails with the screen's description.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(d.describe(), shown instanceof LoadingDialog && shown.isShowing());
        }
    }

    @Test
    public void j49_shareProduct() {
        AppDriver d = sheet(goods(), "btn_06");
        assertTrue(d.showsText("朋友圈"));
        // Share grid row 0 is the first platform, and Platform.lastShare records the params the
        // app handed to it.
        d.tapRow("share_gridView", 0);
        assertTrue(((String) Platform.lastShare.params.get("url")).contains("productId=7002"));
        assertEquals("保温杯 500ml", Platform.lastShare.params.get("title"));
    }

    @Test
    public void j50_saveProductQrPoster() {
        AppDriver d = sheet(goods(), "btn_07").pass(1000);
        assertTrue(d.current() instanceof ProductCodeActivity);
        assertEquals("小林的店", text(d, "logo_name"));
        assertNotNull(((ImageView) d.find("pro_2dcode")).getDrawable());
        // Share row 5 saves the poster; its file name joins the product name with 10001, the
        // userId that StartTest's log-in test expects.
        d.tap("share_btn").tapRow("share_gridView", 5).pass(500);
        assertTrue(new File(JLiShop.dataDir + "保温杯 500ml_10001.png").length() > 0);
    }

    @Test
    public void j51_playProductVideo() {
        // The product with a video is listed on the second tab, so the tab is switched before the
        // edit screen opens; its 1000 ms pass lets that screen load.
        AppDriver d = goods().tap("tv_favorite_02").pass(500);
        sheet(d, "btn_02").pass(1000).tap("image_paly").pass(500);
        assertTrue(d.current() instanceof PlayerProductActivity);
        assertEquals("https://vod.shopsite.example/v8001/box.mp4", d.current().getIntent().getStringExtra("product_videourl"));
    }

    @Test
    public void editFormChecks() {
        AppDriver d = sheet(goods(), "btn_02");
        // Each refused submit is followed by fixing only that field, since the fields keep their
        // text between taps.
        d.type("et_01", "杯").tap("btn_05");
        assertEquals("商品名称不能低于2个字符", d.toast());
        d.type("et_01", "保温杯 500ml").type("et_02", "100000").tap("btn_05");
        assertEquals("销售价格不能大于等于10万元", d.toast());
        // With price 10 the limit is 70% of 10 = 7; commissions 5 + 3 = 8 exceed it, so this toast
        // appears.
        d.type("et_02", "10").type("et_04", "5").type("et_05", "3").tap("btn_05");
        assertEquals("分销佣金与推广佣金的总和应不大于商品价格的70%", d.toast());
        // Clearing both commissions and deleting the only cover leaves the cover check as the one
        // that fails.
        d.type("et_04", "").type("et_05", "").tap("image_del").tap("btn_05");
        assertEquals("请至少上传一张商品封面图片", d.toast());
        // None of the four submits changed the server, so the stored price is still the seeded
        // one.
        assertEquals("5900", product("7002").get("price"));
    }

    @Test
    public void serverRefusesProductGoneMeanwhile() {
        AppDriver d = goods();
        // The row is removed after the list has loaded, so the app still shows the product while
        // the server no longer has it.
        server.state.table("product").remove(product("7002"));
        sheet(d, "btn_04").tap("prompt_dialog_ok").pass(500);
        assertEquals("商品不存在", d.toast());
    }
}
