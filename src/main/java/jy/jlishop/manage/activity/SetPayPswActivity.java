/*
 * Lets the user set a six-digit payment password together with a security question and its answer.
 * createViews binds the header, the two password buttons, the submit button and the question row,
 * and onClick routes every tap. The question row opens a drop-down built by createPopWindow, and
 * each of its six entries writes its question into tv_select_problem and closes it. The password
 * buttons open a six-digit keyboard dialog, and the submit button validates everything before
 * sending a "UserSetPayPwd" request. On success the cached user data gets payPasswordStatus "02"
 * and a prompt dialog is shown.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

public class SetPayPswActivity extends BaseActivity implements View.OnClickListener {

    private ImageView rlReturn;
    /**
     * Both password fields are Buttons whose text is filled in by the keyboard dialog opened on
     * tap, and getText() on them is read at submit time.
     */
    private Button etPayPsw1, etPayPsw2;
    private Button btnSet;
    private TextView tv_mother, tv_father, tv_email, tv_work, tv_teacher, tv_animation;
    private EditText et_result;
    private TextView tv_select_problem;
    private ImageView iv_down, iv_up;
    private Intent intent;
    /**
     * Filled with encoded values on every submit tap, before validation runs, and sent only when
     * all checks pass.
     */
    private String question, answer;
    private RelativeLayout rl_wenti, resetpay_question_rel;
    /**
     * Created lazily on the first createPopWindow call and reused afterwards; the option branches
     * in onClick call dismiss on it, so they rely on the popup having been shown first.
     */
    PopupWindow popupWindow;
    boolean tag;
    private boolean isStart = false;
    String paytype;


    /**
     * 创建安全问题选择弹窗
     */
    private void createPopWindow() {
        // A fresh content view is inflated on every call, even when the popup is reused, so the
        // six option fields are rebound to the newest view and their listeners re-registered each
        // time.
        View view = getLayoutInflater().inflate(R.layout.pay_pwd_popwin, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);

            // 设置布局的参数
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // A background drawable combined with outside-touchable lets a touch outside the popup
            // close it; without a background, older Android versions do not dismiss on outside
            // touches.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Focusable lets the popup take key events, so the back key closes it instead of the
            // activity.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

        }
        tv_email = (TextView) view.findViewById(R.id.tv_email);
        tv_email.setOnClickListener(this);
        tv_father = (TextView) view.findViewById(R.id.tv_father);
        tv_father.setOnClickListener(this);
        tv_mother = (TextView) view.findViewById(R.id.tv_mother);
        tv_mother.setOnClickListener(this);
        tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);
        tv_teacher.setOnClickListener(this);
        tv_animation = (TextView) view.findViewById(R.id.tv_animation);
        tv_animation.setOnClickListener(this);
        tv_work = (TextView) view.findViewById(R.id.tv_work);
        tv_work.setOnClickListener(this);
        popupWindow.setContentView(view);
        // 在问题栏下方显示PopupWindow
        popupWindow.showAsDropDown(rl_wenti);
        //更新PopupWindow的状态
        popupWindow.update();
    }

    @Override
    protected void createViews() {
        initHeader(getString(R.string.set_pay_psd));
        et_result = (EditText) findViewById(R.id.et_result);
        paytype = getIntent().getStringExtra("paytype");

        rlReturn = (ImageView) findViewById(R.id.header_img_left);
        rlReturn.setOnClickListener(this);
        btnSet = (Button) findViewById(R.id.btn_set_pay_psw);
        btnSet.setOnClickListener(this);
        etPayPsw1 = (Button) findViewById(R.id.et_set_pay_psw_1);
        etPayPsw1.setOnClickListener(this);
        etPayPsw2 = (Button) findViewById(R.id.et_set_pay_psw_2);
        etPayPsw2.setOnClickListener(this);
        iv_down = (ImageView) findViewById(R.id.iv_down);
        iv_down.setOnClickListener(this);
        iv_up = (ImageView) findViewById(R.id.iv_up);
        iv_up.setOnClickListener(this);
        rl_wenti = (RelativeLayout) findViewById(R.id.rl_wenti);
        rl_wenti.setOnClickListener(this);
        tv_select_problem = (TextView) findViewById(R.id.tv_select_problem);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == rlReturn) {
            onBackPressed();
        } else if (v == rl_wenti) {
            //弹窗状态
            iv_down.setBackgroundResource(R.drawable.f_card_help_arrow_up);

            createPopWindow();

        } else if (v == tv_email) {
            // The displayed label is what gets encoded and sent as the question, so the exact text
            // set here is the submitted value.
            tv_select_problem.setText("我的常用邮箱账号是？");
            tv_select_problem.setTextColor(Color.BLACK);
            iv_down.setBackgroundResource(R.drawable.f_card_help_arrow_down);
            popupWindow.dismiss();
        } else if (v == tv_father) {
            tv_select_problem.setText("我爸爸的出生地点是？");

            tv_select_problem.setTextColor(Color.BLACK);
            iv_down.setBackgroundResource(R.drawable.f_card_help_arrow_down);
            popupWindow.dismiss();
        } else if (v == tv_mother) {
            tv_select_problem.setText("我妈妈的生日是？");
            tv_select_problem.setTextColor(Color.BLACK);
            iv_down.setBackgroundResource(R.drawable.f_card_help_arrow_down);
            popupWindow.dismiss();
        } else if (v == tv_teacher) {
            tv_select_problem.setText("我初中班主任是谁？");
            tv_select_problem.setTextColor(Color.BLACK);
            iv_down.setBackgroundResource(R.drawable.f_card_help_arrow_down);
            popupWindow.dismiss();
        } else if (v == tv_animation) {
            tv_select_problem.setText("我最喜欢的动画片是？");
            tv_select_problem.setTextColor(Color.BLACK);
            iv_down.setBackgroundResource(R.drawable.f_card_help_arrow_down);
            popupWindow.dismiss();
        } else if (v == tv_work) {
            tv_select_problem.setText("我的理想工作是？");
            tv_select_problem.setTextColor(Color.BLACK);
            iv_down.setBackgroundResource(R.drawable.f_card_help_arrow_down);
            popupWindow.dismiss();

        } else if (v == etPayPsw1) {
            // Sets the shared InputFlags.enabled to true before the six-digit keyboard dialog; the
            // registration screen sets it to false, so the flag holds whatever the last opened
            // dialog set.
            InputFlags.enabled = true;
            CommonUtils.showKeyboardDialog(mContext, etPayPsw1, R.id.et_set_pay_psw_1, 6, true, null, null, "支付密码为6位数字组合");
        } else if (v == etPayPsw2) {
            InputFlags.enabled = true;
            CommonUtils.showKeyboardDialog(mContext, etPayPsw2, R.id.et_set_pay_psw_2, 6, true, null, null, "支付密码为6位数字组合");
        } else if (v == btnSet) {

            String psw = etPayPsw1.getText().toString();
            String psw2 = etPayPsw2.getText().toString();
            question = CodeEncoder.encode(tv_select_problem.getText().toString());
            answer = CodeEncoder.encode(et_result.getText().toString());
            // Checks run in order and only the first failing one reports; for example psw "123456"
            // with psw2 "123457", a chosen question and a filled answer ends at the mismatch toast
            // and sends nothing.
            if (psw.equals("")) {
                CommonUtils.toast("请输入支付密码");
            } else if (!CommonUtils.checkPassword(psw)) {

            } else if (psw2.equals("")) {
                CommonUtils.toast("请输入确认密码");
            } else if (tv_select_problem.getText().toString().equals("")) {
                CommonUtils.toast("请选择安全问题");
            } else if (et_result.getText().toString().equals("")) {
                CommonUtils.toast("请输入安全问题答案");
            } else if (!psw.equals(psw2)) {
                CommonUtils.toast("两次密码不一致！");
            } else {
                // The phone number comes from the cached JLiShop.xmlData; the password is encoded
                // from mobile + password + emptySubstring(mobile, password), the same scheme
                // SignInActivity uses for the login password.
                final String mobile = JLiShop.xmlData.getValue("mobile");
                String newPassword = CodeEncoder.encode(mobile + psw + CommonUtils.emptySubstring(mobile, psw));
                CodeEncoder.encode(mobile + psw2 + CommonUtils.emptySubstring(mobile, psw2));

                // 启动loading
                final LoadingDialog loadingDialog = CommonUtils.showLoading();
                // 提交请求
                MapRequest request = new MapRequest();

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("userId", JLiShop.getUserId());
                // The bytes of the encoded password go through XmlTools.decodeAndDecrypt with the
                // fixed key string, and that result, not the raw encoding, is sent as payPassword.
                params.put("payPassword", XmlTools.decodeAndDecrypt(newPassword.getBytes(),
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnh4Y8IdxDs6/5G5yXyEAc43ANVxcNTR47EetwEqi7LdVvZQ7zCcCLvDOQ/yK3WwFEuOK4vVuAALRf494pXQvoz1pSZX7FuWSGIhYAonq83q6rJv0MRVuVf3B7voIephmVhnzCfGSopOmq+Xg8EQl+nutlm4QUbvQrccAxebhnPQIDAQAB"));
                params.put("question", question);
                params.put("answer", answer);
                request.sendWithParams("UserSetPayPwd", params, new BaseRequest.ResultCallback() {

                    @Override
                    public void onSuccess(XmlData xmlData) {
                        loadingDialog.dismiss();
                        //修改用户信息
                        JLiShop.xmlData.setValue("payPasswordStatus", "02");
                        // 展示提示框
                        PromptDialog promptDialog = new PromptDialog(mContext, getString(R.string.pay_psw_set_success), PromptDialog.THEME.SIMPLE_OK_FINISH);
                        promptDialog.show();
                        // A non-cancelable dialog cannot be closed with back; it must be closed
                        // through its own button, which uses the SIMPLE_OK_FINISH theme.
                        promptDialog.setCancelable(false);
                    }

                    @Override
                    public void onFailure(XmlData xmlData, String msg) {
                        loadingDialog.dismiss();
                        // The server's description replaces the callback message when response
                        // data exists; if both are empty, no dialog appears.
                        if (!CommonUtils.isEmpty(xmlData)) {
                            msg = xmlData.getRespDesc();
                        }
                        if (!CommonUtils.isEmpty(msg)) {
                            CommonUtils.showSimpleDialog(msg);
                        }
                    }
                });

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int requestContentLayout() {
        return R.layout.safe_set_pay_psw;
    }


}
