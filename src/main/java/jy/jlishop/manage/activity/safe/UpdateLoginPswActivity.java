/*
 * Screen for changing the signed-in user's login password. createViews binds the views and shows
 * the stored mobile number. onViewClicked handles the back arrow and the submit button. Submit
 * checks the password fields in a fixed order and stops at the first failure with a toast. It then
 * shows a loading dialog and posts both passwords to "merchant.changePwd", each encrypted together
 * with the mobile number and a key segment. Both response callbacks dismiss the loading dialog
 * before showing the outcome.
 */
package jy.jlishop.manage.activity.safe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.util.EncryptUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

/**
 * 修改登录密码
 */
public class UpdateLoginPswActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in createViews, so they are null before that
     * call; the binding's unbind sets them back to null.
     */
    TextView idnumber_tv;
    EditText etOldPsw;
    EditText etNewPsw1;
    EditText etNewPsw2;
    EditText etMac;
    TextView btn_get_mac_register;
    Button btnUpdate;

    @Override
    protected int requestContentLayout() {
        return R.layout.safe_update_login_psw;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        initHeader("修改登录密码");
        // Submit reads this mobile back from the view and uses it inside each encrypted password,
        // so it must be set before the button can be pressed.
        idnumber_tv.setText(JLiShop.userData.getValue("mobile"));
    }

    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.header_img_left:
                this.onBackPressed();
                break;

            case R.id.btn_update_login_psw:
                String oldPsw = etOldPsw.getText().toString();
                String newPsw1 = etNewPsw1.getText().toString();
                String newPsw2 = etNewPsw2.getText().toString();
                String mac = etMac.getText().toString();

                // The checks run in order and the first failing one wins. For example, an old
                // password "abc" passes the empty check, fails the length check, and shows
                // "旧密码不正确" without the new passwords being looked at.
                if (oldPsw.equals("")) {
                    CommonUtils.showToast("旧密码不能为空");
                    return;
                } else if (oldPsw.length() < 6) {
                    CommonUtils.showToast("旧密码不正确");
                    return;
                } else if (newPsw1.equals("")) {
                    CommonUtils.showToast("新密码不能为空");
                    return;
                } else if (newPsw1.length() < 6) {
                    CommonUtils.showToast("密码不能少于6位");
                    return;
                } else if (newPsw1.indexOf(" ") >= 0) {
                    showToast("密码不能包含空格");
                    return;
                } else if (newPsw2.equals("")) {
                    CommonUtils.showToast("确认密码不能为空");
                    return;
                } else if (!newPsw1.equals(newPsw2)) {
                    CommonUtils.showToast("两次密码输入不一致");
                    return;
                }
                final String mobile = idnumber_tv.getText().toString();
                // Declared final so the anonymous callback can reach it; both callback methods
                // dismiss it first.
                final LoadingDialog loading = CommonUtils.showLoadingDialog(this);

                ParamsRequest request = new ParamsRequest();
                HashMap<String, Object> param = new HashMap<String, Object>();
                // The plaintext passed to encrypt is the mobile, then the password, then
                // getKeySegment(mobile, password); the new password below uses the same form.
                param.put("oldPwd", EncryptUtils.encrypt( mobile + oldPsw + CommonUtils.getKeySegment(mobile, oldPsw)));
                param.put("newPwd", EncryptUtils.encrypt( mobile + newPsw1 + CommonUtils.getKeySegment(mobile, newPsw1)));

                request.post("merchant.changePwd", param, new BaseRequest.ResponseCallback() {
                    @Override
                    public void onSuccess(XmlData xmlData) {
                        loading.dismiss();
                        PromptDialog dialog = new PromptDialog(mContext, "密码修改成功", PromptDialog.THEME.SIMPLE_OK_FINISH);
                        dialog.show();
                    }

                    @Override
                    public void onResult(XmlData xmlData, String msg) {
                        loading.dismiss();
                        // When a response object is present, its description replaces the
                        // passed-in message, and the dialog appears only if the resulting text is
                        // non-empty.
                        if (!CommonUtils.isEmpty(xmlData)) {
                            msg = xmlData.getRespDesc();
                        }

                        if (!CommonUtils.isEmpty(msg)) {
                            CommonUtils.showSimpleDialog(msg);
                        }
                    }
                });
                break;
        }
    }

}
