/*
 * Queries one page of products. The type given to the constructor decides whether params[0] is
 * sent as CategoryId (NONE, HOME_TYPE) or as keyword (HOME_SEARCH). Every outcome goes to the
 * ResponseCallback, so setCallback must be called before queryProducts.
 */
package jy.jlishop.manage.net.request;

import jy.jlishop.manage.activity.product.ProductListActivity;
import jy.jlishop.manage.net.xmltools.XmlData;

/*
 * 功能：商品列表请求
 */
public class ProductListRequest extends BaseRequest {
    private ProductListActivity.TYPE type;

    public ProductListRequest(ProductListActivity.TYPE type) {
        this.type = type;
    }

    @Override
    public void onSuccess(XmlData data) {
        callback.onSuccess(data);
    }

    /**
     * @param params
     * 0:搜索内容或分类ID
     * 1:status 上下架状态
     * 2:page 页码
     * 3:pageNum 每页多少条数据
     */
    public void queryProducts(String... params) {
        decodeBase64("QueryProductList");
        switch (type) {
            case NONE:
                xml += "<CategoryId>" + escapeXml(params[0]) + "</CategoryId>";
                break;
            case HOME_SEARCH:
                xml += "<keyword>" + escapeXml(params[0]) + "</keyword>";
                break;
            case HOME_TYPE:
                xml += "<CategoryId>" + escapeXml(params[0]) + "</CategoryId>";
                break;
        }
        xml += "<status>" + escapeXml(params[1]) + "</status>";
        // pageSize comes from params[3] only when exactly four params are given, and is 10
        // otherwise. For example, ("5", "1", "2") sends status 1, pageSize 10 and page 2.
        xml += "<pageSize>" + (params.length == 4 ? escapeXml(params[3]) : 10) + "</pageSize>";
        xml += "<page>" + escapeXml(params[2]) + "</page>";
        send();
    }

    @Override
    public void onResponse(XmlData data) {
        callback.onResult(data, null);
    }

    @Override
    public void onError(String msg) {
        callback.onResult(null, msg);
    }

    /**
     * Replaces & first so the entities added afterwards are not escaped twice. null becomes
     * "null".
     */
    private static String escapeXml(String value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
