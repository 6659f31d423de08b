/* Stand-in server (see ShopServer): the shop's products, their custom categories and what the edit screen picks from. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tables: product (one row per product: status 10 on / 20 off the shelf, customizeId "0" = the
 * default category, amounts in fen, imgPath = key of the first cover), productImage (productId,
 * kind cover/detail, key), spec (productId, specId, specDesc, price, costPrice, stock, imgPath),
 * customize (the shop's own categories), activityLabel, productActivity, brand, area (brand origins), category
 * (the platform's three-level tree: type 10/20/30 by parentId), video (from getVodVideo).
 * Images are answered as rootPath + key; ProductManageList and QueryProductList rows carry keys
 * where the screens put rootPath in front themselves.
 */
public class ProductMethods {
    static final String DEFAULT_ID = "0";
    static final String DEFAULT_NAME = "默认分类";

    static void register(ShopServer s) {
        s.add("ProductManageList", ProductMethods::manageList);
        s.add("ProductManage", ProductMethods::manage);
        s.add("GetProductInfo", ProductMethods::productInfo);
        s.add("QueryProductList", ProductMethods::queryList);
        s.add("ProductUpdate", ProductMethods::update);
        s.add("getVodVideo", ProductMethods::vodVideo);
        s.add("shop.getActivityLabel", ProductMethods::activityLabels);
        s.add("distribution.getProductBrand", (st, rq, rs) -> rows(rs, st.table("brand")));
        s.add("GetCountryList", ProductMethods::countries);
        s.add("SelectCategoryListNew", ProductMethods::categories);
    }

    /**
     * The user's products of one status (and custom category, flag, name), a page at a time:
     * rootPath, pageCount, LIST/INFO with each product's labels in a labelList.
     */
    static void manageList(State st, Req rq, Resp rs) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        String flag = rq.get("flag", "").equals("-1") ? "" : rq.get("flag");  // -1 = every flag (stock screens)
        for (Map<String, String> p : st.where("product", "userId", rq.get("userId"))) {
            if (StockMethods.matches(p, "status", rq.get("status")) && StockMethods.matches(p, "flag", flag)
                    && StockMethods.matches(p, "customizeId", rq.get("customizeId"))
                    && p.get("name").contains(rq.get("name", "")) && StockMethods.takeMatches(p, rq)) rows.add(p);
        }
        StockMethods.totals(rows, rq, rs);
        int size = rq.getInt("pageSize", 10), from = (rq.getInt("page", 1) - 1) * size;
        rs.put("rootPath", AccountMethods.rootPath(st)).put("pageCount", (rows.size() + size - 1) / size);
        Node list = rs.add("LIST");
        for (int i = Math.max(from, 0); i < Math.min(from + size, rows.size()); i++) {
            Map<String, String> p = rows.get(i);
            Node row = list.add("INFO");
            for (String f : new String[]{"productId", "name", "price", "costPrice", "stock", "saleQty", "commission1st",
                    "commission2nd", "flag", "status", "productDesc", "productPlatformId", "customizeId", "deliverType",
                    "currentWarehouse", "inventoryTime"}) {
                row.put(f, p.get(f));
            }
            Map<String, String> category = st.find("category", "caId", p.get("categoryId"));
            row.put("imgPath", url(st, p.get("imgPath"))).put("sellerId", p.get("userId"))
                    .put("customizeName", customizeName(st, p)).put("categoryName", category == null ? null : category.get("name"));
            List<Map<String, String>> labels = labels(st, p);
            if (!labels.isEmpty()) {
                Node l = row.add("labelList");
                for (Map<String, String> label : labels) l.add("label").put("labelImg", label.get("labelImg"));
            }
        }
    }

    /**
     * operationType 1 move to a custom category, 2 add a category, 3 delete, 4 off the shelf,
     * 5 rename a category, 6 the categories with their product counts, 7 delete a category (its
     * products go back to the default one), 8 on the shelf.
     */
    static void manage(State st, Req rq, Resp rs) {
        String user = rq.get("userId");
        String op = rq.get("operationType", "");
        if (op.equals("2") || op.equals("5")) {
            String name = rq.get("customizeName", "").trim();
            if (name.isEmpty()) {
                rs.fail("2201", "请输入分类名称");
                return;
            }
            for (Map<String, String> c : st.where("customize", "userId", user)) {
                if (c.get("customizeName").equals(name) && !c.get("customizeId").equals(rq.get("customizeId"))) {
                    rs.fail("2202", "该分类已存在");
                    return;
                }
            }
            Map<String, String> c = op.equals("2") ? new java.util.LinkedHashMap<String, String>() : customize(st, rq, rs);
            if (c == null) return;
            if (op.equals("2")) {
                c.put("customizeId", st.newId());
                c.put("userId", user);
                st.table("customize").add(c);
            }
            c.put("customizeName", name);
            rs.putAll(c);
        } else if (op.equals("6")) {
            rs.put("defaultCustomizeid", DEFAULT_ID).put("defaultCustomizeName", DEFAULT_NAME)
                    .put("defaultCustomizeProductCount", count(st, user, DEFAULT_ID));
            Node list = rs.add("LIST");
            for (Map<String, String> c : st.where("customize", "userId", user)) {
                list.add("INFO").putAll(c).put("count", count(st, user, c.get("customizeId")));
            }
        } else if (op.equals("7")) {
            Map<String, String> c = customize(st, rq, rs);
            if (c == null) return;
            for (Map<String, String> p : st.where("product", "customizeId", c.get("customizeId"))) p.put("customizeId", DEFAULT_ID);
            st.table("customize").remove(c);
        } else if (op.equals("1") || op.equals("3") || op.equals("4") || op.equals("8")) {
            Map<String, String> p = st.find("product", "productId", rq.get("productId"));
            if (p == null || !p.get("userId").equals(user)) {
                rs.fail("2101", "商品不存在");
                return;
            }
            if (op.equals("1")) {
                String id = rq.get("customizeId", DEFAULT_ID);
                if (!id.equals(DEFAULT_ID) && customize(st, rq, rs) == null) return;
                p.put("customizeId", id);
            } else if (op.equals("3")) {
                st.table("product").remove(p);
                st.table("spec").removeAll(st.where("spec", "productId", p.get("productId")));
                st.table("productImage").removeAll(st.where("productImage", "productId", p.get("productId")));
            } else {
                p.put("status", op.equals("4") ? "20" : "10");
            }
        } else {
            rs.fail("2203", "不支持的操作");
        }
    }

    /**
     * One product as the edit and preview screens read it: its fields, then the lists in the
     * order they read them: 0 covers, 1 detail images, 2 labels, 3 activities, 4 specs.
     */
    static void productInfo(State st, Req rq, Resp rs) {
        Map<String, String> p = st.find("product", "productId", rq.get("productId"));
        if (p == null) {
            rs.fail("2101", "商品不存在");
            return;
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("imgPath") && !e.getKey().equals("labelIds")) rs.put(e.getKey(), e.getValue());
        }
        Map<String, String> country = st.find("area", "areaCode", p.get("country"));
        Map<String, String> brand = st.find("brand", "brandId", p.get("brandId"));
        Map<String, String> category = st.find("category", "caId", p.get("categoryId"));
        Map<String, String> video = st.find("video", "videoId", p.get("videoId"));
        rs.put("sellerId", p.get("userId")).put("customizeName", customizeName(st, p))
                .put("cateGoryName", category == null ? null : category.get("name"))
                .put("areaName", country == null ? null : country.get("areaName"))
                .put("areaImg", country == null ? null : url(st, country.get("areaImg")))
                .put("brandName", brand == null ? null : brand.get("brandName"))
                .put("videoUrl", video == null ? null : video.get("videoUrl"));
        Node covers = rs.add("coverList"), details = rs.add("detailsList");
        for (Map<String, String> img : st.where("productImage", "productId", p.get("productId"))) {
            boolean cover = img.get("kind").equals("cover");
            (cover ? covers.add("cover") : details.add("detailsImage")).put("imgPath", url(st, img.get("key")));
        }
        Node labels = rs.add("labelList");
        for (Map<String, String> l : labels(st, p)) labels.add("label").putAll(l);
        Node activities = rs.add("activityList");
        for (Map<String, String> a : st.where("productActivity", "productId", p.get("productId"))) activities.add("activity").putAll(a);
        Node specs = rs.add("specList");
        for (Map<String, String> sp : st.where("spec", "productId", p.get("productId"))) {
            specs.add("spec").putAll(sp).put("imgPath", url(st, sp.get("imgPath")));
        }
    }

    /** On-shelf products of a platform category (or matching a keyword), for the preview's related list. */
    static void queryList(State st, Req rq, Resp rs) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> p : st.where("product", "status", rq.get("status", "10"))) {
            if (StockMethods.matches(p, "categoryId", rq.get("CategoryId")) && p.get("name").contains(rq.get("keyword", ""))) rows.add(p);
        }
        int size = rq.getInt("pageSize", 10), from = (rq.getInt("page", 1) - 1) * size;
        rs.put("pageCount", (rows.size() + size - 1) / size);
        Node list = rs.add("LIST");
        for (int i = Math.max(from, 0); i < Math.min(from + size, rows.size()); i++) {
            Map<String, String> p = rows.get(i);
            Map<String, String> country = st.find("area", "areaCode", p.get("country"));
            list.add("INFO").put("productId", p.get("productId")).put("productName", p.get("name"))
                    .put("productImg", p.get("imgPath")).put("price", p.get("price")).put("sellerId", p.get("userId"))
                    .put("areaName", country == null ? null : country.get("areaName"))
                    .put("areaImg", country == null ? null : country.get("areaImg"));
        }
    }

    /**
     * Saves the edit form: its fields, covers, detail images and specs (a product with specs is
     * priced at its lowest spec and stocked with their sum). Images sent as addresses under
     * rootPath are kept by their key. The commission fields arrive without a tag and stay as
     * they are.
     */
    static void update(State st, Req rq, Resp rs) {
        Map<String, String> p = st.find("product", "productId", rq.get("productId"));
        if (p == null || !p.get("userId").equals(rq.get("userId"))) {
            rs.fail("2101", "商品不存在");
            return;
        }
        String name = rq.get("name", "").trim();
        List<Map<String, String>> covers = rq.rows("coverList"), specs = rq.rows("specList");
        if (name.length() < 2) {
            rs.fail("2301", "商品名称不能低于2个字符");
            return;
        }
        if (covers.isEmpty()) {
            rs.fail("2302", "请至少上传一张商品封面图片");
            return;
        }
        int price = rq.getInt("price", 0), stock = rq.getInt("stock", -1);
        if (price < 1 || price >= 10000000) {
            rs.fail("2303", "销售价格应在0.01元至10万元之间");
            return;
        }
        if (specs.isEmpty() && (stock < 0 || stock > 99999)) {
            rs.fail("2304", "库存数量应在0至99999之间");
            return;
        }
        for (String f : new String[]{"categoryId", "type", "service", "freePostAmt", "country", "customizeId", "tag",
                "productDesc", "postage", "status", "labelIds", "costPrice", "netWeight", "grossWeight"}) {
            if (rq.get(f) != null) p.put(f, rq.get(f));
        }
        p.put("name", name);
        p.put("price", String.valueOf(price));
        p.put("videoId", rq.get("videoId", ""));
        p.put("brandId", "-1".equals(rq.get("brandId")) ? "" : rq.get("brandId", ""));
        st.table("spec").removeAll(st.where("spec", "productId", p.get("productId")));
        if (specs.isEmpty()) {
            p.put("stock", String.valueOf(stock));
            p.put("specFlag", "0");
        } else {
            int sum = 0;
            for (Map<String, String> sp : specs) {
                sp.put("productId", p.get("productId"));
                if (sp.get("specId") == null || sp.get("specId").isEmpty()) sp.put("specId", st.newId());
                sp.put("imgPath", key(st, sp.get("imgPath")));
                sum += Integer.parseInt(sp.get("stock"));
                st.table("spec").add(sp);
            }
            p.put("stock", String.valueOf(sum));
            p.put("specFlag", "1");
        }
        st.table("productImage").removeAll(st.where("productImage", "productId", p.get("productId")));
        List<Map<String, String>> details = rq.rows("detailsList");
        for (int i = 0; i < covers.size() + details.size(); i++) {
            boolean cover = i < covers.size();
            Map<String, String> img = new java.util.LinkedHashMap<String, String>();
            img.put("productId", p.get("productId"));
            img.put("kind", cover ? "cover" : "detail");
            img.put("key", key(st, (cover ? covers.get(i) : details.get(i - covers.size())).get("imgPath")));
            st.table("productImage").add(img);
        }
        p.put("imgPath", key(st, covers.get(0).get("imgPath")));
        rs.put("productId", p.get("productId"));
    }

    /** An upload address and authority for one video; the upload itself goes to the VOD stand-in. */
    static void vodVideo(State st, Req rq, Resp rs) {
        if (rq.get("fileName", "").isEmpty()) {
            rs.fail("2401", "视频文件名不能为空");
            return;
        }
        Map<String, String> v = new java.util.LinkedHashMap<String, String>();
        v.put("videoId", "v" + st.newId());
        v.put("title", rq.get("title", ""));
        v.put("videoUrl", AccountMethods.rootPath(st).replace("/img/", "/vod/") + v.get("videoId") + "/" + rq.get("fileName"));
        st.table("video").add(v);
        rs.put("videoId", v.get("videoId")).put("uploadAddress", "standin-vod:" + v.get("videoId"))
                .put("uploadAuth", "standin:" + ShopServer.md5Hex(v.get("videoId")));
    }

    /** The activity labels a product may carry; labelPichOn 1 marks those it has. */
    static void activityLabels(State st, Req rq, Resp rs) {
        Map<String, String> p = st.find("product", "productId", rq.get("productId"));
        rs.put("rootPath", AccountMethods.rootPath(st));
        Node list = rs.add("LIST");
        for (Map<String, String> l : st.table("activityLabel")) {
            boolean on = p != null && labels(st, p).contains(l);
            list.add("INFO").putAll(l).put("labelPichOn", on ? "1" : "0");
        }
    }

    /** Countries whose name contains areaName (all when not sent). */
    static void countries(State st, Req rq, Resp rs) {
        Node list = rs.add("LIST");
        for (Map<String, String> c : st.table("area")) {
            if (c.get("areaName").contains(rq.get("areaName", ""))) {
                list.add("INFO").putAll(c).put("areaImg", url(st, c.get("areaImg")));
            }
        }
    }

    /** The platform categories, all levels in one list (type 10/20/30, parentId). */
    static void categories(State st, Req rq, Resp rs) {
        Node list = rs.add("LIST");
        for (Map<String, String> c : st.table("category")) list.add("INFO").putAll(c).put("icon", url(st, c.get("icon")));
    }

    static void rows(Resp rs, List<Map<String, String>> rows) {
        Node list = rs.add("LIST");
        for (Map<String, String> r : rows) list.add("INFO").putAll(r);
    }

    static Map<String, String> customize(State st, Req rq, Resp rs) {
        Map<String, String> c = st.find("customize", "customizeId", rq.get("customizeId"));
        if (c == null || !c.get("userId").equals(rq.get("userId"))) {
            rs.fail("2204", DEFAULT_ID.equals(rq.get("customizeId")) ? "默认分类不能修改" : "分类不存在");
            return null;
        }
        return c;
    }

    static String customizeName(State st, Map<String, String> p) {
        Map<String, String> c = st.find("customize", "customizeId", p.get("customizeId"));
        return c == null ? DEFAULT_NAME : c.get("customizeName");
    }

    static int count(State st, String user, String customizeId) {
        int n = 0;
        for (Map<String, String> p : st.where("product", "userId", user)) {
            if (customizeId.equals(p.get("customizeId"))) n++;
        }
        return n;
    }

    /** The activity labels named in the product's labelIds. */
    static List<Map<String, String>> labels(State st, Map<String, String> p) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (String id : p.get("labelIds") == null ? new String[0] : p.get("labelIds").split(",")) {
            Map<String, String> l = st.find("activityLabel", "labelId", id.trim());
            if (l != null) out.add(l);
        }
        return out;
    }

    static String url(State st, String key) {
        return key == null || key.isEmpty() ? key : AccountMethods.rootPath(st) + key;
    }

    /** The key of an image given as its key or as an address under the image root. */
    static String key(State st, String path) {
        if (path == null) return "";
        int i = path.indexOf("/img/");
        return i < 0 ? path : path.substring(i + "/img/".length());
    }
}
