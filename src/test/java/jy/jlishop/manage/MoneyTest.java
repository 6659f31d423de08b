/*
 * Checks the shop's dashboard, income, balances, withdrawals, bank cards, pay password and coupons
 * by driving the screens through AppDriver, starting from the base class's login(). Each test taps
 * and types by view id name and then checks what is on screen, the latest toast, or the rows of
 * server.state that the app's requests changed. Some tests change server.state before or during
 * the taps (account fields, cleared tables), so the app reads data set up by the test. The helpers
 * read views, look up the SMS codes that were sent, press keys on the app's shuffled number pad
 * and open the card list and safety screens.
 */
package jy.jlishop.manage;

import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import jy.jlishop.manage.activity.home.CouponDetailActivity;
import jy.jlishop.manage.activity.home.QueryBalanceRecordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10–J25: dashboard, income and money, from the dashboard through the screens a user taps. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends ShopTestCase {

    private String text(AppDriver app, String id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) app.find(id)).getText().toString();
    }

    private int rows(AppDriver app, String id) {
        // Counts every item in the adapter, not only the rows that are on screen.
        return ((ListView) app.find(id)).getAdapter().getCount();
    }

    private Map<String, String> owner() {
        // Returns the live account row, so put() on it changes what the server side sees and
        // answers on the app's next request.
        return server.state.find("account", "userId", "10001");
    }

    /** The last SMS code the server stand-in sent to the phone for the code type. */
    private String sms(String mobile, String codeType) {
        // Returns the first code of that type for the number, in the order where() gives its rows,
        // and fails the test if none was sent.
        for (Map<String, String> c : server.state.where("smsCode", "mobile", mobile)) {
            if (codeType.equals(c.get("codeType"))) return c.get("code");
        }
        throw new AssertionError("no code sent");
    }

    /** Types digits on the app's own keyboard dialog (its digit keys are shuffled) and confirms. */
    private AppDriver keyboard(AppDriver app, String digits) {
        for (char d : digits.toCharArray()) {
            // The key ids btn_key0 to btn_key9 do not match their labels, so every key is checked
            // for the digit it shows; a character that no key shows is skipped without failing.
            for (int k = 0; k <= 9; k++) {
                Button key = (Button) app.find("btn_key" + k);
                if (key.getText().toString().equals(String.valueOf(d))) {
                    // performClick instead of tap(), so no looper time passes between digits; only
                    // the final tap on enter runs pass().
                    key.performClick();
                    break;
                }
            }
        }
        return app.tap("btn_enter");
    }

    /** Picks the security question "我爸爸的出生地点是？" from the question popup. */
    private AppDriver question(AppDriver app) {
        // The question list is a PopupWindow and not a dialog, so AppDriver.find cannot reach it;
        // it is taken from the application's shadow instead.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_father).performClick();
        return app.pass(0);
    }

    /** The bank card list, waited on: its fragment drops a tap within 500 ms of the last (isFastClick). */
    private AppDriver cards() {
        return login().tap("store_card").settle();
    }


    private AppDriver safety() {
        // Opens the mine tab first, because the safety entry mine_safe is on that tab.
        return login().tap("main_mine_rb").tap("mine_safe");
    }

    @Test
    public void j10_dashboardShowsTodaysIncome() {
        assertEquals("162.90", text(login(), "store_mine_today_income"));
    }

    @Test
    public void j11_todaysIncomeBreakdown() {
        AppDriver app = login().tap("store_mine_today_income_ly");
        assertEquals("162.90", text(app, "today_income_amount"));
    }

    @Test
    public void j12_incomeHistoryByWeekAndMonths() {
        AppDriver app = login().tap("weeks_amt");
        assertEquals("269.70", text(app, "history_income_amount"));
        // The amount shown in history_income_amount changes after Button3 is tapped, which
        // confirms the tap loaded different data.
        app.tap("Button3");
        assertEquals("741.70", text(app, "history_income_amount"));
    }

    @Test
    public void j13_accountBalances() {
        AppDriver app = login().tap("store_my_account");
        // The balance of 1,250.00 shown here is stored on the account as 125000, as the withdrawal
        // tests assert.
        assertEquals("1,250.00", text(app, "income_can_cash"));
        assertEquals("539.00", text(app, "income_total"));
        assertEquals("202.70", text(app, "income_will"));
        assertEquals("200.00", text(app, "income_cashed"));
        assertEquals("65.80", text(app, "after_will"));
    }

    @Test
    public void j14_accountDetailList() {
        AppDriver app = login().tap("store_my_account").tap("income_row_total");
        assertEquals(5, rows(app, "balance_info_list"));
        assertEquals("67", text(app, "week_price_tv"));
        assertEquals("185", text(app, "yue_price_tv"));
    }

    @Test
    public void j15_incomeRecordsAndOneRecord() {
        AppDriver app = login().tap("store_income_detail");
        assertEquals(6, rows(app, "order_list"));
        app.tapRow("order_list", 0);
        assertTrue(app.current() instanceof QueryBalanceRecordActivity);
        assertTrue(app.showsText("+59.00") && app.showsText("交易成功") && app.showsText("8006"));
    }

    @Test
    public void j16_mineTabShopProfile() {
        AppDriver app = login().tap("main_mine_rb");
        assertTrue(app.describe(), app.showsText("小林的店"));
    }

    @Test
    public void j17_withdrawToBankCard() {
        AppDriver app = login().tap("store_my_account").tap("bt_exit_login_wallet")
                .tap("rl_cash_bank").tapRow("address_list", 0);
        assertEquals("中国工商银行(0001)", text(app, "tx_to_tv"));
        // The same button id moves the user through the withdrawal steps, so it is tapped more
        // than once.
        app.type("et_cash_amount", "10.00").tap("bt_exit_login_wallet");
        keyboard(app, "135790");
        app.type("et_register_mac", sms("13800000000", "06")).tap("bt_exit_login_wallet");
        // Withdrawing 10.00 takes 1000 off the stored 125000, leaving 124000.
        assertEquals("124000", owner().get("balance"));
        assertTrue(app.current() instanceof QueryBalanceRecordActivity);
        assertTrue(app.showsText("-10.00") && app.showsText("受理中"));
    }

    @Test
    public void j18_remitAbroad() {
        AppDriver app = login().tap("store_my_account").tap("bt_exit_login_wallet").tap("bankcard_remit_rb")
                .tap("et_cash_guobie").tapRow("simple_list", 0)
                .tap("et_cash_bizhong").tapRow("simple_list", 0)
                .type("et_cash_name", "JOHN SMITH").type("et_cash_address", "1 MAIN ST NEW YORK")
                .type("et_cash_account", "123456789").type("et_cash_address2", "2 WALL ST NEW YORK")
                .type("et_cash_name2", "CITIBANK").type("et_cash_code1", "CITIUS33")
                .type("et_cash_message", "PAYMENT").tap("bt_zhuanzhang");
        keyboard(app, "135790");
        app.type("et_register_mac", sms("13800000000", "06")).tap("bt_exit_login_wallet");
        // The transfer sends the whole 1,250.00 that the screen shows as available, so the stored
        // balance ends at 0.
        assertEquals("0", owner().get("balance"));
        assertTrue(app.showsText("跨境汇款") && app.showsText("-1,250.00"));
    }

    @Test
    public void j19_listAndUnbindBankCard() {
        AppDriver app = login().tap("store_card");
        assertEquals(2, rows(app, "address_list"));
        // Tapping a card opens a confirmation dialog; pressing OK in that dialog removes the card
        // from the list and from the bankCard table.
        app.tapRow("address_list", 1).tap("prompt_dialog_ok");
        assertEquals(1, rows(app, "address_list"));
        assertEquals(1, server.state.where("bankCard", "userId", "10001").size());
    }

    @Test
    public void j20_bindDebitCard() {
        AppDriver app = cards().tap("address_add")
                .type("bindcard_cardnum", "6222020200110009999").tap("bt_next_addcard1");
        assertEquals("中国工商银行 借记卡", text(app, "tv_card_type"));
        app.type("addcard_moblie_ed", "13900000009").tap("bt_next_addcard2")
                .type("et_register_mac", sms("13900000009", "09")).tap("bt_exit_login_wallet")
                .tap("prompt_dialog_ok_one").pass(500);
        assertEquals(3, rows(app, "address_list"));
    }

    @Test
    public void j21_bindCorporateAccount() {
        // Switching to the corporate tab runs through the fast-click check, so settle() is needed
        // before the next tap is accepted.
        AppDriver app = cards().tap("bankcard_public_rb").settle().tap("address_add")
                .type("ed_name", "小林商贸有限公司").type("bindcard_cardnum", "110906000020202")
                .tap("bindcard_bank_name").tapRow("select_list", 0)
                .tap("bindcard_bank_province").tapRow("select_list", 0).tapRow("select_list", 0)
                .type("bindcard_branch_bank_name", "合肥分行").tap("bt_next_addcard1");
        assertTrue(app.showsText("绑定成功"));
        Map<String, String> acc = server.state.find("corporateAcc", "accountNo", "110906000020202");
        assertEquals(text(app, "bindcard_bank_name"), acc.get("bankName"));
        // The stored bank code has to be exactly three digits.
        assertTrue(acc.get("bank").matches("\\d{3}"));
    }

    @Test
    public void j22_setPayPassword() {
        // Status 01 puts the account in the state this flow starts from; a successful run changes
        // it to 02.
        owner().put("payPasswordStatus", "01");
        AppDriver app = safety().tap("rl_set_pay_psw").tap("et_set_pay_psw_1");
        keyboard(app, "246810").tap("et_set_pay_psw_2");
        keyboard(app, "246810").tap("rl_wenti");
        question(app).type("et_result", "北京").tap("btn_set_pay_psw");
        assertTrue(app.showsText("支付密码设置成功"));
        assertEquals("02", owner().get("payPasswordStatus"));
    }

    @Test
    public void j23_changePayPassword() {
        AppDriver app = safety().tap("rl_update_pay_psw").tap("btn_get_mac_register").tap("et_old_psw");
        keyboard(app, "135790").tap("et_new_psw_1");
        keyboard(app, "246810").tap("et_new_psw_2");
        keyboard(app, "246810").type("et_mac", sms("13800000000", "03")).tap("btn_update_pas_psw");
        assertTrue(app.showsText("支付密码修改成功"));
    }

    @Test
    public void j24_recoverPayPassword() {
        AppDriver app = safety().tap("rl_forget_pay_psw").tap("rl_wenti");
        question(app).type("et_result", "北京").tap("btn_set_pay_psw")
                .type("et_mac", sms("13800000000", "09")).tap("et_new_psw_2");
        keyboard(app, "246810").tap("btn_update_login_psw");
        assertTrue(app.showsText("支付密码找回成功"));
    }

    @Test
    public void j25_couponsAndOneCoupon() {
        AppDriver app = login().tap("store_coupon");
        UltimateRecyclerView list = (UltimateRecyclerView) app.find("retail_hot_list");
        assertEquals(2, ((UltimateViewAdapter) list.getAdapter()).getAdapterItemCount());
        // The inner RecyclerView is laid out by hand so that it creates its item views; the click
        // then goes straight to the first item.
        list.mRecyclerView.layout(0, 0, 1080, 1920);
        list.mRecyclerView.getChildAt(0).performClick();
        // A direct performClick does not advance time, so pass(0) is needed to let the request and
        // the screen change run.
        app.pass(0);
        assertTrue(app.current() instanceof CouponDetailActivity);
        assertTrue(app.showsText("全场通用") && app.showsText("无门槛使用") && app.showsText("36张"));
    }

    @Test
    public void removedCouponShowsServersMessage() {
        AppDriver app = login().tap("store_coupon");
        UltimateRecyclerView list = (UltimateRecyclerView) app.find("retail_hot_list");
        list.mRecyclerView.layout(0, 0, 1080, 1920);
        // The list is already loaded when the voucher table is cleared, so the row can still be
        // tapped but the detail request finds no coupon.
        server.state.table("voucher").clear();
        list.mRecyclerView.getChildAt(0).performClick();
        app.pass(0);
        assertEquals("优惠券不存在", app.toast());
    }

    @Test
    public void shortCardNumberIsRefused() {
        AppDriver app = cards().tap("address_add")
                .type("bindcard_cardnum", "622202020011000").tap("bt_next_addcard1");
        assertEquals("请输入正确的银行卡号", app.toast());
    }

    @Test
    public void amountOverBalanceIsRefused() {
        AppDriver app = login().tap("store_my_account").tap("bt_exit_login_wallet")
                .tap("rl_cash_bank").tapRow("address_list", 0)
                .type("et_cash_amount", "1250.01").tap("bt_exit_login_wallet");
        assertTrue(app.showsText("可用余额不足"));
        // The refused request leaves the stored balance at 125000.
        assertEquals("125000", owner().get("balance"));
    }

    @Test
    public void mismatchedPayPasswordsAreRefused() {
        owner().put("payPasswordStatus", "01");
        AppDriver app = safety().tap("rl_set_pay_psw").tap("et_set_pay_psw_1");
        keyboard(app, "246810").tap("et_set_pay_psw_2");
        // The second entry differs from the first in its last digit only.
        keyboard(app, "246811").tap("rl_wenti");
        question(app).type("et_result", "北京").tap("btn_set_pay_psw");
        assertEquals("两次密码不一致！", app.toast());
        assertEquals("01", owner().get("payPasswordStatus"));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        AppDriver app = cards().tap("address_add")
                .type("bindcard_cardnum", "6222020200110009999").tap("bt_next_addcard1")
                .type("addcard_moblie_ed", "13900000009").tap("bt_next_addcard2")
                .type("et_register_mac", "000000").tap("bt_exit_login_wallet");
        assertTrue(app.showsText("验证码错误"));
        assertEquals(2, server.state.where("bankCard", "userId", "10001").size());
    }

    @Test
    public void noRecordsShowTheEmptyView() {
        // Cleared before login, so the first request for the income records already gets none.
        server.state.table("balanceRecord").clear();
        AppDriver app = login().tap("store_income_detail");
        assertTrue(app.showsText("还没有账单记录哦~"));
    }

    @Test
    public void unknownCardIsRefusedByTheServer() {
        AppDriver app = cards().tap("address_add")
                .type("bindcard_cardnum", "9999000011112222").tap("bt_next_addcard1");
        assertTrue(app.showsText("暂不支持该银行卡"));
    }
}
