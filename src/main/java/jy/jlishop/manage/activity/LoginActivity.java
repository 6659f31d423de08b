/*
 * Login screen that reads phone and password, validates both with CommonUtils and sends the phone
 * with an encoded sign to LoginRequest, together with flag, isFirst and the password. flag is read
 * from the "data" extra in createViews and again in onNewIntent, and each time the fingerprint
 * check may open FingerprintActivity when the "fingerprint" preference is "ON". A stored "phone"
 * preference prefills the account field and clears isFirst. Two back presses within 1500 ms finish
 * every activity and end the process.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.net.request.LoginRequest;
import jy.jlishop.manage.tools.CodeEncoder;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.FingerprintHelper;
import jy.jlishop.manage.views.ClearEditText;

/**
 *  类名 : LoginActivity(登录)
 *
 */

public class LoginActivity extends BaseActivity {
    ClearEditText userEt;
    EditText psdEt;
    CheckBox checkBox;

    TextView forget;

    Button loginBtn;

    public static final int LOGIN_FLAG_INIT = 0;
    public static final int LOGIN_FLAG_NO_LOGIN = 1;
    public static final int LOGIN_FLAG_LOGIN_AGAIN = 2;
    /**
     * Static value shared across the app; this class only clears it, on every back press.
     */
    public static String userId;
    /**
     * Stays -1 until createViews reads the "data" extra, which falls back to LOGIN_FLAG_INIT when
     * absent.
     */
    int flag = -1;
    /**
     * True only when no phone number is stored in preferences; passed to LoginRequest.
     */
    boolean isFirst = true;

    TextView signInBtn;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void createViews() {

        userEt = getViewById(userEt, R.id.login_user);
        psdEt = getViewById(psdEt, R.id.login_psd);
        checkBox = getViewById(checkBox, R.id.login_show_psw);
        checkBox.setChecked(false);
        loginBtn = getViewById(loginBtn, R.id.login_login);
        loginBtn.setOnClickListener(this);
        flag = intent.getIntExtra("data", LOGIN_FLAG_INIT);

        signInBtn = getViewById(signInBtn, R.id.login_sign_in);
        signInBtn.setClickable(true);
        // LinkMovementMethod is needed for the ClickableSpan from getClickableSpan to receive
        // taps.
        signInBtn.setText(getClickableSpan());
        signInBtn.setLinkTextColor(Color.RED);
        signInBtn.setHighlightColor(Color.TRANSPARENT);
        signInBtn.setMovementMethod(LinkMovementMethod.getInstance());
        if (!CommonUtils.isEmpty(CommonUtils.getStringPref("phone"))) {
            userEt.setText(CommonUtils.getStringPref("phone"));
            isFirst = false;
        } else {
            isFirst = true;
        }
        forget = getViewById(forget, R.id.tv_forget_psw_login);
        setClickListener(forget);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text by clearing the transformation;
                // unchecked restores the password input type and masking.
                if (isChecked) {
                    psdEt.setInputType(0x90);
                    psdEt.setTransformationMethod(null);
                } else {
                    psdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    psdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });
        // May open FingerprintActivity straight away, on top of the login form.
        checkFingerPrint();
    }

    /**
     * Time of the last back press; starting at 0 guarantees the first press only shows the toast.
     */
    long time = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at t and another at t+1200 ms exits; a second press at t+2000 ms shows
        // the toast again and restarts the window.
        if (1500 > System.currentTimeMillis() - time) {
            ActivityStack.getInstance().finishAll();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            Toast.makeText(this, getString(R.string.back_exit), Toast.LENGTH_SHORT).show();
            time = System.currentTimeMillis();
        }
        // Cleared on every back press, including one that only shows the toast.
        LoginActivity.userId = null;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // flag is re-read only when an intent is present; the fingerprint check runs every time.
        if (intent != null)
            flag = intent.getIntExtra("data", LOGIN_FLAG_INIT);
        checkFingerPrint();
    }

    @Override
    protected void viewClick(View v) {
        switch (v.getId()) {
            case R.id.login_login:
                String psw = psdEt.getText().toString().trim();
                String phone = userEt.getText().toString().trim();
                // Both trimmed values must pass their checks; otherwise nothing is sent and this
                // code shows no message.
                if (CommonUtils.checkPhone(phone) && CommonUtils.checkPassword(psw)) {
                    // The sign is built from phone, password and CommonUtils.emptySubstring of the
                    // two, then encoded with CodeEncoder.
                    String sign = CodeEncoder.encode(phone + psw + CommonUtils.emptySubstring(phone, psw));
                    LoginRequest request = new LoginRequest(flag, isFirst, psw);
                    request.login(phone, sign);
                }
                break;
            case R.id.login_sign_in:
                startActivity(new Intent(this, SignInActivity.class));
                break;
            case R.id.tv_forget_psw_login://忘记密码
                preStartActivity(ResetPsdPhoneActivity.class);
                break;
        }
    }


    /**
     * Requires fingerprint hardware and at least one enrolled fingerprint, and only opens
     * FingerprintActivity, with data 1, when the stored preference is exactly "ON".
     */
    private void checkFingerPrint() {
        FingerprintHelper helper = new FingerprintHelper(this);
        if (helper.isHardwareAvailable() && helper.hasEnrolledFingerprints()) {
            String isAllow = CommonUtils.getStringPref("fingerprint");
            if (!CommonUtils.isEmpty(isAllow)) {
                if ("ON".equals(isAllow)) {
                    Intent intent = new Intent();
                    intent.putExtra("data", 1);
                    preStartActivity(FingerprintActivity.class, intent);
                }
            }
        }
    }


    /**
     * Makes characters 12 and 13 of the sign-in text clickable, red and underlined; text shorter
     * than 14 characters makes setSpan throw. isFastClick blocks repeated taps.
     */
    private SpannableString getClickableSpan() {
        SpannableString spanableInfo = new SpannableString(signInBtn.getText());
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!CommonUtils.isFastClick()) {
                    preStartActivity(SignInActivity.class);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.red));
                ds.setUnderlineText(true);
            }
        }, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;

    }


}
