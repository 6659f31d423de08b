/*
 * Stand-in server (see ShopServer): income and money. Income figures, the account's balance and
 * its records, withdrawals and remittances, bank cards and corporate accounts, pay passwords and
 * coupons. Amounts are in fen. Seed rows (section <money>) date themselves by "day" (days before
 * today) and "at" (time of day).
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MoneyMethods {
    static void register(ShopServer s) {
        s.add("incomeStatistics.todayIncomeNew", MoneyMethods::todayIncome);
        s.add("statistics.getDataNew", MoneyMethods::incomeHistory);
        s.add("merchant.myAccount", MoneyMethods::myAccount);
        s.add("incomeStatistics.userBalanceQuery", MoneyMethods::userBalanceQuery);
        s.add("BalanceRecordList", MoneyMethods::balanceRecordList);
        s.add("QueryBalanceRecord", MoneyMethods::queryBalanceRecord);
        s.add("CustomerInfoQuery", MoneyMethods::customerInfo);
        s.add("QueryRemitAmt", MoneyMethods::remitAmount);
        s.add("sysParam.valiWithdrawTime", MoneyMethods::withdrawTime);
        s.add("CheckPayPwd", MoneyMethods::checkPayPwd);
        s.add("BalanceWithdraw", MoneyMethods::balanceWithdraw);
        s.add("CorporateWithdarwal", MoneyMethods::corporateWithdrawal);
        s.add("RemitParam", MoneyMethods::remitParam);
        s.add("RemitApply", MoneyMethods::remitApply);
        s.add("BankCardList", MoneyMethods::bankCardList);
        s.add("CorporateAccList", MoneyMethods::corporateAccList);
        s.add("UnBindingBankCard", MoneyMethods::unbindBankCard);
        s.add("UnbindCorporateAcc", MoneyMethods::unbindCorporateAcc);
        s.add("CardBin", MoneyMethods::cardBin);
        s.add("BindingBankCard", MoneyMethods::bindBankCard);
        s.add("BindCorporateAcc", MoneyMethods::bindCorporateAcc);
        s.add("UserSetPayPwd", MoneyMethods::setPayPwd);
        s.add("UserUpdatePayPwd", MoneyMethods::updatePayPwd);
        s.add("UserResetPayPwdCheck", MoneyMethods::resetPayPwdCheck);
        s.add("UserResetPayPwd", MoneyMethods::resetPayPwd);
        s.add("voucher.getVoucherList", MoneyMethods::voucherList);
        s.add("voucher.queryVoucherDetail", MoneyMethods::voucherDetail);
    }

    // ---- helpers ----

    static Map<String, String> account(State st, Req rq, Resp rs) {
        Map<String, String> acc = st.find("account", "userId", rq.get("userId"));
        if (acc == null) rs.fail("1011", "用户不存在");
        return acc;
    }

    /** The account last logged in from the device that asks (requests that send no userId). */
    static Map<String, String> session(State st, Req rq, Resp rs) {
        Map<String, String> acc = st.find("account", "device", rq.attr("terminalPhysicalNo"));
        if (acc == null) rs.fail("1015", "请重新登录");
        return acc;
    }

    static Date day(Map<String, String> row) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(row.get("day") == null ? "0" : row.get("day")));
        return c.getTime();
    }

    static String date(Map<String, String> row) {
        return new SimpleDateFormat("yyyy-MM-dd").format(day(row));
    }

    static long fen(Map<String, String> row, String field) {
        return row.get(field) == null ? 0 : Long.parseLong(row.get(field));
    }

    static String yuan(long fen) {
        return String.format("%.2f", fen / 100.0);
    }

    /** A new row dated now, for records the methods add. */
    static Map<String, String> now(Map<String, String> row) {
        row.put("day", "0");
        row.put("at", new SimpleDateFormat("HH:mm:ss").format(new Date()));
        return row;
    }

    /** Rows of page "page" (from 1) of size "pageSize". */
    static List<Map<String, String>> page(List<Map<String, String>> rows, Req rq, int size) {
        int pageSize = rq.getInt("pageSize", size), from = (rq.getInt("page", 1) - 1) * pageSize;
        return from >= rows.size() ? new ArrayList<Map<String, String>>() : rows.subList(from, Math.min(rows.size(), from + pageSize));
    }

    static List<Map<String, String>> mine(State st, String table, Map<String, String> acc) {
        return st.where(table, "userId", acc.get("userId"));
    }

    /** The SMS code of the account's phone: GetCheckCode sends it to mobile, else bindMobile. */
    static boolean code(State st, Map<String, String> acc, String codeType, Req rq, Resp rs) {
        String mobile = acc.get("mobile") != null ? acc.get("mobile") : acc.get("bindMobile");
        if (AccountMethods.checkCode(st, mobile, codeType, rq.get("checkCode"))) return true;
        rs.fail("1005", "验证码错误");
        return false;
    }

    /**
     * The pay-password screens encrypt with a key literal that no server holds, so this stand-in
     * can't read the pay password: it needs one set (payPasswordStatus 02) and sent.
     */
    static boolean payPwd(Map<String, String> acc, String sent, Resp rs) {
        if (!"02".equals(acc.get("payPasswordStatus"))) {
            rs.fail("3001", "请先设置支付密码");
            return false;
        }
        if (sent == null || sent.isEmpty()) {
            rs.fail("3002", "支付密码错误");
            return false;
        }
        return true;
    }

    /** Takes amount off the balance and adds an expense record; null (and the app's error) when over the balance. */
    static Map<String, String> spend(State st, Map<String, String> acc, long amount, String recordType, String title, Resp rs) {
        long balance = fen(acc, "balance");
        if (amount <= 0) {
            rs.fail("3019", "金额错误");
            return null;
        }
        if (amount > balance) {
            rs.fail("3003", "可用余额不足");
            return null;
        }
        acc.put("balance", String.valueOf(balance - amount));
        Map<String, String> r = new LinkedHashMap<String, String>();
        r.put("balanceRecordId", st.newId());
        r.put("userId", acc.get("userId"));
        r.put("recordType", recordType);
        r.put("actualAmt", String.valueOf(-amount));
        r.put("recordStatus", "01");
        r.put("balanceTxt", title);
        st.table("balanceRecord").add(0, now(r));
        rs.put("balanceRecordId", r.get("balanceRecordId"));
        return r;
    }

    // ---- income ----

    /** Today's income of the user: self-support (source 01), others' purchases (02), and both. */
    static void todayIncome(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null) return;
        long self = 0, others = 0;
        for (Map<String, String> i : mine(st, "income", acc)) {
            if (!"0".equals(i.get("day")) || "40".equals(i.get("status"))) continue;
            if ("01".equals(i.get("source"))) self += fen(i, "actualAmt");
            else others += fen(i, "actualAmt");
        }
        rs.put("todayAmt", self + others).put("selfSupportAmt", self).put("othersAmt", others);
    }

    /**
     * Income over a period, type 01 the last 7 days (a bar per day), 02 the last 4 weeks (per
     * week), 03 the last 6 months (per month): the two sources in all, a list of amounts and a
     * list of the bars' names.
     */
    static void incomeHistory(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null) return;
        String type = rq.get("type", "01");
        int bars = "01".equals(type) ? 7 : "02".equals(type) ? 4 : 6;
        long[] amounts = new long[bars];
        long self = 0, other = 0;
        Calendar today = Calendar.getInstance();
        for (Map<String, String> i : mine(st, "income", acc)) {
            if ("40".equals(i.get("status"))) continue;
            int d = Integer.parseInt(i.get("day")), bar;
            if ("01".equals(type)) bar = d;
            else if ("02".equals(type)) bar = d / 7;
            else {
                Calendar c = Calendar.getInstance();
                c.setTime(day(i));
                bar = (today.get(Calendar.YEAR) - c.get(Calendar.YEAR)) * 12 + today.get(Calendar.MONTH) - c.get(Calendar.MONTH);
            }
            if (bar >= bars) continue;
            amounts[bars - 1 - bar] += fen(i, "actualAmt");
            if ("01".equals(i.get("source"))) self += fen(i, "actualAmt");
            else other += fen(i, "actualAmt");
        }
        rs.put("selfSupport", self).put("other", other);
        Node values = rs.add("LIST"), names = rs.add("LIST");
        for (int b = 0; b < bars; b++) {
            values.add("INFO").put("incomeAmt", amounts[b]);
            Calendar c = Calendar.getInstance();
            int back = bars - 1 - b;
            if ("01".equals(type)) {
                c.add(Calendar.DAY_OF_MONTH, -back);
                names.add("INFO").put("name", new SimpleDateFormat("MM-dd").format(c.getTime()));
            } else if ("02".equals(type)) {
                names.add("INFO").put("name", back == 0 ? "本周" : back + "周前");
            } else {
                c.add(Calendar.MONTH, -back);
                names.add("INFO").put("name", (c.get(Calendar.MONTH) + 1) + "月");
            }
        }
    }

    /**
     * The logged-in user's balance, received income in all (status 30), income still to come (10),
     * after-sale income (40) and what the done withdrawals took out.
     */
    static void myAccount(State st, Req rq, Resp rs) {
        Map<String, String> acc = session(st, rq, rs);
        if (acc == null) return;
        long total = 0, stay = 0, after = 0, withdrawn = 0;
        for (Map<String, String> i : mine(st, "income", acc)) {
            if ("30".equals(i.get("status"))) total += fen(i, "actualAmt");
            if ("10".equals(i.get("status"))) stay += fen(i, "actualAmt");
            if ("40".equals(i.get("status"))) after += fen(i, "actualAmt");
        }
        for (Map<String, String> r : mine(st, "balanceRecord", acc)) {
            if ("04".equals(r.get("recordType")) && "03".equals(r.get("recordStatus"))) withdrawn -= fen(r, "actualAmt");
        }
        rs.put("balance", fen(acc, "balance")).put("totalIncome", total).put("stayAccount", stay)
                .put("withdrawedAmt", withdrawn).put("refundTotalAmt", after);
    }

    /**
     * The rows behind the account's figures, sort 10 income to come, 30 received income (with this
     * week's and month's, in fen), 40 after-sale, 20 withdrawals; the rows' amounts are shown as
     * sent, so they go in yuan.
     */
    static void userBalanceQuery(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null) return;
        String sort = rq.get("sort", "30");
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        if ("20".equals(sort)) {
            for (Map<String, String> r : mine(st, "balanceRecord", acc)) {
                if (!"04".equals(r.get("recordType")) || r.get("bankCard") == null) continue;
                Map<String, String> w = new LinkedHashMap<String, String>();
                w.put("bankName", r.get("bankName"));
                w.put("bankCard", r.get("bankCard"));
                w.put("recordStatusDesc", "03".equals(r.get("recordStatus")) ? "20" : "04".equals(r.get("recordStatus")) ? "21" : "22");
                w.put("amount", yuan(-fen(r, "actualAmt")));
                w.put("time", date(r) + " " + r.get("at"));
                rows.add(w);
            }
        } else {
            long week = 0, month = 0;
            for (Map<String, String> i : mine(st, "income", acc)) {
                if (!sort.equals(i.get("status"))) continue;
                Map<String, String> o = new LinkedHashMap<String, String>();
                o.put("payType", i.get("payType"));
                o.put("productOrderId", i.get("productOrderId"));
                o.put("actualAmt", yuan(fen(i, "actualAmt")));
                o.put("time", date(i) + " " + i.get("at"));
                rows.add(o);
                int d = Integer.parseInt(i.get("day"));
                if (d < 7) week += fen(i, "actualAmt");
                if (d < 30) month += fen(i, "actualAmt");
            }
            if ("30".equals(sort)) rs.put("weekIncome", week).put("monthIncome", month);
        }
        Node list = rs.add("LIST");
        for (Map<String, String> r : page(rows, rq, 10)) list.add("INFO").putAll(r);
    }

    // ---- balance records ----

    static Map<String, String> record(Map<String, String> r) {
        Map<String, String> o = new LinkedHashMap<String, String>(r);
        o.remove("day");
        o.remove("at");
        o.put("date", date(r));
        o.put("time", r.get("at").substring(0, 5));
        o.put("createTime", date(r) + " " + r.get("at"));
        return o;
    }

    /** Records newest first, 20 a page: recordType 03 all, 01 money in (types 01 02 05), 02 money out. */
    static void balanceRecordList(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null) return;
        String filter = rq.get("recordType", "03");
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : mine(st, "balanceRecord", acc)) {
            boolean in = "01 02 05".contains(r.get("recordType"));
            if ("03".equals(filter) || "01".equals(filter) == in) rows.add(record(r));
        }
        Node list = rs.add("LIST");
        for (Map<String, String> r : page(rows, rq, 20)) list.add("INFO").putAll(r);
    }

    static void queryBalanceRecord(State st, Req rq, Resp rs) {
        Map<String, String> r = st.find("balanceRecord", "balanceRecordId", rq.get("balanceRecordId"));
        if (r == null) {
            rs.fail("3004", "交易记录不存在");
            return;
        }
        rs.putAll(record(r));
    }

    // ---- withdrawals and remittances ----

    /** A user's account as the app shows it: the account row without passwords, its shop's logo and its name. */
    static void customerInfo(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null) return;
        Map<String, String> out = new LinkedHashMap<String, String>(acc);
        for (String f : new String[]{"password", "pwdHash", "payQuestion", "payAnswer", "device", "token"}) out.remove(f);
        rs.putAll(out);
        Map<String, String> shop = st.find("shop", "userId", acc.get("userId"));
        String logo = shop == null ? null : shop.get("logo");
        rs.put("logo", AccountMethods.imageUrl(st, logo));
        rs.put("name", acc.get("userName"));
    }

    /** What can be remitted abroad: the balance. */
    static void remitAmount(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc != null) rs.put("amount", fen(acc, "balance"));
    }

    /** The withdrawal rule (seed row withdrawRule): a minimum amount and the hours of the day it is open. */
    static void withdrawTime(State st, Req rq, Resp rs) {
        Map<String, String> rule = st.one("withdrawRule");
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < Integer.parseInt(rule.get("startHour")) || hour >= Integer.parseInt(rule.get("endHour"))) {
            rs.fail("3005", "提现时间为每日" + rule.get("startHour") + "点至" + rule.get("endHour") + "点");
        } else if (rq.getInt("amount", 0) < Integer.parseInt(rule.get("minAmount"))) {
            rs.fail("3006", "单笔提现金额不能少于" + yuan(Long.parseLong(rule.get("minAmount"))) + "元");
        }
    }

    static void checkPayPwd(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null || !payPwd(acc, rq.get("payPassword"), rs)) return;
        if (rq.get("amount") != null && rq.getInt("amount", 0) > fen(acc, "balance")) rs.fail("3003", "可用余额不足");
    }

    /** To one of the user's bank cards, with the SMS code (06): the balance goes down and a withdrawal record (04) is added. */
    static void balanceWithdraw(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null || !payPwd(acc, rq.get("payPassword"), rs) || !code(st, acc, "06", rq, rs)) return;
        Map<String, String> card = null;
        for (Map<String, String> c : mine(st, "bankCard", acc)) {
            if (c.get("bankCardNo").equals(rq.get("bankCardNo"))) card = c;
        }
        if (card == null) {
            rs.fail("3007", "银行卡不存在");
            return;
        }
        Map<String, String> r = spend(st, acc, rq.getInt("amount", 0), "04", "提现", rs);
        if (r == null) return;
        r.put("bankName", card.get("bankName"));
        r.put("bankCard", card.get("bankCardNo").substring(card.get("bankCardNo").length() - 4));
    }

    /** Same, to one of the user's corporate accounts. */
    static void corporateWithdrawal(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null || !payPwd(acc, rq.get("payPassword"), rs) || !code(st, acc, "06", rq, rs)) return;
        Map<String, String> ca = null;
        for (Map<String, String> c : mine(st, "corporateAcc", acc)) {
            if (c.get("accountNo").equals(rq.get("accountNo"))) ca = c;
        }
        if (ca == null) {
            rs.fail("3008", "对公账户不存在");
            return;
        }
        Map<String, String> r = spend(st, acc, rq.getInt("amt", 0), "04", "提现", rs);
        if (r == null) return;
        r.put("bankName", ca.get("bankName"));
        r.put("bankCard", ca.get("accountNo").substring(ca.get("accountNo").length() - 4));
    }

    /** The countries and currencies a remittance may go to (seed rows remitCountry, remitCurrency). */
    static void remitParam(State st, Req rq, Resp rs) {
        Node countries = rs.add("countryList"), currencies = rs.add("currencyList");
        for (Map<String, String> c : st.table("remitCountry")) countries.add("country").putAll(c);
        for (Map<String, String> c : st.table("remitCurrency")) currencies.add("currency").putAll(c);
    }

    /** A remittance abroad of orderAmt, with the SMS code (06): the balance goes down and a record (03) is added. */
    static void remitApply(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null || !payPwd(acc, rq.get("payPassword"), rs) || !code(st, acc, "06", rq, rs)) return;
        if (st.find("remitCountry", "code", rq.get("receiverCountry")) == null || st.find("remitCurrency", "code", rq.get("remitCurrency")) == null) {
            rs.fail("3009", "请选择国家和币种");
            return;
        }
        Map<String, String> r = spend(st, acc, rq.getInt("orderAmt", 0), "03", "跨境汇款", rs);
        if (r != null) r.put("receiverName", rq.get("receiverName"));
    }

    // ---- bank cards and corporate accounts ----

    static void bankCardList(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null) return;
        Node list = rs.add("LIST");
        for (Map<String, String> c : page(mine(st, "bankCard", acc), rq, 50)) list.add("INFO").putAll(c);
    }

    static void corporateAccList(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null) return;
        Node list = rs.add("LIST");
        for (Map<String, String> c : page(mine(st, "corporateAcc", acc), rq, 50)) list.add("INFO").putAll(c);
    }

    static void unbindBankCard(State st, Req rq, Resp rs) {
        for (Map<String, String> c : st.where("bankCard", "userId", rq.get("userId"))) {
            if (c.get("bankCardNo").equals(rq.get("bankCardNo"))) {
                st.table("bankCard").remove(c);
                return;
            }
        }
        rs.fail("3007", "银行卡不存在");
    }

    static void unbindCorporateAcc(State st, Req rq, Resp rs) {
        for (Map<String, String> c : st.where("corporateAcc", "userId", rq.get("userId"))) {
            if (c.get("accountId").equals(rq.get("accountId"))) {
                st.table("corporateAcc").remove(c);
                return;
            }
        }
        rs.fail("3008", "对公账户不存在");
    }

    /** The card's type and bank from its number's longest matching prefix (seed rows cardBin). */
    static void cardBin(State st, Req rq, Resp rs) {
        String no = rq.get("cardNo", "");
        Map<String, String> bin = null;
        for (Map<String, String> b : st.table("cardBin")) {
            if (no.startsWith(b.get("prefix")) && (bin == null || b.get("prefix").length() > bin.get("prefix").length())) bin = b;
        }
        if (bin == null) {
            rs.fail("3010", "暂不支持该银行卡");
            return;
        }
        rs.put("cardType", bin.get("cardType")).put("bankName", bin.get("bankName")).put("bankType", bin.get("bankType"));
    }

    /**
     * Binds a card in the account holder's name, with the SMS code (09) sent to the card's phone;
     * a credit card needs its CVN and expiry.
     */
    static void bindBankCard(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null) return;
        if (!AccountMethods.checkCode(st, rq.get("bankMobile", ""), "09", rq.get("checkCode"))) {
            rs.fail("1005", "验证码错误");
            return;
        }
        if (!rq.get("idCardNum", "").equals(acc.get("idcardNum"))) {
            rs.fail("3011", "持卡人信息与实名认证信息不一致");
            return;
        }
        for (Map<String, String> c : mine(st, "bankCard", acc)) {
            if (c.get("bankCardNo").equals(rq.get("cardNo"))) {
                rs.fail("3012", "该银行卡已绑定");
                return;
            }
        }
        if (!"01".equals(rq.get("bankCardType")) && (rq.get("cvv2", "").isEmpty() || rq.get("expired", "").isEmpty())) {
            rs.fail("3013", "请输入信用卡安全码和有效期");
            return;
        }
        Map<String, String> c = new LinkedHashMap<String, String>();
        c.put("userId", acc.get("userId"));
        c.put("bankCardNo", rq.get("cardNo"));
        c.put("bankName", rq.get("bankName"));
        c.put("bankCardType", rq.get("bankCardType"));
        c.put("bankType", rq.get("bankType"));
        c.put("bankMobile", rq.get("bankMobile"));
        c.put("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        st.table("bankCard").add(c);
    }

    static void bindCorporateAcc(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null) return;
        for (Map<String, String> c : mine(st, "corporateAcc", acc)) {
            if (c.get("accountNo").equals(rq.get("accountNo"))) {
                rs.fail("3014", "该对公账户已绑定");
                return;
            }
        }
        Map<String, String> c = new LinkedHashMap<String, String>();
        c.put("accountId", st.newId());
        c.put("userId", acc.get("userId"));
        for (String f : new String[]{"accountNo", "bankName", "bank", "branchName", "companyName"}) c.put(f, rq.get(f));
        c.put("bindingDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        st.table("corporateAcc").add(c);
    }

    // ---- pay password ----

    /** Sets the pay password and its security question (both as the app hashes them). */
    static void setPayPwd(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null) return;
        if ("02".equals(acc.get("payPasswordStatus"))) {
            rs.fail("3015", "支付密码已设置");
            return;
        }
        if (rq.get("payPassword") == null || rq.get("question") == null || rq.get("answer") == null) {
            rs.fail("3020", "请输入支付密码和安全问题");
            return;
        }
        acc.put("payPasswordStatus", "02");
        acc.put("payQuestion", rq.get("question"));
        acc.put("payAnswer", rq.get("answer"));
    }

    /** A new pay password, with the SMS code (03). */
    static void updatePayPwd(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null || !payPwd(acc, rq.get("payPassword"), rs) || !code(st, acc, "03", rq, rs)) return;
        if (rq.get("newPayPassword", "").isEmpty()) rs.fail("3020", "请输入新支付密码");
    }

    /** Forgotten pay password, step 1: the phone and the security question with its answer must match. */
    static void resetPayPwdCheck(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null) return;
        if (!rq.get("mobile", "").equals(acc.get("mobile"))) {
            rs.fail("3016", "手机号与账户不一致");
        } else if (!rq.get("question", "").equals(acc.get("payQuestion")) || !rq.get("answer", "").equals(acc.get("payAnswer"))) {
            rs.fail("3017", "安全问题或答案错误");
        }
    }

    /** Forgotten pay password, step 2: with the SMS code (09) the new pay password is set. */
    static void resetPayPwd(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null || !code(st, acc, "09", rq, rs)) return;
        if (rq.get("newPayPassword", "").isEmpty()) {
            rs.fail("3020", "请输入新支付密码");
            return;
        }
        acc.put("payPasswordStatus", "02");
    }

    // ---- coupons ----

    /** The shop's coupons, 10 a page: chooseStatus 01 usable, 02 expired or used up. */
    static void voucherList(State st, Req rq, Resp rs) {
        Map<String, String> acc = account(st, rq, rs);
        if (acc == null) return;
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> v : mine(st, "voucher", acc)) {
            if (rq.get("chooseStatus", "01").equals(v.get("status"))) rows.add(v);
        }
        Node list = rs.add("LIST");
        for (Map<String, String> v : page(rows, rq, 10)) list.add("INFO").putAll(v);
    }

    /** One coupon; for one on specific products (typeAttribute S) those products. */
    static void voucherDetail(State st, Req rq, Resp rs) {
        Map<String, String> v = st.find("voucher", "voucherId", rq.get("voucherId"));
        if (v == null || !v.get("userId").equals(rq.get("userId"))) {
            rs.fail("3018", "优惠券不存在");
            return;
        }
        rs.putAll(v).put("rootPath", AccountMethods.rootPath(st));
        Node list = rs.add("LIST");
        for (Map<String, String> vp : st.where("voucherProduct", "voucherId", v.get("voucherId"))) {
            Map<String, String> p = st.find("product", "productId", vp.get("productId"));
            if (p != null) list.add("INFO").put("productId", p.get("productId")).put("name", p.get("name")).put("price", p.get("price")).put("imgPath", p.get("imgPath"));
        }
    }
}
