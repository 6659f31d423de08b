/*
 * Security settings screen. Each row opens a screen for setting, changing or recovering the pay
 * password or for changing the login password, and a checkbox switches fingerprint verification.
 * Unchecking it posts flag "0" through FingerprintHelper; checking it opens FingerprintActivity
 * with request code 1111, and onActivityResult posts flag "1" only when that screen returns
 * RESULT_OK with data. The "fingerprint" preference is saved on each successful switch, and
 * onResume sets the checkbox from it. The fingerprint row is hidden when the device has no usable
 * hardware or no enrolled fingerprint.
 */
package jy.jlishop.manage.activity.safe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import jy.jlishop.manage.R;
import jy.jlishop.manage.tools.FingerprintHelper;
import jy.jlishop.manage.util.PayUtils;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.login.ForgetPayPswActivity;
import jy.jlishop.manage.activity.login.SetPayPswActivity;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * 说明:安全设置
 */

public class SafeActivity extends BaseActivity {
    TextView tvCardUserName;
    ImageView iv_next1;
    TextView tv_account_paypsw_state;
    RelativeLayout rlSetPayPsw;

    TextView tv_addcard_moblie;
    RelativeLayout rlUpdatePayPsw;
    TextView tvIdnumber;
    RelativeLayout rlUpdateLoginPsw;
    TextView tv_forgetpay;
    ImageView im_forget_pay;
    RelativeLayout rl_forget_pay_psw;
    TextView tvFingerprint;
    CheckBox fingerPrint;
    RelativeLayout rl_fingerprint;
    LinearLayout llChooseList;
    LinearLayout LinearLayout1;

    private boolean isStart = false;
    /**
     * Static, so one value is shared by every instance; only "02" blocks the set-pay-password row
     * with a toast, and the default "0" lets that screen open.
     */
    public static String payPsdStatus = "0";
    private FingerprintHelper util;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        initHeader(getString(R.string.account_safe));
        util = new FingerprintHelper(SafeActivity.this);
        //判断系统是不是有指纹和是否开启
        if (!util.isHardwareAvailable() || !util.hasEnrolledFingerprints()) {
            rl_fingerprint.setVisibility(View.GONE);
        }
    }

    public void onViewClicked(View view) {
        // Each row case only picks a target class, and the single preStartActivity call at the end
        // starts it; cases that are blocked or handle themselves leave it null.
        Class nextActivity = null;
        switch (view.getId()) {
            case R.id.rl_set_pay_psw://设置支付密码
                if (payPsdStatus.equals("02")) {
                    CommonUtils.showToast("支付密码已设置");
                } else {
                    nextActivity = SetPayPswActivity.class;
                }
                break;
            case R.id.rl_update_pay_psw: //修改支付密码
                // A true result from blockIfMobileUnbound stops the move, so nextActivity stays
                // null and nothing is started.
                if (!PayUtils.blockIfMobileUnbound()) {
                    nextActivity = UpdatePayPswActivity.class;
                }
                break;
            case R.id.rl_update_login_psw: //修改登陆密码
                if (!PayUtils.blockIfMobileUnbound()) {
                    nextActivity = UpdateLoginPswActivity.class;
                }
                break;
            case R.id.rl_forget_pay_psw: //忘记密码
                if (!PayUtils.blockIfMobileUnbound()) {
                    nextActivity = ForgetPayPswActivity.class;
                }
                break;
            case R.id.switch_fingerprint: //指纹验证
                // The tap has already toggled the box, so unchecked here means the user is turning
                // fingerprint off.
                if (!fingerPrint.isChecked()) {
                    final LoadingDialog loadingDialog = CommonUtils.showLoadingDialog(this);
                    util.updateFingerprintFlag("0", new BaseRequest.ResponseCallback() {
                        @Override
                        public void onSuccess(XmlData xmlData) {
                            loadingDialog.dismiss();
                            showToast("指纹验证关闭成功");
                            CommonUtils.saveString("fingerprint", "OFF");
                        }

                        @Override
                        public void onResult(XmlData xmlData, String errorMsg) {
                            // Puts the box back to checked, undoing the user's tap, whenever this
                            // callback runs.
                            fingerPrint.setChecked(true);
                            loadingDialog.dismiss();
                            if (xmlData != null) {
                                errorMsg = xmlData.getRespDesc();
                            }
                            if (errorMsg != null) {
                                CommonUtils.showToast(errorMsg);
                            }
                        }
                    });
                } else {
                    Intent intent =new Intent();
                    intent.putExtra("data",2);
                    // The request code 1111 is not checked in onActivityResult, so any RESULT_OK
                    // with data is treated as fingerprint confirmed.
                    preStartActivity(FingerprintActivity.class,intent,1111);
                }
                break;
            case R.id.header_img_left:
                onBackPressed();
                break;
        }
        if (nextActivity != null) {
            preStartActivity(nextActivity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling FingerprintActivity, or returning without data, unchecks the box without
        // contacting the server.
        if (resultCode == RESULT_OK && data != null) {
            final LoadingDialog loadingDialog = CommonUtils.showLoadingDialog(this);
            util.updateFingerprintFlag("1", new BaseRequest.ResponseCallback() {
                @Override
                public void onSuccess(XmlData xmlData) {
                    loadingDialog.dismiss();
                    // Saving "ON" is what keeps the box checked the next time onResume runs.
                    CommonUtils.saveString("fingerprint", "ON");
                    fingerPrint.setChecked(true);
                    showToast("指纹验证开启成功");
                }

                @Override
                public void onResult(XmlData xmlData, String errorMsg) {
                    // Leaves the box unchecked whenever this callback runs, so it does not show
                    // fingerprint as on.
                    fingerPrint.setChecked(false);
                    loadingDialog.dismiss();
                    if (xmlData != null) {
                        errorMsg = xmlData.getRespDesc();
                    }
                    if (errorMsg != null) {
                        CommonUtils.showToast(errorMsg);
                    }
                }
            });
        } else {
            fingerPrint.setChecked(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置指纹是否开启
        String fingerprint = CommonUtils.getStringPref("fingerprint");
        // Checked only when the preference is non-empty and not "OFF", so a value never saved
        // leaves it unchecked and "ON" checks it. onActivityResult runs before onResume, so after
        // FingerprintActivity the box is first reset from the old preference and then set again
        // when the flag request finishes.
        fingerPrint.setChecked(!CommonUtils.isEmpty(fingerprint) && !"OFF".equals(fingerprint));
    }
}
