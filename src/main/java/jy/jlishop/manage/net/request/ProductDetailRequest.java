/*
 * Fetches product info by id, optionally with user, seller and shop ids, and opens
 * ProductDetailsNewActivity with the response as "data". A loading dialog is shown before sending,
 * and each outcome dismisses it; failures also show a toast.
 */
package jy.jlishop.manage.net.request;

import android.content.Intent;

import jy.jlishop.manage.activity.product.ProductDetailsNewActivity;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * 功能：商品详情页面
 **/
public class ProductDetailRequest extends BaseRequest {
    LoadingDialog dialog;

    @Override
    public void onSuccess(XmlData data) {
        dialog.dismiss();
        // If a details screen is already in the stack, the response is dropped and no second
        // screen opens.
        if (ActivityStack.getInstance().hasActivity(ProductDetailsNewActivity.class))
            return;
        Intent intent = new Intent(JLiShop.appContext, ProductDetailsNewActivity.class);
        intent.putExtra("data", data);
        JLiShop.appContext.startActivity(intent);
    }

    /**
     * @param params
     * 0:产品ID
     * 1:用户ID
     * 2:卖家ID
     * 3:店铺ID
     */
    public void fetchProductDetail(String... params) {
        decodeBase64("GetProductInfo");
        xml += "<productId>" + params[0] + "</productId>";
        // Each optional id is sent only when it is present and non-empty. For example, ("p1", "",
        // "s9") sends only productId and sellerId.
        if (params.length > 1 && !CommonUtils.isEmpty(params[1])) {
            xml += "<userId>" + params[1] + "</userId>";
        }
        if (params.length > 2 && !CommonUtils.isEmpty(params[2])) {
            xml += "<sellerId>" + params[2] + "</sellerId>";
        }
        if (params.length > 3 && !CommonUtils.isEmpty(params[3])) {
            xml += "<shopId>" + params[3] + "</shopId>";
        }

        // The dialog must exist before send, because the offline path calls onError, which
        // dismisses it.
        dialog = CommonUtils.showLoadingDialog(JLiShop.appContext);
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
