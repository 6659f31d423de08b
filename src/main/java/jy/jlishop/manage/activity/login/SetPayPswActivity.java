/*
 * Lets a logged-in user set a six-digit payment password together with a security question and
 * answer. SetPayPswActivity_ViewBinding assigns the view fields and routes clicks on the password
 * buttons, question row, back arrow and submit button to onViewClicked. Tapping the question row
 * opens a popup whose options go to onClick, which writes the chosen question into
 * tvSelectProblem. Submitting checks the inputs in a fixed order, encrypts the password, question
 * and answer, posts "UserSetPayPwd" and, on success, stores payPasswordStatus "02" in
 * JLiShop.userData and shows a prompt.
 */
package jy.jlishop.manage.activity.login;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.AppFlags;
import jy.jlishop.manage.util.EncryptUtils;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.net.xmltools.XmlProtocol;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.views.PromptDialog;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * 设置支付密码
 */

public class SetPayPswActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These six view fields are package-private so that SetPayPswActivity_ViewBinding, in the same
     * package, can assign and clear them.
     */
    TextView tvSelectProblem;
    EditText etResult;
    Button etSetPayPsw1;
    Button etSetPayPsw2;
    ImageView ivDown;
    RelativeLayout rlWenti;
    /**
     * The popup's option views are reassigned each time createPopWindow runs, and onClick matches
     * clicks against them by identity.
     */
    private TextView tv_father;
    private TextView tv_mother;
    private TextView tv_teacher;
    private TextView tv_animation;
    private TextView tv_work;
    private TextView tv_email;
    /**
     * Created on the first createPopWindow call and then reused; only its content view is replaced
     * on later openings.
     */
    private PopupWindow popupWindow;

    /**
     * question and answer hold encrypted values built at submit time; paytype comes from the
     * "paytype" intent extra and is null when the extra is absent.
     */
    private String question, answer, paytype;


    /**
     * Inflates a fresh option layout on every call but builds the PopupWindow only once. The
     * option fields are rebound to the new views, so onClick compares against the options that are
     * currently shown.
     */
    private void createPopWindow() {
        View view = getLayoutInflater().inflate(R.layout.pay_pwd_popwin, null);

        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background, together with focusable and outside-touchable, lets a touch
            // outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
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
        // The popup is anchored directly below the question row, rlWenti.
        popupWindow.showAsDropDown(rlWenti);
        //刷新popup
        popupWindow.update();
    }

    @Override
    protected void createViews() {
        // Binding must happen before any view field is used; initHeader then sets the screen
        // title.
        ButterKnife.bind(this);
        initHeader(getString(R.string.set_pay_psd));

        paytype = getIntent().getStringExtra("paytype");
    }


    @Override
    public void onClick(View v) {
        // Every branch does the same four steps: it writes that option's question text, turns the
        // text black, turns the arrow back down (rl_wenti had turned it up) and closes the popup.
        // A click on any other view does nothing. The question text shown here is the exact string
        // that is later encrypted and sent as "question".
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

    @Override
    protected int requestContentLayout() {
        return R.layout.safe_set_pay_psw;
    }


    /**
     * Called by the debounced listeners that SetPayPswActivity_ViewBinding attaches to each bound
     * view.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.et_set_pay_psw_1:
                // The flag is set to true here before showPayKeyboard, whereas SignInActivity sets
                // it to false for its login-password fields.
                AppFlags.lettersLocked = true;
                // The keyboard writes into the button's text with a maximum length of 6, so the
                // password is read back from the button's text at submit time.
                CommonUtils.showPayKeyboard(mContext, etSetPayPsw1, R.id.et_set_pay_psw_1, 6, true, null, null, "支付密码为6位数字组合");
                break;
            case R.id.et_set_pay_psw_2:
                AppFlags.lettersLocked = true;
                CommonUtils.showPayKeyboard(mContext, etSetPayPsw2, R.id.et_set_pay_psw_2, 6, true, null, null, "支付密码为6位数字组合");
                break;
            case R.id.btn_set_pay_psw:

                String psd1 = etSetPayPsw1.getText().toString();
                String psd2 = etSetPayPsw2.getText().toString();
                // question and answer are encrypted before any check runs, while the empty checks
                // below read the plain view text instead.
                question = EncryptUtils.encrypt(tvSelectProblem.getText().toString());
                answer = EncryptUtils.encrypt(etResult.getText().toString());

                String tips = "";

                // The checks run in order and the first one that fails decides the message. For
                // example, a filled first password with an empty confirmation gives "请输入确认密码" even
                // if no question was chosen.
                if (psd1.equals("")) {
                    tips = "请输入支付密码";
                } else if (!CommonUtils.checkPassword(psd1)) {
                    // When checkPassword rejects the password, this method returns without a toast
                    // of its own.
                    return;
                } else if (psd2.equals("")) {
                    tips = "请输入确认密码";
                } else if (tvSelectProblem.getText().toString().equals("")) {
                    tips = "请选择安全问题";
                } else if (etResult.getText().toString().equals("")) {
                    tips = "请输入安全问题答案";
                } else if (psd1.equals(psd2)) {


                    // The mobile number comes from the stored user data of the logged-in session.
                    String mob = JLiShop.userData.getValue("mobile");

                    // Encrypts mobile, then password, then the sign of the two. For mobile
                    // "13800000000" and password "123456", the input is "13800000000123456"
                    // followed by getKeySegment's result.
                    psd1 = EncryptUtils.encrypt(mob+psd1+CommonUtils.getKeySegment(mob, psd1));
                    // psd2 goes through the same mobile + password + key-segment encryption as
                    // psd1.
                    psd2 = EncryptUtils.encrypt(mob+psd2+CommonUtils.getKeySegment(mob, psd2));

                    // This loading dialog is dismissed in both onSuccess and onResult.
                    final LoadingDialog loadingDialog = CommonUtils.showLoadingDialog(this);
                    ParamsRequest paramsRequest = new ParamsRequest();
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("userId", JLiShop.getLoginUserId());
                    // Only psd1 is sent. It is passed through XmlProtocol.sign with the embedded key
                    // string, and the result goes out as "payPassword".
                    map.put("payPassword", XmlProtocol.sign(psd1.getBytes(), "MIGfMA0GCSsFGCe5YMPEATLHY8UFQGXRwXJNiOHcw3Q3UlnHz1/0K7fSkXTj32CLKktZBN12HmttHot7FpAnCU7zSyNUePZJ/iF8GvTNfPD0tLrPPUVu737gRKufd5dDAJ4EkGCZHpJRcqx76u5qBc0VJJnEh5R5fxFoverQtynXjMXkxEgg+Fz6XLx+ldcjt4TZvvXcomOggqwxXBQWQVBC"));
                    // question and answer are sent in the encrypted form computed at the start of
                    // this case.
                    map.put("question", question);
                    map.put("answer", answer);
                    paramsRequest.post("UserSetPayPwd", map, new BaseRequest.ResponseCallback() {
                        @Override
                        public void onSuccess(XmlData response) {
                            loadingDialog.dismiss();
                            // Records the status locally as "02" right away, so the shared user
                            // data reflects the new password without reloading it.
                            JLiShop.userData.setValue("payPasswordStatus", "02");
                            Dialog dialog = new PromptDialog(mContext,
                                    getString(R.string.pay_psw_set_success),
                                    PromptDialog.THEME.SIMPLE_OK_FINISH);
                            dialog.show();
                            // Because the dialog is not cancelable, it cannot be closed with the
                            // back key or by touching outside it.
                            dialog.setCancelable(false);
                        }

                        @Override
                        public void onResult(XmlData xmlData, String errorMessage) {
                            loadingDialog.dismiss();
                            // The server's response description is preferred, and errorMessage is
                            // used only when xmlData is empty. No toast appears when both are
                            // empty.
                            String em = CommonUtils.isEmpty(xmlData) ? errorMessage : xmlData.getRespDesc();
                            if (!CommonUtils.isEmpty(em))
                                CommonUtils.showToast(em);
                        }
                    });
                    // Returning here skips the toast at the end, since tips is still empty on this
                    // path.
                    return;
                } else {
                    tips = "两次密码不一致！";
                }
                // Every validation failure that set tips is shown here. The checkPassword branch
                // and the submit branch have already returned.
                CommonUtils.showToast(tips);
                break;
            case R.id.rl_wenti:
                // The arrow points up while the popup is open, and onClick turns it down again
                // when an option is chosen.
                ivDown.setBackgroundResource(R.drawable.f_card_help_arrow_up);
                createPopWindow();
                break;
        }
    }
}
