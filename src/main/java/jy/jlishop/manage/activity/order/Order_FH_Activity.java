/*
 * Collects the shipping details for one product order and uploads them as a delivery. On creation
 * it reads the order from the launching intent, queries the consignee's name, phone, address and
 * ID number, and shows a bonded-delivery checkbox only when the order's deliveryType is "30". The
 * courier company comes back from SelectActivity through onActivityResult. The tracking number can
 * be typed in or come back from the scanner the same way. The submit button validates these fields
 * and calls requestData. The chosen company's XmlData is kept in expressData from the pick until
 * the upload, and a successful upload closes this screen and lowers the pending-shipment count on
 * NewStoreActivity.
 */
package jy.jlishop.manage.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.home.NewStoreActivity;
import jy.jlishop.manage.activity.product.SelectActivity;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.LoadingDialog;

/***
 * 发货物流信息
 */
public class Order_FH_Activity extends BaseActivity {
    /**
     * Request code for the scanner; onActivityResult puts the returned "desc" text into the
     * tracking-number field.
     */
    public static final int SCAN_EXPRESS = 0x2222;
    /**
     * Static reference; if it is non-null when an upload succeeds, that screen is finished along
     * with this one.
     */
    public static Activity activity;
    TextView shrName;
    TextView shrPhone;
    TextView shrNameReal;
    TextView shrAddress;
    TextView proNameEd;
    ImageView proNameImg;
    LinearLayout postLin;
    EditText proExpressEd;
    ImageView scanImg;
    LinearLayout kdLy;
    CheckBox baoshuiBtn;
    LinearLayout baoshuiLy;
    /**
     * Request code used when opening SelectActivity for the courier company; that result's XmlData
     * is kept in expressData.
     */
    public static final int CHOOSE_BANKCARD_REQUEST = 0x1111;

    /**
     * Set only by a company-pick result; its "exCode" value is sent as expressCode when the bonded
     * box is unticked.
     */
    private XmlData expressData;
    /**
     * Read from the launching order in createViews and sent as the order id with both requests.
     */
    private String productOrderId = "";

    /**
     * Posts DeliveryUpload with the order id and the login user id. A loading dialog is shown
     * first and dismissed in both callbacks, so it never outlives the request.
     */
    private void requestData(final String productOrderId, final String expressName, final String expressNo) {
        final LoadingDialog loadingDialog = CommonUtils.showLoadingDialog(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("productOrderId", productOrderId);
        // express details are sent unless the bonded "no courier" box is ticked
        if (!baoshuiBtn.isChecked()) {
            params.put("expressName", expressName);
            params.put("expressNo", expressNo);
            params.put("expressCode", expressData.getValue("exCode"));
        }
        params.put("userId", JLiShop.getLoginUserId());
        new ParamsRequest().post("DeliveryUpload", params,
                new BaseRequest.ResponseCallback() {
                    @Override
                    public void onSuccess(XmlData data) {
                        loadingDialog.dismiss();
                        JLiShop.appVersion = "30";
                        Intent intent = new Intent();
                        // Finishes the screen held in the static field, if one was stored, before
                        // this screen finishes.
                        if (activity != null) {
                            activity.finish();
                        }
                        intent.setClass(JLiShop.appContext, OrderManageActivity.class);
                        finish();
                        // Lowers the shared pending count by one and passes it as a string, e.g. a
                        // count of 5 becomes "4".
                        NewStoreActivity.setDfhNumber(NewStoreActivity.dfhNumber - 1 + "");
                    }

                    @Override
                    public void onResult(XmlData data, String errorMsg) {
                        loadingDialog.dismiss();
                        // A non-empty response replaces the callback's message with the server's
                        // description; a toast appears only if some message is left.
                        if (!CommonUtils.isEmpty(data)) {
                            errorMsg = data.getRespDesc();
                        }
                        if (!CommonUtils.isEmpty(errorMsg)) {
                            CommonUtils.showToast(errorMsg);
                        }
                    }
                });
    }


    @Override
    protected int requestContentLayout() {
        return R.layout.order_fh;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        // dataHolder and intent are inherited fields; the order must arrive under the "data"
        // extra, because its values are read straight away.
        dataHolder = (XmlData) intent.getSerializableExtra("data");
        productOrderId = dataHolder.getValue("productOrderId");
        initHeader("发货物流信息");
        // Only deliveryType "30" offers the bonded option; for any other value the section stays
        // hidden and submit always validates the courier fields.
        if (dataHolder.getValue("deliveryType").equals("30")) {
            baoshuiLy.setVisibility(View.VISIBLE);
        } else {
            baoshuiLy.setVisibility(View.GONE);
        }
        requestQueryDelivery(dataHolder.getValue("productOrderId"));
        // Ticking greys the courier block and disables its inputs so no company or number can be
        // entered; unticking restores the white background and enables them again.
        baoshuiBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    kdLy.setBackgroundColor(getResources().getColor(R.color.half_alpha_color9));
                    postLin.setEnabled(false);
                    proNameEd.setEnabled(false);
                    proNameImg.setEnabled(false);
                    proExpressEd.setEnabled(false);
                    scanImg.setEnabled(false);
                } else {
                    kdLy.setBackgroundColor(getResources().getColor(R.color.white));
                    postLin.setEnabled(true);
                    proNameEd.setEnabled(true);
                    proNameImg.setEnabled(true);
                    proExpressEd.setEnabled(true);
                    scanImg.setEnabled(true);
                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the scanner and the picker return their text under "desc"; a cancelled result or a
        // null intent leaves the fields as they were.
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            XmlData xmlData = (XmlData) data.getSerializableExtra("data");
            String desc = data.getStringExtra("desc");
            if (requestCode == SCAN_EXPRESS) {
                proExpressEd.setText(desc);
            } else if (requestCode == CHOOSE_BANKCARD_REQUEST) {
                proNameEd.setText(desc);
                // Kept so requestData can read its exCode.
                expressData = xmlData;
            }
        }
    }

    /**
     * Queries delivery info for the order, with empty productDeliveryId and status, and fills the
     * consignee fields from the response.
     */
    private void requestQueryDelivery(String productOrderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productOrderId", productOrderId);
        params.put("productDeliveryId", "");
        params.put("status", "");
        params.put("userId", JLiShop.getLoginUserId());
        ParamsRequest request = new ParamsRequest();
        final LoadingDialog loadingDialog = CommonUtils.showLoadingDialog(this);
        request.post("QueryDelivery", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                loadingDialog.dismiss();
                shrName.setText(data.getValue("name"));
                shrNameReal.setText(data.getValue("realName"));
                shrPhone.setText(data.getValue("mobile"));
                shrAddress.setText(data.getValue("deliveryAddr"));
                // The ID card field is not bound by ButterKnife, so it is looked up here on each
                // successful response.
                TextView textView = (TextView) findViewById(R.id.idcard_no);
                textView.setText(data.getValue("idCardNo"));
            }

            @Override
            public void onResult(XmlData data, String errorMsg) {
                loadingDialog.dismiss();
                if (!CommonUtils.isEmpty(data)) {
                    errorMsg = data.getRespDesc();
                }
                if (!CommonUtils.isEmpty(errorMsg)) {
                    CommonUtils.showToast(errorMsg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                finish();
                break;
            case R.id.pro_name_ed:
            case R.id.pro_name_img:
            case R.id.post_lin:
                // Returns early if a SelectActivity is already on the stack, so repeated taps do
                // not open a second picker.
                if (ActivityStack.getInstance().hasActivity(SelectActivity.class)) return;
                Intent mIntent = new Intent();
                mIntent.putExtra("desc", "物流公司");
                preStartActivity(SelectActivity.class, mIntent, CHOOSE_BANKCARD_REQUEST);
                break;
            case R.id.scan_img:
                // Reuses the inherited intent field to start the scanner in express mode.
                intent = new Intent();
                intent.putExtra("type", ZxingScanActivity.SCAN_TYPE.EXPRESS);
                preStartActivity(ZxingScanActivity.class, intent, SCAN_EXPRESS);
                break;
            case R.id.pro_tj_bt:
                // If the bonded section is visible and ticked, the upload goes out at once with a
                // blank company and number; in every other case both fields are validated first.
                if (baoshuiLy.getVisibility() == View.VISIBLE) {
                    if (baoshuiBtn.isChecked()) {
                        requestData(productOrderId, "", "");
                        break;
                    } else {
                        if (CommonUtils.isEmpty(proNameEd.getText().toString())) {
                            showToast("请选择快递公司");
                            return;
                        }
                        if (CommonUtils.isEmpty(proExpressEd.getText().toString().trim())) {
                            showToast("请输入快递单号");
                            return;
                        }
                        // A trimmed number shorter than six characters is refused; for example,
                        // "12345" has length 5 and stops here.
                        if (proExpressEd.getText().toString().trim().length() < 6) {
                            showToast("快递单号的长度为6-30位字符");
                            return;
                        }
                    }
                } else {
                    if (CommonUtils.isEmpty(proNameEd.getText().toString())) {
                        showToast("请选择快递公司");
                        return;
                    }
                    if (CommonUtils.isEmpty(proExpressEd.getText().toString().trim())) {
                        showToast("请输入快递单号");
                        return;
                    }
                    if (proExpressEd.getText().toString().trim().length() < 6) {
                        showToast("快递单号的长度为6-30位字符");
                        return;
                    }
                }

                // Reached only after validation passes, whether or not the bonded section is
                // shown.
                requestData(productOrderId, proNameEd.getText().toString(), proExpressEd.getText().toString());
                break;
        }
    }
}
