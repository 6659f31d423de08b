/*
 * Account security screen. onResume copies payPasswordStatus from JLiShop.xmlData into the static
 * payPsdStatus and reads the "fingerprint" preference, then sets labels, colours, clickability and
 * the switch. onClick uses that status to choose which password screens to open. Switching the
 * fingerprint off calls the server at once, while switching it on goes through
 * FingerprintActivity. The "on" change is completed in onActivityResult, where the server call and
 * the saved preference follow the result.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.FingerprintHelper;
import jy.jlishop.manage.tools.LabelUtils;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * 账号安全页面
 */
public class SafeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rootHeader;
    private ImageView rlReturn;
    private RelativeLayout rlSetPayPsw, rlUpdateLoginPsw, rlUpdatePayPsw, rl_forget_pay_psw, rl_fingerprint;
    private TextView tv_account_paypsw_state, tv_forgetpay, tv_addcard_moblie;
    private ImageView iv_next1, im_forget_pay;
    private boolean isStart = false;
    CheckBox fingerPrint;
    FingerprintHelper util;
    /**
     * Static, so it outlives the instance; 02 is the value this screen shows as 已设置, and onResume
     * refreshes it on every return.
     */
    public static String payPsdStatus = "0";

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == rlReturn) {//返回
            onBackPressed();

        } else if (v == rlSetPayPsw) {//设置支付密码
            // With status 02, setting a password is refused with a dialog; any other value opens
            // SetPayPswActivity.
            if (payPsdStatus.equals("02")) {
                CommonUtils.showSimpleDialog("支付密码已设置");
            } else {
                preStartActivity(SetPayPswActivity.class);
            }

        } else if (v == rlUpdateLoginPsw) {//更新登陆密码
            // The three password-change screens open only while LabelUtils.isMobileUnbound returns
            // false.
            if (!LabelUtils.isMobileUnbound()) {
                preStartActivity(UpdateLoginPswActivity.class);
            }

        } else if (v == rl_forget_pay_psw) {//忘记支付密码
            if (!LabelUtils.isMobileUnbound()) {
                preStartActivity(ForgetPayPswActivity.class);
            }

        } else if (v == rlUpdatePayPsw) {//更新支付密码
            if (!LabelUtils.isMobileUnbound()) {
                preStartActivity(UpdatePayPswActivity.class);
            }
        } else if (v == fingerPrint) {

            // The CheckBox has already toggled when the click arrives, so unchecked means the user
            // is turning fingerprint off.
            if (!fingerPrint.isChecked()) {
                final LoadingDialog loadingDialog = CommonUtils.showLoading();
                util.updateFingerprintFlag("0", new BaseRequest.ResultCallback() {
                    @Override
                    public void onSuccess(XmlData data) {
                        loadingDialog.dismiss();
                        showToast("指纹验证关闭成功");
                        // The preference is written only after the server accepts, and onResume
                        // reads it back to set the switch.
                        CommonUtils.saveStringPref("fingerprint", "OFF");
                    }

                    @Override
                    public void onFailure(XmlData data, String msg) {
                        loadingDialog.dismiss();
                        // The switch is not reset here on failure; the next onResume sets it again
                        // from the saved preference.
                        if (data != null) {
                            msg = data.getRespDesc();
                        }
                        if (msg != null) {
                            CommonUtils.showSimpleDialog(msg);
                        }
                    }
                });
            } else {
                Intent i = new Intent();
                // FingerprintActivity gets extra data=2 and request code 1111; onActivityResult
                // does not check the request code.
                i.putExtra("data", 2);
                preStartActivity(FingerprintActivity.class, i, 1111);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a change to JLiShop.xmlData made while another screen was on
        // top shows up on return.
        payPsdStatus = JLiShop.xmlData.getValue("payPasswordStatus");
        if (payPsdStatus.equals("02")) {
            tv_account_paypsw_state.setText("已设置");
            // The update and forget rows are clickable only for status 02; for any other value
            // they are greyed, made unclickable, and iv_next1 is shown.
            rlUpdatePayPsw.setClickable(true);
            tv_forgetpay.setTextColor(getResources().getColor(R.color.text_color_3));
            tv_addcard_moblie.setTextColor(getResources().getColor(R.color.text_color_3));
            rl_forget_pay_psw.setClickable(true);
            iv_next1.setVisibility(View.GONE);
            im_forget_pay.setVisibility(View.VISIBLE);
        } else {
            tv_account_paypsw_state.setText("未设置");
            iv_next1.setVisibility(View.VISIBLE);
            tv_forgetpay.setTextColor(0xff888888);
            rlUpdatePayPsw.setClickable(false);
            tv_addcard_moblie.setTextColor(0xff888888);
            rl_forget_pay_psw.setClickable(false);
        }

        String orderIdstring = CommonUtils.getStringPref("fingerprint");
        // A missing preference counts as OFF; any other value, including ON, checks the switch.
        if (CommonUtils.isEmpty((Object) orderIdstring) || "OFF".equals(orderIdstring)) {
            fingerPrint.setChecked(false);
        } else {
            fingerPrint.setChecked(true);
        }
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void createViews() {
        initHeader(getString(R.string.account_safe));
        iv_next1 = (ImageView) findViewById(R.id.iv_next1);
        tv_account_paypsw_state = (TextView) findViewById(R.id.tv_account_paypsw_state);
        im_forget_pay = (ImageView) findViewById(R.id.im_forget_pay);
        rl_forget_pay_psw = (RelativeLayout) findViewById(R.id.rl_forget_pay_psw);//忘记支付密码
        tv_forgetpay = (TextView) findViewById(R.id.tv_forgetpay);

        rootHeader = getViewById(rootHeader, R.id.safe_header);
        rlReturn = getViewById(rootHeader, rlReturn, R.id.header_img_left);

        rlSetPayPsw = (RelativeLayout) findViewById(R.id.rl_set_pay_psw);
        rlUpdateLoginPsw = (RelativeLayout) findViewById(R.id.rl_update_login_psw);
        rlUpdatePayPsw = (RelativeLayout) findViewById(R.id.rl_update_pay_psw);
        tv_addcard_moblie = (TextView) findViewById(R.id.tv_addcard_moblie);
        rl_fingerprint = getViewById(rl_fingerprint, R.id.rl_fingerprint);
        util = new FingerprintHelper(this);
        // The fingerprint row is hidden when the hardware is missing or no fingerprints are
        // enrolled; the switch is still bound and listened to.
        if (!util.isHardwareAvailable() || !util.hasEnrolledFingerprints()) {
            rl_fingerprint.setVisibility(View.GONE);
        }
        fingerPrint = getViewById(fingerPrint, R.id.switch_fingerprint);
        setClickListener(rlUpdatePayPsw, rlUpdateLoginPsw, rlSetPayPsw, rlReturn, rl_forget_pay_psw, fingerPrint);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK with data, for any request code, turns the flag on at the server. A cancel
        // or empty result unchecks the switch that the tap had already checked.
        if (resultCode == RESULT_OK && data != null) {

            final LoadingDialog loadingDialog = CommonUtils.showLoading();
            util.updateFingerprintFlag("1", new BaseRequest.ResultCallback() {
                @Override
                public void onSuccess(XmlData data) {
                    loadingDialog.dismiss();
                    CommonUtils.saveStringPref("fingerprint", "ON");
                    fingerPrint.setChecked(true);
                    showToast("指纹验证开启成功");
                }

                @Override
                public void onFailure(XmlData data, String msg) {
                    // On failure the switch goes back to unchecked, and the saved preference keeps
                    // its earlier value.
                    fingerPrint.setChecked(false);
                    loadingDialog.dismiss();
                    if (data != null) {
                        msg = data.getRespDesc();
                    }
                    if (msg != null) {
                        CommonUtils.showSimpleDialog(msg);
                    }
                }
            });
        } else {
            fingerPrint.setChecked(false);
        }
    }
}
