/*
 * Queries shop info for the given user id with appType 01. Every outcome goes to the
 * ResponseCallback, which must be set with setCallback before queryShop is called.
 */
package jy.jlishop.manage.net.request;

import jy.jlishop.manage.net.xmltools.XmlData;

/**
 * 功能：查询商铺信息
 **/
public class ShopQueryRequest extends BaseRequest {

    @Override
    public void onSuccess(XmlData data) {
        callback.onSuccess(data);
    }

    /**
     * @param params
     * 0:用户ID
     */
    public void queryShop(String... params) {
        decodeBase64("QueryShop");
        // params[0] is required; the id is inserted as given.
        xml += "<userId>" + params[0] + "</userId>";
        xml += "<appType>01</appType>";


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
}
