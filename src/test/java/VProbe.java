import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jy.jlishop.manage.AppDriver;
import jy.jlishop.manage.ShopTestCase;
import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.activity.TempActivity;
import jy.jlishop.manage.activity.home.Cash_BZ_GB_Activity;
import jy.jlishop.manage.activity.order.ZxingScanActivity;
import jy.jlishop.manage.activity.product.ProductListActivity;
import jy.jlishop.manage.activity.product.SimpleListActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;

import static org.robolectric.Shadows.shadowOf;

/** Throwaway verification probe (helper V): opens every manifest activity once. */
@RunWith(RobolectricTestRunner.class)
public class VProbe extends ShopTestCase {
    private final Map<String, String> results = new LinkedHashMap<>();

    private XmlData call(String method, Object... kv) {
        HashMap<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        final XmlData[] out = new XmlData[1];
        final boolean[] done = new boolean[1];
        new ParamsRequest().post(method, m, new BaseRequest.ResponseCallback() {
            public void onSuccess(XmlData d) { out[0] = d; done[0] = true; }
            public void onResult(XmlData d, String msg) { out[0] = d; done[0] = true; System.out.println("V call " + method + " failed " + msg + " " + (d == null ? "" : d.getRespDesc())); }
        });
        for (int i = 0; i < 300 && !done[0]; i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out[0];
    }

    private XmlData row(String table, String field, String value) {
        XmlData x = new XmlData();
        for (Map.Entry<String, String> e : server.state.find(table, field, value).entrySet()) x.setValue(e.getKey(), e.getValue());
        return x;
    }

    private XmlData xd(String... kv) {
        XmlData x = new XmlData();
        for (int i = 0; i < kv.length; i += 2) x.setValue(kv[i], kv[i + 1]);
        return x;
    }

    private Intent in(String cls, Object... kv) {
        Intent i = new Intent().setClassName(RuntimeEnvironment.getApplication(), cls);
        for (int k = 0; k < kv.length; k += 2) {
            String key = (String) kv[k];
            Object v = kv[k + 1];
            if (v instanceof String) i.putExtra(key, (String) v);
            else if (v instanceof Integer) i.putExtra(key, (Integer) v);
            else if (v instanceof Boolean) i.putExtra(key, (Boolean) v);
            else if (v instanceof Bundle) i.putExtras((Bundle) v);
            else i.putExtra(key, (Serializable) v);
        }
        return i;
    }

    private void open(String label, Intent intent) {
        open(label, intent, null);
    }

    private void open(String label, Intent intent, java.util.function.Consumer<AppDriver> steps) {
        String only = System.getProperty("only");
        if (only != null && !label.matches(only)) return;
        AppDriver d = new AppDriver();
        try {
            if (intent != null) d.open(intent).pass(800);
            if (steps != null) steps.accept(d);
            Activity a = d.current();
            results.put(label, "OPENS (now " + (a == null ? "none" : a.getClass().getSimpleName() + (a.isFinishing() ? " finishing" : "")) + ", toast " + d.toast() + ")");
        } catch (Throwable t) {
            Throwable c = t;
            StringBuilder sb = new StringBuilder("FAILS ");
            while (c != null) {
                sb.append(c.getClass().getName()).append(": ").append(c.getMessage()).append(" | ");
                int n = 0;
                for (StackTraceElement s : c.getStackTrace()) {
                    String cn = s.getClassName();
                    if (cn.startsWith("jy.") || cn.startsWith("butterknife") || cn.startsWith("com.luck") || cn.startsWith("me.nereo") || cn.startsWith("com.yalantis") || cn.startsWith("com.yanzhenjie") || cn.startsWith("cn.") || cn.startsWith("com.alipay")) {
                        sb.append(s).append(" ; ");
                        if (++n >= 4) break;
                    }
                }
                c = c.getCause() == c ? null : c.getCause();
                if (c != null) sb.append(" CAUSED BY ");
            }
            results.put(label, sb.toString());
        }
        try {
            for (int g = 0; g < 10 && d.current() != null; g++) { d.current().finish(); d.pass(0); }
        } catch (Throwable ignored) { }
    }

    @Test
    public void openAll() {
        login();
        String P = "jy.jlishop.manage.";
        XmlData cards = call("BankCardList", "userId", "10001");
        XmlData cardBin = call("CardBin", "cardNo", "6222020200110000001", "userId", "10001");
        if (cardBin != null) cardBin.setValue("cardNo", "6222020200110000001");
        XmlData prodInfo = call("GetProductInfo", "productId", "7001", "userId", "10001");
        XmlData orderInfo = call("QueryOrderInfo", "orderId", "8001");
        XmlData balRec = call("QueryBalanceRecord", "balanceRecordId", "8005");
        XmlData delivery = call("QueryDelivery", "productOrderId", "6104", "productDeliveryId", "", "status", "", "userId", "10001");
        XmlData prod = row("product", "productId", "7001");
        ArrayList<XmlData> cardList = new ArrayList<>();
        if (cards != null && !cards.getListData().isEmpty()) cardList = cards.getListData().get(0).getListData();

        open("InitActivity", in(P + "activity.login.InitActivity"));
        open("AgreementActivity ABOUT", in(P + "activity.AgreementActivity", "url", AgreementActivity.AGREEMENT_TYPE.ABOUT));
        open("AgreementActivity SIGN_IN", in(P + "activity.AgreementActivity", "url", AgreementActivity.AGREEMENT_TYPE.SIGN_IN));
        open("AgreementActivity CASH", in(P + "activity.AgreementActivity", "url", AgreementActivity.AGREEMENT_TYPE.CASH));
        open("AgreementActivity MY_SHOP", in(P + "activity.AgreementActivity", "url", AgreementActivity.AGREEMENT_TYPE.MY_SHOP, "name", "小林的店"));
        open("AgreementActivity MESSAGE_ACTIVE", in(P + "activity.AgreementActivity", "url", AgreementActivity.AGREEMENT_TYPE.MESSAGE_ACTIVE, "id", "https://m.shopsite.example/#/activity/618", "name", "店铺促销活动"));
        open("AgreementActivity RETAIL_INFO", in(P + "activity.AgreementActivity", "url", AgreementActivity.AGREEMENT_TYPE.RETAIL_INFO));
        open("AgreementActivity GUIZE", in(P + "activity.AgreementActivity", "url", AgreementActivity.AGREEMENT_TYPE.GUIZE));
        open("TempActivity BANK_CARD", in(P + "activity.TempActivity", "type", TempActivity.TYPE.BANK_CARD, "is_jump", true));
        open("TempActivity BANK_CARD cash", in(P + "activity.TempActivity", "type", TempActivity.TYPE.BANK_CARD, "is_jump", false, "cash", true));
        open("TempActivity MY_COUPON", in(P + "activity.TempActivity", "type", TempActivity.TYPE.MY_COUPON, "is_jump", true));
        open("TempActivity HOME_TYPE", in(P + "activity.TempActivity", "type", TempActivity.TYPE.HOME_TYPE));
        open("AddCard1Activity", in(P + "activity.home.AddCard1Activity", "data", cardList));
        open("AddCard2Activity", in(P + "activity.home.AddCard2Activity", "data", cardBin));
        XmlData c3 = cardBin == null ? new XmlData() : cardBin;
        c3.setValue("phone", "13800000000");
        open("AddCard3Activity", in(P + "activity.home.AddCard3Activity", "data", c3));
        open("AddPublicCardActivity", in(P + "activity.home.AddPublicCardActivity", "data", cardList));
        open("Ali_Wx_QrPayActivity", in(P + "activity.home.Ali_Wx_QrPayActivity", "type", ZxingScanActivity.SCAN_TYPE.WECHAT_PAY_CODE, "from", 2,
                "amount", "8800", "goodsDes", "到店消费", "url", "weixin://wxpay/bizpayurl?pr=test", "amount_tag", 0, "desc", "到店消费",
                "data", xd("orderId", "8001", "orderAmt", "8800", "codeUrl", "weixin://wxpay/bizpayurl?pr=test")));
        open("BindCardpaypswdActivity", in(P + "activity.home.BindCardpaypswdActivity", "cardnum", "6222020200110000001", "price", "100", "isPersonal", true, "KJ", "1"));
        open("CashActivity", in(P + "activity.home.CashActivity"));
        open("CashCheckCoodActivity", in(P + "activity.home.CashCheckCoodActivity", "data", xd("bankCardNo", "6222020200110000001", "price", "100", "password", "x", "transType", "01"), "desc", true));
        open("Cash_BZ_GB_Activity GUOJIA", in(P + "activity.home.Cash_BZ_GB_Activity", "type", Cash_BZ_GB_Activity.TYPE.GUOJIA));
        open("Cash_BZ_GB_Activity BIZHONG", in(P + "activity.home.Cash_BZ_GB_Activity", "type", Cash_BZ_GB_Activity.TYPE.BIZHONG));
        open("CouponDetailActivity", in(P + "activity.home.CouponDetailActivity", "voucherId", "9101"));
        open("FeeTipActivity", in(P + "activity.home.FeeTipActivity", "data", "8001"));
        open("GoodsStocksActivity", in(P + "activity.home.GoodsStocksActivity"));
        open("InComeDetailActivity", in(P + "activity.home.InComeDetailActivity"));
        open("MyAccountActivity", in(P + "activity.home.MyAccountActivity"));
        open("MyAccountDetailActivity", in(P + "activity.home.MyAccountDetailActivity", "data", "20"));
        open("NewStoreActivity", in(P + "activity.home.NewStoreActivity"));
        open("QueryBalanceRecordActivity", in(P + "activity.home.QueryBalanceRecordActivity", "data", balRec, "Tag", "02", "desc", 6));
        open("StocksRecordActivity", in(P + "activity.home.StocksRecordActivity"));
        open("StocksRecordActivity product", in(P + "activity.home.StocksRecordActivity", "data", "7001"));
        open("StocksTakeActivity", in(P + "activity.home.StocksTakeActivity"));
        open("StoreHistoryActivity", in(P + "activity.home.StoreHistoryActivity"));
        open("TodayIncomeActivity", in(P + "activity.home.TodayIncomeActivity"));
        open("ForgetPayPsw2Activity", in(P + "activity.login.ForgetPayPsw2Activity"));
        open("ForgetPayPswActivity", in(P + "activity.login.ForgetPayPswActivity"));
        open("LoginActivity", in(P + "activity.login.LoginActivity"));
        open("SetPayPswActivity", in(P + "activity.login.SetPayPswActivity"));
        open("SignInActivity", in(P + "activity.login.SignInActivity"));
        open("MsgDetailsActivity", in(P + "activity.msg.MsgDetailsActivity", "data", "3001", "type", "1"));
        open("MsgInfoListActivity", in(P + "activity.msg.MsgInfoListActivity", "tag", "通知消息", "type", "1"));
        open("OrderInfoActivity", in(P + "activity.order.OrderInfoActivity", "data", orderInfo, "from", 0));
        open("OrderManageActivity", in(P + "activity.order.OrderManageActivity"));
        open("Order_FH_Activity", in(P + "activity.order.Order_FH_Activity", "data", row("productOrder", "productOrderId", "6102")));
        open("SearchOrderActivity", in(P + "activity.order.SearchOrderActivity"));
        jy.jlishop.manage.jlishopPro.XmlDataHolder.xmlData = delivery;
        open("ShoppingQrshNoGnActivity", in(P + "activity.order.ShoppingQrshNoGnActivity"));
        open("ZxingScanActivity EXPRESS", in(P + "activity.order.ZxingScanActivity", "type", ZxingScanActivity.SCAN_TYPE.EXPRESS));
        open("EditProductActivity", in(P + "activity.product.EditProductActivity", "data", prodInfo));
        open("GoodsManageActivity", in(P + "activity.product.GoodsManageActivity"));
        open("ModifyCustomizeActivity", in(P + "activity.product.ModifyCustomizeActivity", "data", row("customize", "customizeId", "401")));
        open("PlayerProductActivity", in(P + "activity.product.PlayerProductActivity", "product_videourl", "https://vod.shopsite.example/v8001/box.mp4"));
        open("ProductCodeActivity", in(P + "activity.product.ProductCodeActivity", "data", prod));
        open("ProductDetailsActivity", in(P + "activity.product.ProductDetailsActivity"));
        open("ProductDetailsNewActivity", in(P + "activity.product.ProductDetailsNewActivity", "data", prodInfo));
        Bundle b = new Bundle();
        b.putSerializable("type", ProductListActivity.TYPE.values()[0]);
        b.putString("id", "111");
        b.putString("title", "抽纸");
        b.putString("parent", "");
        open("ProductListActivity", in(P + "activity.product.ProductListActivity", "b", b));
        open("SelectActivity", in(P + "activity.product.SelectActivity", "desc", "物流公司"));
        open("SelectSortManagementActivity", in(P + "activity.product.SelectSortManagementActivity", "data", prod));
        open("SimpleListActivity PINPAI", in(P + "activity.product.SimpleListActivity", "type", SimpleListActivity.TYPE.PINPAI));
        open("SimpleListActivity COUNTRY", in(P + "activity.product.SimpleListActivity", "type", SimpleListActivity.TYPE.COUNTRY));
        open("SortManagementActivity", in(P + "activity.product.SortManagementActivity"));
        open("AboutActivity", in(P + "activity.safe.AboutActivity"));
        open("FingerprintActivity 2", in(P + "activity.safe.FingerprintActivity", "data", 2));
        open("HelpActivity", in(P + "activity.safe.HelpActivity"));
        open("QrPayActivity", in(P + "activity.safe.QrPayActivity", "data", xd("logo", "", "mobile", "13911110001", "name", "王芳", "orderId", "8001", "orderAmt", "8800"), "amount_tag", "88.00", "desc", "到店消费"));
        open("ResetPsdActivity", in(P + "activity.safe.ResetPsdActivity", "desc", "8001", "data", "13800000000"));
        open("ResetPsdPhoneActivity", in(P + "activity.safe.ResetPsdPhoneActivity"));
        open("SafeActivity", in(P + "activity.safe.SafeActivity"));
        open("UpdateLoginPswActivity", in(P + "activity.safe.UpdateLoginPswActivity"));
        open("UpdatePayPswActivity", in(P + "activity.safe.UpdatePayPswActivity"));
        open("UserInfoActivity", in(P + "activity.safe.UserInfoActivity", "data", JLiShop.userData));
        open("VerifyPhotoActivity", in(P + "activity.safe.VerifyPhotoActivity"));
        open("GoodsStocksDetails", in(P + "activity.stocks.GoodsStocksDetails", "data", prod));
        open("InOutPutStocks", in(P + "activity.stocks.InOutPutStocks", "data", prod));
        open("StocksTakeDetails", in(P + "activity.stocks.StocksTakeDetails", "data", prod));
        open("StocksTakeDetailsHistory", in(P + "activity.stocks.StocksTakeDetailsHistory", "data", "7001"));
        open("ShareWXActivity", in(P + "activity.store.ShareWXActivity", "id", "20001", "url", ""));
        open("StoreCodeActivity", in(P + "activity.store.StoreCodeActivity", "id", "20001"));
        open("StoreManageActivity", in(P + "activity.store.StoreManageActivity"));
        open("StoreSettingContentActivity name", in(P + "activity.store.StoreSettingContentActivity", "fragment_tag", "name"));
        open("StoreSettingContentActivity desc", in(P + "activity.store.StoreSettingContentActivity", "fragment_tag", "desc"));
        open("StoreSettingContentActivity phone", in(P + "activity.store.StoreSettingContentActivity", "fragment_tag", "phone"));
        open("GalleryActivity", in(P + "views.clipimage.GalleryActivity", "position", "0", "detail", false));
        open("ClipImageActivity", in(P + "views.clipimage.ClipImageActivity", "path", "/tmp/none.jpg", "detail", false));
        open("UCropActivity", in("com.yalantis.ucrop.UCropActivity"));
        open("MultiImageSelectorActivity", in("me.nereo.multi_image_selector.MultiImageSelectorActivity"));
        open("PictureSelectorActivity", in("com.luck.picture.lib.PictureSelectorActivity"));
        open("ShareEntryActivity", in(P + "apshare.ShareEntryActivity"));
        open("PermissionActivity", in("com.yanzhenjie.permission.PermissionActivity"));

        // resources looked up by name at run time
        try {
            for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("/tmp/v-resnames.txt"))) {
                String[] p2 = line.trim().split(" ");
                int id = jy.jlishop.manage.util.CommonUtils.getResourceId(jy.jlishop.manage.util.CommonUtils.resPackageName, p2[0], p2[1]);
                if (id == -1 || id == 0) results.put("RES " + line, "MISSING");
            }
            results.put("RES names checked", "done");
            android.content.Context ctx = RuntimeEnvironment.getApplication();
            String[] lays = {"upomp_bypay_keyboard_dialog", "upomp_bypay_keyboard_num", "upomp_bypay_keyboard_letter", "upomp_bypay_keyboard_symbol"};
            List<android.view.View> roots = new ArrayList<>();
            for (String l : lays) roots.add(android.view.View.inflate(ctx, ctx.getResources().getIdentifier(l, "layout", ctx.getPackageName()), null));
            for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("/tmp/v-resnames.txt"))) {
                String[] p2 = line.trim().split(" ");
                if (!p2[0].equals("id")) continue;
                int id = ctx.getResources().getIdentifier(p2[1], "id", ctx.getPackageName());
                String where = "";
                for (int k = 0; k < roots.size(); k++) {
                    android.view.View v = roots.get(k).findViewById(id);
                    if (v != null) where += lays[k] + ":" + v.getClass().getSimpleName() + " ";
                }
                results.put("RESID " + p2[1], where.isEmpty() ? "NOT IN KEYBOARD LAYOUTS" : where);
            }
        } catch (Throwable t) {
            results.put("RES check", "FAILS " + t);
        }
        open("SignInActivity keyboard", in(P + "activity.login.SignInActivity"), d -> d.tap("sign_in_psd").pass(200).tap("btn_letter").tap("btn_symbol").tap("btn_num").tap("btn_key1"));
        open("UpdatePayPswActivity keyboard", in(P + "activity.safe.UpdatePayPswActivity"), d -> d.tap("et_old_psw").pass(200).tap("btn_key1"));
        open("BindCardpaypswdActivity keyboard", in(P + "activity.home.BindCardpaypswdActivity", "cardnum", "6222020200110000001", "price", "100", "isPersonal", true, "KJ", "1"),
                d -> d.tap("btn_letter").tap("btn_symbol").tap("btn_num").tap("btn_key1"));
        try {
            java.io.File dir = new java.io.File(System.getProperty("java.io.tmpdir"), "vprobe");
            dir.mkdirs();
            java.io.File src = new java.io.File(dir, "photo.jpg");
            android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(120, 80, android.graphics.Bitmap.Config.ARGB_8888);
            java.io.FileOutputStream fo = new java.io.FileOutputStream(src);
            bm.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, fo);
            fo.close();
            open("ClipImageActivity photo", in(P + "views.clipimage.ClipImageActivity", "path", src.getPath(), "detail", false));
            jy.jlishop.manage.views.clipimage.ImageItem item = new jy.jlishop.manage.views.clipimage.ImageItem();
            item.setImagePath(android.net.Uri.fromFile(src).toString());
            jy.jlishop.manage.views.clipimage.ImageStore.images.add(item);
            open("GalleryActivity item", in(P + "views.clipimage.GalleryActivity", "position", "0", "detail", false));
            final java.io.File dst = new java.io.File(dir, "crop.jpg");
            open("UCropActivity via UCrop.of", in(P + "activity.safe.AboutActivity"), d -> {
                com.yalantis.ucrop.UCrop.of(android.net.Uri.fromFile(src), android.net.Uri.fromFile(dst)).withAspectRatio(1, 1).start(d.current());
                d.pass(300);
                results.put("UCrop output", dst.length() + " bytes");
            });
        } catch (Throwable t) {
            results.put("image screens", "FAILS " + t);
        }
        open("StoreCodeActivity real path, seeded shop", null, d -> {
            AppDriver l = login().tap("store_manage").pass(300).tap("mystore_store_code").pass(1000);
            results.put("StoreCode path1 now", String.valueOf(l.current()));
        });
        open("StoreCodeActivity real path, shop with logo", null, d -> {
            Map<String, String> image = new HashMap<>();
            android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
            image.put("key", "logo20001.png");
            image.put("data", java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
            server.state.table("image").add(image);
            server.state.one("shop").put("logo", "logo20001.png");
            AppDriver l = login().tap("store_manage").pass(300).tap("mystore_store_code").pass(1000);
            results.put("StoreCode path2 now", String.valueOf(l.current()));
        });
        System.out.println("=== V RESULTS ===");
        for (Map.Entry<String, String> e : results.entrySet()) System.out.println("V| " + e.getKey() + " => " + e.getValue());
    }
}
