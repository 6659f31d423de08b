/*
 * Fetches order details by orderId and opens OrderInfoActivity with the response as "data" and the
 * from value passed through. When from is 1 or 2, the context activity is finished first. A
 * loading dialog covers the request, and every outcome dismisses it.
 */
package jy.jlishop.manage.net.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import jy.jlishop.manage.activity.order.OrderInfoActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * 功能：查看订单详情请求
 **/
public class OrderInfoRequest extends BaseRequest {
    LoadingDialog dialog;
    private int from = 0;
    Context context;

    /**
     * Uses JLiShop.appContext as the context for finishing and for starting the detail screen.
     */
    public OrderInfoRequest(int from){
        this.from = from;
        context = JLiShop.appContext;
    }

    public OrderInfoRequest(Context context, int from){
        this.from = from;
        this.context = context;
    }

    @Override
    public void onSuccess(XmlData data) {
        dialog.dismiss();
        // From 1 or 2, the context is cast to Activity and finished, so the context must be an
        // Activity in those cases.
        if(from == 1 || from == 2){
            ((Activity)context).finish();
        }
        Intent intent = new Intent(context, OrderInfoActivity.class);
        intent.putExtra("data",data);
        intent.putExtra("from",from);
        context.startActivity(intent);
    }

    public void fetchOrderInfo(String... params){
        // The dialog is always shown on JLiShop.appContext, even when the constructor was given
        // another context.
        dialog = CommonUtils.showLoadingDialog(JLiShop.appContext);
        decodeBase64("QueryOrderInfo");
        xml += "<orderId>" + params[0] + "</orderId>";
        send();
    }

    @Override
    public void onResponse(XmlData data) {
        dialog.dismiss();
        CommonUtils.showToast(data.getRespDesc());
    }

    @Override
    public void onError(String msg) {
        dialog.dismiss();
        if (!CommonUtils.isEmpty(msg)) CommonUtils.showToast(msg);
    }
}
