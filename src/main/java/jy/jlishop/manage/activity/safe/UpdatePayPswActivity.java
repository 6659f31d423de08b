/*
 * Screen for changing the pay password using the old pay password, a new one entered twice, and an
 * SMS check code. Tapping one of the three password entries opens a six-digit pay keyboard bound
 * to that entry. The code button asks "GetCheckCode" to send a code of type "03" to the stored
 * mobile; on success it runs a 60-second countdown on the button. Submit validates the entries,
 * then posts the user id, the encrypted check code and both signed pay passwords to
 * "UserUpdatePayPwd".
 */
package jy.jlishop.manage.activity.safe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.AppFlags;
import jy.jlishop.manage.util.EncryptUtils;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.util.SmsCountDownTimer;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlProtocol;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.PromptDialog;

/**
 * 修改支付密码
 */
public class UpdatePayPswActivity extends BaseActivity {

    /**
     * The three password entries are Buttons. Tapping one opens CommonUtils.showPayKeyboard for
     * it, and submit reads their text.
     */
    TextView tvIdnumber;
    Button etOldPsw;
    TextView tvIdnumberA;
    Button etNewPsw1;
    TextView tvIdnumberB;
    Button etNewPsw2;
    TextView tvSafeLoginPsw;
    EditText etMac;
    RelativeLayout rlRegisterMac;
    Button btn_get_mac_register;
    LinearLayout llChooseList;
    RelativeLayout rlChooseList;
    Button btnUpdate;
    private boolean isStart=false;

    @Override
    protected void createViews() {

        // The views are null until this call, so it must run before anything touches them.
        ButterKnife.bind(this);
        initHeader(getString(R.string.modify_pay_psw));
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_safe_update_pay_psw;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                this.onBackPressed();
                break;
            case R.id.btn_get_mac_register:

                // The mobile is taken from the global user data, not from a view, and if
                // checkPhone rejects it the handler ends without sending a request.
                final String mobile = JLiShop.userData.getValue("mobile");
                if (!CommonUtils.checkPhone(mobile)) {
                    return;
                }

                ParamsRequest request = new ParamsRequest();
                HashMap<String, Object> param = new HashMap<String, Object>();
                param.put("mobile", mobile);
                // Order id and order type are sent as empty strings; only the mobile and the code
                // type "03" carry values.
                param.put("orderId", "");
                param.put("orderType", "");
                param.put("codeType", "03");

                request.post("GetCheckCode", param, new BaseRequest.ResponseCallback() {
                    @Override
                    public void onSuccess(XmlData xmlData) {
                        // The timer runs 60000 ms with a 1000 ms tick, which is 60 ticks on the
                        // code button. It starts only inside onSuccess, so it does not start when
                        // the server rejects the request.
                        SmsCountDownTimer newBtn = new SmsCountDownTimer(btn_get_mac_register, 60000, 1000);
                        newBtn.start();
                    }

                    @Override
                    public void onResult(XmlData xmlData, String msg) {
                        // When a response object exists, its description replaces the passed-in
                        // message; only a non-empty message is shown as a toast.
                        if (xmlData != null) {
                            msg = xmlData.getRespDesc();
                        }
                        if (!CommonUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                    }
                });
                break;
            case R.id.btn_update_pas_psw:

                String oldPsw = etOldPsw.getText().toString();
                final String newPsw1 = etNewPsw1.getText().toString();
                String newPsw2 = etNewPsw2.getText().toString();
                final String mac = etMac.getText().toString();

                // The checks collect a single message, and the first failing check wins. For
                // example, with both the old and new entries empty, only "原支付密码不能为空!" is shown.
                String msg = "";
                if (oldPsw.equals("")) {
                    msg="原支付密码不能为空!";
                } else if (newPsw1.equals("")) {
                    msg="新支付密码不能为空!";
                } else if (!CommonUtils.checkPassword(newPsw1)) {
                    msg="您输入的密码过于简单，请重新输入";
                } else if (newPsw2.equals("")) {
                    msg="确认密码不能为空!";
                } else if (!newPsw1.equals(newPsw2)) {
                    msg="两次密码不一致";
                } else if (!CommonUtils.checkVerifyCode(mac)) {
                    return;
                }
                // An empty msg here means every check above passed.
                if(!msg.equals("")){
                    CommonUtils.showToast(msg);
                    return;
                }
                // This is the same global mobile as in the code request, and it becomes part of
                // both password plaintexts.
                final String mobile1 = JLiShop.userData.getValue("mobile");

                ParamsRequest request1 = new ParamsRequest();
                HashMap<String, Object> param1 = new HashMap<String, Object>();
                param1.put("userId", JLiShop.getLoginUserId());
                // Both pay passwords use the same encrypt(M + P + getKeySegment(M, P)) form as the login
                // password, then XmlProtocol.sign over its bytes with the same key string. The check
                // code is only encrypted.
                param1.put("payPassword", XmlProtocol.sign(EncryptUtils.encrypt(mobile1 + oldPsw + CommonUtils.getKeySegment(mobile1, oldPsw)).getBytes(),"MIGfMA0GCSsFGCe5YMPEATLHY8UFQGXRwXJNiOHcw3Q3UlnHz1/0K7fSkXTj32CLKktZBN12HmttHot7FpAnCU7zSyNUePZJ/iF8GvTNfPD0tLrPPUVu737gRKufd5dDAJ4EkGCZHpJRcqx76u5qBc0VJJnEh5R5fxFoverQtynXjMXkxEgg+Fz6XLx+ldcjt4TZvvXcomOggqwxXBQWQVBC"));
                param1.put("checkCode",EncryptUtils.encrypt( mac));
                param1.put("newPayPassword", XmlProtocol.sign(EncryptUtils.encrypt(mobile1 + newPsw1 + CommonUtils.getKeySegment(mobile1, newPsw1)).getBytes(),"MIGfMA0GCSsFGCe5YMPEATLHY8UFQGXRwXJNiOHcw3Q3UlnHz1/0K7fSkXTj32CLKktZBN12HmttHot7FpAnCU7zSyNUePZJ/iF8GvTNfPD0tLrPPUVu737gRKufd5dDAJ4EkGCZHpJRcqx76u5qBc0VJJnEh5R5fxFoverQtynXjMXkxEgg+Fz6XLx+ldcjt4TZvvXcomOggqwxXBQWQVBC"));

                request1.post("UserUpdatePayPwd", param1, new BaseRequest.ResponseCallback() {
                    @Override
                    public void onSuccess(XmlData xmlData) {
                        // setCancelable(false) is applied after show, so the user cannot dismiss
                        // the success dialog with back or an outside tap.
                        PromptDialog newIntance = new PromptDialog(mContext, getString(R.string.pay_psd_change_success), PromptDialog.THEME.SIMPLE_OK_FINISH);
                        newIntance.show();
                        newIntance.setCancelable(false);
                    }

                    @Override
                    public void onResult(XmlData xmlData, String msg) {
                        // When a response object is present, its description replaces the
                        // passed-in message; the dialog is shown only for non-empty text.
                        if (!CommonUtils.isEmpty(xmlData)) {
                            msg = xmlData.getRespDesc();
                        }
                        if (!CommonUtils.isEmpty(msg)) {
                            CommonUtils.showSimpleDialog(msg);
                        }
                    }
                });
                break;

            // Each entry sets the global lettersLocked flag before opening a 6-digit input
            // bound to that button and its id.
            case R.id.et_new_psw_1:
                AppFlags.lettersLocked= true;
                CommonUtils.showPayKeyboard(mContext,etNewPsw1,R.id.et_new_psw_1,6,true,null,null,"支付密码为6位数字组合");



                break;
            case R.id.et_new_psw_2:
                AppFlags.lettersLocked= true;

                CommonUtils.showPayKeyboard(mContext,etNewPsw2,R.id.et_new_psw_2,6,true,null,null,"支付密码为6位数字组合");


                break;
            case R.id.et_old_psw:
                AppFlags.lettersLocked= true;
                CommonUtils.showPayKeyboard(mContext,etOldPsw,R.id.et_old_psw,6,true,null,null,"支付密码为6位数字组合");


                break;
        }
    }
}
