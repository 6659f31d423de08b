/* Stand-in server (see ShopServer): the shop's orders, couriers and payment-order lookup. */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Tables: productOrder (one row per order, with the receiver and the courier), orderItem (its
 * goods, by productOrderId), courier (exCode, exCnName). Amounts are in fen.
 */
public class OrderMethods {
    /** Order statuses the "cancelled" tab (status 90) lists. */
    static final List<String> CLOSED = Arrays.asList("90", "91", "92", "93");
    /** Order statuses that may be deleted. */
    static final List<String> DELETABLE = Arrays.asList("40", "80", "90", "91", "92", "93");

    static void register(ShopServer s) {
        s.add("ProductOrderList", OrderMethods::orderList);
        s.add("order.search", OrderMethods::search);
        s.add("QueryDelivery", OrderMethods::queryDelivery);
        s.add("ProductOrder", OrderMethods::productOrder);
        s.add("getExpress", OrderMethods::express);
        s.add("DeliveryUpload", OrderMethods::deliveryUpload);
        s.add("ReceiveOrder", OrderMethods::receiveOrder);
        s.add("DeleteProductOrder", OrderMethods::deleteOrder);
        s.add("mchRefund.agreeRefund", (st, rq, rs) -> refund(st, rq, rs, "51", "已同意退款，款项将原路退回"));
        s.add("mchRefund.refund", (st, rq, rs) -> refund(st, rq, rs, "53", "退款已发起，款项将原路退回"));
        s.add("QueryOrderInfo", OrderMethods::payOrderInfo);
    }

    /** The seller's orders of one status ("" all, "90" every closed one), newest first, a page at a time. */
    static void orderList(State st, Req rq, Resp rs) {
        String status = rq.get("status", "");
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        int toShip = 0;
        for (Map<String, String> o : st.where("productOrder", "sellerId", rq.get("sellerId"))) {
            String s = o.get("status");
            if ("20".equals(s)) toShip++;
            if (status.isEmpty() || status.equals(s) || "90".equals(status) && CLOSED.contains(s)) rows.add(o);
        }
        rs.put("newOrderCount", toShip);
        page(st, rq, rs, rows);
    }

    /** The user's orders whose number, buyer, receiver or goods contain the text sent. */
    static void search(State st, Req rq, Resp rs) {
        String text = rq.get("searchContent", "");
        if (text.trim().isEmpty()) {
            rs.fail("5007", "请输入内容后搜索");
            return;
        }
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> o : st.where("productOrder", "sellerId", rq.get("userId"))) {
            boolean hit = false;
            for (String f : new String[]{"orderId", "buyerMobile", "name", "mobile"}) hit |= contains(o.get(f), text);
            for (Map<String, String> i : st.where("orderItem", "productOrderId", o.get("productOrderId"))) hit |= contains(i.get("name"), text);
            if (hit) rows.add(o);
        }
        page(st, rq, rs, rows);
    }

    static boolean contains(String value, String text) {
        return value != null && value.contains(text);
    }

    static void page(State st, Req rq, Resp rs, List<Map<String, String>> rows) {
        rows.sort((a, b) -> b.get("createTime").compareTo(a.get("createTime")));
        int size = rq.getInt("pageSize", 10);
        int from = (rq.getInt("page", 1) - 1) * size;
        Node list = rs.add("LIST");
        for (int i = Math.max(from, 0); i < Math.min(from + size, rows.size()); i++) {
            Node items = answer(st, list.add("INFO"), rows.get(i)).add("ITEMS");
            for (Map<String, String> item : st.where("orderItem", "productOrderId", rows.get(i).get("productOrderId"))) {
                items.add("ITEM").putAll(item);
            }
        }
    }

    /** An order's fields as the screens read them, with the shop's title and the seller's phone. */
    static Node answer(State st, Node n, Map<String, String> o) {
        Map<String, String> shop = st.find("shop", "userId", o.get("sellerId"));
        Map<String, String> seller = st.find("account", "userId", o.get("sellerId"));
        return n.putAll(o).put("selfUserId", o.get("sellerId")).put("deliveryTimer", deliveryTimer(o))
                .put("shopTitle", shop == null ? null : shop.get("shopName"))
                .put("shopLogo", shop == null ? null : AccountMethods.imageUrl(st, shop.get("logo")))
                .put("sellerMobile", seller == null ? null : seller.get("mobile"));
    }

    /** Seconds left to ship a paid order (shipWithin counts from the first time it is read). */
    static String deliveryTimer(Map<String, String> o) {
        if (!"20".equals(o.get("status")) || o.get("shipWithin") == null) return "0";
        long now = System.currentTimeMillis();
        if (o.get("deadline") == null) o.put("deadline", String.valueOf(now + 1000L * Long.parseLong(o.get("shipWithin"))));
        return String.valueOf(Math.max(0, (Long.parseLong(o.get("deadline")) - now) / 1000));
    }

    /** The order named by productOrderId; when a userId is sent it must be the order's seller. */
    static Map<String, String> order(State st, Req rq, Resp rs) {
        Map<String, String> o = st.find("productOrder", "productOrderId", rq.get("productOrderId"));
        if (o == null || rq.get("userId") != null && !rq.get("userId").equals(o.get("sellerId"))) {
            rs.fail("5001", "订单不存在");
            return null;
        }
        return o;
    }

    /** The receiver and the courier of an order. */
    static void queryDelivery(State st, Req rq, Resp rs) {
        Map<String, String> o = order(st, rq, rs);
        if (o == null) return;
        for (String f : new String[]{"productOrderId", "name", "realName", "idCardNo", "mobile", "deliveryAddr",
                "expressCode", "expressName", "expressNo"}) {
            rs.put(f, o.get(f));
        }
    }

    /** One order with its goods. */
    static void productOrder(State st, Req rq, Resp rs) {
        Map<String, String> o = order(st, rq, rs);
        if (o == null) return;
        answer(st, rs, o);
        Node list = rs.add("LIST");
        for (Map<String, String> item : st.where("orderItem", "productOrderId", o.get("productOrderId"))) {
            list.add("INFO").putAll(item);
        }
    }

    static void express(State st, Req rq, Resp rs) {
        Node list = rs.add("LIST");
        for (Map<String, String> c : st.table("courier")) list.add("INFO").putAll(c);
    }

    /**
     * Ships a paid order (20 -> 30). The courier and number are needed unless the order leaves a
     * bonded warehouse (deliveryType 30) and none are sent.
     */
    static void deliveryUpload(State st, Req rq, Resp rs) {
        Map<String, String> o = order(st, rq, rs);
        if (o == null) return;
        if (!"20".equals(o.get("status"))) {
            rs.fail("5002", "订单状态已变更，不能发货");
            return;
        }
        String code = rq.get("expressCode", "");
        String no = rq.get("expressNo", "").trim();
        if (!"30".equals(o.get("deliveryType")) || !code.isEmpty() || !no.isEmpty()) {
            Map<String, String> courier = st.find("courier", "exCode", code);
            if (courier == null) {
                rs.fail("5003", "请选择快递公司");
                return;
            }
            if (no.length() < 6 || no.length() > 30) {
                rs.fail("5004", "快递单号的长度为6-30位字符");
                return;
            }
            o.put("expressCode", code);
            o.put("expressName", courier.get("exCnName"));
            o.put("expressNo", no);
        }
        o.put("status", "30");
        o.put("deliveryTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        rs.put("productOrderId", o.get("productOrderId")).put("status", "30");
    }

    /** Cancels an order: a paid one by the seller (20 -> 91, the buyer is refunded), an unpaid one (10 -> 90). */
    static void receiveOrder(State st, Req rq, Resp rs) {
        Map<String, String> o = order(st, rq, rs);
        if (o == null) return;
        String to = rq.get("status", "");
        String from = "91".equals(to) ? "20" : "90".equals(to) ? "10" : null;
        if (from == null || !from.equals(o.get("status"))) {
            rs.fail("5005", "订单状态已变更，不能取消");
            return;
        }
        o.put("status", to);
        rs.put("productOrderId", o.get("productOrderId")).put("status", to);
    }

    /** Deletes a finished or closed order with its goods. */
    static void deleteOrder(State st, Req rq, Resp rs) {
        Map<String, String> o = order(st, rq, rs);
        if (o == null) return;
        if (!DELETABLE.contains(o.get("status"))) {
            rs.fail("5006", "该订单不能删除");
            return;
        }
        st.table("productOrder").remove(o);
        st.table("orderItem").removeAll(st.where("orderItem", "productOrderId", o.get("productOrderId")));
    }

    /** Refunds the buyer of an order in the status given (51 asked for, 53 failed before): it becomes 92. */
    static void refund(State st, Req rq, Resp rs, String from, String msg) {
        Map<String, String> o = order(st, rq, rs);
        if (o == null) return;
        if (!from.equals(o.get("status"))) {
            rs.fail("5008", "订单状态已变更，不能退款");
            return;
        }
        o.put("status", "92");
        rs.put("resultMsg", msg);
    }

    /** A payment order (payment collection, helper T's table payOrder). */
    static void payOrderInfo(State st, Req rq, Resp rs) {
        Map<String, String> o = st.find("payOrder", "orderId", rq.get("orderId"));
        if (o == null) {
            rs.fail("4002", "订单不存在");
            return;
        }
        rs.putAll(o);
    }
}
