/*
 * Collects a six-digit payment password through an in-app keyboard dialog and sends it to the
 * server for checking. The outer activity opens the dialog as soon as its views are created, and
 * opens a new one whenever one of the six code boxes is tapped. The nested dialog keeps the typed
 * text in its own field and fills one box with a dot for each character entered. On confirm it
 * encrypts the text together with the user's mobile number, signs the result, and passes the
 * signed string to one of two requests chosen by the "KJ" extra. A successful check moves on to
 * CashCheckCoodActivity; a failed one shows the server's message. The static pswKey reference lets
 * the request callbacks and closePswKeyBoard reach whichever dialog is current.
 */
package jy.jlishop.manage.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Random;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlProtocol;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CallbackHolder;
import jy.jlishop.manage.tools.StringCallback;
import jy.jlishop.manage.util.AppFlags;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.util.EncryptUtils;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * 支付密码输入页面，使用自定义安全键盘输入六位支付密码
 */

public class BindCardpaypswdActivity extends BaseActivity {

    /**
     * Six bound code boxes, one per password position. They display only frames or dots, never the
     * typed characters: the dialog's text watcher switches each box between icon_frame and
     * icon_frame_dian based on the length of the text entered.
     */
    @BindView(R.id.txtCode1)
    Button txt1;
    @BindView(R.id.txtCode2)
    Button txt2;
    @BindView(R.id.txtCode3)
    Button txt3;
    @BindView(R.id.txtCode4)
    Button txt4;
    @BindView(R.id.txtCode5)
    Button txt5;
    @BindView(R.id.txtCode6)
    Button txt6;
    @BindView(R.id.rl_title_order_info)
    ImageView rl_title_order_info;
    /**
     * Payment type, read from the "KJ" intent extra in createViews. When the user confirms, the
     * value "001" routes the signed password to checkPsw and any other value routes it to
     * takeCash.
     */
    String paytype ="";
    /**
     * Static so that closePswKeyBoard and the request callbacks can reach the dialog currently
     * shown. Each new keyboard created in createViews or onViewClicked replaces the previous
     * reference, and onDestroy clears it.
     */
    public static Dialog pswKey;
    /**
     * Set on confirm to the encrypted mix of mobile number, typed text and key segment. It is then
     * signed before it is sent.
     */
    private String payPassword;
    /**
     * Read from the "from" extra in createViews, with a default of 1.
     */
    int from;
    /**
     * Read from the "isPersonal" extra, with a default of true. After a successful takeCash it is
     * forwarded to the next screen as the "desc" extra.
     */
    boolean isPersonal = true;

    /**
     * Full-screen-width dialog that serves as a custom keyboard. It owns the hidden password field
     * and switches among digit, letter and symbol pads inside one container. Each key routes its
     * clicks to onClick and its touches to onTouch on this same instance, so the handlers tell
     * keys apart by comparing view references against the stored buttons.
     */
    public class PasswordKeyboard extends Dialog implements android.view.View.OnClickListener, android.view.View.OnTouchListener {
        private LinearLayout keyboardContainer;//键盘的容器
        private Button numButton;//切换到数字键盘
        private Button letterButton;//切换到字母键盘
        private Button symbolButton;//切换到符号键盘
        private Button enterButton;//点击确认按钮
        private EditText passwordField;//密码输入框
        /**
         * Used as the parent view when the key preview popup is shown in onTouch.
         */
        private View keyboardView = null;
        /**
         * Reference button whose size and text size set the minimum size and the font of the key
         * preview. onCreate points it at the enter key.
         */
        private Button measureButton;
        /**
         * Minimum preview size, recomputed on every touch as 1.2 times the size of measureButton.
         */
        private int popupWidth;
        private int popupHeight;
        private PopupWindow keyPopup;//按键按下时显示的popup
        /**
         * When false, confirm skips the length check, encryption and request, and goes straight to
         * dismissing the dialog and delivering the raw text to the callback.
         */
        private boolean checkEnabled = true;
        private Context context;
        private int contentLayout;
        /**
         * Receives focus after confirm. Both the activity's call sites pass null here, so with
         * those callers confirm moves focus to neither view.
         */
        private EditText targetEdit;
        private Button fallbackButton;
        /**
         * Upper bound on the password length, enforced in inputKey. The activity always passes 6.
         */
        private int maxLength;
        private String hintText;

        /**
         * Only stores configuration. Views are looked up later in onCreate, because the content
         * layout is not set until then.
         */
        public PasswordKeyboard(Context context, int theme, int contentLayout, boolean noTitle, boolean fullscreen, int maxLength, View measureView, int buttonRid, EditText targetEdit, Button fallbackButton, String hintText, boolean checkEnabled) {
            super(context, theme);
            // getSystemService resolves to the enclosing activity, because Dialog has no method of
            // that name. The soft keyboard is hidden only if something currently holds focus.
            InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            //如果显示软件盘，先隐藏
            View view = getCurrentFocus();
            if(view!=null){
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            this.checkEnabled = checkEnabled;
            this.context = context;
            this.contentLayout = contentLayout;
            this.maxLength = maxLength;
            this.targetEdit = targetEdit;
            this.fallbackButton = fallbackButton;
            this.hintText = hintText;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Sets up the dialog window: loads the layout, wires the mode and enter keys, sizes
            // the window to the bottom of the screen, and inflates the digit pad as the first pad
            // shown.
            super.onCreate(savedInstanceState);
            setContentView(contentLayout);
            setCanceledOnTouchOutside(false);//设置点击外部不关闭

            // Each id is resolved by name through CommonUtils.getResourceId against resPackageName
            // rather than through R constants, so the layout must contain views with exactly these
            // names.
            keyboardView = findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "keyborad_view"));//键盘视图
            passwordField = (EditText) findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "et_psw_window"));//密码框
            passwordField.setHint(hintText);
            // Only afterTextChanged does any work. It runs after every setText made by inputKey,
            // which keeps the six boxes in step with the hidden field.
            passwordField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A text length of n gives dots in the first n boxes and empty frames in the
                    // rest. For example, "123" dots txt1 to txt3 and leaves txt4 to txt6 framed. A
                    // length above six matches no branch and leaves the boxes as they were, but
                    // inputKey stops the text at maxLength (6).
                    if (passwordField.getText().toString().length() == 0) {
                        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                        txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                        txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                        txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                        txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                        txt6.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                    } else if (passwordField.getText().toString().length() == 1) {
                        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                        txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                        txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                        txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                        txt6.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                    } else if (passwordField.getText().toString().length() == 2) {
                        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                        txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                        txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                        txt6.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                    } else if (passwordField.getText().toString().length() == 3) {
                        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                        txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                        txt6.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                    } else if (passwordField.getText().toString().length() == 4) {
                        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                        txt6.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                    }else if (passwordField.getText().toString().length() == 5) {
                        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt6.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame));
                    }else if (passwordField.getText().toString().length() == 6) {
                        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                        txt6.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                    }
                }
            });
            //获取按钮
            numButton = (Button) findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_num"));//数字键盘按钮
            // The mode keys and enter also get the touch listener, so pressing them shows the same
            // enlarged preview as the character keys.
            numButton.setOnClickListener(this);
            numButton.setOnTouchListener(this);
            letterButton = (Button) findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_letter"));//字母键盘按钮
            // The letter and symbol switch keys start disabled. A disabled Button delivers no
            // clicks, so the letter and symbol branches of onClick are not reached through them
            // while they stay disabled.
            letterButton.setEnabled(false);
            letterButton.setOnClickListener(this);
            letterButton.setOnTouchListener(this);
            symbolButton = (Button) findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol"));//符号键盘按钮
            symbolButton.setEnabled(false);
            symbolButton.setOnClickListener(this);
            symbolButton.setOnTouchListener(this);
            enterButton = (Button) findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_enter"));
            enterButton.setOnClickListener(this);
            enterButton.setOnTouchListener(this);
            // Enter is the size reference for key previews, so short keys still get a preview at
            // least 1.2 times the size of this button.
            measureButton = enterButton;
            //初始化按键盘按键的panel
            numPad = null;
            letterPad = null;
            symbolPad = null;

            // 初始化键盘容器
            keyboardContainer = (LinearLayout) findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "ll_keyboard"));

            //获取屏幕尺寸
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = getWindow().getAttributes();
            // The window takes 60% of the display height and its full width, and sits at the
            // bottom. For example, on a 1080x1920 display the height is (int)(1920*0.6)=1152, and
            // p.y below is 1920-1152=768.
            p.height = (int) (d.getHeight() * 0.6);
            p.width = d.getWidth();
            p.x = 0;
            p.y = d.getHeight() - p.height;
            getWindow().setAttributes(p);

            // The container is emptied before the digit pad is added, so exactly one pad is
            // attached.
            keyboardContainer.removeAllViews();

            // The digit pad uses MATCH_PARENT in both directions so that it fills ll_keyboard.
            if (numPad == null) {
                numPad = View.inflate(context, CommonUtils.getResourceId(CommonUtils.resPackageName, "layout", "upomp_bypay_keyboard_num"), null);
                bindDigitKeys(numPad);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                numPad.setLayoutParams(params);
                keyboardContainer.addView(numPad);
            }
        }

        /**
         * Mode guards. A switch key does something only while its guard is true, and each switch
         * updates the guards so that tapping the mode already active is ignored.
         */
        private boolean numEnabled = true;//能否点击字母键盘按钮
        private boolean symbolAllowed = true;//能否点击符号键盘按钮

        /**
         * 数字、字母、符号切换视图
         */
        private View numPad = null;
        private View letterPad = null;
        private View symbolPad = null;

        /**
         * The first four branches handle the mode keys and the enter key. The others send a tap to
         * whichever pad reference is non-null. The order matters: the mode and enter checks must
         * come first, because those buttons would otherwise fall into the pad branches. Taps that
         * switch pads or change the letter case or symbol page vibrate at the end. Character input
         * vibrates inside inputKey.
         */
        @Override
        public void onClick(View v) {
            // Returns to the digit pad only after another pad was shown. The other pad references
            // are dropped so that the dispatch below sees only numPad.
            if (v == numButton && panelSwitched) {
                panelSwitched = false;
                numEnabled = true;
                symbolAllowed = true;
                letterPad = null;
                symbolPad = null;
                numButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_letter"));
                letterButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_sure"));
                symbolButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_sure"));
                keyboardContainer.removeAllViews();
                // Switching to letters or symbols set numPad to null, so this always re-inflates
                // the digit pad and bindDigitKeys reshuffles the digit layout.
                if (numPad == null) {
                    numPad = View.inflate(context, CommonUtils.getResourceId(CommonUtils.resPackageName, "layout", "upomp_bypay_keyboard_num"), null);
                    bindDigitKeys(numPad);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    numPad.setLayoutParams(params);
                    keyboardContainer.addView(numPad);
                }
            } else if (v == letterButton && numEnabled) {//点击字母
                AppFlags.uppercase = false;
                panelSwitched = true;
                numEnabled = false;
                symbolAllowed = true;
                numPad = null;
                symbolPad = null;
                numButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_sure"));
                letterButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_letter"));
                symbolButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_sure"));
                keyboardContainer.removeAllViews();
                if (letterPad == null) {
                    letterPad = View.inflate(context, CommonUtils.getResourceId(CommonUtils.resPackageName, "layout", "upomp_bypay_keyboard_letter"), null);
                    bindLetterKeys(letterPad);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    letterPad.setLayoutParams(params);
                    keyboardContainer.addView(letterPad);
                }
            } else if (v == symbolButton && symbolAllowed) {//点击符号
                // The symbol pad always opens on page one, since bindSymbolKeys labels it that way.
                symbolSecondPage = false;
                panelSwitched = true;
                numEnabled = true;
                symbolAllowed = false;
                numPad = null;
                letterPad = null;

                numButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_sure"));
                letterButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_sure"));
                symbolButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_letter"));
                keyboardContainer.removeAllViews();

                if (symbolPad == null) {
                    symbolPad = View.inflate(context, CommonUtils.getResourceId(CommonUtils.resPackageName, "layout", "upomp_bypay_keyboard_symbol"), null);
                    bindSymbolKeys(symbolPad);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    symbolPad.setLayoutParams(params);
                    keyboardContainer.addView(symbolPad);
                }
            } else if (v == enterButton) {//点击确定
                if (JLiShop.checkLogin() && checkEnabled) {
                    // A short password shows a toast and returns without dismissing, so the user
                    // can keep typing.
                    if (passwordField.getText().toString().length() < 6) {
                        Toast.makeText(mContext, "密码长度不得小于六位！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // All six boxes are marked filled before the request is sent.
                    txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                    txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                    txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                    txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                    txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                    txt6.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_frame_dian));
                    // The mobile number is both a prefix of the encrypted input and an argument to
                    // getKeySegment. Without a mobile number no request is made and the dialog is
                    // closed.
                    if (JLiShop.userData != null && !TextUtils.isEmpty(JLiShop.userData.getValue("mobile"))) {
                        // The plaintext passed to encryptPassword is the mobile number, then the
                        // typed text, then the segment that CommonUtils.getKeySegment derives from
                        // the two.
                        payPassword = EncryptUtils.encryptPassword(JLiShop.userData.getValue("mobile") + passwordField.getText().toString() + CommonUtils.getKeySegment(JLiShop.userData.getValue("mobile"), passwordField.getText().toString()));
                        // The result is encrypted again with the embedded Base64 public key
                        // through XmlProtocol.sign. Only this string s goes to the server, never the typed
                        // digits.
                        String s = XmlProtocol.sign(payPassword.getBytes(),"MIGfMA0GCSsFGCe5YMPEATLHY8UFQGXRwXJNiOHcw3Q3UlnHz1/0K7fSkXTj32CLKktZBN12HmttHot7FpAnCU7zSyNUePZJ/iF8GvTNfPD0tLrPPUVu737gRKufd5dDAJ4EkGCZHpJRcqx76u5qBc0VJJnEh5R5fxFoverQtynXjMXkxEgg+Fz6XLx+ldcjt4TZvvXcomOggqwxXBQWQVBC");
                        // The request is chosen by paytype. The cash path reads the card number
                        // and amount from the activity's "cardnum" and "price" extras, because
                        // getIntent here resolves to the enclosing activity.
                        if(paytype.equals("001")){
                           checkPsw(s);
                        }else {
                            takeCash(s,getIntent().getStringExtra("cardnum"),getIntent().getStringExtra("price"));
                        }
                    }else{
                        // Closes whichever dialog pswKey holds and returns, skipping the vibrate,
                        // dismiss and callback steps below.
                        BindCardpaypswdActivity.closePswKeyBoard();
                        return;
                    }

                }

                // This point is also reached after a request has been started, and directly when
                // login or checkEnabled fails. In every case the dialog is dismissed and the
                // callback fires with the text from the field.
                CommonUtils.vibrate2();
                dismiss();
                // CallbackHolder.callback is a shared static hook. If it is set, it receives the
                // text from the password field.
                StringCallback cb = CallbackHolder.callback;
                if (cb != null)
                    cb.onResult(passwordField.getText().toString());
                // When targetEdit is set, it takes focus and the soft keyboard is toggled.
                // Otherwise fallbackButton takes focus if it was given.
                if (targetEdit != null) {
                    targetEdit.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else if (fallbackButton != null)
                    fallbackButton.requestFocus();
                // Clears a shared dialog reference held in CommonUtils after confirm.
                CommonUtils.dialog = null;
                return;
            } else if (numPad != null) {
                inputKey(((Button) v).getText().toString());
                return;
            } else if (letterPad != null) {
                // The case key flips the shared uppercase flag and relabels all 26 letter keys.
                // Any other letter-pad key, including backspace, goes to inputKey.
                if (v == letterSizeButton) {
                    AppFlags.uppercase = AppFlags.uppercase ^ true;
                    refreshLetters();
                } else {
                    inputKey(((Button) v).getText().toString());
                    return;
                }
            } else if (symbolPad != null) {
                // The page key toggles between the two 16-symbol pages and relabels the keys in
                // place.
                if (v == symbolPageButton) {
                    symbolSecondPage = symbolSecondPage ^ true;
                    refreshSymbols();
                } else {
                    inputKey(((Button) v).getText().toString());
                    return;
                }
            } else {
                return;
            }
            // Vibrates for the mode switches, the case toggle and the page flip. Character input
            // returns earlier and vibrates inside inputKey.
            CommonUtils.vibrate2();
        }

        /**
         * Applies one key label to the password field, and vibrates only when the text actually
         * changes.
         */
        private void inputKey(String str) {
            // A key labelled "清除" deletes the last character. On an empty field it does nothing
            // and does not vibrate.
            if (str.equals("清除")) {
                if (passwordField.getText().toString().length() <= 0)
                    return;
                StringBuffer buf = new StringBuffer(passwordField.getText().toString());
                passwordField.setText(buf.deleteCharAt(buf.length() - 1));
            } else if (str.length() == 1 && passwordField.getText().toString().length() < maxLength)
                passwordField.setText(passwordField.getText().toString() + str);
            else return;
            // Any other label is appended only if it is exactly one character and the field holds
            // fewer than maxLength characters. For example, with maxLength 6, "12345" plus "7"
            // gives "123457", and a further key is ignored. Longer labels such as "1/2" are never
            // appended.
            CommonUtils.vibrate2();
        }

        /**
         * Set when the letter or symbol pad was opened. The digit-pad switch acts only while it is
         * true.
         */
        private boolean panelSwitched = false;//是否切换过面板
        /**
         * Selects symbolChars2 when true and symbolChars1 when false. The symbol switch resets it
         * to false, and the page key flips it.
         */
        private boolean symbolSecondPage = false;//符号面板是否切换到第二页

        /**
         * Relabels the 26 letter keys from upperLetters or lowerLetters according to
         * AppFlags.uppercase. The case key's background changes to match (a2 for upper case, a1
         * for lower case). It relies on bindLetterKeys having already filled letterButtons[0..25].
         */
        private void refreshLetters() {
            String[] strArray;
            if (AppFlags.uppercase)
                strArray = upperLetters;
            else strArray = lowerLetters;
            Button letterButton;
            // The loop runs over the string array (26 entries), not over letterButtons (28 slots),
            // so the backspace in slot 26 keeps its label.
            for (int i = 0; i < strArray.length; i++) {
                letterButton = letterButtons[i];
                letterButton.setText(strArray[i]);
            }
            if (AppFlags.uppercase)
                letterSizeButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "upomp_bypay_keyboard_letter_a2"));
            else letterSizeButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "upomp_bypay_keyboard_letter_a1"));
        }

        /**
         * The case toggle key. It is given the click listener but not the touch listener, so
         * pressing it shows no preview.
         */
        private Button letterSizeButton;

        /**
         * 绑定字母键盘上的按键
         */
        private void bindLetterKeys(View letterKeyboardView) {
            // Finds each letter key by id btn_keyA through btn_keyZ in the inflated view, wires
            // both listeners, labels it in lower case and stores it in letterButtons at its
            // alphabet index (A=0 … Z=25), which refreshLetters depends on.
            String[] strArray = lowerLetters;
            Button letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyA"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[0]);
            letterKeyButton.setTextSize(20);
            letterButtons[0] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyB"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[1]);
            letterKeyButton.setTextSize(20);
            letterButtons[1] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyC"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[2]);
            letterKeyButton.setTextSize(20);
            letterButtons[2] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyD"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[3]);
            letterKeyButton.setTextSize(20);
            letterButtons[3] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyE"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[4]);
            letterKeyButton.setTextSize(20);
            letterButtons[4] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyF"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[5]);
            letterKeyButton.setTextSize(20);
            letterButtons[5] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyG"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[6]);
            letterKeyButton.setTextSize(20);
            letterButtons[6] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyH"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[7]);
            letterKeyButton.setTextSize(20);
            letterButtons[7] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyI"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[8]);
            letterKeyButton.setTextSize(20);
            letterButtons[8] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyJ"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[9]);
            letterKeyButton.setTextSize(20);
            letterButtons[9] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyK"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[10]);
            letterKeyButton.setTextSize(20);
            letterButtons[10] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyL"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[11]);
            letterKeyButton.setTextSize(20);
            letterButtons[11] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyM"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[12]);
            letterKeyButton.setTextSize(20);
            letterButtons[12] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyN"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[13]);
            letterKeyButton.setTextSize(20);
            letterButtons[13] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyO"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[14]);
            letterKeyButton.setTextSize(20);
            letterButtons[14] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyP"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[15]);
            letterKeyButton.setTextSize(20);
            letterButtons[15] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyQ"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[16]);
            letterKeyButton.setTextSize(20);
            letterButtons[16] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyR"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[17]);
            letterKeyButton.setTextSize(20);
            letterButtons[17] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyS"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[18]);
            letterKeyButton.setTextSize(20);
            letterButtons[18] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyT"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[19]);
            letterKeyButton.setTextSize(20);
            letterButtons[19] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyU"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[20]);
            letterKeyButton.setTextSize(20);
            letterButtons[20] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyV"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[21]);
            letterKeyButton.setTextSize(20);
            letterButtons[21] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyW"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[22]);
            letterKeyButton.setTextSize(20);
            letterButtons[22] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyX"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[23]);
            letterKeyButton.setTextSize(20);
            letterButtons[23] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyY"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[24]);
            letterKeyButton.setTextSize(20);
            letterButtons[24] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyZ"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            letterKeyButton.setText(strArray[25]);
            letterKeyButton.setTextSize(20);
            letterButtons[25] = letterKeyButton;
            letterKeyButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_letter_backspace"));
            letterKeyButton.setOnClickListener(this);
            letterKeyButton.setOnTouchListener(this);
            // Backspace goes in slot 26 and keeps its layout label, which inputKey compares
            // against "清除". Slot 27 is never filled.
            letterButtons[26] = letterKeyButton;

            // The case key is kept in letterSizeButton, not in letterButtons, so refreshLetters
            // never overwrites its look with a letter.
            letterKeyButton = letterSizeButton = (Button) letterKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_letter_size"));
            letterKeyButton.setOnClickListener(this);
            letterSizeButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "upomp_bypay_keyboard_letter_a1"));
        }

        /**
         * Relabels the 16 symbol keys from the page that symbolSecondPage selects, and sets the
         * page key's text to "1/2" or "2/2".
         */
        private void refreshSymbols() {
            String[] strArray;
            if (symbolSecondPage)
                strArray = symbolChars2;
            else strArray = symbolChars1;
            Button symbolButton;
            for (int i = 0; i < strArray.length; i++) {
                symbolButton = symbolButtons[i];
                symbolButton.setText(strArray[i]);
            }
            if (symbolSecondPage)
                symbolPageButton.setText("2/2");
            else symbolPageButton.setText("1/2");
        }

        /**
         * The page-flip key of the symbol pad. onClick matches it by reference, and it has no
         * touch listener.
         */
        private Button symbolPageButton;
        /**
         * Both letter arrays hold 26 entries in alphabet order, so index i names the same key in
         * either case.
         */
        private String[] upperLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        private String[] lowerLetters = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
        /**
         * Each symbol page has 16 entries, one per key btn_symbol_0 to btn_symbol_15.
         */
        private String[] symbolChars1 = {"~", "`", "!", "@", "#", "$", "%", "^", "&", "*", "(", ")", "_", "-", "+", "="};
        private String[] symbolChars2 = {"{", "}", "[", "]", "|", "\\", "/", ";", ":", "\"", "'", "<", ">", ",", ".", "?"};

        /**
         * Slots 0–9 hold the shuffled digit keys and slot 10 holds the backspace.
         */
        private Button[] digitButtons = new Button[11];
        /**
         * Slots 0–25 hold the letter keys and slot 26 the backspace. Slot 27 is not assigned here.
         */
        private Button[] letterButtons = new Button[28];
        /**
         * Slots 0–15 hold the symbol keys and slot 17 the backspace. Slot 16 is not assigned here.
         */
        private Button[] symbolButtons = new Button[18];

        /**
         * 交换数组中的两个元素
         */
        private String[] swapElements(String[] array, int i, int j) {
            // Swaps in place and returns the same array, so callers may ignore the return value.
            // When i equals j it changes nothing.
            String temp = array[i];
            array[i] = array[j];
            array[j] = temp;
            return array;
        }

        /**
         * 绑定数字键盘上的按键，数字顺序随机打乱
         */
        private void bindDigitKeys(View digitKeyboardView) {
            // Places the ten digits on btn_key0..btn_key9 in random order, which is why the digit
            // layout changes each time the pad is inflated.
            Button digitKeyButton;
            String[] strArray = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
            int r1, r2;
            Random rand;
            // Makes ten swaps between two random positions in 0–9. Some swaps may repeat an index
            // and change nothing, so some digits can stay in their original places.
            for (int i = 0; i < 10; i++) {
                // A new Random is created on each pass. The swaps themselves do not depend on
                // this; each call still draws two indices from 0 to 9.
                rand = new Random();
                r1 = rand.nextInt(10);
                r2 = rand.nextInt(10);
                swapElements(strArray, r1, r2);
            }

            digitKeyButton = (Button) digitKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key0"));
            digitKeyButton.setOnClickListener(this);
            digitKeyButton.setOnTouchListener(this);
            digitKeyButton.setText(strArray[0]);
            digitKeyButton.setTextSize(20);
            this.digitButtons[0] = digitKeyButton;

            digitKeyButton = (Button) digitKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key1"));
            digitKeyButton.setOnClickListener(this);
            digitKeyButton.setOnTouchListener(this);
            digitKeyButton.setText(strArray[1]);
            digitKeyButton.setTextSize(20);
            this.digitButtons[1] = digitKeyButton;

            digitKeyButton = (Button) digitKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key2"));
            digitKeyButton.setOnClickListener(this);
            digitKeyButton.setOnTouchListener(this);
            digitKeyButton.setText(strArray[2]);
            digitKeyButton.setTextSize(20);
            this.digitButtons[2] = digitKeyButton;

            digitKeyButton = (Button) digitKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key3"));
            digitKeyButton.setOnClickListener(this);
            digitKeyButton.setOnTouchListener(this);
            digitKeyButton.setText(strArray[3]);
            digitKeyButton.setTextSize(20);
            this.digitButtons[3] = digitKeyButton;

            digitKeyButton = (Button) digitKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key4"));
            digitKeyButton.setOnClickListener(this);
            digitKeyButton.setOnTouchListener(this);
            digitKeyButton.setText(strArray[4]);
            digitKeyButton.setTextSize(20);
            this.digitButtons[4] = digitKeyButton;

            digitKeyButton = (Button) digitKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key5"));
            digitKeyButton.setOnClickListener(this);
            digitKeyButton.setOnTouchListener(this);
            digitKeyButton.setText(strArray[5]);
            digitKeyButton.setTextSize(20);
            this.digitButtons[5] = digitKeyButton;

            digitKeyButton = (Button) digitKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key6"));
            digitKeyButton.setOnClickListener(this);
            digitKeyButton.setOnTouchListener(this);
            digitKeyButton.setText(strArray[6]);
            digitKeyButton.setTextSize(20);
            this.digitButtons[6] = digitKeyButton;

            digitKeyButton = (Button) digitKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key7"));
            digitKeyButton.setOnClickListener(this);
            digitKeyButton.setOnTouchListener(this);
            digitKeyButton.setText(strArray[7]);
            digitKeyButton.setTextSize(20);
            this.digitButtons[7] = digitKeyButton;

            digitKeyButton = (Button) digitKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key8"));
            digitKeyButton.setOnClickListener(this);
            digitKeyButton.setOnTouchListener(this);
            digitKeyButton.setText(strArray[8]);
            digitKeyButton.setTextSize(20);
            this.digitButtons[8] = digitKeyButton;

            digitKeyButton = (Button) digitKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key9"));
            digitKeyButton.setOnClickListener(this);
            digitKeyButton.setOnTouchListener(this);
            digitKeyButton.setText(strArray[9]);
            digitKeyButton.setTextSize(20);
            this.digitButtons[9] = digitKeyButton;

            // The digit backspace keeps its layout label and gets no text from strArray, so
            // inputKey treats it according to that label.
            digitKeyButton = (Button) digitKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_backspace"));
            digitKeyButton.setOnClickListener(this);
            digitKeyButton.setOnTouchListener(this);
            this.digitButtons[10] = digitKeyButton;
        }

        /**
         * 绑定符号键盘上的按键
         */
        private void bindSymbolKeys(View symbolKeyboardView) {
            // The symbol pad always opens on page one; the symbol button resets symbolSecondPage.
            Button symbolKeyButton;
            // Always labels the keys from symbolChars1, so after symbolSecondPage is reset the
            // first page and the "1/2" label agree.
            String[] strArray = symbolChars1;
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_0"));
            symbolKeyButton.setOnClickListener(this);
            symbolKeyButton.setOnTouchListener(this);
            symbolKeyButton.setText(strArray[0]);
            symbolKeyButton.setTextSize(20);
            symbolButtons[0] = symbolKeyButton;
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_1"));
            symbolKeyButton.setOnClickListener(this);
            symbolKeyButton.setOnTouchListener(this);
            symbolKeyButton.setText(strArray[1]);
            symbolKeyButton.setTextSize(20);
            symbolButtons[1] = symbolKeyButton;
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_2"));
            symbolKeyButton.setOnClickListener(this);
            symbolKeyButton.setOnTouchListener(this);
            symbolKeyButton.setText(strArray[2]);
            symbolKeyButton.setTextSize(20);
            symbolButtons[2] = symbolKeyButton;
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_3"));
            symbolKeyButton.setOnClickListener(this);
            symbolKeyButton.setOnTouchListener(this);
            symbolKeyButton.setText(strArray[3]);
            symbolKeyButton.setTextSize(20);
            symbolButtons[3] = symbolKeyButton;
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_4"));
            symbolKeyButton.setOnClickListener(this);
            symbolKeyButton.setOnTouchListener(this);
            symbolKeyButton.setText(strArray[4]);
            symbolKeyButton.setTextSize(20);
            symbolButtons[4] = symbolKeyButton;
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_5"));
            symbolKeyButton.setOnClickListener(this);
            symbolKeyButton.setOnTouchListener(this);
            symbolKeyButton.setText(strArray[5]);
            symbolKeyButton.setTextSize(20);
            symbolButtons[5] = symbolKeyButton;
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_6"));
            symbolKeyButton.setOnClickListener(this);
            symbolKeyButton.setOnTouchListener(this);
            symbolKeyButton.setText(strArray[6]);
            symbolKeyButton.setTextSize(20);
            symbolButtons[6] = symbolKeyButton;
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_7"));
            symbolKeyButton.setOnClickListener(this);
            symbolKeyButton.setOnTouchListener(this);
            symbolKeyButton.setText(strArray[7]);
            symbolKeyButton.setTextSize(20);
            symbolButtons[7] = symbolKeyButton;
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_8"));
            symbolKeyButton.setOnClickListener(this);
            symbolKeyButton.setOnTouchListener(this);
            symbolKeyButton.setText(strArray[8]);
            symbolKeyButton.setTextSize(20);
            symbolButtons[8] = symbolKeyButton;
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_9"));
            symbolKeyButton.setOnClickListener(this);
            symbolKeyButton.setOnTouchListener(this);
            symbolKeyButton.setText(strArray[9]);
            symbolKeyButton.setTextSize(20);
            symbolButtons[9] = symbolKeyButton;
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_10"));
            symbolKeyButton.setOnClickListener(this);
            symbolKeyButton.setOnTouchListener(this);
            symbolKeyButton.setText(strArray[10]);
            symbolKeyButton.setTextSize(20);
            symbolButtons[10] = symbolKeyButton;
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_11"));
            symbolKeyButton.setOnClickListener(this);
            symbolKeyButton.setOnTouchListener(this);
            symbolKeyButton.setText(strArray[11]);
            symbolKeyButton.setTextSize(20);
            symbolButtons[11] = symbolKeyButton;
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_12"));
            symbolKeyButton.setOnClickListener(this);
            symbolKeyButton.setOnTouchListener(this);
            symbolKeyButton.setText(strArray[12]);
            symbolKeyButton.setTextSize(20);
            symbolButtons[12] = symbolKeyButton;
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_13"));
            symbolKeyButton.setOnClickListener(this);
            symbolKeyButton.setOnTouchListener(this);
            symbolKeyButton.setText(strArray[13]);
            symbolKeyButton.setTextSize(20);
            symbolButtons[13] = symbolKeyButton;
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_14"));
            symbolKeyButton.setOnClickListener(this);
            symbolKeyButton.setOnTouchListener(this);
            symbolKeyButton.setText(strArray[14]);
            symbolKeyButton.setTextSize(20);
            symbolButtons[14] = symbolKeyButton;
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_15"));
            symbolKeyButton.setOnClickListener(this);
            symbolKeyButton.setOnTouchListener(this);
            symbolKeyButton.setText(strArray[15]);
            symbolKeyButton.setTextSize(20);
            symbolButtons[15] = symbolKeyButton;
            // The page key gets only a click listener. Its "1/2" text is set here, and
            // refreshSymbols rewrites it on each flip.
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_change"));
            symbolKeyButton.setOnClickListener(this);
            symbolPageButton = symbolKeyButton;
            symbolPageButton.setText("1/2");
            // The symbol backspace is stored in slot 17 with no touch listener, so it shows no
            // preview.
            symbolKeyButton = (Button) symbolKeyboardView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_backspace"));
            symbolKeyButton.setOnClickListener(this);
            symbolButtons[17] = symbolKeyButton;
        }

        /**
         * 按键按下时在其上方显示放大的按键提示，抬起时隐藏
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The preview is 1.2 times the touched key, but never smaller than 1.2 times the enter
            // key. For example, with enter at 100x80 and a 60x50 key, the preview is 72x60, raised
            // to 120x96.
            this.popupWidth = (int) (measureButton.getWidth() * 1.2);
            this.popupHeight = (int) (measureButton.getHeight() * 1.2);
            Button anchorButton = (Button) v;
            String text = anchorButton.getText().toString();
            int w = anchorButton.getWidth(), h = anchorButton.getHeight();
            int popupWidth = (int) (w * 1.2);
            int popupHeight = (int) (h * 1.2);
            if (popupWidth < this.popupWidth)
                popupWidth = this.popupWidth;
            if (popupHeight < this.popupHeight)
                popupHeight = this.popupHeight;
            float textSize = measureButton.getTextSize() * 1.5f;
            int[] location = new int[2];
            anchorButton.getLocationInWindow(location);
            // The preview is centred horizontally over the key: x = keyX − (popupWidth − w)/2.
            // With a 120-wide preview over a 60-wide key, it starts 30px to the left of the key.
            int popupXOffset = (location[0] - ((popupWidth - w) / 2));
            // The vertical offset starts at the key's top. Below it is raised by 1.3 times the
            // preview height, e.g. (int)(96*1.3)=124 px, so the preview floats above the finger.
            int popupYOffset = (location[1]);
            // An action of 0 is ACTION_DOWN. A new preview button is built for each press.
            if (event.getAction() == 0) {
                Button b = new Button(context);
                b.setGravity(Gravity.CENTER);
                b.setWidth(popupWidth);
                b.setText(text);
                b.setTextColor(Color.WHITE);
                b.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "upomp_bypay_toast_bg"));
                // Only labels shorter than three characters get a preview, so "1/2" and longer
                // labels show none. Any previous preview is dismissed first, so at most one is
                // shown at a time.
                if (b.getText().toString().length() < 3) {
                    if (keyPopup != null)
                        keyPopup.dismiss();
                    b.setTextSize(textSize);
                    b.setTypeface(Typeface.DEFAULT_BOLD);
                    // The -2 values are WRAP_CONTENT, so the popup takes the size of the preview
                    // button.
                    keyPopup = new PopupWindow(b, -2, -2);
                    keyPopup.showAtLocation(keyboardView, Gravity.TOP | Gravity.LEFT, popupXOffset, popupYOffset - ((int) (popupHeight * 1.3)));
                }
            }
            // An action of 1 is ACTION_UP, which hides the preview when the finger lifts.
            if (1 == event.getAction()) {
                if (keyPopup != null)
                    keyPopup.dismiss();
            }
            // Returning false leaves the event unconsumed, so the button still sees the tap and
            // onClick runs.
            return false;
        }

    }

    @Override
    protected void createViews() {
        // Binds the fields, sets the title, reads paytype and isPersonal from the intent, and
        // opens the keyboard at once with a six-character limit. Because paytype is read before
        // the first confirm, the routing in onClick sees the value from the intent.
        ButterKnife.bind(this);
        initHeader(getString(R.string.permission_card6));
        paytype =getIntent().getStringExtra("KJ");
        isPersonal= getIntent().getBooleanExtra("isPersonal",true);
        // Any previous dialog reference is dropped before the new keyboard is created and shown.
        pswKey = null;
        // Both the focus target and the fallback are null and checkEnabled is true, so confirm
        // runs the full validation and request path.
        pswKey = new PasswordKeyboard(mContext, CommonUtils.getResourceId(CommonUtils.resPackageName, "style", "upomp_bypay_MyDialog"),
                CommonUtils.getResourceId(CommonUtils.resPackageName, "layout", "upomp_bypay_keyboard_dialog"), true, true, 6, txt1, R.id.txtCode1, null, null, "请输入六位数字支付密码", true);
        pswKey.show();
        // Read after the dialog is shown, from the intent field inherited from BaseActivity.
        from = intent.getIntExtra("from", 1);

    }

    /**
     * Handles the back icon and the six code boxes. Tapping any box creates and shows a new
     * keyboard with the same arguments, and stores it in pswKey in place of the previous one.
     */
    public void onViewClicked(View v) {

        switch (v.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            // Every box opens the same keyboard configuration, with txt1 as the view argument,
            // whichever box was tapped. A new instance means a new, empty field and a newly
            // shuffled digit pad.
            case R.id.txtCode1:
                pswKey = new PasswordKeyboard(mContext, CommonUtils.getResourceId(CommonUtils.resPackageName, "style", "upomp_bypay_MyDialog"),
                        CommonUtils.getResourceId(CommonUtils.resPackageName, "layout", "upomp_bypay_keyboard_dialog"), true, true, 6, txt1, R.id.txtCode1, null, null, "请输入六位数字支付密码", true);
                pswKey.show();

                break;
            case R.id.txtCode2:
                pswKey = new PasswordKeyboard(mContext, CommonUtils.getResourceId(CommonUtils.resPackageName, "style", "upomp_bypay_MyDialog"),
                        CommonUtils.getResourceId(CommonUtils.resPackageName, "layout", "upomp_bypay_keyboard_dialog"), true, true, 6, txt1, R.id.txtCode1, null, null, "请输入六位数字支付密码", true);
                pswKey.show();

                break;
            case R.id.txtCode3:
                pswKey = new PasswordKeyboard(mContext, CommonUtils.getResourceId(CommonUtils.resPackageName, "style", "upomp_bypay_MyDialog"),
                        CommonUtils.getResourceId(CommonUtils.resPackageName, "layout", "upomp_bypay_keyboard_dialog"), true, true, 6, txt1, R.id.txtCode1, null, null, "请输入六位数字支付密码", true);
                pswKey.show();

                break;
            case R.id.txtCode4:
                pswKey = new PasswordKeyboard(mContext, CommonUtils.getResourceId(CommonUtils.resPackageName, "style", "upomp_bypay_MyDialog"),
                        CommonUtils.getResourceId(CommonUtils.resPackageName, "layout", "upomp_bypay_keyboard_dialog"), true, true, 6, txt1, R.id.txtCode1, null, null, "请输入六位数字支付密码", true);
                pswKey.show();

                break;
            case R.id.txtCode5:
                pswKey = new PasswordKeyboard(mContext, CommonUtils.getResourceId(CommonUtils.resPackageName, "style", "upomp_bypay_MyDialog"),
                        CommonUtils.getResourceId(CommonUtils.resPackageName, "layout", "upomp_bypay_keyboard_dialog"), true, true, 6, txt1, R.id.txtCode1, null, null, "请输入六位数字支付密码", true);
                pswKey.show();

                break;
            case R.id.txtCode6:
                pswKey = new PasswordKeyboard(mContext, CommonUtils.getResourceId(CommonUtils.resPackageName, "style", "upomp_bypay_MyDialog"),
                        CommonUtils.getResourceId(CommonUtils.resPackageName, "layout", "upomp_bypay_keyboard_dialog"), true, true, 6, txt1, R.id.txtCode1, null, null, "请输入六位数字支付密码", true);
                pswKey.show();

                break;

        }
    }

    /**
     * Layout that holds the header, the six code boxes and the views bound above.
     */
    @Override
    protected int requestContentLayout() {
        return R.layout.bindcardpaypswd_activity;
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference so that the next screen, or a later callback, does not reach
        // this activity's dialog through pswKey.
        super.onDestroy();
        pswKey = null;
    }
    /**
     * Posts "CheckPayPwd" with the user id and the signed password. On success the password is
     * stored in CashActivity's shared cashXmlData and the flow moves to CashCheckCoodActivity. On
     * failure the message is shown and input starts again.
     */
    private void checkPsw(final String password ){
        // The keyboard is closed before the loading dialog appears, so the two are never shown
        // together.
        closePswKeyBoard();
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(this);
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JLiShop.getLoginUserId());
        params.put("payPassword", password);
        // Only one of the two callback methods is expected per request. Each one dismisses the
        // loading dialog itself.
        request.post("CheckPayPwd", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData resultData) {
                dialog.dismiss();
                intent=new Intent();
                // Writes the password into the static CashActivity.cashXmlData before that object
                // is put in the intent, so both the next screen and later readers of cashXmlData
                // see it.
                CashActivity.cashXmlData.setValue("password", password);
                intent.putExtra("data", CashActivity.cashXmlData);
                intent.putExtra("KJ",paytype);
                preStartActivity(CashCheckCoodActivity.class, intent);
                finish();
            }
            @Override
            public void onResult(XmlData result, String message) {
                // On failure, the same dialog instance in pswKey is shown again with its
                // passwordField emptied.
                txt1.setText("");
                if (pswKey != null){
                    ((PasswordKeyboard) pswKey).passwordField.setText("");
                    pswKey.show();
                }
                dialog.dismiss();
                // A non-empty result's response description replaces the message passed in. An
                // empty message shows no dialog.
                if (!CommonUtils.isEmpty(result)) message = result.getRespDesc();
                if (!CommonUtils.isEmpty((Object) message)) CommonUtils.showSimpleDialog(message);
            }
        });
    }
    /**
     * Dismisses whichever keyboard pswKey currently references. It does nothing when the reference
     * is null, for example after onDestroy.
     */
    public static void closePswKeyBoard(){
        if (pswKey != null){
            pswKey.dismiss();
        }
    }

    /**
     * Posts the same "CheckPayPwd" action as checkPsw with an extra "amount" field. On success it
     * builds the transfer data for CashCheckCoodActivity from the parameters instead of from
     * cashXmlData.
     */
    private void takeCash( final String password, final String cardNo, final String amount) {
        // This loading dialog cannot be cancelled, so the user waits for one of the two callbacks.
        final LoadingDialog dialog = CommonUtils.showNonCancelableLoading();
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JLiShop.getLoginUserId());
        params.put("payPassword", password);
        params.put("amount", amount);
        request.post("CheckPayPwd", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData resultData) {
                XmlData xmlData = new XmlData();
                xmlData.setValue("bankCardNo",cardNo);
                xmlData.setValue("price",amount);
                xmlData.setValue("password",password);
                // transType is "10" when CashActivity.isCash is true and "01" when it is false, so
                // the same screen can serve both flows.
                xmlData.setValue("transType", CashActivity.isCash ? "10" : "01");
                dialog.dismiss();
                new CashActivity();
                // Finishes the existing CashActivity, if there is one, so that going back from the
                // next screen does not return to it.
                if (CashActivity.cashActivity != null) CashActivity.cashActivity.finish();
                intent=new Intent();
                intent.putExtra("data",xmlData);
                // Forwards isPersonal as "desc" to the next screen. The checkPsw path does not
                // send this extra and sends "KJ" instead.
                intent.putExtra("desc",isPersonal);
                preStartActivity(CashCheckCoodActivity.class,intent);
                finish();
            }
            @Override
            public void onResult(XmlData result, String message) {
                // Unlike checkPsw, a failure here does not reshow or clear the keyboard. It only
                // closes the loading dialog and shows the server's or the passed-in message.
                dialog.dismiss();
                if(!CommonUtils.isEmpty(result)) message = result.getRespDesc();
                if(!CommonUtils.isEmpty((Object) message)) CommonUtils.showSimpleDialog(message);
            }
        });
    }
}
