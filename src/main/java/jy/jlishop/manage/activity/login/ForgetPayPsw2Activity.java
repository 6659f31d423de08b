/*
 * Second step of resetting the pay password: it shows the masked mobile, sends it an SMS check
 * code at once, then takes the code and a new pay password typed on the custom pay keyboard into
 * btnPsw. Submitting encrypts both and posts UserResetPayPwd. On success, a dialog the user cannot
 * cancel leads back to SafeActivity. The mobile field is set in createViews before sendMac runs,
 * and every click reaches onViewClicked through ForgetPayPsw2Activity_ViewBinding.
 */
package jy.jlishop.manage.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.AppFlags;
import jy.jlishop.manage.util.EncryptUtils;
import jy.jlishop.manage.util.SmsCountDownTimer;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.safe.SafeActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlProtocol;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.PromptDialog;
import jy.jlishop.manage.views.LoadingDialog;

public class ForgetPayPsw2Activity extends BaseActivity {
    TextView tishiText;
    EditText etMac;
    Button btnMac;
    Button btnPsw;
    Button btnEnter;
    /**
     * mobile is read once in createViews and reused by sendMac and the reset request;
     * newPayPassword and checkcode only ever hold encrypted values.
     */
    private String mobile, newPayPassword, checkcode;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_mine_forget_paypsw_two;
    }


    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        initHeader("找回支付密码");
        // Must be set before sendMac on the next lines, because the GetCheckCode request sends
        // this value.
        mobile = JLiShop.userData.getValue("mobile");
        tishiText.setText("验证码将发送到" + CommonUtils.maskString(mobile, 3, 4));
        // The code is requested as soon as the screen opens; btn_get_mac_register only resends it.
        sendMac();
    }

    public void onViewClicked(View view) {
        // These locals are declared outside the switch but assigned only once in the reset path,
        // so the anonymous callback can capture loadingDialog.
        LoadingDialog loadingDialog;
        ParamsRequest paramsRequest;
        HashMap<String, Object> map;
        switch (view.getId()) {
            case R.id.btn_get_mac_register:
                sendMac();
                break;
            case R.id.btn_update_login_psw:
                // If either check fails, the method returns without sending anything; any message
                // comes from CommonUtils.
                if (!CommonUtils.checkVerifyCode(etMac.getText().toString())) return;
                // The password is read from btnPsw, a Button whose text is filled by the pay
                // keyboard opened in the et_new_psw_2 case.
                if (!CommonUtils.checkPassword(btnPsw.getText().toString())) return;
                newPayPassword = btnPsw.getText().toString();
                //设置支付密码
                newPayPassword = EncryptUtils.encrypt(mobile + newPayPassword + CommonUtils.getKeySegment(mobile, newPayPassword));
                checkcode = EncryptUtils.encrypt(etMac.getText().toString());
                loadingDialog = CommonUtils.showLoadingDialog(ForgetPayPsw2Activity.this);
                paramsRequest = new ParamsRequest();
                map = new HashMap<>();
                map.put("userId", JLiShop.getLoginUserId());
                map.put("checkCode", checkcode);
                // The already encrypted password is RSA-encrypted again with the server's public
                // key. The check code gets only the first encryption.
                map.put("newPayPassword", XmlProtocol.sign(newPayPassword.getBytes(), XmlProtocol.publicKey));
                paramsRequest.post("UserResetPayPwd", map, new BaseRequest.ResponseCallback() {
                    public void onSuccess(XmlData xmlData) {
                        loadingDialog.dismiss();
                        final PromptDialog dialog = new PromptDialog(mContext, getString(R.string.pay_psd_find_success), PromptDialog.THEME.SIMPLE_OK);
                        dialog.show();
                        // The dialog cannot be cancelled, so after success the only way out is the
                        // OK button below.
                        dialog.setCancelable(false);
                        dialog.setOkButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                // With CLEAR_TOP, an existing SafeActivity in the task is brought
                                // forward and the activities above it, including both recovery
                                // steps, are finished.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ForgetPayPsw2Activity.this.preStartActivity(SafeActivity.class, intent);
                                ForgetPayPsw2Activity.this.finish();
                            }
                        });
                    }

                    public void onResult(XmlData xmlData, String msg) {
                        loadingDialog.dismiss();
                        // A server description overrides the callback's msg; nothing is shown when
                        // both are empty.
                        if (!CommonUtils.isEmpty(xmlData)) msg = xmlData.getRespDesc();
                        if (!CommonUtils.isEmpty(msg)) CommonUtils.showToast(msg);
                    }
                });
                break;
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.et_new_psw_2:
                AppFlags.lettersLocked = true;
                // Opens the custom pay keyboard, which writes into btnPsw rather than into an
                // EditText.
                CommonUtils.showPayKeyboard(JLiShop.appContext, btnPsw, R.id.et_new_psw_2, 6, true, null, null, "");
                break;
        }
    }

    /**
     * Requests an SMS check code for the stored mobile; the order fields are sent empty.
     */
    private void sendMac() {
        LoadingDialog loadingDialog = CommonUtils.showLoadingDialog(ForgetPayPsw2Activity.this);
        ParamsRequest paramsRequest = new ParamsRequest();
        HashMap<String, Object> map = new HashMap();
        map.put("mobile", mobile);
        map.put("orderId", "");
        map.put("orderType", "");
        map.put("codeType", "09");
        paramsRequest.post("GetCheckCode", map, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData xmlData) {
                // The countdown on btnMac starts only after a successful send, so a failed request
                // leaves the button free for a retry.
                new SmsCountDownTimer(btnMac, 60000, 1000).start();
                loadingDialog.dismiss();
            }

            @Override
            public void onResult(XmlData xmlData, String msg) {
                // A non-null response replaces msg with its description, and the toast is skipped
                // when the result is empty.
                if (xmlData != null) msg = xmlData.getRespDesc();
                if (!CommonUtils.isEmpty(msg)) showToast(msg);
                loadingDialog.dismiss();
            }
        });
    }
}
