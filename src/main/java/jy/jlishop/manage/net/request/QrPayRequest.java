/*
 * Runs QR payments. pay adds userId to the map, picks the interface name for the scan type and
 * posts it through a ParamsRequest with this object as the callback. On success, the *_CODE types
 * open Ali_Wx_QrPayActivity with the amount and code url, and the *_SCAN types fetch the order
 * details. On failure, the scan types still fetch the details when a response exists, and the code
 * types show a toast. Both callbacks read the scanType that pay stored.
 */
package jy.jlishop.manage.net.request;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import jy.jlishop.manage.activity.home.Ali_Wx_QrPayActivity;
import jy.jlishop.manage.activity.order.ZxingScanActivity.SCAN_TYPE;
import jy.jlishop.manage.fragment.WeChat2DBarcodeFragment;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;

/**
 * 功能：主扫反扫相关请求处理
 **/
public class QrPayRequest implements BaseRequest.ResponseCallback{
    /**
     * A single ParamsRequest serves every pay call on this instance. post rebuilds its body each
     * time, so each call replaces the previous request.
     */
    ParamsRequest request = new ParamsRequest();
    /**
     * Only its orderDesc is read; it is sent on as goodsDes.
     */
    XmlData data;
    int from = 0;
    int amountTag;
    String desc;
    SCAN_TYPE scanType;

    public QrPayRequest(XmlData data, int from){
        this.data = data;
        this.from = from;
    }

    public void pay(HashMap<String,Object> map, SCAN_TYPE type){
        // Stored before posting so both callbacks can read it, including the synchronous offline
        // onResult.
        scanType = type;
        // The caller's map is modified in place to carry userId.
        map.put("userId", JLiShop.getLoginUserId());
        String tag = null;
        switch (type){
            case ALIPAY_SCAN:
                tag = "createAliPayTM";//支付宝主扫
                break;
            case WECHAT_PAY_SCAN:
                tag =  "WechatCardPay";//微信刷卡支付
                break;
            case ALIPAY_CODE:
                tag = "createAliPaySM";//支付宝反扫
                break;
            case WECHAT_PAY_CODE:
                tag = "WechatQRPay";
                break;
            case QQ_PAY_CODE:
                tag = "QQSMPay";
                break;
            case QQ_PAY_SCAN:
                tag = "QQTMPay";
                break;
            case JD_PAY_CODE:
                tag = "JDSMPay";
                break;
            case JD_PAY_SCAN:
                tag = "JDTMPay";
                break;
            case BAIDU_PAY_CODE:
                tag = "BAIDUSMPay";
                break;
            case BAIDU_PAY_SCAN:
                tag = "BAIDUTMPay";
                break;
            case UNION_PAY_CODE:
                tag = "YLSMPay";
                break;
            case UNION_PAY_SCAN:
                tag = "YLTMPay";
                break;
        }

        request.post(tag,map,this);
    }

    @Override
    public void onSuccess(XmlData data) {
        switch (scanType){
            case ALIPAY_CODE:
            case WECHAT_PAY_CODE:
            case QQ_PAY_CODE:
            case JD_PAY_CODE:
            case BAIDU_PAY_CODE:
            case UNION_PAY_CODE://反扫处理
                Bundle bundle = new Bundle();
                // orderAmt, codeUrl and orderId come from the payment response, while goodsDes
                // comes from the data given at construction.
                bundle.putString("amount", data.getValue("orderAmt"));
                bundle.putString("goodsDes", this.data.getValue("orderDesc"));
                bundle.putString("url", data.getValue("codeUrl"));
                bundle.putInt("amount_tag", amountTag);
                bundle.putInt("from", from);
                bundle.putString("desc", desc);
                bundle.putSerializable("data", data);

                Intent p = new Intent(JLiShop.appContext, Ali_Wx_QrPayActivity.class);
                p.putExtra("type", scanType);//反扫
                p.putExtra("from",from);//来源
                p.putExtras(bundle);
                // The orderId is written to a static field, which every instance of that fragment
                // shares.
                WeChat2DBarcodeFragment.orderId = data.getValue("orderId");
                JLiShop.appContext.startActivity(p);
                break;
            case ALIPAY_SCAN:
            case WECHAT_PAY_SCAN:
            case QQ_PAY_SCAN:
            case JD_PAY_SCAN:
            case BAIDU_PAY_SCAN:
            case UNION_PAY_SCAN://扫描
                // A successful scan payment goes straight to the order details screen with the
                // same from value.
                new OrderInfoRequest(from).fetchOrderInfo(data.getValue("orderId"));
                break;
        }
    }

    @Override
    public void onResult(XmlData data, String msg) {
        if(scanType == SCAN_TYPE.ALIPAY_SCAN || scanType == SCAN_TYPE.WECHAT_PAY_SCAN
                || scanType == SCAN_TYPE.QQ_PAY_SCAN || scanType == SCAN_TYPE.JD_PAY_SCAN
                || scanType == SCAN_TYPE.BAIDU_PAY_SCAN || scanType == SCAN_TYPE.UNION_PAY_SCAN){
            // From 2 becomes 4 and stays 4 for later calls on this instance. For example, from 2
            // creates OrderInfoRequest(4), which does not finish the current activity, because
            // only 1 and 2 do.
            if(from == 2){
                from = 4;
            }
            // Null data means a network error or no network; only the message, if any, is shown.
            if(data == null){
                if(!CommonUtils.isEmpty(msg))
                    CommonUtils.showToast(msg);
                return;
            }
            // A failed scan payment response still opens the order details for the orderId it
            // returned.
            new OrderInfoRequest(from).fetchOrderInfo(data.getValue("orderId"));
        }else {
            // For code types, the response description takes the place of msg whenever response
            // data exists.
            if(!CommonUtils.isEmpty(data)){
                msg = data.getRespDesc();
            }
            if(!CommonUtils.isEmpty(msg))
                CommonUtils.showToast(msg);
        }

    }
}
