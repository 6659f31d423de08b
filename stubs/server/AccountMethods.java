/*
 * Stand-in server (see ShopServer): accounts and safety (SMS codes, sign-up, login passwords,
 * fingerprint login, real-name verification, feedback), the shop profile (QueryShop), and image
 * upload: ImageUpload hands out a key and token, the qiniu form upload posts the bytes to /up, and
 * the images are served back at rootPath + key (/img/<key>).
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AccountMethods {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final ShopServer s) {
        s.add("GetCheckCode", AccountMethods::getCheckCode);
        s.add("UserReg", AccountMethods::userReg);
        s.add("merchant.findPwdSms", AccountMethods::findPwdSms);
        s.add("merchant.resetAdminPwd", AccountMethods::resetAdminPwd);
        s.add("merchant.changePwd", AccountMethods::changePwd);
        s.add("UpdateFingerprintRoot", AccountMethods::updateFingerprintRoot);
        s.add("CheckFingerprint", AccountMethods::checkFingerprint);
        s.add("FingerprintLogin", AccountMethods::fingerprintLogin);
        s.add("ImageUpload", AccountMethods::imageUpload);
        s.add("UserAuth", AccountMethods::userAuth);
        s.add("BackInfo", AccountMethods::backInfo);
        s.add("QueryShop", AccountMethods::queryShop);
        Map<String, String> server = new LinkedHashMap<String, String>();
        server.put("rootPath", "http://127.0.0.1:" + s.http.getAddress().getPort() + "/img/");
        s.state.table("server").add(server);
        s.http.createContext("/up", ex -> upload(s.state, ex));
        s.http.createContext("/img/", ex -> image(s.state, ex));
    }

    /** The address images are served under; an image's URL is rootPath + its key. */
    public static String rootPath(State st) {
        return st.one("server").get("rootPath");
    }

    /** A stored image's full address: rootPath + key; empty and full addresses stay as they are. */
    static String imageUrl(State st, String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? key : rootPath(st) + key;
    }

    /** The login hash the app sends: md5hex(mobile + password + keySegment), as merchant.login checks it. */
    public static String pwdHash(Map<String, String> acc) {
        if (acc.get("pwdHash") != null) return acc.get("pwdHash");
        String mobile = acc.get("mobile"), pwd = acc.get("password");
        int used = mobile.length() + pwd.length();
        return ShopServer.md5Hex(mobile + pwd + (used <= 30 ? "PLACEHOLDER_KEY_SEGMENT_000000".substring(used, 30) : ""));
    }

    /**
     * The SMS gateway: a fresh 6-digit code per phone and code type, printed to stdout as
     * "[sms] <mobile> codeType <type>: <code>". Sign-up (01) needs a phone not yet registered.
     */
    static void getCheckCode(State st, Req rq, Resp rs) {
        String mobile = rq.get("mobile", "");
        if (mobile.isEmpty()) {
            rs.fail("1010", "手机号不能为空");
            return;
        }
        if ("01".equals(rq.get("codeType")) && st.find("account", "mobile", mobile) != null) {
            rs.fail("1004", "该手机号已注册");
            return;
        }
        sendCode(st, mobile, rq.get("codeType", ""));
    }

    static void sendCode(State st, String mobile, String codeType) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        for (Iterator<Map<String, String>> it = st.table("smsCode").iterator(); it.hasNext(); ) {
            Map<String, String> c = it.next();
            if (mobile.equals(c.get("mobile")) && codeType.equals(c.get("codeType"))) it.remove();
        }
        Map<String, String> c = new LinkedHashMap<String, String>();
        c.put("mobile", mobile);
        c.put("codeType", codeType);
        c.put("code", code);
        st.table("smsCode").add(c);
        System.out.println("[sms] " + mobile + " codeType " + codeType + ": " + code);
    }

    /**
     * True when sent (the code itself, or EncryptUtils.encrypt(code) as most screens send it)
     * matches the last code sent to the phone for that code type (null: any type); it is used up.
     */
    public static boolean checkCode(State st, String mobile, String codeType, String sent) {
        for (Iterator<Map<String, String>> it = st.table("smsCode").iterator(); it.hasNext(); ) {
            Map<String, String> c = it.next();
            if (!c.get("mobile").equals(mobile) || codeType != null && !codeType.equals(c.get("codeType"))) continue;
            if (c.get("code").equals(sent) || ShopServer.md5Hex(c.get("code")).equals(sent)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** Sign-up: a new account (and its shop) on the app's platform that logs in with the password sent. */
    static void userReg(State st, Req rq, Resp rs) {
        String mobile = rq.get("mobile", "");
        if (st.find("account", "mobile", mobile) != null) {
            rs.fail("1004", "该手机号已注册");
            return;
        }
        if (!checkCode(st, mobile, "01", rq.get("checkCode"))) {
            rs.fail("1005", "验证码错误");
            return;
        }
        Map<String, String> acc = new LinkedHashMap<String, String>(st.one("signUp"));
        acc.put("userId", st.newId());
        acc.put("mobile", mobile);
        acc.put("pwdHash", rq.get("password"));
        acc.put("userAlias", mobile);
        acc.put("shopId", st.newId());
        st.table("account").add(acc);
        Map<String, String> shop = new LinkedHashMap<String, String>();
        shop.put("shopId", acc.get("shopId"));
        shop.put("userId", acc.get("userId"));
        shop.put("shopName", "店铺" + mobile.substring(Math.max(0, mobile.length() - 4)));
        shop.put("shopPhone", mobile);
        st.table("shop").add(shop);
    }

    static Map<String, String> account(State st, Resp rs, String platformNo, String mobile) {
        if (st.find("account", "platformNo", platformNo) == null) {
            rs.fail("1001", "平台号不存在");
            return null;
        }
        for (Map<String, String> a : st.where("account", "platformNo", platformNo)) {
            if (a.get("mobile").equals(mobile)) return a;
        }
        rs.fail("1002", "该手机号未注册");
        return null;
    }

    /** Forgotten login password, step 1: a code to the account's phone. */
    static void findPwdSms(State st, Req rq, Resp rs) {
        if (account(st, rs, rq.get("platformNo", ""), rq.get("mobile", "")) != null) {
            sendCode(st, rq.get("mobile"), rq.method);
        }
    }

    /** Forgotten login password, step 2: with the code, the new password replaces the old one. */
    static void resetAdminPwd(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rs, rq.get("platformNo", ""), rq.get("mobile", ""));
        if (acc == null) return;
        if (!checkCode(st, acc.get("mobile"), "merchant.findPwdSms", rq.get("checkCode"))) {
            rs.fail("1005", "验证码错误");
            return;
        }
        acc.remove("password");
        acc.put("pwdHash", rq.get("newPassword"));
    }

    /** Change of login password: the old one must match (its hash names the account), the new one logs in afterwards. */
    static void changePwd(State st, Req rq, Resp rs) {
        for (Map<String, String> acc : st.table("account")) {
            if (pwdHash(acc).equals(rq.get("oldPwd"))) {
                acc.remove("password");
                acc.put("pwdHash", rq.get("newPwd"));
                return;
            }
        }
        rs.fail("1006", "原密码错误");
    }

    static Map<String, String> byMobile(State st, Req rq, Resp rs) {
        Map<String, String> acc = st.find("account", "mobile", rq.get("mobile"));
        if (acc == null) rs.fail("1002", "该手机号未注册");
        return acc;
    }

    /** Fingerprint login on (1) or off (0) for the account, bound to the device that asks. */
    static void updateFingerprintRoot(State st, Req rq, Resp rs) {
        Map<String, String> acc = byMobile(st, rq, rs);
        if (acc == null) return;
        acc.put("fingerprintFlag", rq.get("fingerprintFlag", "0"));
        st.table("fingerprint").remove(st.find("fingerprint", "mobile", acc.get("mobile")));
        if ("1".equals(acc.get("fingerprintFlag"))) {
            Map<String, String> fp = new LinkedHashMap<String, String>();
            fp.put("mobile", acc.get("mobile"));
            fp.put("device", rq.attr("terminalPhysicalNo"));
            st.table("fingerprint").add(fp);
        }
        rs.put("fingerprintFlag", acc.get("fingerprintFlag"));
    }

    /** Fingerprint login, step 1: on this device and with the flag asked for, a one-time fingerprint password. */
    static void checkFingerprint(State st, Req rq, Resp rs) {
        Map<String, String> acc = byMobile(st, rq, rs);
        if (acc == null) return;
        Map<String, String> fp = st.find("fingerprint", "mobile", acc.get("mobile"));
        if (fp == null || !rq.get("checkFlag", "").equals(acc.get("fingerprintFlag"))
                || !fp.get("device").equals(rq.attr("terminalPhysicalNo"))) {
            rs.fail("1007", "指纹验证无效，请用密码登录");
            return;
        }
        fp.put("password", UUID.randomUUID().toString().replace("-", ""));
        rs.put("fingerprintPassword", fp.get("password"));
    }

    /** Fingerprint login, step 2: the fingerprint password logs in, answering as merchant.login does. */
    static void fingerprintLogin(State st, Req rq, Resp rs) {
        Map<String, String> acc = byMobile(st, rq, rs);
        if (acc == null) return;
        Map<String, String> fp = st.find("fingerprint", "mobile", acc.get("mobile"));
        if (fp == null || fp.get("password") == null || !fp.get("password").equals(rq.get("fingerprintPassword"))) {
            rs.fail("1008", "指纹登录已失效，请用密码登录");
            return;
        }
        fp.remove("password");
        StartMethods.loggedIn(acc, rq, rs);
    }

    /** An upload key and a qiniu upload token for it (scope bucket:key, one hour). */
    static void imageUpload(State st, Req rq, Resp rs) {
        if (st.find("account", "userId", rq.get("userId")) == null) {
            rs.fail("1011", "用户不存在");
            return;
        }
        String key = "u" + rq.get("userId") + "/" + rq.get("imgType", "0") + "/" + st.newId() + ".jpg";
        String policy = "{\"scope\":\"shop:" + key + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        Map<String, String> t = new LinkedHashMap<String, String>();
        t.put("key", key);
        t.put("token", "standin:" + ShopServer.md5Hex(encoded) + ":" + encoded);
        st.table("uploadToken").add(t);
        rs.put("imgPath", key).put("token", t.get("token"));
    }

    /** The qiniu form upload (fields token, key, file): keeps the bytes under the key its token was made for. */
    static void upload(State st, HttpExchange ex) throws java.io.IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(ShopServer.readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<String, String>();
        if (type != null && type.contains("boundary=")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split(boundary)) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0 || name > head) continue;
                fields.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(head + 4, part.length() - 2));
            }
        }
        ex.getResponseHeaders().add("X-Reqid", "standin" + System.nanoTime());
        ex.getResponseHeaders().add("Content-Type", "application/json");
        synchronized (st) {
            Map<String, String> t = st.find("uploadToken", "token", fields.get("token"));
            if (t == null || !t.get("key").equals(fields.get("key")) || fields.get("file") == null) {
                ShopServer.answer(ex, 401, "{\"error\":\"bad token\"}");
                return;
            }
            st.table("image").remove(st.find("image", "key", t.get("key")));
            Map<String, String> img = new LinkedHashMap<String, String>();
            img.put("key", t.get("key"));
            img.put("data", Base64.getEncoder().encodeToString(fields.get("file").getBytes(StandardCharsets.ISO_8859_1)));
            st.table("image").add(img);
        }
        ShopServer.answer(ex, 200, "{\"key\":\"" + fields.get("key") + "\",\"hash\":\"" + ShopServer.md5Hex(fields.get("file")) + "\"}");
    }

    /** GET rootPath + key: the bytes uploaded under the key. */
    static void image(State st, HttpExchange ex) throws java.io.IOException {
        Map<String, String> img;
        synchronized (st) {
            img = st.find("image", "key", ex.getRequestURI().getPath().substring("/img/".length()));
        }
        if (img == null) {
            ShopServer.answer(ex, 404, "");
            return;
        }
        byte[] b = Base64.getDecoder().decode(img.get("data"));
        ex.getResponseHeaders().add("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    /** Real-name verification: with the three uploaded photos, the account's status goes to 1 (under review). */
    static void userAuth(State st, Req rq, Resp rs) {
        Map<String, String> acc = st.find("account", "userId", rq.get("userId"));
        if (acc == null) {
            rs.fail("1011", "用户不存在");
            return;
        }
        if ("1".equals(acc.get("status")) || "2".equals(acc.get("status"))) {
            rs.fail("1012", "此用户已提交实名认证");
            return;
        }
        for (String f : new String[]{"idcardImg", "idcardImgOpposite", "idcardImgHold"}) {
            if (st.find("image", "key", rq.get(f)) == null) {
                rs.fail("1013", "身份证照片未上传成功，请重新提交");
                return;
            }
        }
        Map<String, String> auth = new LinkedHashMap<String, String>();
        for (String f : new String[]{"userId", "name", "idcardNum", "idcardType", "idcardImg", "idcardImgOpposite", "idcardImgHold"}) {
            auth.put(f, rq.get(f));
        }
        st.table("realName").add(auth);
        acc.put("status", "1");
        acc.put("userName", rq.get("name"));
        acc.put("idcardNum", rq.get("idcardNum"));
        rs.put("status", "1").put("name", rq.get("name")).put("idcardNum", rq.get("idcardNum"));
    }

    /** Feedback: kept with its user and time. */
    static void backInfo(State st, Req rq, Resp rs) {
        if (st.find("account", "userId", rq.get("userId")) == null) {
            rs.fail("1011", "用户不存在");
            return;
        }
        if (rq.get("backMsg", "").trim().isEmpty()) {
            rs.fail("1014", "请输入反馈信息");
            return;
        }
        Map<String, String> f = new LinkedHashMap<String, String>();
        f.put("userId", rq.get("userId"));
        f.put("backMsg", rq.get("backMsg"));
        f.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        st.table("feedback").add(f);
    }

    /**
     * The shop profile of a user: the shop row (shopName, shopDesc, shopPhone, logo key, greade,
     * favorite, distribuctionNum, fullReductionAmt), its product count, its orders to ship
     * (productOrder status 20) and its shop labels.
     */
    static void queryShop(State st, Req rq, Resp rs) {
        Map<String, String> shop = st.find("shop", "userId", rq.get("userId"));
        if (shop == null) {
            rs.fail("2001", "店铺不存在");
            return;
        }
        String logo = shop.get("logo");
        int products = st.where("product", "userId", shop.get("userId")).size();
        int toShip = 0;
        for (Map<String, String> o : st.where("productOrder", "sellerId", shop.get("userId"))) {
            if ("20".equals(o.get("status"))) toShip++;
        }
        rs.put("id", shop.get("shopId")).put("title", shop.get("shopName")).put("shopDesc", shop.get("shopDesc"))
                .put("mobile", shop.get("shopPhone"))
                .put("logo", imageUrl(st, logo))
                .put("greade", shop.get("greade") == null ? "1" : shop.get("greade"))
                .put("favorite", shop.get("favorite") == null ? "0" : shop.get("favorite"))
                .put("distribuctionNum", shop.get("distribuctionNum") == null ? "0" : shop.get("distribuctionNum"))
                .put("productQty", products).put("newOrderCount", toShip)
                .put("fullReductionAmt", shop.get("fullReductionAmt"));
        if (!st.where("shopLabel", "shopId", shop.get("shopId")).isEmpty()) {
            Node labels = rs.add("shopLabelList");
            for (Map<String, String> l : st.where("shopLabel", "shopId", shop.get("shopId"))) labels.add("SHOPLABEL").putAll(l);
        }
    }
}
