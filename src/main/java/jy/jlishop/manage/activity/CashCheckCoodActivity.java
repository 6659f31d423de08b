/*
 * Sends an SMS verification code to the user's phone as soon as the screen opens. It then submits
 * a cash withdrawal, a remittance or a balance transfer, using the entered code together with the
 * payment password and amounts carried in the launching intent's "data" extra. The static
 * CashActivity.isCash flag chooses which request the confirm button sends and which codeType is
 * requested. The intent's "desc" boolean sets isPersonal, which picks BalanceWithdraw or
 * RemitApply. Every successful submission passes its result to queryBalance. That method looks up
 * the resulting balance record, opens QueryBalanceRecordActivity and finishes this screen.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CodeEncoder;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.VerifyCodeTimer;
import jy.jlishop.manage.views.LoadingDialog;

public class CashCheckCoodActivity extends BaseActivity {
    ImageView rlReturn;
    private TextView tv_mobile;
    private Button btn_get_mac_register, bindcard_ok_btn;
    private EditText et_register_mac;
    private String phone = "";
    private String pwd = "";
    private String enterType = "";
    private String bankCardNo;

    @Override
    protected int requestContentLayout() {
        return R.layout.bankcard_add_last_layout;
    }

    @Override
    protected void createViews() {
        // dataHolder is the XmlData passed as the "data" extra; every later dataHolder read
        // assumes it is present.
        dataHolder = (XmlData) intent.getSerializableExtra("data");
        // Defaults to true when the extra is absent, and replaces the field's initial value before
        // any request is built.
        isPersonal = intent.getBooleanExtra("desc", true);
        initHeader("获取验证码");
        // Uses the account's mobile number when it is non-empty, otherwise falls back to
        // bindMobile.
        phone = JLiShop.xmlData.getValue("mobile");
        if (CommonUtils.isEmpty(phone)) {
            phone = JLiShop.xmlData.getValue("bindMobile");
        }
        pwd = dataHolder.getValue("password");
        enterType = dataHolder.getValue("transType");
        bankCardNo = dataHolder.getValue("bankCardNo");
        tv_mobile = getViewById(tv_mobile, R.id.tv_mobile);
        tv_mobile.setText(getString(R.string.mac_send_to, " " + CommonUtils.maskString(phone, 3, 4)));
        btn_get_mac_register = (Button) findViewById(R.id.btn_get_mac_register);
        btn_get_mac_register.setOnClickListener(this);
        bindcard_ok_btn = (Button) findViewById(R.id.bt_exit_login_wallet);
        bindcard_ok_btn.setOnClickListener(this);
        et_register_mac = (EditText) findViewById(R.id.et_register_mac);
        rlReturn = getViewById(rlReturn, R.id.header_img_left);
        rlReturn.setOnClickListener(this);
        // The first code is requested immediately on open; the button only serves for resending.
        sendMac();
    }

    private void sendMac() {
        // A non-cancelable loading dialog keeps the user from interacting while the code request
        // is in flight.
        final LoadingDialog loading = CommonUtils.showLoadingNotCancelable();
        MapRequest request = new MapRequest();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("mobile", phone);
        param.put("orderId", "");
        param.put("orderType", "");
        // the code type differs between cash withdrawal and balance transfer
        if (CashActivity.isCash)
            param.put("codeType", "06");
        else
            param.put("codeType", "05");

        request.sendWithParams("GetCheckCode", param, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData result) {
                // The countdown on the resend button starts only on success: 60000 ms in 1000 ms
                // ticks, so 60 ticks. On failure the button stays usable for a retry.
                new VerifyCodeTimer(btn_get_mac_register, 60 * 1000, 1 * 1000).start();
                loading.dismiss();
            }

            @Override
            public void onFailure(XmlData result, String desc) {
                // A server response description, when present, replaces the callback's desc.
                if (result != null)
                    desc = result.getRespDesc();
                if (!CommonUtils.isEmpty(desc))
                    showToast(desc);
                loading.dismiss();
            }
        });
    }

    @Override
    protected void viewClick(View v) {
        if (v == rlReturn)
            onBackPressed();
        else if (v == bindcard_ok_btn) {
            String mac = et_register_mac.getText().toString();
            // An entered code that fails checkSmsCode sends no request at all.
            if (CommonUtils.checkSmsCode(mac)) {
                if (CashActivity.isCash)
                    takeCash(mac);
                else
                    transfer(mac);
            }
        } else if (v == btn_get_mac_register) {
            // A resend is attempted only when the stored phone passes checkPhone.
            if (CommonUtils.checkPhone(phone))
                sendMac();
        }
    }

    /**
     * Takes the result of a successful withdrawal, remittance or transfer and reads its
     * balanceRecordId to fetch the record details.
     */
    private void queryBalance(final XmlData result) {
        final LoadingDialog loading = CommonUtils.showLoading();
        MapRequest request = new MapRequest();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("balanceRecordId", result.getValue("balanceRecordId"));
        request.sendWithParams("QueryBalanceRecord", param, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData queryResult) {
                loading.dismiss();
                // Replaces the inherited intent field. The "Tag" and "desc" extras are handed to
                // QueryBalanceRecordActivity as they stand.
                intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("data", queryResult);
                intent.putExtra("Tag", "02");
                intent.putExtra("desc", 6);
                preStartActivity(QueryBalanceRecordActivity.class, intent);
                // Finishing here keeps Back from returning to the code entry screen after the
                // record screen opens.
                finish();
            }

            @Override
            public void onFailure(XmlData result, String desc) {
                loading.dismiss();
                if (!CommonUtils.isEmpty(result))
                    desc = result.getRespDesc();
                if (!CommonUtils.isEmpty(desc))
                    CommonUtils.showSimpleDialog(desc);
            }
        });
    }

    /**
     * The initial value is always overwritten in createViews from the "desc" extra.
     */
    private boolean isPersonal = true;

    private void takeCash(String mac) {
        final LoadingDialog loading = CommonUtils.showLoadingNotCancelable();
        MapRequest request = new MapRequest();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("userId", JLiShop.getUserId());
        param.put("payPassword", pwd);
        // The SMS code is passed through CodeEncoder before sending, while the payment password
        // goes as received from the intent data.
        param.put("checkCode", CodeEncoder.encode(mac));
        String apiName;
        // personal accounts withdraw to a bank card, others apply for a remittance
        if (isPersonal) {
            apiName = "BalanceWithdraw";
            param.put("balanceType", dataHolder.getValue("type"));
            param.put("bankCardNo", bankCardNo);
            param.put("amount", dataHolder.getValue("price"));
            param.put("enterType", enterType);
            // The withdrawal is always sent with a fee of 0.
            param.put("withdrawFee", 0);
        } else {
            apiName = "RemitApply";

            // Every remittance field is copied from dataHolder under the same key name.
            param.put("orderAmt", dataHolder.getValue("orderAmt"));
            param.put("receiverAccountNo", dataHolder.getValue("receiverAccountNo"));
            param.put("receiverAddr", dataHolder.getValue("receiverAddr"));
            param.put("receiverBankAddr", dataHolder.getValue("receiverBankAddr"));
            param.put("receiverBankName", dataHolder.getValue("receiverBankName"));
            param.put("receiverCountry", dataHolder.getValue("receiverCountry"));
            param.put("receiverName", dataHolder.getValue("receiverName"));
            param.put("remitComment", dataHolder.getValue("remitComment"));
            param.put("remitCurrency", dataHolder.getValue("remitCurrency"));
            param.put("revBankSwiftCode", dataHolder.getValue("revBankSwiftCode"));
            param.put("agentBankAddr", dataHolder.getValue("agentBankAddr"));
            param.put("agentBankName", dataHolder.getValue("agentBankName"));
            param.put("agentBankSwiftCode", dataHolder.getValue("agentBankSwiftCode"));
        }
        request.sendWithParams(apiName, param, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData result) {
                loading.dismiss();
                // On success CashActivity is closed through its static cashActivity reference, and
                // the record query follows.
                new CashActivity();
                CashActivity.cashActivity.finish();
                queryBalance(result);
            }

            @Override
            public void onFailure(XmlData result, String desc) {
                loading.dismiss();
                if (!CommonUtils.isEmpty(result))
                    desc = result.getRespDesc();
                // Personal withdrawal failures only show a dialog with a non-empty message.
                if (isPersonal) {
                    if (!CommonUtils.isEmpty(desc))
                        CommonUtils.showSimpleDialog(desc);
                } else {
                    // For remittances, response code "0005" shows a plain dialog. Any other
                    // non-empty message goes to showSimpleDialogFinish and is also stored on
                    // CashActivity through setErrorMsg.
                    if (result != null && "0005".equals(result.getRespCode()))
                        CommonUtils.showSimpleDialog(desc);
                    else {
                        if (!CommonUtils.isEmpty(desc)) {
                            CommonUtils.showSimpleDialogFinish(desc);
                            CashActivity.setErrorMsg(desc);
                        }
                    }
                }
            }
        });
    }

    private void transfer(String mac) {
        final LoadingDialog loading = CommonUtils.showLoadingNotCancelable();
        MapRequest request = new MapRequest();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("userId", JLiShop.getUserId());
        param.put("payPassword", pwd);
        param.put("checkCode", CodeEncoder.encode(mac));
        // The transfer target, read from bankCardNo in the intent data, is sent under the "mobile"
        // key.
        param.put("mobile", bankCardNo);
        param.put("amount", dataHolder.getValue("price"));
        // The transfer is always sent with a fee of 0.
        param.put("transferFee", 0);

        request.sendWithParams("BalanceTransfer", param, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData result) {
                loading.dismiss();
                // Unlike takeCash, a successful transfer goes straight to the record query without
                // closing CashActivity.
                queryBalance(result);
            }

            @Override
            public void onFailure(XmlData result, String desc) {
                loading.dismiss();
                if (!CommonUtils.isEmpty(result))
                    desc = result.getRespDesc();
                if (!CommonUtils.isEmpty(desc))
                    CommonUtils.showSimpleDialog(desc);
            }
        });
    }
}
