/*
 * Lets the signed-in user change the login password, confirmed by an SMS check code. init, called
 * from createViews, binds the views and shows the stored mobile number in idnumber_tv, and both
 * requests read the mobile back from that view. onClick handles three clicks: back, a
 * "GetCheckCode" request with code type "08", and the update button, which runs local checks and
 * then sends "UserUpdateLoginPwd". Each request opens a loading dialog that both of its callbacks
 * dismiss.
 */
package jy.jlishop.manage.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CodeEncoder;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.VerifyCodeTimer;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

public class UpdateLoginPswActivity extends BaseActivity {
    private ImageView rlReturn;
    private TextView idnumber_tv;
    Button btnUpdate;
    EditText etOldPsw, etNewPsw1, etNewPsw2;
    private EditText etMac;
    private TextView btn_get_mac_register;

    @Override
    protected int requestContentLayout() {
        return R.layout.safe_update_login_psw;
    }

    private void init() {
        initHeader("修改登录密码");
        idnumber_tv = (TextView) findViewById(R.id.idnumber_tv);
        // Both requests take their "mobile" parameter from this view's text, so what is shown here
        // is what gets sent.
        idnumber_tv.setText(JLiShop.xmlData.getValue("mobile"));
        rlReturn = (ImageView) findViewById(R.id.header_img_left);
        rlReturn.setOnClickListener(this);

        btnUpdate = (Button) findViewById(R.id.btn_update_login_psw);
        btnUpdate.setOnClickListener(this);
        etOldPsw = (EditText) findViewById(R.id.et_old_psw);
        etNewPsw1 = (EditText) findViewById(R.id.et_new_psw_1);
        etNewPsw2 = (EditText) findViewById(R.id.et_new_psw_2);
        etMac = (EditText)findViewById(R.id.et_mac);
        btn_get_mac_register = (TextView) findViewById(R.id.btn_get_mac_register);
        btn_get_mac_register.setOnClickListener(this);
        setClickListener(etOldPsw, etNewPsw1, etNewPsw2);
    }

    @Override
    protected void createViews() {
        init();
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        if (v == rlReturn) {
            onBackPressed();
        }else if (v == btn_get_mac_register){
            final LoadingDialog loadingDialog = CommonUtils.showLoading();
            MapRequest mapRequest = new MapRequest();
            Map<String,Object> map = new HashMap<>();
            map.put("mobile",idnumber_tv.getText().toString());
            // Order fields are sent as empty strings for this check-code request.
            map.put("orderId","");
            map.put("orderType","");
            map.put("codeType","08");
            mapRequest.sendWithParams("GetCheckCode", map, new BaseRequest.ResultCallback() {
                @Override
                public void onSuccess(XmlData data) {
                    // The countdown runs on the send button for 60000 ms, ticking every 1000 ms,
                    // which gives 60 one-second ticks.
                    new VerifyCodeTimer(btn_get_mac_register, 60000, 1000).start();
                    loadingDialog.dismiss();
                }

                @Override
                public void onFailure(XmlData data, String msg) {
                    // The server's response description is preferred; the callback's own msg is
                    // used only when data is null.
                    msg = data == null ? msg : data.getRespDesc();
                    if (!CommonUtils.isEmpty(msg)) {
                        showToast(msg);
                    }
                    loadingDialog.dismiss();
                }
            });


        } else if (v == btnUpdate) {
            String oldPsw = etOldPsw.getText().toString();
            String newPsw1 = etNewPsw1.getText().toString();
            String newPsw2 = etNewPsw2.getText().toString();
            String smsCode = etMac.getText().toString();
            // Checks run in order and only the first failing one shows a message, so an old
            // password "12345" stops at the length check even if the new fields are empty.
            if (oldPsw.equals("")) {
                CommonUtils.toast("旧密码不能为空");
            } else if (oldPsw.length() < 6){
                CommonUtils.toast("旧密码不正确");
            }else if (newPsw1.equals("")) {
                CommonUtils.toast("新密码不能为空");
            } else if (newPsw1.length() < 6) {
                CommonUtils.toast("密码不能少于6位");
            } else if (newPsw1.indexOf(" ") >= 0) {
                showToast("密码不能包含空格");
            } else if (newPsw2.equals("")) {
                CommonUtils.toast("确认密码不能为空");
            } else if (!newPsw1.equals(newPsw2)) {
                CommonUtils.toast("两次密码输入不一致");
            } else if (CommonUtils.checkSmsCode(smsCode)) {
                String maobeil = idnumber_tv.getText().toString();
                final LoadingDialog loadingDialog = CommonUtils.showLoading();
                MapRequest mapRequest = new MapRequest();
                Map<String, Object> map = new HashMap<>();
                map.put("mobile", idnumber_tv.getText().toString());
                // Each password is sent as CodeEncoder.encode of mobile + password +
                // CommonUtils.emptySubstring(mobile, password), so old and new values are built
                // the same way and both depend on the displayed mobile.
                map.put("password", CodeEncoder.encode((maobeil + oldPsw + CommonUtils.emptySubstring(maobeil, oldPsw))));
                map.put("newPassword", CodeEncoder.encode((maobeil + newPsw1 + CommonUtils.emptySubstring(maobeil, newPsw1))));
                // The check code is encoded on its own, without the mobile prefix.
                map.put("checkCode", CodeEncoder.encode(smsCode));
                map.put("userId", JLiShop.getUserId());
                mapRequest.sendWithParams("UserUpdateLoginPwd", map, new BaseRequest.ResultCallback() {
                    @Override
                    public void onSuccess(XmlData data) {
                        loadingDialog.dismiss();
                        new PromptDialog(mContext, "密码修改成功", PromptDialog.THEME.SIMPLE_OK_FINISH).show();
                    }

                    @Override
                    public void onFailure(XmlData data, String msg) {
                        loadingDialog.dismiss();
                        // A non-empty response's description replaces msg, and failures show a
                        // dialog rather than the toast used for the check-code request.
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
