/*
 * Shows the fee breakdown for the order id passed in the "data" extra. queryFee posts "QueryFee"
 * with that id as productOrderId behind a loading dialog. On success it shows the order amount,
 * the fee and their difference, and on failure it shows a dialog with the server's or the
 * transport's message.
 */
package jy.jlishop.manage.activity.home;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.MoneyText;

public class FeeTipActivity extends BaseActivity{

    MoneyText totalAmount;
    MoneyText feeAmount;
    MoneyText actuallyAmount;

    /**
     * Read in createViews before queryFee is called, and sent unchanged.
     */
    String orderId;

    private void queryFee(){
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(this);
        ParamsRequest request = new ParamsRequest();
        HashMap<String,Object> map = new HashMap<>();
        map.put("productOrderId",orderId);
        request.post("QueryFee", map, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                dialog.dismiss();
                String fee = data.getValue("fee");
                String orderAmt = data.getValue("orderAmt");
                totalAmount.setText(orderAmt);
                feeAmount.setText(fee);
                // If either value is missing the net field is left blank, while the other two
                // fields still show whatever arrived.
                if(CommonUtils.isEmpty((Object) fee) || CommonUtils.isEmpty((Object) orderAmt)){
                    actuallyAmount.setText("");
                }else{
                    // Both values must be integer strings, or valueOf throws; e.g. orderAmt
                    // "10000" and fee "60" give "9940".
                    int orderValue = Integer.valueOf(orderAmt);
                    int feeValue = Integer.valueOf(fee);
                    actuallyAmount.setText((orderValue - feeValue) + "");
                }
            }

            @Override
            public void onResult(XmlData data, String message) {
                dialog.dismiss();
                // The response description takes priority over the callback's message when a
                // response exists.
                if(data != null){
                    message = data.getRespDesc();
                }
                // A null message shows no dialog.
                if(message != null) {
                    CommonUtils.showSimpleDialog(message);
                }
            }
        });
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_fee_tip;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        initHeader(getString(R.string.fee));
        orderId = intent.getStringExtra("data");
        queryFee();
    }

    /**
     * Reached from the header back arrow through the view binding.
     */
    public void onViewClicked() {
        onBackPressed();
    }
}
