/*
 * Lets the user change the 6-digit payment password, confirmed by an SMS check code. The three
 * password fields are Buttons whose text is filled through a keyboard dialog opened by
 * CommonUtils.showKeyboardDialog rather than typed directly. viewClick handles back, the three
 * keyboard fields, a "GetCheckCode" request with code type "03", and the update button, which
 * validates and sends "UserUpdatePayPwd". Unlike the login-password screen, no loading dialog is
 * shown, and the mobile number comes from JLiShop.xmlData rather than from a view.
 */
package jy.jlishop.manage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.net.xmltools.XmlTools;
import jy.jlishop.manage.tools.CodeEncoder;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.InputFlags;
import jy.jlishop.manage.tools.VerifyCodeTimer;
import jy.jlishop.manage.views.PromptDialog;

public class UpdatePayPswActivity extends BaseActivity implements View.OnClickListener {
    private ImageView rlReturn;
    private Button btnUpdate;
    private RelativeLayout rootView;
    /**
     * These are Buttons so that a tap opens the keyboard dialog; getText still yields the entered
     * digits for validation.
     */
    private Button etOldPsw, etNewPsw1, etNewPsw2;
    private boolean isStart = false;
    private EditText etMac;
    private Button btn_get_mac_register;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_safe_update_pay_psw;
    }

    @Override
    protected void createViews() {
        initHeader(getString(R.string.modify_pay_psw));
        btn_get_mac_register =(Button)findViewById(R.id.btn_get_mac_register);
        btn_get_mac_register.setOnClickListener(this);
        // The back image is looked up inside the header container R.id.update_pay_psw_header.
        rlReturn = getViewById(getViewById(rootView, R.id.update_pay_psw_header), rlReturn, R.id.header_img_left);
        rlReturn.setOnClickListener(this);
        btnUpdate = (Button) findViewById(R.id.btn_update_pas_psw);
        btnUpdate.setOnClickListener(this);
        etOldPsw = (Button) findViewById(R.id.et_old_psw);
        etOldPsw.setOnClickListener(this);
        etNewPsw1 = (Button) findViewById(R.id.et_new_psw_1);
        etNewPsw1.setOnClickListener(this);
        etNewPsw2 = (Button) findViewById(R.id.et_new_psw_2);
        etNewPsw2.setOnClickListener(this);
        etMac = (EditText)findViewById(R.id.et_mac);
        etMac.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void viewClick(View v) {
        if (v == rlReturn) {
            onBackPressed();
        } else if (v == etOldPsw) {
            // The shared static flag InputFlags.isKeyboardShown is set before each keyboard dialog
            // opens.
            InputFlags.isKeyboardShown = true;
            // The dialog is given the target view, its id, a length of 6 and the hint that the
            // payment password is a 6-digit number.
            CommonUtils.showKeyboardDialog(mContext, etOldPsw, R.id.et_old_psw, 6, true, null, null, "支付密码为6位数字组合");
        } else if (v == etNewPsw1) {
            InputFlags.isKeyboardShown = true;
            CommonUtils.showKeyboardDialog(mContext, etNewPsw1, R.id.et_new_psw_1, 6, true, null, null, "支付密码为6位数字组合");
        } else if (v == etNewPsw2) {
            InputFlags.isKeyboardShown = true;
            CommonUtils.showKeyboardDialog(mContext, etNewPsw2, R.id.et_new_psw_2, 6, true, null, null, "支付密码为6位数字组合");
         }else if (v == btn_get_mac_register) {
            String oldidnumber = JLiShop.xmlData.getValue("mobile");
            // The code request is sent only when CommonUtils.checkPhone accepts the stored mobile;
            // otherwise this click does nothing.
            if (CommonUtils.checkPhone(oldidnumber)) {
                MapRequest mapRequest = new MapRequest();
                Map<String,Object> map = new HashMap<>();
                map.put("mobile", oldidnumber);
                map.put("orderId","");
                map.put("orderType","");
                // This screen asks for code type "03", while the login-password screen uses "08"
                // through the same "GetCheckCode" call.
                map.put("codeType","03");
                mapRequest.sendWithParams("GetCheckCode", map, new BaseRequest.ResultCallback() {

                    @Override
                    public void onSuccess(XmlData data) {
                        // Same 60-second countdown on the send button, ticking once per second.
                        new VerifyCodeTimer(btn_get_mac_register, 60000, 1000).start();
                    }

                    @Override
                    public void onFailure(XmlData data, String msg) {
                        msg = data == null ? msg : data.getRespDesc();
                        if (!CommonUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                    }
                });
            }
        } else if (v == btnUpdate) {
            String oldPsw = etOldPsw.getText().toString();
            String newPsw1 = etNewPsw1.getText().toString();
            String newPsw2 = etNewPsw2.getText().toString();
            String smsCode = etMac.getText().toString();
            // Checks run in order and only the first failure is reported; if checkPassword accepts
            // "135790" but the confirmation is "135791", the user sees the mismatch message.
            if (oldPsw.equals("")) {
                CommonUtils.toast("原支付密码不能为空!");
            } else if (newPsw1.equals("")) {
                CommonUtils.toast("新支付密码不能为空!");
            } else if (!CommonUtils.checkPassword(newPsw1)) {
                CommonUtils.toast("您输入的密码过于简单，请重新输入");
            } else if (newPsw2.equals("")) {
                CommonUtils.toast("确认密码不能为空!");
            } else if (!newPsw1.equals(newPsw2)) {
                CommonUtils.toast("两次密码不一致");
            } else if (CommonUtils.checkSmsCode(smsCode)) {
                // The mobile is read from JLiShop.xmlData on each click and prefixed to both
                // passwords below.
                String maobeil = JLiShop.xmlData.getValue("mobile");
                MapRequest mapRequest = new MapRequest();
                Map<String, Object> map = new HashMap<>();
                map.put("userId", JLiShop.getUserId());
                map.put("payPassword", XmlTools.decodeAndDecrypt(CodeEncoder.encode((maobeil + oldPsw + CommonUtils.emptySubstring(maobeil, oldPsw))).getBytes(), "MIGfMA0GCSsFGCe5YMPEATLHY8UFQGXRwXJNiOHcw3Q3UlnHz1/0K7fSkXTj32CLKktZBN12HmttHot7FpAnCU7zSyNUePZJ/iF8GvTNfPD0tLrPPUVu737gRKufd5dDAJ4EkGCZHpJRcqx76u5qBc0VJJnEh5R5fxFoverQtynXjMXkxEgg+Fz6XLx+ldcjt4TZvvXcomOggqwxXBQWQVBC"));
                // The check code is only CodeEncoder-encoded and does not go through
                // decodeAndDecrypt.
                map.put("checkCode", CodeEncoder.encode(smsCode));
                map.put("newPayPassword", XmlTools.decodeAndDecrypt(CodeEncoder.encode((maobeil + newPsw1 + CommonUtils.emptySubstring(maobeil, newPsw1))).getBytes(), "MIGfMA0GCSsFGCe5YMPEATLHY8UFQGXRwXJNiOHcw3Q3UlnHz1/0K7fSkXTj32CLKktZBN12HmttHot7FpAnCU7zSyNUePZJ/iF8GvTNfPD0tLrPPUVu737gRKufd5dDAJ4EkGCZHpJRcqx76u5qBc0VJJnEh5R5fxFoverQtynXjMXkxEgg+Fz6XLx+ldcjt4TZvvXcomOggqwxXBQWQVBC"));
                mapRequest.sendWithParams("UserUpdatePayPwd", map, new BaseRequest.ResultCallback() {
                    @Override
                    public void onSuccess(XmlData data) {
                        PromptDialog promptDialog = new PromptDialog(mContext, getString(R.string.pay_psd_change_success), PromptDialog.THEME.SIMPLE_OK_FINISH);
                        promptDialog.show();
                        // The success prompt cannot be dismissed with back, so the user has to use
                        // its button.
                        promptDialog.setCancelable(false);
                    }

                    @Override
                    public void onFailure(XmlData data, String msg) {
                        // When the response is non-empty, its description replaces msg before it
                        // is shown in a dialog.
                        if (!CommonUtils.isEmpty(data)) {
                            msg = data.getRespDesc();
                        }
                        if (!CommonUtils.isEmpty(msg)) {
                            CommonUtils.showSimpleDialog(msg);
                        }
                    }
                });
            }
        }

    }
}
