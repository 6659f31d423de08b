/*
 * Shows the merchant login form, prefilling the saved phone and platform numbers and toggling
 * password visibility. It opens the fingerprint screen when fingerprint login is switched on and
 * the device supports it. On submit it checks the platform number, phone and password, then
 * encrypts the phone, password and a key segment together and passes the result, the launch flag
 * and the first-login state to LoginRequest. A red underlined span in the sign-in text opens
 * registration, and two back presses within 1.5 seconds close every activity and end the process.
 */
package jy.jlishop.manage.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.EncryptUtils;
import jy.jlishop.manage.tools.FingerprintHelper;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.safe.FingerprintActivity;
import jy.jlishop.manage.activity.safe.ResetPsdPhoneActivity;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.net.request.LoginRequest;
import jy.jlishop.manage.views.ClearEditText;

public class LoginActivity extends BaseActivity {

    public static final int LOGIN_FLAG_INIT = 0;    //初始化
    public static final int LOGIN_FLAG_NO_LOGIN = 1;  //未登录
    public static final int LOGIN_FLAG_LOGIN_AGAIN = 2;  //重新登录
    /**
     * Launch mode taken from the data extra, one of the LOGIN_FLAG constants with INIT as the
     * default; it is read again in onNewIntent and passed to LoginRequest.
     */
    int flag = -1;
    ClearEditText loginUser;
    EditText loginPsd;
    CheckBox loginShowPsw;
    TextView signInBtn;
    ClearEditText loginNum;
    public static String userId;
    /**
     * True when no phone number is saved, which is what LoginRequest receives as the first-login
     * state.
     */
    boolean isFirst = true;
    /**
     * Time of the last back press that showed the exit toast; it is 0 until the first press.
     */
    long time = 0L;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        loginShowPsw.setChecked(false);
        flag = intent.getIntExtra("data", LOGIN_FLAG_INIT);
        signInBtn.setClickable(true);
        signInBtn.setText(getClickableSpan());
        signInBtn.setLinkTextColor(Color.RED);
        signInBtn.setHighlightColor(Color.TRANSPARENT);   //设置点击后的颜色为透明
        //开始响应点击事件
        signInBtn.setMovementMethod(LinkMovementMethod.getInstance());
        // The platform number is prefilled only when a phone is saved, and isFirst depends on the
        // phone alone.
        if (!CommonUtils.isEmpty(CommonUtils.getStringPref("phone"))) {   //手机号存在
            loginUser.setText(CommonUtils.getStringPref("phone"));
            if (!CommonUtils.isEmpty(CommonUtils.getStringPref("platformNo"))) {   //平台号存在
                loginNum.setText(CommonUtils.getStringPref("platformNo"));
            }
            isFirst = false;
        } else {
            isFirst = true;
        }

        loginShowPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows plain text by dropping the transformation; unchecked restores both
                // the password input type and the masking.
                if (isChecked) {
                    //设置EditText的显示方式
                    loginPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    //隐藏密码变为明文
                    loginPsd.setTransformationMethod(null);
                } else {
                    loginPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    loginPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        checkFingerPrint();
    }

    private void checkFingerPrint() {
        FingerprintHelper fingerprintUtil = new FingerprintHelper(this);
        // Fingerprint login is offered only with sensor hardware present, at least one enrolled
        // finger and the fingerprint preference set exactly to ON.
        if (fingerprintUtil.isHardwareAvailable() && fingerprintUtil.hasEnrolledFingerprints()) {
            String fingerprintSwitch = CommonUtils.getStringPref("fingerprint");
            if (!CommonUtils.isEmpty(fingerprintSwitch) && "ON".equals(fingerprintSwitch)) {
                Intent intent = new Intent();
                intent.putExtra("data", 1);
                preStartActivity(FingerprintActivity.class, intent);
            }
        }
    }

    private SpannableString getClickableSpan() {
        SpannableString spanableInfo = new SpannableString(signInBtn.getText());
        // Characters at offsets 12 and 13 of the sign-in text become the link; the text must be at
        // least 14 characters long or setSpan throws.
        final int start = 12;
        int end = 14;
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //响应点击事件的代码
                if (CommonUtils.isFastClick())
                    return;
                // Fast repeat taps return before this line, so a burst of taps opens
                // SignInActivity once.
                preStartActivity(SignInActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) { //设置颜色，显示下划线
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.red));
                ds.setUnderlineText(true);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }



    @Override
    public void onBackPressed() {
        // Exits when this press comes within 1500 ms of the last one: a first press at t shows the
        // toast and stores t, a second at t + 1200 ms finishes all activities and ends the
        // process, and one at t + 2000 ms only shows the toast again.
        if (500 * 3 > (System.currentTimeMillis() - time)) {
            ActivityStack.getInstance().finishAll();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            Toast.makeText(this, getString(R.string.back_exit), Toast.LENGTH_SHORT).show();
            time = System.currentTimeMillis();
        }
        // userId is cleared on every back press, including the first one that only shows the
        // toast.
        userId = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance refreshes flag here and offers fingerprint login again.
        if (intent != null)
            flag = intent.getIntExtra("data", LOGIN_FLAG_INIT);
        checkFingerPrint();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_sign_in:
                startActivity(new Intent(this, SignInActivity.class));
                break;
            case R.id.tv_forget_psw_login:
                preStartActivity(ResetPsdPhoneActivity.class);
                break;
            case R.id.login_login:
                String psdStr = loginPsd.getText().toString().trim();
                String userStr = loginUser.getText().toString().trim();
                String numStr = loginNum.getText().toString().trim();
                // Checks run in the order platform number, phone, password; the first failure
                // stops the login, and only the empty platform number shows a toast here.
                if (CommonUtils.isEmpty(numStr)) {
                    showToast(CommonUtils.getStringRes(R.string.null_num));
                    return;
                }
                if (!CommonUtils.checkPhone(userStr)) {
                    return;
                }
                if (!CommonUtils.checkPassword(psdStr)) {
                    return;
                }
                // The encrypted value covers the phone, the password and the key segment derived
                // from both; the plain password is still passed to LoginRequest separately.
                String pass = userStr + psdStr + CommonUtils.getKeySegment(userStr, psdStr);
                String password = EncryptUtils.encrypt(pass);
                new LoginRequest(flag, isFirst, psdStr).login(userStr, password, numStr);
                break;
            default:
                break;
        }
    }

}
