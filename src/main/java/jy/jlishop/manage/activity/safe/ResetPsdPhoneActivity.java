/*
 * First step of the login password reset: it reads an account number and a phone number. An empty
 * number is refused with a toast and a phone that fails checkPhone is refused; otherwise it starts
 * ResetPsdActivity with the number under "desc" and the phone under "data".
 */
package jy.jlishop.manage.activity.safe;

import android.view.View;

import butterknife.ButterKnife;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.views.ClearEditText;

/**
 * 填写手机号码
 */

public class ResetPsdPhoneActivity extends BaseActivity {
    ClearEditText userEt;
    ClearEditText usernum;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_reset_psd_phone;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        initHeader(getString(R.string.reset_login_psd));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.sign_in:
                String id = usernum.getText().toString();
                // The number is checked before the phone, so with both fields empty the user sees
                // only the empty-number toast.
                if (CommonUtils.isEmpty(id)) {
                    showToast(CommonUtils.getStringRes(R.string.null_num));
                    return;
                }
                String tel = userEt.getText().toString();
                if (!CommonUtils.checkPhone(tel)) return;
                // The extras are written into the inherited intent field, and that same object is
                // handed to preStartActivity.
                intent.putExtra("desc", id);
                intent.putExtra("data", tel);
                preStartActivity(ResetPsdActivity.class, intent);
                break;
        }
    }
}
