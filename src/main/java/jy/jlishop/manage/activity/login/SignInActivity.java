/*
 * Registration screen where a new user enters a mobile number, a login password twice and an SMS
 * code. SignInActivity_ViewBinding binds the fields and sends every click to onViewClicked, which
 * switches on the view ID. "Get code" checks the number, posts "GetCheckCode" and starts a
 * 60-second countdown on the button when the post succeeds. "Register" validates the inputs in
 * order, posts "UserReg" with the encrypted password and code, and shows a success prompt. The
 * agreement link opens AgreementActivity.
 */
package jy.jlishop.manage.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.AppFlags;
import jy.jlishop.manage.util.EncryptUtils;
import jy.jlishop.manage.util.SmsCountDownTimer;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.ClearEditText;
import jy.jlishop.manage.views.PromptDialog;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * 注册界面
 */

public class SignInActivity extends BaseActivity {
    /**
     * These fields are package-private so that SignInActivity_ViewBinding can assign and clear
     * them.
     */
    ClearEditText userEt;
    EditText psdEt;
    EditText psdEtConfirm;
    EditText msnMessage;
    TextView getMsnBtn;

    @Override
    protected void createViews() {
        // Binding must run before onViewClicked reads any field.
        ButterKnife.bind(this);

        initHeader("新用户注册");
    }


    @Override
    protected int requestContentLayout() {
        return R.layout.activity_sign_in;
    }

    /**
     * Called by the debounced listeners that SignInActivity_ViewBinding attaches.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.sign_in:
                String mobile = userEt.getText().toString();
                String psd = psdEt.getText().toString();
                String confirm_psd = psdEtConfirm.getText().toString();
                String smsCheck = msnMessage.getText().toString();

                String notice_info;

                // The checks run in order: phone, empty password, length under 6, spaces, empty
                // confirmation, match and then SMS code. For example, "abc 123" has 7 characters,
                // so it passes the length check and then fails the space check.
                if (!CommonUtils.checkPhone(mobile)) {
                    // A phone number rejected by checkPhone returns here with no toast from this
                    // method.
                    return;
                } else if (CommonUtils.isEmpty(psd)) {
                    notice_info = "请输入您的登录密码";
                } else if (psd.length() < 6) {
                    notice_info = getString(R.string.short_psd);
                } else if (psd.indexOf(" ") >= 0) {
                    notice_info = "密码不能包含空格";
                } else if (CommonUtils.isEmpty(confirm_psd)) {
                    notice_info = "请输入您的确认密码";
                } else if (psd.equals(confirm_psd)) {
                    // The SMS code is checked only after both passwords match, and a rejected code
                    // returns without a toast here.
                    if (!CommonUtils.checkVerifyCode(smsCheck)) {
                        return;
                    }
                    final LoadingDialog loadingDialog = CommonUtils.showLoadingDialog(this);
                    ParamsRequest paramsRequest = new ParamsRequest();
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("mobile", mobile);
                    // The password is combined and encrypted the same way as in SetPayPswActivity:
                    // mobile, then password, then the key segment. The mobile number itself is
                    // sent in plain form.
                    map.put("password", EncryptUtils.encrypt(mobile + psd + CommonUtils.getKeySegment(mobile, psd)));
                    map.put("checkCode", EncryptUtils.encrypt(smsCheck));
                    paramsRequest.post("UserReg", map, new BaseRequest.ResponseCallback() {
                        @Override
                        public void onSuccess(XmlData response) {
                            loadingDialog.dismiss();
                            PromptDialog dialog = new PromptDialog(mContext,
                                    getString(R.string.regist_success),
                                    PromptDialog.THEME.SIMPLE_OK_FINISH);
                            dialog.show();
                        }

                        @Override
                        public void onResult(XmlData xmlData, String errorMessage) {
                            loadingDialog.dismiss();
                            String em = CommonUtils.isEmpty(xmlData) ? errorMessage : xmlData.getRespDesc();
                            if (!CommonUtils.isEmpty(em))
                                CommonUtils.showToast(em);
                        }
                    });
                    // Returning here skips the toast below, because notice_info is only set on the
                    // failure branches.
                    return;
                } else {
                    notice_info = getString(R.string.not_same_psd);
                }
                showToast(notice_info);
                break;
            case R.id.sign_in_agreement:
                Intent intent3 = new Intent(this, AgreementActivity.class);
                intent3.putExtra("url", AgreementActivity.AGREEMENT_TYPE.SIGN_IN);
                startActivity(intent3);
                break;
            case R.id.sign_in_get_msn:
                // The "get code" action validates the number by itself and does not depend on the
                // registration checks.
                String phone = userEt.getText().toString();
                if (!CommonUtils.checkPhone(phone)) {
                    return;
                }
                final LoadingDialog loadingDialog = CommonUtils.showLoadingDialog(this);
                ParamsRequest paramsRequest = new ParamsRequest();
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("mobile", phone);
                // orderId and orderType are sent empty, and codeType "01" is used for the
                // registration code request.
                map.put("orderId", "");
                map.put("orderType", "");
                map.put("codeType", "01");
                paramsRequest.post("GetCheckCode", map, new BaseRequest.ResponseCallback() {
                    @Override
                    public void onSuccess(XmlData response) {
                        // The countdown runs for 60000 ms in 1000 ms ticks, which is 60 ticks on
                        // getMsnBtn, and it starts only after a successful send.
                        new SmsCountDownTimer(getMsnBtn, 60000, 1000).start();
                        loadingDialog.dismiss();
                        showToast(getString(R.string.send_mac_success));
                    }

                    @Override
                    public void onResult(XmlData xmlData, String errorMessage) {
                        // Unlike the other callbacks, this one falls back to errorMessage only
                        // when xmlData is null rather than empty.
                        String em = xmlData!=null ? xmlData.getRespDesc() : errorMessage;
                        if (!CommonUtils.isEmpty(em)){
                            showToast(em);
                        }
                        loadingDialog.dismiss();
                    }
                });
                break;
            case R.id.sign_in_psd:
                // The flag is set to false here, whereas SetPayPswActivity sets it to true for its
                // payment fields. The login-password keyboard allows up to 16 characters.
                AppFlags.lettersLocked = false;
                CommonUtils.showPayKeyboard(mContext, psdEt, R.id.sign_in_psd, 16, true, null, null, getString(R.string.input_login_password));
                break;
            case R.id.sign_in_psd_confirm:
                AppFlags.lettersLocked = false;
                CommonUtils.showPayKeyboard(mContext, psdEtConfirm, R.id.sign_in_psd_confirm, 16, true, null, null, getString(R.string.input_login_password));
                break;
        }
    }
}
