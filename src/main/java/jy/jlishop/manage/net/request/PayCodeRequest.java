/*
 * Starts a merchant payment for a scanned or displayed code and routes the reply. requestPay
 * records the scan type, adds the logged-in user id and posts the map under a transaction code
 * chosen from that type, with this object as callback. On success, the scan types look up the
 * resulting order, while the code types open the QR payment screen with amount, description and
 * code URL. On failure, scan types with an error body still look up the order, and other cases
 * show a dialog.
 */
package jy.jlishop.manage.net.request;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import jy.jlishop.manage.activity.home.Ali_Wx_QrPayActivity;
import jy.jlishop.manage.activity.order.ZxingScanActivity;
import jy.jlishop.manage.fragment.WeChat2DBarcodeFragment;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;

public class PayCodeRequest implements BaseRequest.ResponseCallback {
	ParamsRequest sender = new ParamsRequest();
	ZxingScanActivity.SCAN_TYPE scanType;
	int from;
	XmlData orderData;
	int amountTag;
	String desc;
	public PayCodeRequest(XmlData orderData, int from) {
		this.orderData = orderData;
		this.from = from;
	}

	/**
	 * type must not be null, because the switch on it would throw; a type not listed leaves
	 * transCode null, which is still passed to post.
	 */
	public void requestPay(HashMap<String, Object> params, ZxingScanActivity.SCAN_TYPE type) {
		scanType = type;
		// Writes into the caller's map, so that map carries userId afterwards.
		params.put("userId", JLiShop.getLoginUserId());
		String transCode = null;
		switch (type) {
			case ALIPAY_SCAN:
				transCode = "createAliPayTM";
				break;
			case ALIPAY_CODE:
				transCode = "createAliPaySM";
				break;
			case WECHAT_PAY_CODE:
				transCode = "WechatQRPay";
				break;
			case WECHAT_PAY_SCAN:
				transCode = "WechatCardPay";
				break;
			case QQ_PAY_CODE:
				transCode = "QQSMPay";
				break;
			case QQ_PAY_SCAN:
				transCode = "QQTMPay";
				break;
			case JD_PAY_CODE:
				transCode = "JDSMPay";
				break;
			case JD_PAY_SCAN:
				transCode = "JDTMPay";
				break;
			case BAIDU_PAY_CODE:
				transCode = "BAIDUSMPay";
				break;
			case BAIDU_PAY_SCAN:
				transCode = "BAIDUTMPay";
				break;
			case UNION_PAY_CODE:
				transCode = "YLSMPay";
				break;
			case UNION_PAY_SCAN:
				transCode = "YLTMPay";
				break;
			default:
				break;
		}
		sender.post(transCode, params, this);
	}

	@Override
	public void onSuccess(XmlData data) {
		switch (scanType) {
			case ALIPAY_SCAN:
			case WECHAT_PAY_SCAN:
			case QQ_PAY_SCAN:
			case JD_PAY_SCAN:
			case BAIDU_PAY_SCAN:
			case UNION_PAY_SCAN:
				new OrderInfoRequest(from).fetchOrderInfo(data.getValue("orderId"));
				break;
			case ALIPAY_CODE:
			case WECHAT_PAY_CODE:
			case QQ_PAY_CODE:
			case JD_PAY_CODE:
			case BAIDU_PAY_CODE:
			case UNION_PAY_CODE:
				Bundle b = new Bundle();
				b.putString("amount", data.getValue("orderAmt"));
				b.putString("goodsDes", orderData.getValue("orderDesc"));
				b.putString("url", data.getValue("codeUrl"));
				b.putInt("amount_tag", amountTag);
				b.putInt("from", from);
				b.putString("desc", desc);
				b.putSerializable("data", data);
				Intent intent = new Intent(JLiShop.appContext, Ali_Wx_QrPayActivity.class);
				intent.putExtra("type", scanType);
				intent.putExtra("from", from);
				intent.putExtras(b);
				// A static field, so the value is shared and is replaced by the next code-type
				// success.
				WeChat2DBarcodeFragment.orderId = data.getValue("orderId");
				JLiShop.appContext.startActivity(intent);
				break;
		}
	}

	@Override
	public void onResult(XmlData error, String message) {
		if((scanType == ZxingScanActivity.SCAN_TYPE.ALIPAY_SCAN || scanType == ZxingScanActivity.SCAN_TYPE.WECHAT_PAY_SCAN || scanType == ZxingScanActivity.SCAN_TYPE.QQ_PAY_SCAN
				|| scanType == ZxingScanActivity.SCAN_TYPE.JD_PAY_SCAN || scanType==ZxingScanActivity.SCAN_TYPE.BAIDU_PAY_SCAN || scanType==ZxingScanActivity.SCAN_TYPE.UNION_PAY_SCAN) && error != null){
			// Rewrites the field itself, so from stays 4 for later calls on this object. For
			// example, from 2 with a WECHAT_PAY_SCAN error body creates OrderInfoRequest(4).
			if (from == 2) {
				from = 4;
			}
			new OrderInfoRequest(from).fetchOrderInfo(error.getValue("orderId"));
		}else {
			// An error body's description replaces the message text; a dialog appears only if the
			// result is non-empty.
			if(!CommonUtils.isEmpty(error)) {
				message = error.getRespDesc();
			}
			if(!CommonUtils.isEmpty((Object) message))
				CommonUtils.showSimpleDialog(message);
		}
	}
}
