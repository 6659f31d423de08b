/*
 * Final step of adding a bank card: SMS verification. The card data and optional order_data are
 * read from the intent, and a code is requested immediately via GetCheckCode. With order_data, the
 * screen shows the order's type, id, description and amount, and submitting a 6-digit code sends
 * ConfirmPayment, then queries the order on success or after the failure dialog is acknowledged.
 * Without order_data, submitting sends BindingBankCard with the card, user and encoded code, then
 * shows a success dialog that unwinds the activity stack through ActivityStack. The resend button
 * repeats the code request and starts a 60-second countdown on success.
 */
package jy.jlishop.manage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.request.OrderInfoRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CodeEncoder;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.LabelUtils;
import jy.jlishop.manage.tools.VerifyCodeTimer;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.MoneyText;
import jy.jlishop.manage.views.PromptDialog;

/**
 * 添加银行卡
 */

public class AddCard3Activity extends BaseActivity implements View.OnClickListener {

    private TextView tv_mobile;//电话
    private EditText et_register_mac;//验证码
    private Button btn_get_mac_register;//获取验证码
    private Button bindcard_ok_btn;//提交绑定
    private RelativeLayout rootHeader;
    private ImageView rlReturn;
    /**
     * These default to empty strings, and CVN2 and cardtime stay empty for debit cards.
     */
    private String yuliuphone = "";
    private String CVN2 = "";
    private String cardtime = "";

    private XmlData orderData;
    private LinearLayout orderLl;
    private TextView orderInfo;
    private TextView orderDesc;
    private TextView orderId;
    private MoneyText amount;

    @Override
    protected int requestContentLayout() {
        return R.layout.bankcard_add_last_layout;
    }

    @Override
    protected void createViews() {
        initHeader("添加银行卡");
        dataHolder = (XmlData) intent.getSerializableExtra("data");
        yuliuphone = dataHolder.getValue("phone");
        // CVN and expiry are read only for non-debit cards, matching the keys AddCard2Activity
        // writes.
        if (!dataHolder.getValue("cardType").equals("01")) {
            CVN2 = dataHolder.getValue("cvn2");
            cardtime = dataHolder.getValue("cardtime");
        }

        // Whether orderData is present selects payment-confirmation mode or plain binding mode for
        // the whole screen.
        orderData = (XmlData) intent.getSerializableExtra("order_data");
        orderLl = getViewById(orderLl, R.id.ll_order_info);
        if (orderData != null) {
            // Overrides the header set above when confirming a payment.
            initHeader("验证手机号");
            orderLl.setVisibility(View.VISIBLE);
            orderInfo = getViewById(orderInfo, R.id.tv_idnumber);
            orderDesc = getViewById(orderDesc, R.id.order_number_number);
            orderId = getViewById(orderId, R.id.order_describe_number);
            amount = getViewById(amount, R.id.tv_money);

            String orderType = orderData.getValue("orderType");

            // The generic type label is set first; type "04" then overwrites it with a fixed
            // label.
            orderInfo.setText(LabelUtils.getOrderTypeName(orderType));
            orderId.setText(orderData.getValue("orderId"));
            if (orderType.equals("04")) {
                orderInfo.setText("商品支付");
                orderDesc.setText("商城购物");
            } else if (orderType.equals("05")) {
                orderDesc.setText("转账至 " + orderData.getValue("account"));
            } else if (orderType.equals("08")) {
                orderDesc.setText(R.string.order_type_08);
            } else {
                orderDesc.setText("收款账号 " + orderData.getValue("account"));
            }
            amount.setText(orderData.getValue("orderAmt"));
        }

        tv_mobile = getViewById(tv_mobile, R.id.tv_mobile);
        // The target number is masked, with 3 and 4 passed to maskString, before being inserted
        // into the mac_send_to template.
        tv_mobile.setText(getString(R.string.mac_send_to, " " + CommonUtils.maskString(yuliuphone, 3, 4)));
        btn_get_mac_register = (Button) findViewById(R.id.btn_get_mac_register);
        btn_get_mac_register.setOnClickListener(this);
        bindcard_ok_btn = (Button) findViewById(R.id.bt_exit_login_wallet);
        bindcard_ok_btn.setOnClickListener(this);
        et_register_mac = (EditText) findViewById(R.id.et_register_mac);
        rootHeader = getViewById(rootHeader, R.id.addcard_last_header);
        rlReturn = getViewById(rootHeader, rlReturn, R.id.header_img_left);
        rlReturn.setOnClickListener(this);
        // Sending runs right after the views are bound, because its callbacks update tv_mobile and
        // btn_get_mac_register.
        sendMac();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == rlReturn) {
            onBackPressed();
        } else if (view == bindcard_ok_btn) {
            final String mac = et_register_mac.getText().toString();
            // Payment mode validates the code inline, requiring exactly 6 characters; binding mode
            // delegates to checkSmsCode.
            if (orderData != null) {
                if (CommonUtils.isEmpty(mac)) {
                    showToast(CommonUtils.getStringRes(R.string.null_message));
                } else if (mac.length() != 6) {
                    showToast(CommonUtils.getStringRes(R.string.wrong_message));
                } else {
                    // A non-cancelable loading dialog keeps the user from leaving while the
                    // payment confirmation is pending.
                    final LoadingDialog loadingDialog = CommonUtils.showLoadingNotCancelable();
                    final HashMap<String, Object> params = new HashMap<>();
                    params.put("orderId", orderData.getValue("orderId"));
                    params.put("transId", "");
                    // The code is passed through CodeEncoder before sending, as in bindCard.
                    params.put("checkCode", CodeEncoder.encode(mac));
                    MapRequest request = new MapRequest();
                    request.sendWithParams("ConfirmPayment", params, new BaseRequest.ResultCallback() {
                        @Override
                        public void onSuccess(XmlData data) {
                            loadingDialog.dismiss();
                            // The order is queried by the id returned in the response.
                            new OrderInfoRequest(1).queryOrder(new String[]{data.getValue("orderId")});
                        }

                        @Override
                        public void onFailure(XmlData data, String msg) {
                            loadingDialog.dismiss();
                            String text = !CommonUtils.isEmpty(data) ? data.getRespDesc() : msg;
                            if (!CommonUtils.isEmpty(text)) {
                                // The order is queried only when the user presses OK on the
                                // failure dialog, using the id kept in the final params map.
                                CommonUtils.showSimpleDialog(text).setOnOkClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new OrderInfoRequest(1).queryOrder(new String[]{(String) params.get("orderId")});
                                    }
                                });
                            }
                        }
                    });
                }
            } else {
                if (!CommonUtils.checkSmsCode(mac)) {
                    return;
                }
                bindCard(mac);
            }
        } else if (view == btn_get_mac_register) {
            // Resending needs a phone number that passes checkPhone.
            if (!CommonUtils.checkPhone(yuliuphone)) {
                return;
            }
            // Restores the prompt, since a failed send replaces it with send_mac_fail.
            tv_mobile.setText(getString(R.string.mac_send_to, " " + CommonUtils.maskString(yuliuphone, 3, 4)));
            sendMac();
        }
    }

    /**
     * 绑定银行卡
     *
     * @param mac
     */
    private void bindCard(final String mac) {
        final LoadingDialog loadingDialog = CommonUtils.showLoading();
        String cvn2 = dataHolder.getValue("cvn2");
        String time = dataHolder.getValue("cardtime");
        MapRequest request = new MapRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JLiShop.getUserId());
        params.put("cardNo", dataHolder.getValue("cardNo"));
        params.put("name", JLiShop.xmlData.getValue("userName"));
        params.put("idCardType", "01");
        params.put("idCardNum", JLiShop.xmlData.getValue("idcardNum"));
        params.put("bankMobile", yuliuphone);
        params.put("checkCode", CodeEncoder.encode(mac));
        params.put("bankCardType", dataHolder.getValue("cardType"));
        params.put("bankName", dataHolder.getValue("bankName"));
        params.put("bankType", dataHolder.getValue("bankType"));
        params.put("cvv2", CommonUtils.isEmpty(cvn2) ? "" : cvn2);
        params.put("expired", CommonUtils.isEmpty(time) ? "" : time);
        request.sendWithParams("BindingBankCard", params, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData data) {
                loadingDialog.dismiss();
                final PromptDialog dialog = new PromptDialog(mContext, getString(R.string.card_bind_success), PromptDialog.THEME.SIMPLE_OK_FINISH);
                dialog.show();
                // The dialog can't be dismissed by back or an outside tap, so the stack is unwound
                // only through the OK button.
                dialog.setCancelable(false);
                dialog.setOkButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The dialog is closed before finishAbove is called with TempActivity, the
                        // class the stack unwinding is anchored on.
                        ActivityStack.getInstance().finishAbove(TempActivity.class);
                    }
                });
            }

            @Override
            public void onFailure(XmlData data, String msg) {
                loadingDialog.dismiss();
                if (!CommonUtils.isEmpty(data)) {
                    msg = data.getRespDesc();
                }
                if (!CommonUtils.isEmpty(msg)) {
                    CommonUtils.showSimpleDialog(msg);
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void sendMac() {
        final LoadingDialog loadingDialog = CommonUtils.showLoading();
        MapRequest request = new MapRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", yuliuphone);
        params.put("orderType", "");

        if (orderData != null) {
            params.put("orderId", orderData.getValue("orderId"));
            params.put("codeType", "20");
        } else {
            params.put("codeType", "09");
            params.put("orderId", "");
        }
        request.sendWithParams("GetCheckCode", params, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData data) {
                // The countdown lasts 60000 ms and ticks every 1000 ms, i.e. 60 one-second ticks
                // on the resend button, and starts only after a successful request.
                new VerifyCodeTimer(btn_get_mac_register, 60000L, 1000L).start();
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(XmlData data, String msg) {
                // Failure checks null rather than isEmpty: a server description replaces msg, and
                // any non-null text is toasted.
                if (data != null) {
                    msg = data.getRespDesc();
                }
                if (msg != null) {
                    showToast(msg);
                }
                // The prompt is replaced with the failure message; pressing resend restores it.
                tv_mobile.setText(R.string.send_mac_fail);
                loadingDialog.dismiss();
            }
        });
    }
}
