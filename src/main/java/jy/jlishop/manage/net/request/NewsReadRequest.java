/*
 * Marks a message as read for the logged-in user with appType 02, without waiting on the result.
 * All three callbacks are empty, so replies and errors are ignored.
 */
package jy.jlishop.manage.net.request;

import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;

/**
 * 功能：消息标记已读
 **/
public class NewsReadRequest extends BaseRequest {
    /**
     * 0：消息ID;
     */
    public void markRead(String... params) {
        decodeBase64("operateNewsRead");
        xml += "<userId>" + JLiShop.getLoginUserId() + "</userId>";
        // With no params, msgId is left out and the request still goes out with only userId and
        // appType.
        if(params != null && params.length > 0) {
            xml += "<msgId>" + params[0] + "</msgId>";
            String msgId = params[0];
        }
        xml += "<appType>02</appType>";
        send();
    }

    @Override
    public void onSuccess(XmlData data) {

    }

    @Override
    public void onResponse(XmlData data) {

    }

    @Override
    public void onError(String msg) {

    }
}
