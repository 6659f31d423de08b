/*
 * Second step of resetting a merchant's login password. The screen takes the platform number from
 * the "desc" extra and the phone from the "data" extra, shows the masked phone, and asks the
 * server for a verification code right away. The get-code button asks again. The submit button
 * checks phone, password and code locally, then posts the reset with the password and code
 * encrypted. On success, the dialog's OK calls ActivityStack.finishAboveActivity with
 * LoginActivity; server or network errors appear as a toast. Views are filled by ButterKnife.bind
 * in createViews, so they are null before it runs.
 */
package jy.jlishop.manage.activity.safe;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.EncryptUtils;
import jy.jlishop.manage.util.SmsCountDownTimer;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.login.LoginActivity;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.PromptDialog;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * 重置登录密码
 */

public class ResetPsdActivity extends BaseActivity {

    /**
     * Package-private so ResetPsdActivity_ViewBinding can assign these fields directly.
     */
    TextView resetPhoneTv;

    EditText msnMessage;
    TextView getMsnBtn;
    EditText psdEt;
    private String tel;
    private String platformNo;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_reset_psd;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        initHeader(getString(R.string.reset_login_psd));
        // ResetPsdPhoneActivity puts the entered account number under "desc" and the phone under
        // "data", so both extras arrive already checked there.
        platformNo = intent.getStringExtra("desc");
        tel = intent.getStringExtra("data");
        resetPhoneTv.setText(getString(R.string.mac_send_to, CommonUtils.maskPhone(tel)));
        // The first code is requested without checkPhone, because the previous screen has already
        // validated the number.
        sendMac(tel, platformNo);
    }

    //发送验证码
    private void sendMac(String tel, String platformNo) {
        final LoadingDialog loading = CommonUtils.showLoadingDialog(this);
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", tel);
        params.put("platformNo", platformNo);
        request.post("merchant.findPwdSms", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData xmlData) {
                // On a closing screen the countdown is not started, so no timer writes to the
                // button of a finished activity.
                if (isFinishing()) return;
                // Runs for 60 000 ms in 1 000 ms steps on the get-code button, that is, 60 ticks.
                new SmsCountDownTimer(getMsnBtn, 1000 * 60, 1000).start();
                loading.dismiss();
            }

            @Override
            public void onResult(XmlData xmlData, String errorMsg) {
                // When the server replied, its own description replaces the error message passed
                // in.
                if (xmlData != null) {
                    errorMsg = xmlData.getRespDesc();
                }
                if (!CommonUtils.isEmpty(errorMsg)) showToast(errorMsg);
                loading.dismiss();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.sign_in_get_msn://获取验证码
                // A resend rechecks the phone; if checkPhone returns false, the click simply stops
                // here.
                if (!CommonUtils.checkPhone(tel)) return;
                sendMac(tel, platformNo);
                break;
            case R.id.sign_in:
                String password = psdEt.getText().toString();
                String mac = msnMessage.getText().toString();
                if (!CommonUtils.checkPhone(tel)) return;
                if (!CommonUtils.checkPassword(password)) return;
                // A password containing any space, for example "abc 123", is refused with a toast
                // even after checkPassword has accepted it.
                if (password.indexOf(" ") >= 0) {
                    showToast("密码不能包含空格");
                    return;
                }
                if (!CommonUtils.checkVerifyCode(mac)) return;
                final LoadingDialog loading = CommonUtils.showLoadingDialog(this);
                ParamsRequest request = new ParamsRequest();

                HashMap<String, Object> params = new HashMap<>();
                params.put("mobile", tel);
                // The phone, the password and a key segment computed from both are joined in that
                // order and encrypted as one string; changing the order changes what the server
                // receives.
                params.put("newPassword", EncryptUtils.encrypt(tel + password + CommonUtils.getKeySegment(tel, password)));
                params.put("checkCode", EncryptUtils.encrypt(mac));
                params.put("platformNo", platformNo);
                request.post("merchant.resetAdminPwd", params, new BaseRequest.ResponseCallback() {
                    @Override
                    public void onSuccess(XmlData xmlData) {
                        // A closing screen skips the dialog, so nothing is shown over a finished
                        // activity.
                        if (isFinishing()) return;
                        loading.dismiss();
                        PromptDialog dialog = new PromptDialog(mContext, getString(R.string.reset_login_psd_success), PromptDialog.THEME.SIMPLE_OK);
                        dialog.show();
                        dialog.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View eView) {
                                // Runs only when OK is pressed, so the success message stays
                                // visible until the user dismisses it.
                                ActivityStack.getInstance().finishAboveActivity(LoginActivity.class);
                            }
                        });
                    }

                    @Override
                    public void onResult(XmlData xmlData, String errorMsg) {
                        // Unlike the send-code callback, a finishing screen here returns before
                        // dismissing the loading dialog or showing the toast.
                        if (isFinishing()) return;
                        loading.dismiss();
                        if (!CommonUtils.isEmpty(xmlData)) {
                            errorMsg = xmlData.getRespDesc();
                        }
                        if (!CommonUtils.isEmpty(errorMsg)) {
                            CommonUtils.showToast(errorMsg);
                        }
                    }
                });
                break;
        }
    }
}
