/*
 * Second step of resetting the login password for the phone number passed in the "data" extra.
 * createViews shows the masked number and requests an SMS code at once, and the get-code button
 * requests another. The sign-in button checks phone, password and code, then sends
 * UserResetLoginPwd with encoded values. On success a dialog appears whose confirm calls
 * ActivityStack.finishAbove with LoginActivity. Both network calls show a loading dialog that
 * their callbacks dismiss.
 */
package jy.jlishop.manage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CodeEncoder;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.VerifyCodeTimer;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

/**
 * 重设登陆密码
 */
public class ResetPsdActivity extends BaseActivity {

    EditText psdEt;
    EditText msnMessage;
    TextView getMsnBtn;
    Button signInBtn;
    TextView userEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_reset_psd;
    }

    @Override
    protected void createViews() {
        userEt = getViewById(userEt, R.id.reset_phone_tv);
        psdEt = getViewById(psdEt, R.id.sign_in_psd);
        msnMessage = getViewById(msnMessage, R.id.sign_in_message);
        getMsnBtn = getViewById(getMsnBtn, R.id.sign_in_get_msn);
        signInBtn = getViewById(signInBtn, R.id.sign_in);

        setClickListener(getMsnBtn, signInBtn, findViewById(R.id.header_img_left),
                psdEt);
        initHeader(getString(R.string.reset_login_psd));
        // The phone is never edited on this screen; each step reads it again from the intent.
        userEt.setText(getString(R.string.mac_send_to, CommonUtils.maskPhone(intent.getStringExtra("data"))));
        // A code is requested as soon as the screen opens, without the checkPhone test that the
        // button path applies.
        sendMac(intent.getStringExtra("data"));
    }

    @Override
    protected void viewClick(View v) {
        switch (v.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;

            case R.id.sign_in: {
                final String phone = intent.getStringExtra("data");
                String psd = psdEt.getText().toString();
                String mac = msnMessage.getText().toString();

                // Any failed check just skips the request. A password containing a space shows a
                // toast, and that test runs before the SMS code is checked.
                if (CommonUtils.checkPhone(phone) && CommonUtils.checkPassword(psd)) {
                    if (psd.indexOf(" ") >= 0) {
                        showToast("密码不能包含空格");
                    } else if (CommonUtils.checkSmsCode(mac)) {
                        final LoadingDialog loadingDialog = CommonUtils.showLoading();
                        MapRequest request = new MapRequest();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("mobile", phone);
                        // The password is not sent as typed: the phone, the password and the
                        // result of emptySubstring on both are joined into one string, which is
                        // then encoded.
                        params.put("newPassword", CodeEncoder.encode(phone + psd + CommonUtils.emptySubstring(phone, psd)));
                        // The SMS code goes through the same encoder before sending.
                        params.put("checkCode", CodeEncoder.encode(mac));
                        request.sendWithParams("UserResetLoginPwd", params, new BaseRequest.ResultCallback() {
                            @Override
                            public void onSuccess(XmlData data) {
                                // A response that arrives while the activity is finishing is
                                // ignored, so no dialog is opened on a closing screen.
                                if (isFinishing()) {
                                    return;
                                }
                                loadingDialog.dismiss();
                                PromptDialog dialog = new PromptDialog(mContext,
                                        getString(R.string.reset_login_psd_success)
                                        , PromptDialog.THEME.SIMPLE_OK);
                                dialog.show();
                                dialog.setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityStack.getInstance().finishAbove(LoginActivity.class);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(XmlData data, String msg) {
                                if (isFinishing()) {
                                    return;
                                }
                                loadingDialog.dismiss();
                                // A server response description takes precedence over the
                                // callback's message; nothing is shown when both are empty.
                                if (!CommonUtils.isEmpty(data)) {
                                    msg = data.getRespDesc();
                                }
                                if (!CommonUtils.isEmpty((Object) msg)) {
                                    CommonUtils.showSimpleDialog(msg);
                                }
                            }
                        });
                    }
                }
                break;
            }

            // A resend goes out only when checkPhone accepts the stored number.
            case R.id.sign_in_get_msn: {
                String phone = intent.getStringExtra("data");
                if (CommonUtils.checkPhone(phone)) {
                    sendMac(phone);
                }
                break;
            }
        }
    }

    private void sendMac(String phone) {
        final LoadingDialog loadingDialog = CommonUtils.showLoading();
        MapRequest request = new MapRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        // orderId and orderType are sent empty, and codeType is fixed at 02 for this request.
        params.put("orderId", "");
        params.put("orderType", "");
        params.put("codeType", "02");
        request.sendWithParams("GetCheckCode", params, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData data) {
                if (isFinishing()) {
                    return;
                }
                // The countdown starts only after a successful send: 60000 ms in 1000 ms steps, so
                // 60 one-second steps on getMsnBtn.
                new VerifyCodeTimer(getMsnBtn, 60000L, 1000L).start();
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(XmlData data, String msg) {
                // Errors here appear as a toast rather than the dialog used by the reset request.
                if (data != null) {
                    msg = data.getRespDesc();
                }
                if (!CommonUtils.isEmpty((Object) msg)) {
                    showToast(msg);
                }
                loadingDialog.dismiss();
            }
        });
    }
}
