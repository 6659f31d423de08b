/* Stand-in server (see ShopServer): store settings, messages, the mini-program code and payment collection. */
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;

public class StoreMethods {
    /** Collection by showing a code (method -> payType) and by scanning the customer's code. */
    static final String[][] CODE_PAY = {{"WechatQRPay", "30"}, {"createAliPaySM", "31"}, {"QQSMPay", "32"},
            {"JDSMPay", "33"}, {"BAIDUSMPay", "34"}, {"YLSMPay", "35"}};
    static final String[][] SCAN_PAY = {{"WechatCardPay", "37"}, {"createAliPayTM", "38"}, {"QQTMPay", "09"},
            {"JDTMPay", "11"}, {"BAIDUTMPay", "12"}, {"YLTMPay", "13"}};

    static void register(final ShopServer s) {
        s.add("UpdateShop", StoreMethods::updateShop);
        s.add("wxSP.getAccessToken", StoreMethods::accessToken);
        s.add("getNewsList", StoreMethods::newsList);
        s.add("getNewsInfo", StoreMethods::newsInfo);
        s.add("operateNewsRead", StoreMethods::newsRead);
        s.add("CreateOrder", StoreMethods::createOrder);
        for (final String[] m : CODE_PAY) s.add(m[0], (st, rq, rs) -> pay(st, rq, rs, m[1], false));
        for (final String[] m : SCAN_PAY) s.add(m[0], (st, rq, rs) -> pay(st, rq, rs, m[1], true));
        s.http.createContext("/wxa/getwxacodeunlimit", ex -> wxCode(s.state, ex));
    }

    /**
     * Changes the fields sent (title, shopDesc, mobile, logo) and answers the shop as it is now; a
     * new mobile needs the SMS code (type 06) sent to the owner's phone.
     */
    static void updateShop(State st, Req rq, Resp rs) {
        Map<String, String> shop = st.find("shop", "shopId", rq.get("id"));
        if (shop == null || !shop.get("userId").equals(rq.get("userId"))) {
            rs.fail("2001", "店铺不存在");
            return;
        }
        if (rq.get("mobile") != null
                && !MoneyMethods.code(st, st.find("account", "userId", shop.get("userId")), "06", rq, rs)) return;
        if (rq.get("title") != null) shop.put("shopName", rq.get("title"));
        if (rq.get("shopDesc") != null) shop.put("shopDesc", rq.get("shopDesc"));
        if (rq.get("mobile") != null) shop.put("shopPhone", rq.get("mobile"));
        if (rq.get("logo") != null) shop.put("logo", rq.get("logo"));
        rs.put("id", shop.get("shopId")).put("title", shop.get("shopName")).put("shopDesc", shop.get("shopDesc"))
                .put("mobile", shop.get("shopPhone"))
                .put("logo", AccountMethods.imageUrl(st, shop.get("logo")));
    }

    /** A token for the code image of the user's shop: page and scene say what the code opens. */
    static void accessToken(State st, Req rq, Resp rs) {
        Map<String, String> shop = st.find("shop", "userId", rq.get("userId"));
        if (shop == null) {
            rs.fail("2001", "店铺不存在");
            return;
        }
        Map<String, String> t = new LinkedHashMap<String, String>();
        t.put("accessToken", "wx" + st.newId());
        t.put("page", "pages/shopIndex/index");
        t.put("scene", "shopId=" + shop.get("shopId"));
        st.table("wxToken").add(t);
        rs.putAll(t);
    }

    /** The code image for a token from accessToken: a PNG whose modules come from scene and page. */
    static void wxCode(State st, HttpExchange ex) throws java.io.IOException {
        String q = ex.getRequestURI().getQuery();
        String body = new String(ShopServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> t;
        synchronized (st) {
            t = st.find("wxToken", "accessToken", q == null ? null : q.replaceFirst("^access_token=", ""));
        }
        if (t == null || !body.contains(t.get("scene"))) {
            ShopServer.answer(ex, 200, "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}");
            return;
        }
        byte[] bits = ShopServer.md5Hex(t.get("scene") + t.get("page")).getBytes(StandardCharsets.UTF_8);
        BufferedImage img = new BufferedImage(230, 230, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 230; x++) {
            for (int y = 0; y < 230; y++) {
                int mx = x / 10 - 1, my = y / 10 - 1, i = my * 21 + mx;
                boolean on = mx >= 0 && my >= 0 && mx < 21 && my < 21 && (bits[i % bits.length] >> (i % 7) & 1) == 1;
                img.setRGB(x, y, on ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        ex.sendResponseHeaders(200, png.size());
        ex.getResponseBody().write(png.toByteArray());
        ex.close();
    }

    /** The user's messages of one type, newest first, a page at a time. */
    static void newsList(State st, Req rq, Resp rs) {
        List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
        for (Map<String, String> m : st.where("msg", "messageType", rq.get("messageType"))) {
            if (m.get("userId").equals(rq.get("userId"))) mine.add(m);
        }
        mine.sort((a, b) -> b.get("createTime").compareTo(a.get("createTime")));
        int size = rq.getInt("pageSize", 15);
        int from = (rq.getInt("page", 1) - 1) * size;
        Node list = rs.add("LIST");
        for (int i = Math.max(from, 0); i < Math.min(from + size, mine.size()); i++) {
            list.add("INFO").putAll(mine.get(i));
            // Order notices (01xx) are read where they are listed; they have no detail page.
            if (mine.get(i).get("messageCode").startsWith("01")) mine.get(i).put("status", "1");
        }
    }

    /** One message; opening it reads it. */
    static void newsInfo(State st, Req rq, Resp rs) {
        Map<String, String> m = message(st, rq, rs);
        if (m == null) return;
        m.put("status", "1");
        rs.put("title", m.get("title")).put("msgInfo", m.get("msgInfo")).put("createTime", m.get("createTime"));
    }

    /** Marks one message read, or all of the user's messages when no msgId is sent. */
    static void newsRead(State st, Req rq, Resp rs) {
        if (rq.get("msgId") == null) {
            for (Map<String, String> m : st.where("msg", "userId", rq.get("userId"))) m.put("status", "1");
            return;
        }
        Map<String, String> m = message(st, rq, rs);
        if (m != null) m.put("status", "1");
    }

    static Map<String, String> message(State st, Req rq, Resp rs) {
        Map<String, String> m = st.find("msg", "msgId", rq.get("msgId"));
        if (m == null || !m.get("userId").equals(rq.get("userId"))) {
            rs.fail("3001", "消息不存在");
            return null;
        }
        return m;
    }

    /** A new unpaid collection order for the amount (fen) and the goods description sent. */
    static void createOrder(State st, Req rq, Resp rs) {
        Map<String, String> o = newOrder(st, rq, rs, rq.get("product", ""));
        if (o != null) rs.putAll(o);
    }

    static Map<String, String> newOrder(State st, Req rq, Resp rs, String desc) {
        String amt = rq.get("orderAmt", "");
        if (!amt.matches("\\d{1,9}") || Integer.parseInt(amt) <= 0) {
            rs.fail("4001", "请输入正确的金额");
            return null;
        }
        Map<String, String> o = new LinkedHashMap<String, String>();
        o.put("orderId", st.newId());
        o.put("userId", rq.get("userId"));
        o.put("orderType", rq.get("orderType", "07"));
        o.put("orderAmt", amt);
        o.put("orderDesc", desc);
        o.put("payBy", rq.get("payBy", "30"));
        o.put("status", "01");
        o.put("payStatus", "01");
        o.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        st.table("payOrder").add(o);
        return o;
    }

    /**
     * Payment of an order (the one sent, or a new one for orderAmt): by code it answers the codeUrl
     * the customer scans; by the customer's code (authCode) the order waits for the payer. No payer
     * confirms here, so the order stays unpaid.
     */
    static void pay(State st, Req rq, Resp rs, String payType, boolean scan) {
        Map<String, String> o = rq.get("orderId") == null ? newOrder(st, rq, rs, rq.get("orderDesc", ""))
                : st.find("payOrder", "orderId", rq.get("orderId"));
        if (o == null) {
            if (ShopServer.OK.equals(rs.respCode)) rs.fail("4002", "订单不存在");
            return;
        }
        if (!"01".equals(o.get("payStatus"))) {
            rs.fail("4004", "订单已支付").put("orderId", o.get("orderId"));
            return;
        }
        if (scan && rq.get("authCode", "").isEmpty()) {
            rs.fail("4003", "付款码无效").put("orderId", o.get("orderId"));
            return;
        }
        o.put("payType", payType);
        if (scan) {
            o.put("authCode", rq.get("authCode"));
            o.put("status", "11");
        } else {
            o.put("codeUrl", "https://pay.shopsite.example/qr/" + o.get("orderId"));
        }
        rs.putAll(o);
    }
}
