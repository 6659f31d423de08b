/*
 * Registration screen: the user enters a phone number, requests an SMS code, enters and confirms a
 * password through keyboard dialogs, and submits. viewClick switches on the clicked view's id. The
 * code button sends "GetCheckCode" with codeType "01" and starts a countdown on itself. The
 * register button validates the fields and sends "UserReg" with the encoded password and check
 * code. Results are shown as toasts or dialogs, and success opens a prompt dialog.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CodeEncoder;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.InputFlags;
import jy.jlishop.manage.tools.VerifyCodeTimer;
import jy.jlishop.manage.views.ClearEditText;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

/**
 * 注册页面
 */
public class SignInActivity extends BaseActivity {

    ImageView returnImg;
    Button signInBtn;
    ClearEditText userEt;
    /**
     * The password fields are Buttons whose text is filled by the keyboard dialog rather than
     * typed directly.
     */
    Button psdEt,psdEtConfirm;

    EditText msnMessage;
    TextView getMsnBtn;
    TextView agreementTv;

    @Override
    protected void createViews() {
        userEt = getViewById(userEt, R.id.sign_in_user);
        psdEt = getViewById(psdEt, R.id.sign_in_psd);
        psdEtConfirm = getViewById(psdEtConfirm, R.id.sign_in_psd_confirm);

        msnMessage = getViewById(msnMessage, R.id.sign_in_message);

        getMsnBtn = getViewById(getMsnBtn, R.id.sign_in_get_msn);
        agreementTv = getViewById(agreementTv, R.id.sign_in_agreement);

        signInBtn = getViewById(signInBtn, R.id.sign_in);
        returnImg = getViewById(returnImg, R.id.header_img_left);
        // viewClick only receives views registered here, so any new clickable view must be added
        // to this call.
        setClickListener(getMsnBtn, agreementTv, signInBtn, returnImg, psdEt,psdEtConfirm);
        initHeader("新用户注册");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void viewClick(View v) {
        switch (v.getId()) {
            case R.id.header_img_left:
                this.onBackPressed();
                break;
            case R.id.sign_in_agreement:
                Intent intent = new Intent(SignInActivity.this, AgreementActivity.class);
                intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.SIGN_IN);
                startActivity(intent);
                break;
            case R.id.sign_in_get_msn:
                // The local named psw holds the phone number typed into userEt, which is what gets
                // validated and sent as "mobile".
                final String psw = userEt.getText().toString();


                //判断手机号码是否符合规则
                if (!CommonUtils.checkPhone(psw)) {
                    break;
                }
                //启动LOADING
                final LoadingDialog loadingDialog = CommonUtils.showLoading();
                // 提交请求
                MapRequest request = new MapRequest();
                // 定义一个新的map对象，方便存放数据
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("mobile", psw);
                // The code request sends empty order fields; only the phone number and codeType
                // "01" carry values here.
                params.put("orderId", "");
                params.put("orderType", "");
                params.put("codeType", "01");
                request.sendWithParams("GetCheckCode", params, new BaseRequest.ResultCallback() {
                    @Override
                    public void onSuccess(XmlData xmlData) {
                        // The countdown starts only on success, running 60000 ms with a 1000 ms
                        // tick (60 steps), so a failed send leaves the button as it was for an
                        // immediate retry.
                        new VerifyCodeTimer(getMsnBtn, 60000L, 1000L).start();
                        loadingDialog.dismiss();
                        showToast(getString(R.string.send_mac_success));
                    }

                    @Override
                    public void onFailure(XmlData xmlData, String msg) {
                        // 错误说明
                        if (xmlData != null) {
                            msg = xmlData.getRespDesc();
                        }
                        if (!CommonUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                        loadingDialog.dismiss();

                    }
                });

                break;
            case R.id.sign_in:
                String user = userEt.getText().toString();
                String password = psdEt.getText().toString();
                String confpassword = psdEtConfirm.getText().toString();
                String sms = msnMessage.getText().toString();
                // Checks stop at the first failure; for example password "abc12" fails the
                // six-character minimum, and "abc 123" passes length but is rejected for its
                // space.
                if (!CommonUtils.checkPhone(user)) {
                    break;
                }
                if (CommonUtils.isEmpty(password)) {
                    showToast("请输入您的登录密码");
                    break;
                }
                if (password.length() < 6) {
                    showToast(getString(R.string.short_psd));
                    break;
                }
                int index = password.indexOf(" ");
                if (index >= 0) {
                    showToast("密码不能包含空格");
                    break;
                }
                if (CommonUtils.isEmpty(confpassword)) {
                    showToast("请输入您的确认密码");
                    break;
                }
                if (!password.equals(confpassword)) {
                    showToast(getString(R.string.not_same_psd));
                    break;
                }
                if (!CommonUtils.checkSmsCode(sms)) {
                    break;
                }
                // 启动loading
                final LoadingDialog loadLoadingDialog = CommonUtils.showLoading();
                // 提交请求
                MapRequest map = new MapRequest();
                // 定义一个新的map对象，方便存放数据
                HashMap<String, Object> param = new HashMap<String, Object>();
                param.put("mobile", user);
                // The password is never sent raw: it is encoded from user + password +
                // emptySubstring(user, password), the same scheme the payment-password screen
                // uses.
                param.put("password", CodeEncoder.encode(user + password + CommonUtils.emptySubstring(user, password)));
                param.put("checkCode", CodeEncoder.encode(sms));
                // 发送请求
                map.sendWithParams("UserReg", param, new BaseRequest.ResultCallback() {
                    @Override
                    public void onSuccess(XmlData xmlData) {
                        loadLoadingDialog.dismiss();
                        // 注册成功
                        PromptDialog promptDialog = new PromptDialog(mContext, getString(R.string.regist_success),
                                PromptDialog.THEME.SIMPLE_OK_FINISH);
                        // 展示对话框
                        promptDialog.show();
                    }

                    @Override
                    public void onFailure(XmlData xmlData, String msg) {
                        loadLoadingDialog.dismiss();
                        // Unlike the code request's plain null check, this uses
                        // CommonUtils.isEmpty on the response; in both cases the server
                        // description replaces msg when the response is present.
                        if (!CommonUtils.isEmpty(xmlData)) {
                            msg = xmlData.getRespDesc();
                        }
                        if (!CommonUtils.isEmpty(msg)) {
                            CommonUtils.showSimpleDialog(msg);
                        }
                    }
                });

                break;
            case R.id.sign_in_psd:
                // Clears InputFlags.enabled before a 16-character dialog, unlike the six-digit
                // payment-password screen, which sets it to true.
                InputFlags.enabled=false;
                CommonUtils.showKeyboardDialog(mContext, psdEt, R.id.sign_in_psd, 16, true, null, null, getString(R.string.input_password));
                break;
            case R.id.sign_in_psd_confirm:
                InputFlags.enabled=false;
                // Same dialog as the first password field, bound to the confirmation button's id
                // so the entered text lands in psdEtConfirm.
                CommonUtils.showKeyboardDialog(mContext, psdEtConfirm, R.id.sign_in_psd_confirm, 16, true, null, null, getString(R.string.input_password));
                break;
            default:
                break;
        }
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_sign_in;
    }



}
