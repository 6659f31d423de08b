/*
 * First step of resetting the payment password. The user confirms the mobile number, which is
 * prefilled from JLiShop.xmlData and locked, picks one of six security questions from a drop-down
 * popup and types the answer. Submitting checks that all three are non-empty, encodes the question
 * and answer with CodeEncoder and sends UserResetPayPwdCheck. Success opens ForgetPayPsw2Activity,
 * and failure shows the server's description in a dialog. onClick handles both the page controls
 * and the popup rows, matching them by reference against the fields.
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
import jy.jlishop.manage.tools.CodeEncoder;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * 类的描述 找回支付密码1
 */

public class ForgetPayPswActivity extends BaseActivity implements View.OnClickListener {

    private ImageView rlReturn;
    private Button btnSet;
    private EditText et_result, et_set_pay_psw_1;
    private TextView tv_select_problem;
    /**
     * Encoded question and answer, rebuilt on each tap of the submit button.
     */
    private String question;
    private String answer;
    private RelativeLayout resetpay_question_rel;
    private TextView tv_email, tv_father, tv_mother, tv_teacher, tv_animation, tv_work;
    private ImageView iv_down, iv_up;
    private RelativeLayout rl_wenti;
    String paytype;
    /**
     * Created on the first open and reused afterwards; its content view is replaced on each open.
     */
    PopupWindow popupWindow;
    private Intent intent;
    boolean tag;
    private boolean isStart = false;

    /**
     * 创建二级菜单
     */
    private void createPopWindow() {
        // 利用layoutInflater获得View
        View view = this.getLayoutInflater().inflate(R.layout.pay_pwd_popwin, null);
        // The popup object is built only once, but a new content view is inflated on every call,
        // so the six row fields below are re-pointed at the new views each time. onClick compares
        // against these fields, so references to an older view would never match.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set along with focusable and outside-touchable, so a touch
            // outside the popup or the back key closes it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }

        //监听get数据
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
        // Anchored under the question row, so the list drops down directly beneath it.
        popupWindow.showAsDropDown(rl_wenti);
        popupWindow.update();

    }

    @Override
    protected void createViews() {
        initHeader("找回支付密码");
        et_result = (EditText) findViewById(R.id.et_result);
        // The back image is looked up through the page header rather than the whole layout.
        rlReturn = getViewById(getViewById(rl_wenti, R.id.forget_pay_psd1_header), rlReturn, R.id.header_img_left);
        rlReturn.setOnClickListener(this);
        btnSet = (Button) findViewById(R.id.btn_set_pay_psw);
        btnSet.setOnClickListener(this);
        et_set_pay_psw_1 = (EditText) findViewById(R.id.et_set_pay_psw_1);
        iv_down = (ImageView) findViewById(R.id.iv_down);
        iv_down.setOnClickListener(this);
        iv_up = (ImageView) findViewById(R.id.iv_up);
        iv_up.setOnClickListener(this);
        rl_wenti = (RelativeLayout) findViewById(R.id.rl_wenti);
        rl_wenti.setOnClickListener(this);
        tv_select_problem = (TextView) findViewById(R.id.tv_select_problem);
        // The mobile number comes from the logged-in user data and editing is disabled, so the
        // request uses the stored number.
        et_set_pay_psw_1.setText(JLiShop.xmlData.getValue("mobile"));
        et_set_pay_psw_1.setEnabled(false);


    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_mine_forget_paypsw_one;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == rlReturn) {
            onBackPressed();
        } else if (v == rl_wenti) {
            // The arrow points up while the list is open, and each row below sets it back down
            // when chosen.
            iv_down.setBackgroundResource(R.drawable.f_card_help_arrow_up);
            createPopWindow();
        } else if (v == tv_email) {
            // Each row writes its question into tv_select_problem in black; that displayed text is
            // what gets encoded and sent as the question.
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
        } else if (v == btnSet) {
            String mobile = et_set_pay_psw_1.getText().toString();
            // Both values are encoded before the checks below, so they are computed even when a
            // check then rejects the input.
            question = CodeEncoder.encode(tv_select_problem.getText().toString());
            answer = CodeEncoder.encode(et_result.getText().toString());
            if (mobile.equals("")) {
                CommonUtils.toast("请填写本人手机号");
            } else if (tv_select_problem.getText().toString().equals("")) {
                CommonUtils.toast("请选择安全问题");
            } else if (et_result.getText().toString().equals("")) {
                CommonUtils.toast("请输入安全问题答案");
            } else {
                MapRequest mapRequest = new MapRequest();
                final LoadingDialog loading = CommonUtils.showLoading();
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The request carries the user id from JLiShop along with the mobile number and
                // the encoded question and answer.
                map.put("userId", JLiShop.getUserId());
                map.put("mobile", mobile);
                map.put("question", question);
                map.put("answer", answer);
                mapRequest.sendWithParams("UserResetPayPwdCheck", map, new BaseRequest.ResultCallback() {
                    @Override
                    public void onSuccess(XmlData d) {
                        loading.dismiss();
                        // No data is passed to the next step; ForgetPayPsw2Activity reads the
                        // mobile number again from JLiShop.xmlData.
                        preStartActivity(ForgetPayPsw2Activity.class);
                    }

                    @Override
                    public void onFailure(XmlData d, String failureDesc) {
                        loading.dismiss();
                        // When a response object is present, its description replaces the
                        // transport message; an empty result shows no dialog.
                        if (!CommonUtils.isEmpty(d))
                            failureDesc = d.getRespDesc();
                        if (!CommonUtils.isEmpty(failureDesc)) {
                            CommonUtils.showSimpleDialog(failureDesc);
                        }

                    }
                });
            }
        }

    }

}
