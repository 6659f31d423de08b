/*
 * Static helpers for payment screens. They include a guard that stops an action when a logged-in
 * user's shopType is "2" and no bindMobile is stored, an XML character check, and a formatter that
 * shortens large amounts. The rest are lookups that turn type codes, channel ids and bank names
 * into display strings or drawable ids. The class keeps no state of its own; it reads the
 * logged-in user's data and the app context held statically on JLiShop. Each lookup is an ordered
 * chain where the first match wins and anything unmatched falls to a fixed default.
 */
package jy.jlishop.manage.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.DecimalFormat;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;

public class PayUtils {
    /**
     * Returns true, after showing a toast, only when all three hold: the user is logged in,
     * shopType is "2", and bindMobile is empty. Callers should abort the action on true; a
     * logged-out user is never blocked here.
     */
    public static boolean blockIfMobileUnbound() {
        if (JLiShop.checkLogin()) {
            String shopType = JLiShop.userData.getValue("shopType");
            // The emptiness check comes before equals, so a missing shopType simply skips the
            // block instead of being compared.
            if (!CommonUtils.isEmpty(shopType) && shopType.equals("2")) {
                if (CommonUtils.isEmpty(JLiShop.userData.getValue("bindMobile"))) {
                    CommonUtils.showToast("您没有绑定手机号码，不能进行此操作，如有需要，请联系总店。");
                    return true;
                }
            }
        }
        return false;
    }

    // XML1.0支持的字符范围为
    // #x9 | #xA | #xD | [#x20-#xD7FF] | [#xE000-#xFFFD] | [#x10000-#x10FFFF]
    private static boolean isXmlChar(char c) {
        // The test runs on single UTF-16 units, so each half of a surrogate pair (0xD800 to
        // 0xDFFF) falls outside every range and is reported as invalid.
        return c == 0x9
                || c == 0xA
                || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF);
    }

    public static boolean hasInvalidXmlChar(String str) {
        // Empty input has no characters to reject, so it counts as valid.
        if (CommonUtils.isEmpty(str)) {
            return false;
        }

        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (!isXmlChar(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将式如1200000.0的数值转为120.0万
     *
     * @param d 原数值
     */
    public static String formatAmount(String d) {
        // Empty input yields "0" rather than reaching the parse, which would fail on an empty
        // string.
        if (CommonUtils.isEmpty(d)) {
            return "0";
        }

        String result = d;
        // Non-numeric text makes Double.valueOf throw NumberFormatException, which is not caught
        // here.
        double amount = Double.valueOf(d).doubleValue();
        // Values up to 9999, including all negatives, are returned exactly as passed in, not
        // reformatted.
        if (amount > 9999) {
            DecimalFormat df = new DecimalFormat("#0.00");
            // DecimalFormat rounds to two decimals; for example 12345 becomes 1.2345 and then
            // "1.23".
            result = df.format(amount / 10000);
            // Cuts off the last of the two decimals without rounding again, giving one decimal
            // plus the unit, so "1.23" becomes "1.2万" and 1200000 gives "120.0万".
            result = result.substring(0, result.length() - 1) + "万";
        }
        return result;
    }

    /**
     * 获取卡种名称
     */
    public static String getCardTypeName(String cardType) {
        // "借记卡"
        if (cardType.equals("01")) {
            return "借记卡";
        }
        // "信用卡"
        else if (cardType.equals("02") || cardType.equals("03")) {
            return "信用卡";
        }
        // Reached for any code other than "01", "02" or "03"; both "02" and "03" share one label.
        // cardType must not be null, since equals is called on it.
        return "未知";
    }

    /**
     * 获取记录类型图标
     */
    public static int getOrderTypeIcon(String orderType) {
        // Calling equals on the literal lets a null orderType fall through to the default instead
        // of throwing.
        if ("01".equals(orderType)) {
            return R.drawable.icon_zhuanru;
        } else if ("02".equals(orderType)) {
            return R.drawable.icon_shoping;
        } else if ("03".equals(orderType)) {
            return R.drawable.icon_shoping;
        } else if ("04".equals(orderType)) {
            return R.drawable.icon_shoping;
        } else if ("05".equals(orderType)) {
            return R.drawable.icon_daifu;
        } else if ("06".equals(orderType)) {
            return R.drawable.icon_fukuan;
        } else if ("07".equals(orderType)) {
            return R.drawable.icon_shoukuan;
        } else if ("08".equals(orderType)) {
            return R.drawable.icon_zhuanru;
        } else if ("09".equals(orderType)) {
            return R.drawable.icon_chongzhi;
        }
        // The default is the same icon used for "02" to "04", so unknown codes look like those
        // records.
        return R.drawable.icon_shoping;
    }

    /**
     * 获取记录类型名称
     */
    public static String getOrderTypeName(String orderType) {
        // Each known code maps to its own string resource; null or unknown codes get an empty
        // string below.
        if ("01".equals(orderType)) {
            return JLiShop.appContext.getString(R.string.order_type_01);
        } else if ("02".equals(orderType)) {
            return JLiShop.appContext.getString(R.string.order_type_02);
        } else if ("03".equals(orderType)) {
            return JLiShop.appContext.getString(R.string.order_type_03);
        } else if ("04".equals(orderType)) {
            return JLiShop.appContext.getString(R.string.order_type_04);
        } else if ("05".equals(orderType)) {
            return JLiShop.appContext.getString(R.string.order_type_05);
        } else if ("06".equals(orderType)) {
            return JLiShop.appContext.getString(R.string.order_type_06);
        } else if ("07".equals(orderType)) {
            return JLiShop.appContext.getString(R.string.order_type_07);
        } else if ("08".equals(orderType)) {
            return JLiShop.appContext.getString(R.string.order_type_08);
        } else if ("09".equals(orderType)) {
            return JLiShop.appContext.getString(R.string.order_type_09);
        }
        return "";
    }

    /**
     * 获取支付渠道名称
     */
    public static String getPayTypeName(String channelId) {
        // Null or empty ids get this label, which differs from the one returned for unmatched ids
        // at the end.
        if (TextUtils.isEmpty(channelId)) {
            return "其它支付";
        }
        if (channelId.equals("01")) {
            return JLiShop.appContext.getString(R.string.pay_type_01);
        }
        else if (channelId.equals("02")) {
            return JLiShop.appContext.getString(R.string.pay_type_02);
        }
        else if (channelId.equals("03")) {
            return JLiShop.appContext.getString(R.string.pay_type_03);
        }
        else if (channelId.equals("04")) {
            return JLiShop.appContext.getString(R.string.pay_type_04);
        }
        else if (channelId.equals("05")) {
            return JLiShop.appContext.getString(R.string.pay_type_05);
        }
        else if (channelId.equals("06")) {
            return JLiShop.appContext.getString(R.string.pay_type_06);
        }
        else if (channelId.equals("07") || channelId.equals("50") || channelId.equals("54") || channelId.equals("22")) {
            return CommonUtils.getStringRes(R.string.pay_type_07);
        }
        else if (channelId.equals("08") || channelId.equals("14") || channelId.equals("17") || channelId.equals("26") || channelId.equals("47")) {
            return CommonUtils.getStringRes(R.string.pay_type_08);
        }
        else if (channelId.equals("09") || channelId.equals("15") || channelId.equals("16") || channelId.equals("27") || channelId.equals("48")) {
            return CommonUtils.getStringRes(R.string.pay_type_09);
        }
        else if (channelId.equals("10") || channelId.equals("20") || channelId.equals("28")) {
            return CommonUtils.getStringRes(R.string.pay_type_07);
        }
        else if (channelId.equals("11") || channelId.equals("23")) {
            return CommonUtils.getStringRes(R.string.pay_type_11);
        }
        else if (channelId.equals("12") || channelId.equals("19") || channelId.equals("24") || channelId.equals("45")) {
            return CommonUtils.getStringRes(R.string.pay_type_12);
        }
        else if (channelId.equals("13") || channelId.equals("18") || channelId.equals("25") || channelId.equals("46")) {
            return CommonUtils.getStringRes(R.string.pay_type_13);
        }
        else if (channelId.equals("21")) {
            return CommonUtils.getStringRes(R.string.pay_type_14);
        }
        else if (channelId.equals("30") || channelId.equals("39")) {
            return CommonUtils.getStringRes(R.string.pay_type_16);
        }
        else if (channelId.equals("31") || channelId.equals("40")) {
            return CommonUtils.getStringRes(R.string.pay_type_17);
        }
        else if (channelId.equals("32") || channelId.equals("41")) {
            return CommonUtils.getStringRes(R.string.pay_type_18);
        }
        else if (channelId.equals("33") || channelId.equals("42")) {
            return CommonUtils.getStringRes(R.string.pay_type_19);
        }
        else if (channelId.equals("34")) {
            return CommonUtils.getStringRes(R.string.pay_type_20);
        }
        else if (channelId.equals("35")) {
            return CommonUtils.getStringRes(R.string.pay_type_21);
        }
        else if (channelId.equals("36")) {
            return CommonUtils.getStringRes(R.string.pay_type_22);
        }
        else if (channelId.equals("37") || channelId.equals("43")) {
            return CommonUtils.getStringRes(R.string.pay_type_23);
        }
        else if (channelId.equals("38") || channelId.equals("44")) {
            return CommonUtils.getStringRes(R.string.pay_type_24);
        }
        else if (channelId.equals("49")) {
            return CommonUtils.getStringRes(R.string.pay_type_25);
        }
        else if (channelId.equals("52")) {
            return CommonUtils.getStringRes(R.string.pay_type_26);
        }
        //快捷支付
        else if (channelId.equals("29")) {
            return "快捷支付";
        }
        // Fallback for any non-empty id not listed above, for example "51" or "53".
        return "其他";
    }

    /**
     * 获取服务类型名称
     */
    public static String getServiceTypeName(String serviceType) {
        // Only "1", "2" and "8" are recognised; null or anything else gives an empty string.
        if ("1".equals(serviceType)) {
            return JLiShop.appContext.getString(R.string.service_zhengpin);
        } else if ("2".equals(serviceType)) {
            return JLiShop.appContext.getString(R.string.service_jiayipeishi);
        } else if ("8".equals(serviceType)) {
            return JLiShop.appContext.getString(R.string.service_qitian);
        }
        return "";
    }

    /**
     * 获取账户交易类型名称
     *
     * @param type "01":"自营收入","02":"账户转入","03":"账户转出","04":"提现","05":"邮费退款","06":"商城购物"
     */
    public static String getAccountTypeName(String type) {
        // The default doubles as the result for empty input and for codes outside "01" to "06".
        String typeName = "其他";
        if (CommonUtils.isEmpty(type)) {
            return typeName;
        }

        if (type.equals("01")) {
            typeName = "自营收入";
        } else if (type.equals("02")) {
            typeName = "账户转入";
        } else if (type.equals("03")) {
            typeName = "账户转出";
        } else if (type.equals("04")) {
            typeName = "提现";
        } else if (type.equals("05")) {
            typeName = "邮费退款";
        } else if (type.equals("06")) {
            typeName = "商城购物";
        }

        return typeName;
    }

    /**
     * 获取银行卡背景图
     */
    public static int getBankLogoRes(String bankName) {
        // Starts from the generic logo and keeps it when no bank name matches. bankName must not
        // be null. The substring tests run in order, so the first matching bank wins.
        int id = R.drawable.f_card_bank_logo;

        // 农业银行
        if (bankName.contains("农业银行")) {
            id = R.drawable.f_card_bank_logo_ny;
        }
        // 中国银行
        else if (bankName.contains("中国银行")) {
            id = R.drawable.f_card_bank_logo_zy;
        }
        // 建设银行
        else if (bankName.contains("建设银行")) {
            id = R.drawable.f_card_bank_logo_js;
        }
        // 交通银行
        else if (bankName.contains("交通银行")) {
            id = R.drawable.f_card_bank_logo_jt;
        }
        // 中信银行
        else if (bankName.contains("中信银行")) {
            id = R.drawable.f_card_bank_logo_zx;
        }
        // 工商银行
        else if (bankName.contains("工商银行")) {
            id = R.drawable.f_card_bank_logo_gs;
        }
        // 邮政银行
        else if (bankName.contains("邮政银行")) {
            id = R.drawable.f_card_bank_logo_yz;
        }
        // 光大银行
        else if (bankName.contains("光大银行")) {
            id = R.drawable.f_card_bank_logo_gd;
        }
        // 华夏银行
        else if (bankName.contains("华夏银行")) {
            id = R.drawable.f_card_bank_logo_hx;
        }
        // 民生银行
        else if (bankName.contains("民生银行")) {
            id = R.drawable.f_card_bank_logo_ms;
        }
        // 广发银行
        else if (bankName.contains("广发银行") || bankName.contains("广州发展")) {
            // Also matches a second form of the bank's name, so either wording picks the same
            // logo.
            id = R.drawable.f_card_bank_logo_gf;
        }
        // 兴业银行
        else if (bankName.contains("兴业银行")) {
            id = R.drawable.f_card_bank_logo_xy;
        }
        // 浦发银行
        else if (bankName.contains("浦发银行") || bankName.contains("浦东发展")) {
            // Like the branch above, two different name forms map to one logo.
            id = R.drawable.f_card_bank_logo_pf;
        }
        // 上海银行
        else if (bankName.contains("上海银行")) {
            id = R.drawable.f_card_bank_logo_sh;
        }
        // 招商银行
        else if (bankName.contains("招商银行")) {
            id = R.drawable.f_card_bank_logo_zs;
        }
        // 北京银行
        else if (bankName.contains("北京银行")) {
            id = R.drawable.f_card_bank_logo_bj;
        }
        // 平安银行
        else if (bankName.contains("平安银行")) {
            id = R.drawable.f_card_bank_logo_pa;
        }

        return id;
    }
}
