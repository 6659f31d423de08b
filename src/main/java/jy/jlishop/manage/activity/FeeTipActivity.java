/*
 * Shows the total, the fee and the resulting net amount for a product order. The order id arrives
 * in the "data" extra and is sent to QueryFee. Total and fee are displayed as returned, and the
 * net amount is computed locally as total minus fee.
 */
package jy.jlishop.manage.activity;

import android.view.View;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.MoneyText;

public class FeeTipActivity extends BaseActivity{
    String orderId;
    MoneyText actuallyAmount;
    MoneyText feeAmount;
    MoneyText totalAmount;
    @Override
    protected int requestContentLayout() {
        return R.layout.activity_fee_tip;
    }

    @Override
    protected void createViews() {
        initHeader(getString(R.string.fee));
        // This id is sent as productOrderId.
        orderId = intent.getStringExtra("data");
        totalAmount = getViewById(totalAmount,R.id.fee_actruly_amount);
        feeAmount = getViewById(feeAmount,R.id.fee_amount);
        actuallyAmount = getViewById(actuallyAmount,R.id.fee_actruly_income_amount);
        queryFee();

        // The back arrow is the only view given a listener, and viewClick goes back for any click.
        setClickListener(findViewById(R.id.header_img_left));
    }

    private void queryFee(){
        final LoadingDialog loading = CommonUtils.showLoading();
        MapRequest request = new MapRequest();
        HashMap<String,Object> param = new HashMap<String,Object>();
        param.put("productOrderId",orderId);
        request.sendWithParams("QueryFee",param,new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData result) {
                loading.dismiss();
                String fee = result.getValue("fee");
                String totalAmt = result.getValue("orderAmt");
                totalAmount.setText(totalAmt);
                feeAmount.setText(fee);
                // If either value is empty, the net amount is left blank rather than computed.
                if(CommonUtils.isEmpty(fee) || CommonUtils.isEmpty(totalAmt)){
                    actuallyAmount.setText("");
                }else{
                    // Both values must parse as integers, or Integer.valueOf throws
                    // NumberFormatException. For example, orderAmt "1000" and fee "30" give "970",
                    // in whatever units the server returned.
                    actuallyAmount.setText(""+(Integer.valueOf(totalAmt) - Integer.valueOf(fee)));
                }
            }

            @Override
            public void onFailure(XmlData result, String desc) {
                loading.dismiss();
                // The server description takes precedence; a non-null desc is shown in a dialog
                // even when empty.
                if(result!=null)
                    desc = result.getRespDesc();
                if(desc!=null)
                    CommonUtils.showSimpleDialog(desc);
            }
        });
    }

    @Override
    protected void viewClick(View v) {
        onBackPressed();
    }
}
