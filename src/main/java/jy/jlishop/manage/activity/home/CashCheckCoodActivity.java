/*
 * Verifies an SMS code and then submits a balance withdrawal, a cross-border remittance or a
 * balance transfer. createViews reads the request details from the "data" extra and requests a
 * code at once. Tapping the confirm button checks the code format and uses the static
 * CashActivity.isCash flag to choose takeCash or transfer. Both send the encrypted code and the
 * pay password, and on success they pass the response to queryBalance. queryBalance fetches the
 * resulting balance record, opens QueryBalanceRecordActivity and finishes this screen. Failures
 * show the server's description as a toast or dialog.
 */
package jy.jlishop.manage.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.EncryptUtils;
import jy.jlishop.manage.util.SmsCountDownTimer;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.MoneyText;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * 检验短信验证码并完成余额提现或转账
 */
public class CashCheckCoodActivity extends BaseActivity {
    TextView tvMobile;
    Button btnGetMacRegister;
    MoneyText tvMoney;
    EditText etRegisterMac;
    Button btExitLoginWallet;
    /**
     * phone is the login user's mobile number and is both masked for display and sent with each
     * code request. pwd is the pay password taken from the incoming data.
     */
    private String phone = "";
    private String pwd = "";

    /**
     * Selects personal withdrawal over corporate withdrawal in takeCash and also chooses how
     * errors are shown. The "desc" extra defaults to true when absent.
     */
    private boolean isPersonal = true;

    /**
     * Both values are copied from dataHolder in createViews. bankCardNo is also the value sent in
     * the transfer request.
     */
    private String enterType = "";
    private String bankCardNo;

    /**
     * Set from the "KJ" extra. The value "001" switches takeCash to the cross-border remittance
     * request.
     */
    private String paytype = "";

    @Override
    protected int requestContentLayout() {
        return R.layout.bankcard_add_last_layout;
    }

    @Override
    protected void createViews() {
        // Binding has to come first: tvMobile, which is set a few lines below, is null until
        // ButterKnife fills it in.
        ButterKnife.bind(this);

        // dataHolder is dereferenced just after this, so starting this screen without a "data"
        // extra ends in a NullPointerException inside createViews.
        dataHolder = (XmlData) intent.getSerializableExtra("data");
        isPersonal = intent.getBooleanExtra("desc", true);
        paytype = intent.getStringExtra("KJ");
        initHeader("获取验证码");

        // The account's "mobile" value is used first, and "bindMobile" is tried only when that
        // comes back empty.
        phone = JLiShop.userData.getValue("mobile");
        if (CommonUtils.isEmpty(phone)) {
            phone = JLiShop.userData.getValue("bindMobile");
        }
        pwd = dataHolder.getValue("password");
        enterType = dataHolder.getValue("transType");
        bankCardNo = dataHolder.getValue("bankCardNo");

        // Shows a masked form of the number, so the user can recognise it without seeing it in
        // full.
        tvMobile.setText(getString(R.string.mac_send_to, " " + CommonUtils.maskString(phone, 3, 4)));

        // A code is requested as soon as the screen opens, without waiting for a tap.
        sendMac();
    }

    /**
     * Receives every click wired by the binding and dispatches by view id. Ids not listed here are
     * ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.btn_get_mac_register:
                // Re-sends only for a number that passes checkPhone. Otherwise the click does
                // nothing.
                if (CommonUtils.checkPhone(phone)) {
                    sendMac();
                }
                break;
            case R.id.bt_exit_login_wallet:
                // An empty or badly formed code fails checkVerifyCode, and then no request is
                // made.
                String code = etRegisterMac.getText().toString();
                if (CommonUtils.checkVerifyCode(code)) {
                    // The same static flag also picked the codeType in sendMac, so the request
                    // sent here matches the kind of code that was requested.
                    if (CashActivity.isCash)
                        takeCash(code);
                    else
                        transfer(code);
                }
                break;
        }
    }

    /**
     * 查询余额记录
     */
    private void queryBalance(final XmlData data) {
        // Unlike the other requests, this uses the dialog that takes this activity as an argument.
        final LoadingDialog loadingDialog = CommonUtils.showLoadingDialog(this);
        ParamsRequest request = new ParamsRequest();

        HashMap<String, Object> params = new HashMap<>();
        // data here is the success response of the withdrawal or transfer, and the record id is
        // read from it.
        params.put("balanceRecordId", data.getValue("balanceRecordId"));

        request.post("QueryBalanceRecord", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                loadingDialog.dismiss();
                // The inner data parameter hides the outer one, so the extra carries the
                // QueryBalanceRecord response. FLAG_ACTIVITY_CLEAR_TOP clears activities above an
                // existing QueryBalanceRecordActivity in the task.
                intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("data", data);
                intent.putExtra("Tag", "02");
                intent.putExtra("desc", 6);
                preStartActivity(QueryBalanceRecordActivity.class, intent);
                // Finishing removes the code screen, so Back from the record screen does not
                // return to it.
                CashCheckCoodActivity.this.finish();
            }

            @Override
            public void onResult(XmlData data, String desc) {
                loadingDialog.dismiss();
                // When a response object exists, its description replaces the one passed in, and
                // nothing is shown when both are empty.
                if (!CommonUtils.isEmpty(data)) desc = data.getRespDesc();
                if (!CommonUtils.isEmpty(desc)) CommonUtils.showToast(desc);
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendMac() {
        final LoadingDialog loadingDialog = CommonUtils.showNonCancelableLoading();
        ParamsRequest request = new ParamsRequest();

        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("orderId", "");
        params.put("orderType", "");
        // "06" is sent for a withdrawal and "05" for a transfer, chosen by CashActivity.isCash.
        params.put("codeType", CashActivity.isCash ? "06" : "05");

        request.post("GetCheckCode", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                // The 60-second countdown on the resend button, ticking every second, starts only
                // after the server accepts the request. A failure leaves the button usable at
                // once.
                new SmsCountDownTimer(btnGetMacRegister, 60 * 1000, 1 * 1000).start();
                loadingDialog.dismiss();
            }

            @Override
            public void onResult(XmlData data, String desc) {
                if (data != null) desc = data.getRespDesc();
                if (!CommonUtils.isEmpty(desc)) showToast(desc);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 提现
     *
     * @param checkCode 短信验证码
     */
    private void takeCash(String checkCode) {
        final LoadingDialog loadingDialog = CommonUtils.showNonCancelableLoading();
        ParamsRequest request = new ParamsRequest();
        String url = "";
        HashMap<String, Object> params = new HashMap<>();

        // All three requests share the user id, the pay password and the code, which is encrypted
        // before sending.
        params.put("userId", JLiShop.getLoginUserId());
        params.put("payPassword", pwd);
        params.put("checkCode", EncryptUtils.encrypt(checkCode));

        // Three cases: paytype "001" builds a RemitApply with the receiver, currency and
        // agent-bank fields from dataHolder. Any other paytype goes to BalanceWithdraw when
        // isPersonal is true and to CorporateWithdarwal otherwise. The keys differ per endpoint,
        // for example "amount" versus "amt" for the same "price" value.
        if (!CommonUtils.isEmpty(paytype) && paytype.equals("001")) {//跨境支付
            params.put("orderAmt", dataHolder.getValue("orderAmt"));
            params.put("receiverAccountNo", dataHolder.getValue("receiverAccountNo"));//收款人账户
            params.put("receiverAddr", dataHolder.getValue("receiverAddr"));//收款人地址
            params.put("receiverBankAddr", dataHolder.getValue("receiverBankAddr"));//收款人开户行地址
            params.put("receiverBankName", dataHolder.getValue("receiverBankName"));//收款人开户行名称
            params.put("receiverCountry", dataHolder.getValue("receiverCountry"));//收款国
            params.put("receiverName", dataHolder.getValue("receiverName"));//收款人姓名
            params.put("remitComment", dataHolder.getValue("remitComment"));//汇款附言
            params.put("remitCurrency", dataHolder.getValue("remitCurrency"));//汇款币种
            params.put("revBankSwiftCode", dataHolder.getValue("revBankSwiftCode"));//收款人银行代码
            params.put("agentBankAddr", dataHolder.getValue("agentBankAddr"));//代理行地址
            params.put("agentBankName", dataHolder.getValue("agentBankName"));//代理行名称
            params.put("agentBankSwiftCode", dataHolder.getValue("agentBankSwiftCode"));//代理行银行代码
            url = "RemitApply";
        } else {
            if (isPersonal) {
                params.put("balanceType", dataHolder.getValue("type"));
                params.put("bankCardNo", bankCardNo);
                params.put("amount", dataHolder.getValue("price"));
                params.put("enterType", enterType);
                // The fee is sent as the integer 0, not taken from dataHolder.
                params.put("withdrawFee", 0);

                url = "BalanceWithdraw";
            } else {
                params.put("accountNo", bankCardNo);
                params.put("amt", dataHolder.getValue("price"));
                params.put("bank", dataHolder.getValue("bank"));
                params.put("city", dataHolder.getValue("city"));
                params.put("companyName", dataHolder.getValue("companyName"));
                params.put("province", dataHolder.getValue("province"));
                params.put("branchName", dataHolder.getValue("branchName"));

                url = "CorporateWithdarwal";
            }
        }

        request.post(url, params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                loadingDialog.dismiss();
                new CashActivity();
                // Closes the withdrawal form through its static reference, if one is set, before
                // the record lookup begins.
                if (CashActivity.cashActivity != null) CashActivity.cashActivity.finish();

                queryBalance(data);
            }

            @Override
            public void onResult(XmlData data, String desc) {
                loadingDialog.dismiss();
                if (!CommonUtils.isEmpty(data)) desc = data.getRespDesc();
                // Personal withdrawals and remittances (isPersonal defaults to true) only toast a
                // non-empty description. The corporate path treats response code "0005" as a toast
                // case and shows any other non-empty description in a dialog.
                if (isPersonal) {
                    if (!CommonUtils.isEmpty(desc)) {
                        CommonUtils.showToast(desc);
                    }
                } else {
                    // data is checked for null before getRespCode is called. When data is null,
                    // the else branch handles the failure.
                    if (data != null && data.getRespCode().equals("0005")) {
                        CommonUtils.showToast(desc);
                    } else {
                        if (!CommonUtils.isEmpty(desc)) {
                            CommonUtils.showSimpleDialog(desc);
                            // Also hands the message to CashActivity so the withdrawal form can
                            // show it.
                            CashActivity.setErrorMsg(desc);
                        }
                    }
                }
            }
        });
    }

    /**
     * 转账
     *
     * @param checkCode 短信验证码
     */
    private void transfer(String checkCode) {
        final LoadingDialog loadingDialog = CommonUtils.showNonCancelableLoading();
        ParamsRequest request = new ParamsRequest();

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JLiShop.getLoginUserId());
        params.put("payPassword", pwd);
        params.put("checkCode", EncryptUtils.encrypt(checkCode));
        // The "mobile" parameter is filled from the value stored in bankCardNo.
        params.put("mobile", bankCardNo);
        params.put("amount", dataHolder.getValue("price"));
        params.put("transferFee", 0);

        request.post("BalanceTransfer", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                loadingDialog.dismiss();
                // Success takes the same path as a withdrawal, except that CashActivity is not
                // finished here.
                queryBalance(data);
            }

            @Override
            public void onResult(XmlData data, String desc) {
                loadingDialog.dismiss();
                if (!CommonUtils.isEmpty(data)) desc = data.getRespDesc();
                if (!CommonUtils.isEmpty(desc)) CommonUtils.showToast(desc);
            }
        });
    }
}
