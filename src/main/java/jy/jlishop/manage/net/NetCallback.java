package jy.jlishop.manage.net;

import jy.jlishop.manage.net.xmltools.XmlData;

/*
 * 功能：请求结果回调，在主线程调用
 */
public interface NetCallback {
    /**
     * 响应码为成功(RequestCanceller.SUCCESS)
     */
    void onSuccess(XmlData data);

    /**
     * 服务器返回了其它响应码，data.getRespDesc()为错误说明
     */
    void onResponse(XmlData data);

    /**
     * 请求没有得到可解析的响应；msg为空时调用方不提示
     */
    void onError(String msg);
}
