/*
 * Second step of resetting the payment password. An SMS code is sent to the logged-in user's
 * mobile as soon as the views are built, and the user enters that code plus a new 6-character
 * password through the custom keyboard dialog. On submit both inputs are checked locally, encoded,
 * and sent as UserResetPayPwd together with the user id. Success shows a non-cancellable prompt
 * whose OK returns to SafeActivity; failures show the server's description.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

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
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

/**
 * 找回支付密码2
 */
public class ForgetPayPsw2Activity
        extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlMac, rlPsw;
    private Button btnEnter, btnMac, btnPsw, btnShowPsw;
    private EditText etMac;
    private boolean ibTag = false;
    private ImageView rlReturn;
    private Intent intent;
    private boolean showPswType=false;
    private TextView tishi_text;

    /**
     * Read from JLiShop.xmlData in createViews; it is the SMS target, appears masked in the hint,
     * and is part of the string the password is encoded from.
     */
    private String mobile;
    private String checkcode;
    private String newPayPassword;


    /**
     * Requests a code of type "09" with empty order fields. On success the get-code button runs a
     * 60000 ms countdown that ticks every 1000 ms, which is 60 one-second steps. On failure the
     * server description, or else the transport message, is toasted when non-empty. The loading
     * dialog is dismissed in both paths.
     */
    private void sendMac(){
        final LoadingDialog loading=CommonUtils.showLoading();
        MapRequest mapRequest=new MapRequest();
        HashMap<String,Object> map=new HashMap<String,Object>();
        map.put("mobile",mobile);
        map.put("orderId","");
        map.put("orderType","");
        map.put("codeType", "09");
        mapRequest.sendWithParams("GetCheckCode",map, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData d) { //重新获取验证码
                VerifyCodeTimer timer = new VerifyCodeTimer(btnMac,60000,1000);
                timer.start();
                loading.dismiss();
            }

            @Override
            public void onFailure(XmlData d, String failureDesc) {
                if(d!=null)
                    failureDesc=d.getRespDesc();
                if(!CommonUtils.isEmpty(failureDesc)){
                    showToast(failureDesc);
                }
                loading.dismiss();
            }
        });
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_mine_forget_paypsw_two;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createViews() {
        initHeader("找回支付密码");
        mobile=JLiShop.xmlData.getValue("mobile");

        rlReturn = getViewById(getViewById(rlMac, R.id.forget_pay_psd2_header), rlReturn, R.id.header_img_left);
        rlReturn.setOnClickListener(this);
        tishi_text=(TextView)findViewById(R.id.tishi_text);
        // The hint shows the number through CommonUtils.maskString rather than in full.
        tishi_text.setText("验证码将发送到"+ CommonUtils.maskString(mobile,3,4));
        etMac = (EditText) findViewById(R.id.et_mac);
        btnMac = (Button) findViewById(R.id.btn_get_mac_register);
        btnMac.setOnClickListener(this);
        // The new password is held as the text of this Button rather than an EditText, and the
        // keyboard dialog opened in onClick fills it.
        btnPsw = (Button) findViewById(R.id.et_new_psw_2);
        btnPsw.setOnClickListener(this);
        btnEnter = (Button) findViewById(R.id.btn_update_login_psw);
        btnEnter.setOnClickListener(this);
        // A code is requested on entry, so the user does not have to tap the button first.
        sendMac();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == rlReturn) {
            onBackPressed();
        } else if(v==btnPsw){
            // The static password-input flag is set before opening the keyboard dialog, which is
            // given btnPsw as its target and a length of 6.
            InputFlags.isPasswordInput=true;
            CommonUtils.showKeyboardDialog(JLiShop.appContext,btnPsw,R.id.et_new_psw_2,
                    6,true,null,null,"");
        }else if(v==btnMac){
            sendMac();
        }else if(v==btnEnter){
                    // Each check returns false to stop the submission here, and this method shows
                    // no message of its own.
                    if(!CommonUtils.checkSmsCode(etMac.getText().toString()))
                        return;
                    if(!CommonUtils.checkPassword(btnPsw.getText().toString()))
                        return;
                    newPayPassword=btnPsw.getText().toString();
                    // The raw password is not encoded alone but as the mobile number, the password
                    // and CommonUtils.emptySubstring of the two, joined in that order.
                    newPayPassword=CodeEncoder.encode(mobile+newPayPassword+CommonUtils.emptySubstring(mobile,newPayPassword));
                    checkcode=CodeEncoder.encode(etMac.getText().toString());
                    final LoadingDialog loading=CommonUtils.showLoading();
                    MapRequest mapRequest=new MapRequest();
                    HashMap<String,Object> map=new HashMap<String,Object>();
                    map.put("userId",JLiShop.getUserId());
                    map.put("checkCode",checkcode);
                    // The encoded password also goes through XmlTools.decodeAndDecrypt with the
                    // fixed string argument before it is sent, while checkCode is only
                    // CodeEncoder-encoded.
                    map.put("newPayPassword",XmlTools.decodeAndDecrypt(newPayPassword.getBytes(),
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnh4Y8IdxDs6/5G5yXyEAc43ANVxcNTR47EetwEqi7LdVvZQ7zCcCLvDOQ/yK3WwFEuOK4vVuAALRf494pXQvoz1pSZX7FuWSGIhYAonq83q6rJv0MRVuVf3B7voIephmVhnzCfGSopOmq+Xg8EQl+nutlm4QUbvQrccAxebhnPQIDAQAB"));
                    mapRequest.sendWithParams("UserResetPayPwd", map, new BaseRequest.ResultCallback() {
                        @Override
                        public void onSuccess(XmlData d) {
                            loading.dismiss();
                            final PromptDialog dialog=new PromptDialog(mContext,getString(R.string.pay_psd_find_success),PromptDialog.THEME.SIMPLE_OK);
                            dialog.show();
                            // Not cancellable, so the only way out is OK, which navigates away.
                            dialog.setCancelable(false);
                            dialog.setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an
                                    // existing SafeActivity in the task, and finish() also closes
                                    // this page.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    preStartActivity(SafeActivity.class, intent);
                                    finish();
                                }
                            });

                        }

                        @Override
                        public void onFailure(XmlData d, String failureDesc) {
                            loading.dismiss();
                            // isEmpty is applied to the response object here; when it is not
                            // empty, its description replaces the transport message.
                            if(!CommonUtils.isEmpty(d))
                                failureDesc=d.getRespDesc();
                            if(!CommonUtils.isEmpty(failureDesc))
                                CommonUtils.showSimpleDialog(failureDesc);
                        }
                    });
            }

        
        }

}
