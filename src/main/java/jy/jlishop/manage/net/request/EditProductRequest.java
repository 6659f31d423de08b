/*
 * Fetches product info for the logged-in user and opens EditProductActivity with the response as
 * the "data" extra. The top activity starts it for a result. A loading dialog is shown before
 * sending, and every outcome dismisses it.
 */
package jy.jlishop.manage.net.request;

import android.content.Intent;

import jy.jlishop.manage.activity.product.EditProductActivity;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * 功能：商品编辑页面
 **/
public class EditProductRequest extends BaseRequest {
    LoadingDialog dialog;

    @Override
    public void onSuccess(XmlData data) {
        dialog.dismiss();
        Intent intent = new Intent(JLiShop.appContext, EditProductActivity.class);
        intent.putExtra("data", data);

        // Request code 100 is the value the starting activity's onActivityResult will receive for
        // this screen.
        ActivityStack.getInstance().getTopActivity().startActivityForResult(intent, 100);
    }

    /**
     * @param params
     * 0:产品ID
     */
    public void fetchProductInfo(String... params) {
        String userId = JLiShop.getLoginUserId();
        // With no logged-in user, nothing is sent and no dialog is shown.
        if (userId == null) return;
        decodeBase64("GetProductInfo");
        xml += "<productId>" + params[0] + "</productId>";
        xml += "<userId>" + userId + "</userId>";


        // The dialog must exist before send, because the offline path calls onError synchronously
        // when no callback is set, and onError dismisses it.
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
