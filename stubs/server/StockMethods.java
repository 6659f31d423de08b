/* Stand-in server (see ShopServer): stock in / out, stock records and stock takes. */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class StockMethods {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(ShopServer s) {
        s.add("GetAverageAmt", StockMethods::averageAmt);
        s.add("AddStockDetail", StockMethods::addStockDetail);
        s.add("GetStockDetailList", StockMethods::stockDetailList);
        s.add("AddInventoryDetail", StockMethods::addInventoryDetail);
        s.add("GetInventoryDetail", StockMethods::inventoryDetail);
        // Seeded records carry daysAgo + time; their createTime is set from today.
        for (String table : new String[]{"stockDetail", "inventory"}) {
            for (Map<String, String> r : s.state.table(table)) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(r.remove("daysAgo")));
                r.put("createTime", new SimpleDateFormat("yyyy-MM-dd ").format(c.getTime()) + r.remove("time"));
            }
        }
    }

    /**
     * Weighted average cost after stocking in (fen):
     * (historyTotal * averageAmt + newStockNum * newCostAmt) / (historyTotal + newStockNum).
     * Stock at or below 0 adds nothing to the average.
     */
    static void averageAmt(State st, Req rq, Resp rs) {
        if (product(st, rq, rs) == null) return;
        long n = rq.getInt("newStockNum", 0), cost = rq.getInt("newCostAmt", -1);
        if (n < 1 || cost < 1) {
            rs.fail("2102", n < 1 ? "库存数量不能低于1" : "成本价价格不能低于0.01元");
            return;
        }
        long old = Math.max(rq.getInt("historyTotal", 0), 0);
        rs.put("newAverageAmt", Math.round((old * rq.getInt("averageAmt", 0) + n * cost) / (double) (old + n)));
    }

    /** inOut 2 adds newStockNum (cost becomes newAverageAmt), 1 removes it; the record is kept. */
    static void addStockDetail(State st, Req rq, Resp rs) {
        Map<String, String> p = product(st, rq, rs);
        if (p == null) return;
        String inOut = rq.get("inOut", "");
        int n = rq.getInt("newStockNum", 0), stock = Integer.parseInt(p.get("stock"));
        if (!inOut.equals("1") && !inOut.equals("2") || n < 1) {
            rs.fail("2102", "库存数量不能低于1");
            return;
        }
        if (inOut.equals("1") && n > stock) {
            rs.fail("2103", "出库数量不能大于库存数量");
            return;
        }
        p.put("stock", String.valueOf(inOut.equals("2") ? stock + n : stock - n));
        if (inOut.equals("2") && rq.getInt("newAverageAmt", -1) > 0) p.put("costPrice", rq.get("newAverageAmt"));
        Map<String, String> r = record(st, "detailId");
        r.put("productId", p.get("productId"));
        r.put("productName", rq.get("productName", p.get("name")));
        r.put("inOut", inOut);
        r.put("newStockNum", String.valueOf(n));
        r.put("historyStockNum", String.valueOf(stock));
        r.put("newCostAmt", rq.get("newCostAmt"));
        r.put("operationSource", "3");
        r.put("remark", rq.get("remark", ""));
        st.table("stockDetail").add(0, r);
        rs.putAll(r);
    }

    /** Records, newest first, by inOut ("" all), date currMonth / currDay and productId ("" all). */
    static void stockDetailList(State st, Req rq, Resp rs) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String from = "currDay".equals(rq.get("date")) ? day : day.substring(0, 7);
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : st.table("stockDetail")) {
            if (r.get("createTime").startsWith(from) && matches(r, "inOut", rq.get("inOut"))
                    && matches(r, "productId", rq.get("productId"))) rows.add(r);
        }
        page(rows, rq, rs);
    }

    /** Keeps a stock take; a counted number other than the system one marks the product abnormal. */
    static void addInventoryDetail(State st, Req rq, Resp rs) {
        Map<String, String> p = product(st, rq, rs);
        if (p == null) return;
        int counted = rq.getInt("currentNum", -1);
        if (counted < 0) {
            rs.fail("2104", "请输入正确的商品数量");
            return;
        }
        Map<String, String> r = record(st, "inventoryId");
        r.put("productId", p.get("productId"));
        r.put("systemNum", rq.get("systemNum", p.get("stock")));
        r.put("currentNum", String.valueOf(counted));
        r.put("inventoryNum", rq.get("inventoryNum", "0"));
        r.put("remark", rq.get("remark", ""));
        st.table("inventory").add(0, r);
        p.put("inventoryTime", r.get("createTime"));
        p.put("inventoryStat", r.get("systemNum").equals(r.get("currentNum")) ? "1" : "0");
        rs.putAll(r);
    }

    /** The stock takes of one product, newest first. */
    static void inventoryDetail(State st, Req rq, Resp rs) {
        page(st.where("inventory", "productId", rq.get("productId")), rq, rs);
    }

    static Map<String, String> product(State st, Req rq, Resp rs) {
        Map<String, String> p = st.find("product", "productId", rq.get("productId"));
        if (p == null) rs.fail("2101", "商品不存在");
        return p;
    }

    /** A new record made now by the shop owner from this app (operationSource 3). */
    static Map<String, String> record(State st, String idField) {
        Map<String, String> r = new java.util.LinkedHashMap<String, String>();
        r.put(idField, st.newId());
        r.put("createTime", new SimpleDateFormat(TIME).format(new Date()));
        r.put("operator", st.one("account").get("userAlias"));
        return r;
    }

    /** ProductManageList with isInventory 1: inventoryStat "" all, "1" normal (also never taken), "0" abnormal. */
    static boolean takeMatches(Map<String, String> p, Req rq) {
        String stat = p.get("inventoryStat") == null ? "1" : p.get("inventoryStat");
        String wanted = rq.get("inventoryStat", "");
        return !"1".equals(rq.get("isInventory")) || wanted.isEmpty() || wanted.equals(stat);
    }

    /** The stock-take list's totals over the filtered products: stock, its cost (fen), abnormal ones. */
    static void totals(List<Map<String, String>> rows, Req rq, Resp rs) {
        if (!"1".equals(rq.get("isInventory"))) return;
        long num = 0, cost = 0, abnormal = 0;
        for (Map<String, String> p : rows) {
            num += Long.parseLong(p.get("stock"));
            cost += Long.parseLong(p.get("stock")) * Long.parseLong(p.get("costPrice"));
            if ("0".equals(p.get("inventoryStat"))) abnormal++;
        }
        rs.put("totalNum", num).put("totalCost", cost).put("totalInyNum", abnormal);
    }

    static boolean matches(Map<String, String> r, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(r.get(field));
    }

    /** One page (page from 1) of rows as LIST/INFO. */
    static void page(List<Map<String, String>> rows, Req rq, Resp rs) {
        int size = rq.getInt("pageSize", 10), from = (rq.getInt("page", 1) - 1) * size;
        Node list = rs.add("LIST");
        for (int i = Math.max(from, 0); i < Math.min(from + size, rows.size()); i++) list.add("INFO").putAll(rows.get(i));
    }
}
