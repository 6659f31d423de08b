/*
 * Covers the stock screens: listing by category and name, stock in and out with their
 * confirmations, the stock records, stock takes with their filter and history, and the form
 * checks. Each test logs in and opens a screen, and open() picks a product row by its name.
 * popup() reaches a screen's popup through reflection, so its rows can be clicked directly.
 * Assertions compare screen text and toasts with the product and record rows in the server's
 * tables.
 */
package jy.jlishop.manage;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import jy.jlishop.manage.activity.home.StocksRecordActivity;
import jy.jlishop.manage.activity.stocks.StocksTakeDetailsHistory;
import jy.jlishop.manage.net.xmltools.XmlData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J52–J58: stock list, stock in / out, stock records, stock takes and their history. */
@RunWith(RobolectricTestRunner.class)
public class StockTest extends ShopTestCase {

    /** Home → stock in/out → one product's in / out screen (抽纸 500 at 12.00, 保温杯 80 at 35.00). */
    private AppDriver inOut(String name) {
        // After log-in, goods_stocks opens the stock list and open() then finds the named row.
        return open(login().tap("goods_stocks").pass(500), name);
    }

    /**
     * Taps a product's row in the screen's list, after the 500 ms in which the app drops a second
     * tap (CommonUtils.isFastClick, real time).
     */
    private AppDriver open(AppDriver d, String name) {
        // Rows are matched by their XmlData name value, so list order does not matter; a name not
        // found fails the test.
        ListView list = (ListView) d.find("list_common");
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((XmlData) list.getItemAtPosition(i)).getValue("name"))) {
                // settle() waits out the repeat-tap guard before the row tap.
                return d.settle().tapRow("list_common", i).pass(300);
            }
        }
        throw new AssertionError(name + " not listed");
    }


    private Map<String, String> product(String id) {
        return server.state.find("product", "productId", id);
    }

    /** The content of the screen's open popup window (field popupWindow / typePopupWindow). */
    private View popup(AppDriver d, String field) throws Exception {
        // Reads a private PopupWindow field of the current activity; a field of another name
        // throws NoSuchFieldException.
        Field f = d.current().getClass().getDeclaredField(field);
        f.setAccessible(true);
        return ((PopupWindow) f.get(d.current())).getContentView();
    }

    private View in(View root, String idName) {
        // Resolves the id name at run time against the view's package, so popup views can be named
        // as strings, as the driver's are.
        return root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
    }

    @Test
    public void j52_stockListByCategoryAndName() throws Exception {
        AppDriver d = login().tap("goods_stocks").pass(500);
        assertTrue(d.showsText("抽纸 3层120抽") && d.showsText("保温杯 500ml") && d.showsText("洗衣液 2kg"));
        // Cost must be shown in yuan with two decimals.
        assertTrue("cost price in yuan", d.showsText("35.00"));
        d.tap("tv_class").pass(500);
        ((ListView) in(popup(d, "popupWindow"), "one_listview")).performItemClick(null, 0, 0);
        // The first category's click is delivered by performItemClick with no view, and this pass
        // lets the filtered list load.
        d.pass(500);
        assertTrue(d.showsText("纸品专区") && d.showsText("抽纸 3层120抽"));
        assertFalse(d.showsText("保温杯 500ml") || d.showsText("洗衣液 2kg"));
        EditText search = (EditText) d.find("search_input");
        search.setText("保温");
        // The search is submitted by an Enter key-down on the field, not by a button.
        search.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        d.pass(500);
        assertTrue(d.showsText("没有数据哦~"));
    }

    @Test
    public void j53_stockInAtNewCost() {
        // 500 at 12.00 plus 5 at 16 gives (6000 + 80) / 505 = 12.0396, shown as 12.04; the
        // confirmation quotes both the old and the new cost.
        AppDriver d = inOut("抽纸 3层120抽").type("input_num", "5").type("input_price", "16").type("input_memo", "补货")
                .tap("input_btn").pass(500);
        assertTrue(d.showsText("成本价加权平均后由12.00元上升到12.04元，请确认是否入库？"));
        d.tap("prompt_dialog_ok").pass(800);
        assertEquals("入库成功", d.toast());
        // Stock becomes 500 + 5 = 505, and the server stores the new cost as 1204.
        assertTrue(d.showsText("505"));
        assertEquals("1204", product("7001").get("costPrice"));
        // Reopening the product and tapping the header's right item opens its record list, which
        // must show the new entry.
        open(d, "抽纸 3层120抽").tap("header_tv_right").pass(500);
        assertTrue(d.current() instanceof StocksRecordActivity);
        assertTrue(d.showsText("[商品入库]") && d.showsText("抽纸 3层120抽"));
    }

    @Test
    public void j54_stockOut() {
        // Stock out asks for confirmation with the count; 80 − 3 leaves 77.
        AppDriver d = inOut("保温杯 500ml").type("output_num", "3").type("output_memo", "门店自提").tap("output_btn").pass(300);
        assertTrue(d.showsText("出库商品3件，请确认是否出库？"));
        d.tap("prompt_dialog_ok").pass(800);
        assertEquals("出库成功", d.toast());
        assertTrue(d.showsText("77"));
        assertEquals("77", product("7002").get("stock"));
    }

    @Test
    public void j55_stockRecords() throws Exception {
        AppDriver d = login().tap("stocks_record").pass(500);
        assertTrue(d.showsText("[商品出库]") && d.showsText("保温杯 500ml"));
        // Opening the first record shows its detail: the operator, the channel, the memo and a
        // quantity.
        d.settle().tapRow("list_common", 0).pass(300);
        assertTrue(d.showsText("店主小林") && d.showsText("吉店管家APP") && d.showsText("门店自提") && d.showsText("85"));
        // server_ok2 leaves the detail before the type filter opens.
        d.tap("server_ok2").tap("tv_type");
        in(popup(d, "typePopupWindow"), "data_month").performClick(); // the row relabelled 入库
        d.pass(500);
        assertFalse(d.showsText("保温杯 500ml"));
    }

    @Test
    public void j56_stockTakeListAndAbnormalFilter() throws Exception {
        // Sets 7003's inventoryStat to "0", the value a modified count leaves in j57, before the
        // list loads.
        product("7003").put("inventoryStat", "0");
        AppDriver d = login().tap("stock_taking").pass(500);
        assertTrue(d.showsText("700") && d.showsText("11200.00") && d.showsText("洗衣液 2kg") && d.showsText("抽纸 3层120抽"));
        d.tap("tv_class");
        in(popup(d, "popupWindow"), "data_today").performClick(); // the row relabelled 异常
        d.pass(500);
        assertTrue(d.showsText("洗衣液 2kg") && d.showsText("120"));
        assertFalse(d.showsText("抽纸 3层120抽"));
    }

    @Test
    public void j57_confirmModifyAndAdjustStockTake() {
        AppDriver d = login().tap("stock_taking").pass(500);
        // take_btn01 followed by server_ok1 confirms the count as it is, setting inventoryStat to
        // "1".
        open(d, "抽纸 3层120抽").tap("take_btn01").tap("server_ok1").pass(500);
        assertEquals("盘点数量已确认", d.toast());
        assertEquals("1", product("7001").get("inventoryStat"));
        // server_ok2 in the same dialog switches to editing; a count of 498 sets the flag back to
        // "0" and is stored in the first inventory row.
        d.tap("take_btn01").tap("server_ok2").type("input_num", "498").type("input_memo", "破损2包").tap("server_ok1").pass(500);
        assertEquals("0", product("7001").get("inventoryStat"));
        assertEquals("498", server.state.table("inventory").get(0).get("currentNum"));
        // take_btn02 adjusts stock, and rb_out makes it an outflow, taking 500 to 498; the next
        // adjustment leaves the default and stocks 2 back in, to 500.
        d.tap("take_btn02").tap("rb_out").type("input_num", "2").type("input_memo", "报损").tap("server_ok1").pass(500);
        assertEquals("出库成功", d.toast());
        assertEquals("498", product("7001").get("stock"));
        d.tap("take_btn02").type("input_num", "2").type("input_memo", "退回").tap("server_ok1").pass(500);
        assertEquals("入库成功", d.toast());
        assertEquals("500", product("7001").get("stock"));
    }

    @Test
    public void j58_stockTakeHistory() {
        AppDriver d = login().tap("stock_taking").pass(500);
        // take_btn03 opens the product's count history screen.
        open(d, "抽纸 3层120抽").tap("take_btn03").pass(500);
        assertTrue(d.current() instanceof StocksTakeDetailsHistory);
        assertTrue(d.showsText("月初盘点") && d.showsText("店主小林") && d.showsText("400"));
    }

    @Test
    public void stockFormsCheckTheirFields() {
        AppDriver d = inOut("抽纸 3层120抽");
        // Each row holds quantity, cost, memo and the expected toast; the cases run in order, each
        // one fixing the field the previous one failed on.
        String[][] in = {{"", "", "", "请输入入库数量"}, {"0", "", "", "库存数量不能低于1"}, {"5", "", "", "请输入成本价"},
                {"5", "0", "", "成本价价格不能低于0.01元"}, {"5", "16", "", "请输入备注"}};
        for (String[] c : in) {
            // All three fields are retyped each time, so no case inherits text from the one
            // before.
            d.type("input_num", c[0]).type("input_price", c[1]).type("input_memo", c[2]).tap("input_btn");
            assertEquals(c[3], d.toast());
        }
        d.tap("output_btn");
        assertEquals("请输入出库数量", d.toast());
        d.type("output_num", "1").tap("output_btn");
        assertEquals("请输入备注", d.toast());
        // Still one record for 7001, so none of the refused forms reached the server.
        assertEquals(1, server.state.where("stockDetail", "productId", "7001").size());
    }

    @Test
    public void stockOutBeyondStockIsRefused() {
        // 81 is one more than the 80 in stock; after confirming, the refusal is shown and stock
        // stays at 80.
        AppDriver d = inOut("保温杯 500ml").type("output_num", "81").type("output_memo", "清仓").tap("output_btn").tap("prompt_dialog_ok").pass(800);
        assertTrue(d.showsText("出库数量不能大于库存数量"));
        assertEquals("80", product("7002").get("stock"));
    }
}
