/*
 * First step of resetting the login password. The user types a phone number, and once
 * CommonUtils.checkPhone accepts it the sign-in button passes it under the "data" extra to
 * ResetPsdActivity, which reads it from there. The header back image just closes the screen.
 */
package jy.jlishop.manage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import jy.jlishop.manage.R;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.ClearEditText;

/**
 * 确认手机号界面
 */
public class ResetPsdPhoneActivity extends BaseActivity {

    ClearEditText userEt;
    Button signInBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_reset_psd_phone;
    }

    @Override
    protected void createViews() {
        userEt = getViewById(userEt, R.id.mobile);
        signInBtn = getViewById(signInBtn, R.id.sign_in);

        setClickListener(signInBtn, findViewById(R.id.header_img_left));
        initHeader(getString(R.string.reset_login_psd));
    }

    @Override
    protected void viewClick(View v) {
        switch (v.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;

            case R.id.sign_in: {
                String phone = userEt.getText().toString();
                // An invalid number starts nothing; the activity's intent field is reused to
                // launch the next screen, so any extras it already holds go along with the phone.
                if (CommonUtils.checkPhone(phone)) {
                    intent.putExtra("data", phone);
                    preStartActivity(ResetPsdActivity.class, intent);
                }
                break;
            }

        }
    }
}
