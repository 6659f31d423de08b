/*
 * First step of pay-password recovery: the stored mobile is shown read-only, the user picks one of
 * six security questions from a popup under rlWenti and types an answer. Submitting checks that
 * each entry is non-empty, encrypts the question text and the answer, and posts
 * UserResetPayPwdCheck; on success it opens ForgetPayPsw2Activity. Clicks on bound views go to
 * onViewClicked through the binding class, while the popup's question views use this class's own
 * onClick.
 */
package jy.jlishop.manage.activity.login;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.EncryptUtils;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.LoadingDialog;

public class ForgetPayPswActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created the first time the popup opens and reused afterwards; its content view is replaced
     * each time.
     */
    PopupWindow popupWindow;
    EditText etSetPayPsw1;
    TextView tvSelectProblem;
    ImageView ivDown;
    ImageView ivUp;
    RelativeLayout rlWenti;
    Button btnSet;


    /**
     * These are reassigned every time the popup opens, and onClick compares by identity against
     * the latest set.
     */
    private TextView tv_email, tv_father, tv_mother, tv_teacher, tv_animation, tv_work;
    private EditText et_result;
    private String question;
    private String answer;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_mine_forget_paypsw_one;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        initHeader("找回支付密码");
        // et_result has no ButterKnife binding, so it is looked up directly.
        et_result = findViewById(R.id.et_result);
        etSetPayPsw1.setText(JLiShop.userData.getValue("mobile"));
        // Disabled so the user cannot edit the stored mobile before it is sent.
        etSetPayPsw1.setEnabled(false);
    }

    public void onViewClicked(View view) {
        String mobile;
        final LoadingDialog dialog;
        ParamsRequest paramsRequest;
        HashMap<String, Object> map;
        switch (view.getId()) {
            case R.id.btn_set_pay_psw:
                mobile = etSetPayPsw1.getText().toString();
                // Both values are encrypted before validation runs; the question is sent as the
                // displayed sentence, not as an index.
                question = EncryptUtils.encrypt(tvSelectProblem.getText().toString());
                answer = EncryptUtils.encrypt(et_result.getText().toString());
                // The checks run in order, and the first one that fails shows its toast and sends
                // nothing; with a mobile shown, an empty question and a filled answer, the user
                // sees "请选择安全问题".
                if (mobile.equals("")) {
                    CommonUtils.showToast("请填写本人手机号");
                } else if (tvSelectProblem.getText().toString().equals("")) {
                    CommonUtils.showToast("请选择安全问题");
                } else if (et_result.getText().toString().equals("")) {
                    CommonUtils.showToast("请输入安全问题答案");
                } else {
                    paramsRequest = new ParamsRequest();
                    dialog = CommonUtils.showLoadingDialog(ForgetPayPswActivity.this);
                    map = new HashMap<>();
                    map.put("userId", JLiShop.getLoginUserId());
                    map.put("mobile", mobile);
                    map.put("question", question);
                    map.put("answer", answer);
                    paramsRequest.post("UserResetPayPwdCheck", map, new BaseRequest.ResponseCallback() {
                        public void onSuccess(XmlData xmlData) {
                            // Step two requests an SMS code as soon as it opens.
                            preStartActivity(ForgetPayPsw2Activity.class);
                        }

                        public void onResult(XmlData xmlData, String msg) {
                            dialog.dismiss();
                            // A server description replaces msg, and a toast appears only if the
                            // result is non-empty.
                            if (!CommonUtils.isEmpty(xmlData)) msg = xmlData.getRespDesc();
                            if (!CommonUtils.isEmpty(msg)) {
                                CommonUtils.showToast(msg);
                            }
                        }
                    });
                }
                break;
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.rl_wenti:
                // The arrow flips up while the popup is open; onClick sets it back to down when a
                // question is chosen.
                ivDown.setBackgroundResource(R.drawable.f_card_help_arrow_up);
                createPopWindow();
                break;
            default:
                break;
        }

    }

    private void createPopWindow() {
        // 获取自定义布局文件pay_pwd_popwin.xml的视图
        View popupWindow_view = getLayoutInflater()
                .inflate(R.layout.pay_pwd_popwin, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background, together with focusable and outside-touchable, lets a touch outside
            // the popup dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        tv_email = popupWindow_view.findViewById(R.id.tv_email);
        tv_email.setOnClickListener(this);
        tv_father = popupWindow_view.findViewById(R.id.tv_father);
        tv_father.setOnClickListener(this);
        tv_mother = popupWindow_view.findViewById(R.id.tv_mother);
        tv_mother.setOnClickListener(this);
        tv_teacher = popupWindow_view.findViewById(R.id.tv_teacher);
        tv_teacher.setOnClickListener(this);
        tv_animation = popupWindow_view.findViewById(R.id.tv_animation);
        tv_animation.setOnClickListener(this);
        tv_work = popupWindow_view.findViewById(R.id.tv_work);
        tv_work.setOnClickListener(this);
        popupWindow.setContentView(popupWindow_view); // 设置弹出内容区域
        // 显示弹出窗口
        popupWindow.showAsDropDown(rlWenti);
        popupWindow.update();
    }

    @Override
    public void onClick(View v) {
        // Each branch shows the chosen question in black, resets the arrow and closes the popup;
        // clicks on any other view are ignored.
        if (v == tv_email) {
            tvSelectProblem.setText("我的常用邮箱账号是？");
            tvSelectProblem.setTextColor(Color.BLACK);
            ivDown.setBackgroundResource(R.drawable.f_card_help_arrow_down);
            popupWindow.dismiss();
        } else if (v == tv_father) {
            tvSelectProblem.setText("我爸爸的出生地点是？");
            tvSelectProblem.setTextColor(Color.BLACK);
            ivDown.setBackgroundResource(R.drawable.f_card_help_arrow_down);
            popupWindow.dismiss();
        } else if (v == tv_mother) {
            tvSelectProblem.setText("我妈妈的生日是？");
            tvSelectProblem.setTextColor(Color.BLACK);
            ivDown.setBackgroundResource(R.drawable.f_card_help_arrow_down);
            popupWindow.dismiss();
        } else if (v == tv_teacher) {
            tvSelectProblem.setText("我初中班主任是谁？");
            tvSelectProblem.setTextColor(Color.BLACK);
            ivDown.setBackgroundResource(R.drawable.f_card_help_arrow_down);
            popupWindow.dismiss();
        } else if (v == tv_animation) {
            tvSelectProblem.setText("我最喜欢的动画片是？");
            tvSelectProblem.setTextColor(Color.BLACK);
            ivDown.setBackgroundResource(R.drawable.f_card_help_arrow_down);
            popupWindow.dismiss();
        } else if (v == tv_work) {
            tvSelectProblem.setText("我的理想工作是？");
            tvSelectProblem.setTextColor(Color.BLACK);
            ivDown.setBackgroundResource(R.drawable.f_card_help_arrow_down);
            popupWindow.dismiss();
        }
    }
}
