/*
 * Drives account flows end to end through AppDriver and checks them against the test server's
 * recorded state. The flows are sign-up and password reset with the SMS code the server issued,
 * fingerprint log-in, password change, real-name verification with three photo uploads, feedback,
 * the about page, and form-validation toasts. Each test starts from launch() or login(), then
 * asserts on screens, toasts, preferences and server records.
 */
package jy.jlishop.manage;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.activity.home.NewStoreActivity;
import jy.jlishop.manage.activity.login.LoginActivity;
import jy.jlishop.manage.activity.order.OrderInfoActivity;
import jy.jlishop.manage.activity.safe.UserInfoActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.util.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3–J9: sign-up, login passwords, fingerprint, real-name verification, feedback, web pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ShopTestCase {

    /** The mine tab's rows and the verification steps drop clicks within 500 ms of the last one. */
    private static AppDriver slowTap(AppDriver app, String id) {
        // settle() runs before the tap so the click falls outside the guard window, and 300 ms
        // then pass before the next step.
        return app.settle().tap(id).pass(300);
    }

    /**
     * Reads the code the server issued for this mobile, so tests type the real code. With no
     * smsCode record, find gives null and get throws.
     */
    private String code(String mobile) {
        return server.state.find("smsCode", "mobile", mobile).get("code");
    }

    /**
     * Opens the login screen directly rather than through launch, using platform number 8001.
     */
    private AppDriver logInAgain(AppDriver app, String mobile, String password) {
        return app.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class))
                .type("login_num", "8001").type("login_user", mobile).type("login_psd", password)
                .tap("login_login").pass(500);
    }

    @Test
    public void j03_signUpWithSmsCodeThenLogIn() {
        // Tapping get-code makes the server store an smsCode record, which code() reads on the
        // next line.
        AppDriver app = launch().tap("login_sign_in").type("sign_in_user", "13900000001")
                .tap("sign_in_get_msn").pass(300);
        app.type("sign_in_message", code("13900000001")).type("sign_in_psd", "pass1234")
                .type("sign_in_psd_confirm", "pass1234").tap("sign_in").pass(300);
        assertTrue(app.describe(), app.showsText("注册成功"));
        // Dismissing the success dialog returns to the login form, where the new account logs in
        // and lands on NewStoreActivity.
        app.tap("prompt_dialog_ok_one").type("login_num", "8001").type("login_user", "13900000001")
                .type("login_psd", "pass1234").tap("login_login").pass(500);
        assertTrue(app.describe(), app.current() instanceof NewStoreActivity);
        assertEquals("13900000001", JLiShop.userData.getValue("mobile"));
    }

    @Test
    public void j04_resetForgottenPasswordThenLogInWithIt() {
        // The reset takes the platform number and mobile first; the next screen takes the SMS code
        // and the new password.
        AppDriver app = launch().tap("tv_forget_psw_login").type("usernum", "8001")
                .type("mobile", "13800000000").tap("sign_in").pass(300);
        app.type("sign_in_message", code("13800000000")).type("sign_in_psd", "newpass1").tap("sign_in").pass(300);
        assertTrue(app.describe(), app.showsText("登录密码重置成功"));
        app.tap("prompt_dialog_ok_one").type("login_num", "8001").type("login_user", "13800000000")
                .type("login_psd", "newpass1").tap("login_login").pass(500);
        assertTrue(app.describe(), app.current() instanceof NewStoreActivity);
    }

    @Test
    public void j05_fingerprintOnThenLogInWithIt() {
        AppDriver app = login().tap("main_mine_rb");
        // The switch needs a fingerprint touch before it reports success. Afterwards the
        // preference and the server's fingerprintFlag both hold the on value.
        slowTap(app, "mine_safe").tap("switch_fingerprint").finger();
        assertEquals("指纹验证开启成功", app.toast());
        assertEquals("ON", CommonUtils.getStringPref("fingerprint"));
        assertEquals("1", server.state.one("account").get("fingerprintFlag"));

        // A new start of the app offers the fingerprint log-in; a touch logs in.
        String passwordToken = server.state.one("account").get("token");
        app = launch().finger();
        assertTrue(app.describe(), app.current() instanceof NewStoreActivity);
        assertNotEquals(passwordToken, server.state.one("account").get("token"));
    }

    @Test
    public void j06_changeLoginPasswordThenOldOneFails() throws Exception {
        AppDriver app = login().tap("main_mine_rb");
        slowTap(app, "mine_safe").tap("rl_update_login_psw").type("et_old_psw", "abc123")
                .type("et_new_psw_1", "xyz789").type("et_new_psw_2", "xyz789").tap("btn_update_login_psw").pass(300);
        assertTrue(app.describe(), app.showsText("密码修改成功"));
        // The old password must now be rejected. The dialog is then dismissed and the new password
        // typed into the same form.
        logInAgain(app, "13800000000", "abc123");
        assertTrue(app.describe(), app.showsText("登录密码错误"));
        app.tap("prompt_dialog_ok_one").type("login_psd", "xyz789").tap("login_login").pass(500);
        assertTrue(app.describe(), app.current() instanceof NewStoreActivity);
    }

    @Test
    public void j07_realNameVerificationUploadsThreePhotos() throws Exception {
        // Status 0 marks the owner as unverified before login, so the mine tab shows 未认证 and the
        // verification form opens.
        server.state.one("account").put("status", "0");
        AppDriver app = login().tap("main_mine_rb");
        assertTrue(app.describe(), app.showsText("未认证"));
        slowTap(app, "mine_truly").type("account_name_ed", "林晓").type("idnumber_ed", "110101199003074518");
        slowTap(app, "verify_bt_next");
        // All three photo buttons go through slowTap. The submit afterwards passes 2000 ms before
        // the result is checked.
        for (String id : new String[]{"take_idcard_photo", "take_idcard_photo_fan", "take_idcard_man"}) {
            slowTap(app, id);
        }
        slowTap(app, "verify_bt_start").pass(2000);
        assertTrue(app.describe(), app.showsText("实名认证提交成功"));
        assertEquals("1", server.state.one("account").get("status"));
        Map<String, String> auth = server.state.one("realName");
        // Each image key on the realName record must match an uploaded image record, showing that
        // all three photos reached the server.
        for (String f : new String[]{"idcardImg", "idcardImgOpposite", "idcardImgHold"}) {
            assertNotNull(f, server.state.find("image", "key", auth.get(f)));
        }
        assertEquals("1", JLiShop.pageIndex);
    }

    @Test
    public void j08_feedbackIsKeptAndAboutOpensCompanyPage() throws Exception {
        AppDriver app = login().tap("main_mine_rb");
        slowTap(app, "mine_question").type("et_help_input", "希望增加导出报表").tap("help_input_bt").pass(300);
        assertTrue(app.describe(), app.showsText("感谢您给我们反馈"));
        // The typed text is stored unchanged as the feedback record's backMsg.
        assertEquals("希望增加导出报表", server.state.one("feedback").get("backMsg"));
        app.tap("prompt_dialog_ok_one");
        slowTap(app, "mine_about");
        assertTrue(app.describe(), app.showsText("V 1.0.0"));
        app.tap("jianjie");
        assertTrue(app.describe(), app.current() instanceof AgreementActivity);
    }

    @Test
    public void j09_webPageLinkOpensPaymentOrder() throws Exception {
        AppDriver app = login().tap("main_mine_rb");
        slowTap(app, "mine_about").tap("jianjie");
        WebView web = (WebView) app.find("agreement_web");
        // The about link loads the company page with appId 01.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("company.html?appId=01"));
        // Calls the page's WebViewClient directly with a paysuccess link, as if the page had
        // navigated. Handling it opens OrderInfoActivity instead of loading the URL.
        boolean handled = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                request("https://m.shopsite.example/#/paysuccess?orderId=8001"));
        app.pass(500);
        assertTrue(handled);
        assertTrue(app.describe(), app.current() instanceof OrderInfoActivity);
    }

    @Test
    public void signUpFormChecksAndWrongCode() {
        AppDriver app = launch().tap("login_sign_in").type("sign_in_user", "13900000002")
                .type("sign_in_psd", "12345").tap("sign_in");
        // Five characters fail the six-character minimum before the confirmation is compared.
        assertEquals("密码不能少于6位", app.toast());
        app.type("sign_in_psd", "123456").type("sign_in_psd_confirm", "123457").tap("sign_in");
        assertEquals("两次输入的密码不一致", app.toast());
        app.tap("sign_in_get_msn").pass(300).type("sign_in_psd_confirm", "123456");
        // Picks whichever of two codes differs from the issued one, so the wrong-code path runs
        // whatever code the server issued.
        String wrong = code("13900000002").equals("000000") ? "111111" : "000000";
        app.type("sign_in_message", wrong).tap("sign_in").pass(300);
        assertEquals("验证码错误", app.toast());
        // A rejected code must leave no account record for the mobile.
        assertEquals(null, server.state.find("account", "mobile", "13900000002"));
    }

    @Test
    public void registeredPhoneGetsNoSignUpCode() {
        AppDriver app = launch().tap("login_sign_in").type("sign_in_user", "13800000000")
                .tap("sign_in_get_msn").pass(300);
        // 13800000000 already has an account in the server state, so no sign-up code is sent.
        assertEquals("该手机号已注册", app.toast());
    }

    @Test
    public void loginFormChecksStopBeforeTheRequest() {
        // The checks fire in order (platform number, phone format, password length), each stopping
        // the request, so the screen stays on LoginActivity.
        AppDriver app = launch().tap("login_login");
        assertEquals("请输入平台号", app.toast());
        app.type("login_num", "8001").type("login_user", "1380000").tap("login_login");
        assertEquals("请输入正确的手机号", app.toast());
        app.type("login_user", "13800000000").type("login_psd", "abc").tap("login_login");
        assertEquals("密码不能少于6位", app.toast());
        assertTrue(app.current() instanceof LoginActivity);
    }

    @Test
    public void verifiedOwnerSeesMaskedIdentity() throws Exception {
        AppDriver app = login().tap("main_mine_rb");
        slowTap(app, "mine_truly");
        assertTrue(app.describe(), app.current() instanceof UserInfoActivity);
        // An 18-character ID shows its first 3 and last 4 characters with 11 asterisks between
        // them.
        assertEquals("110***********4518", ((TextView) app.find("tv_user_idcardnum")).getText().toString());
    }

    /**
     * A minimal main-frame GET request with a user gesture and no headers, which is all
     * shouldOverrideUrlLoading needs to read the URL.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
