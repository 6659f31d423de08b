/*
 * Last step of adding a card: sends an SMS verification code to the reserved phone as soon as the
 * screen opens, then binds the card once the user submits that code. createViews reads the
 * accumulated "data" holder with the card number, type, bank fields, phone and optional CVN and
 * expiry, then calls sendMac; the resend button repeats the send after checking the phone.
 * bindCard sends BindingBankCard with the encrypted code. On success it shows a non-cancelable
 * prompt whose OK button calls ActivityStack.finishAboveActivity with TempActivity. Errors from
 * either request are shown to the user.
 */
package jy.jlishop.manage.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.EncryptUtils;
import jy.jlishop.manage.util.SmsCountDownTimer;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.TempActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.PromptDialog;
import jy.jlishop.manage.views.LoadingDialog;

public class AddCard3Activity extends BaseActivity {

    ImageView headerImgLeft;
    TextView tvMobile;
    EditText etRegisterMac;
    Button btnGetMacRegister;
    Button btExitLoginWallet;
    /**
     * Reserved phone from the "data" extra; empty until createViews runs, then used both for the
     * code request and for binding.
     */
    private String yuliuphone="";

    @Override
    protected void createViews() {
        ButterKnife.bind(this);  //指定到activity
        initHeader(getString(R.string.permission_add_card2));
        dataHolder = (XmlData) intent.getSerializableExtra("data");
        yuliuphone = dataHolder.getValue("phone");
        // The send-to text shows the phone only in the form returned by maskString.
        tvMobile.setText(getString(R.string.mac_send_to," "+ CommonUtils.maskString(yuliuphone,3,4)));
        sendMac();
    }

    public void onViewClicked(View view) {
        int id= view.getId();
        String macCode;
        // Submit button: the entered code must pass checkVerifyCode before bindCard runs.
        if(id==R.id.bt_exit_login_wallet) {
             macCode= etRegisterMac.getText().toString();
            if(!CommonUtils.checkVerifyCode(macCode))
            {
                return;
            }
            bindCard(macCode);
        }else if(id==R.id.header_img_left){
            onBackPressed();
        }else if(id==R.id.btn_get_mac_register){
            // Resend path: the phone is checked again and the send-to text restored, because a
            // failed send replaces it with the failure text.
            if(!CommonUtils.checkPhone(yuliuphone))
            {
                return;
            }
            tvMobile.setText(getString(R.string.mac_send_to," "+ CommonUtils.maskString(yuliuphone,3,4)));
            sendMac();
        }
    }

    /**
     * Builds the BindingBankCard request from JLiShop.userData for identity and from dataHolder
     * for the card fields.
     */
    private void bindCard(String checkCode)
    {
        LoadingDialog a=CommonUtils.showLoadingDialog(AddCard3Activity.this);
        String cvn=dataHolder.getValue("cvn2");
        String  cardtime=dataHolder.getValue("cardtime");
        ParamsRequest params = new ParamsRequest();
        HashMap<String, Object> request = new HashMap<>();
        request.put("userId", JLiShop.getLoginUserId());//userId
        request.put("cardNo", dataHolder.getValue("cardNo"));
        request.put("name", JLiShop.userData.getValue("userName"));
        request.put("idCardType", "01");
        request.put("idCardNum", JLiShop.userData.getValue("idcardNum"));  //身份证号
        request.put("bankMobile", yuliuphone);  //预留手机号
        // Only the verification code passes through EncryptUtils.encrypt; every other field is
        // sent as is.
        request.put("checkCode", EncryptUtils.encrypt(checkCode));
        request.put("bankCardType", dataHolder.getValue("cardType"));
        request.put("bankName", dataHolder.getValue("bankName"));
        request.put("bankType", dataHolder.getValue("bankType"));
        // Cards of type "01" never get cvn2 or cardtime set in AddCard2Activity, so empty strings
        // are sent in their place.
        request.put("cvv2", CommonUtils.isEmpty((Object) cvn)?"":cvn);
        request.put("expired", CommonUtils.isEmpty((Object) cardtime)?"":cardtime);

        params.post("BindingBankCard", request, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                a.dismiss();
                final PromptDialog dialog=new PromptDialog(mContext,getString(R.string.card_bind_success),PromptDialog.THEME.SIMPLE_OK_FINISH);
                dialog.show();
                // With cancel turned off, the back key cannot dismiss the prompt, so the OK button
                // is the only way out.
                dialog.setCancelable(false);
                dialog.setOkButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ActivityStack.getInstance().finishAboveActivity(TempActivity.class);
                    }
                });
            }
            @Override
            public void onResult(XmlData data, String respDesc) {
                a.dismiss();
                if(!CommonUtils.isEmpty(data)){
                    respDesc=data.getRespDesc();
                }
                if(!CommonUtils.isEmpty((Object) respDesc))
                {
                    CommonUtils.showSimpleDialog(respDesc);
                }
            }
        });
    }

    /**
     * Requests a code of codeType "09" for the reserved phone, with empty orderType and orderId.
     */
    private void sendMac() {
        LoadingDialog a=CommonUtils.showLoadingDialog(AddCard3Activity.this);
        ParamsRequest params = new ParamsRequest();
        HashMap<String, Object> request = new HashMap<>();
        request.put("mobile", yuliuphone);  //预留手机号
        request.put("orderType", "");
        request.put("codeType", "09");
        request.put("orderId", "");

        params.post("GetCheckCode", request, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                // A 60-second countdown (60*1000 ms, ticking each 1000 ms) starts on the get-code
                // button only after a successful send.
                SmsCountDownTimer timer=new SmsCountDownTimer(btnGetMacRegister,60*1000L,1000L);
                timer.start();
                a.dismiss();
            }
            @Override
            public void onResult(XmlData data, String respDesc) {
                // Unlike the other callbacks, errors here appear as a toast, and the send-to text
                // is replaced by the failure text even when there is no message.
                if(data!=null)respDesc=data.getRespDesc();
                if(respDesc!=null)showToast(respDesc);
                tvMobile.setText(R.string.send_mac_fail);
                a.dismiss();
            }
        });
    }



    @Override
    protected int requestContentLayout() {
        return R.layout.bankcard_add_last_layout;
    }
}
