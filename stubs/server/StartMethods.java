/* Stand-in server (see ShopServer): start, log-in and unread-message counts. */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public class StartMethods {
    static void register(ShopServer s) {
        s.add("Initialization", StartMethods::initialization);
        s.add("merchant.login", StartMethods::login);
        s.add("order.msgCount", StartMethods::msgCount);
    }

    /** Update check: ifForce 01 optional / 02 forced / else none, homeUrl, downloadUrl, updateDesc. */
    static void initialization(State st, Req rq, Resp rs) {
        rs.putAll(st.one("init"));
    }

    /**
     * The app sends pwd = md5hex(mobile + password + keySegment(mobile, password)) (LoginActivity,
     * EncryptUtils.encrypt, CommonUtils.getKeySegment); AccountMethods.pwdHash gives it for an account.
     */
    static void login(State st, Req rq, Resp rs) {
        String mobile = rq.get("mobile", "");
        if (st.find("account", "platformNo", rq.get("platformNo", "")) == null) {
            rs.fail("1001", "平台号不存在");
            return;
        }
        Map<String, String> acc = null;
        for (Map<String, String> a : st.where("account", "platformNo", rq.get("platformNo"))) {
            if (mobile.equals(a.get("mobile"))) acc = a;
        }
        if (acc == null) {
            rs.fail("1002", "该手机号未注册");
            return;
        }
        if (!AccountMethods.pwdHash(acc).equals(rq.get("pwd"))) {
            rs.fail("1003", "登录密码错误");
            return;
        }
        loggedIn(acc, rq, rs);
    }

    /** A log-in that passed: the account keeps the token and device; the answer is the account without its passwords. */
    static void loggedIn(Map<String, String> acc, Req rq, Resp rs) {
        acc.put("token", rq.get("token", ""));
        acc.put("device", rq.attr("terminalPhysicalNo"));
        Map<String, String> out = new LinkedHashMap<String, String>(acc);
        out.remove("password");
        out.remove("pwdHash");
        rs.putAll(out);
    }

    /** Unread messages of the user: count in all, and per messageType 1/2/11 its counts and latest title. */
    static void msgCount(State st, Req rq, Resp rs) {
        int all = 0;
        Node list = rs.add("LIST");
        for (String type : new String[]{"1", "2", "11"}) {
            int n = 0;
            String title = null, latest = "";
            for (Map<String, String> m : st.where("msg", "messageType", type)) {
                if (m.get("userId") != null && !m.get("userId").equals(rq.get("userId"))) continue;
                String time = m.get("createTime") == null ? "" : m.get("createTime");
                if (title == null || time.compareTo(latest) > 0) {
                    title = m.get("title");
                    latest = time;
                }
                if ("0".equals(m.get("status"))) n++;
            }
            all += n;
            list.add("INFO").put("messageType", type).put("counts", n).put("title", title);
        }
        rs.put("count", all);
    }
}
