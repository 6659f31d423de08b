/*
 * Screen for moving the account balance out, either as a withdrawal to a chosen bank card or as a
 * remittance described by a long payee-and-bank form, with the radio buttons switching which panel
 * shows. createViews sets up the rule WebView and the two-decimal amount filter, then calls
 * queryInfo, whose two requests fill in the balance and the remit amount that the button handlers
 * read later. Picker screens report back through onActivityResult, which stores the card number
 * and the country and currency codes that the handlers send. Static fields carry state across
 * screens: isCash picks the mode before launch, ErrorMsg is shown on each onResume, and
 * cashXmlData holds the last built remittance.
 */
package jy.jlishop.manage.activity.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.TempActivity;
import jy.jlishop.manage.activity.login.SetPayPswActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.MoneyText;
import jy.jlishop.manage.views.PromptDialog;

public class CashActivity extends BaseActivity {

    @BindView(R.id.tv_cash_amount)TextView tvCashAmount;
    /**
     * Shows the remit amount returned by QueryRemitAmt.
     */
    @BindView(R.id.et_transfer_cash)MoneyText cashAmount;
    @BindView(R.id.et_cash_amount)EditText etCashAmount;
    @BindView(R.id.cash_all)TextView cashAll;
    @BindView(R.id.tv_balance_use)TextView tvBalanceUse;
    /**
     * Shows the balance, set by setMoney from dataHolder.
     */
    @BindView(R.id.acount_yuetixian_usermon)MoneyText acountYuetixianUsermon;
    @BindView(R.id.cash_rule_txt)TextView cashRuleTxt;
    @BindView(R.id.cash_rule_webview)WebView ruleWebview;

    @BindView(R.id.bt_zhuanzhang) Button btZhuanzhang;
    /**
     * Shows the chosen card as bank name plus the last four characters of its number. An empty
     * label together with an empty cardnum blocks a withdrawal.
     */
    @BindView(R.id.tx_to_tv) TextView txToTv;
    @BindView(R.id.et_cash_name) EditText etCashName;
    @BindView(R.id.et_cash_address) EditText etCashAddress;
    @BindView(R.id.et_cash_address2) EditText etCashAddress2;
    @BindView(R.id.et_cash_name2) EditText etCashName2;
    @BindView(R.id.et_cash_code1) EditText etCashCode1;
    @BindView(R.id.et_cash_message) EditText etCashMessage;
    @BindView(R.id.bbm_cash_to_user) LinearLayout bbmCashToUser;

    @BindView(R.id.header_img_left) ImageView headerImgLeft;
    @BindView(R.id.header_img_right) ImageView rightIcon;

    @BindView(R.id.et_cash_account)EditText etCashAccount;
    /**
     * For this view and the currency view below, the text holds the picked name and the tag holds
     * the picked code. onActivityResult sets both, and the transfer handler sends the tag.
     */
    @BindView(R.id.et_cash_guobie)TextView etCashGuobie;
    @BindView(R.id.et_cash_bizhong)TextView etCashBizhong;
    @BindView(R.id.rl_cash_bank)RelativeLayout rlCashBank;
    @BindView(R.id.rl_cash_amount)RelativeLayout rlCashAmount;

    @BindView(R.id.bankcard_personal_rb) RadioButton personalRb;
    @BindView(R.id.bankcard_remit_rb) RadioButton remitRb;
    @BindView(R.id.bankcard_rg) RadioGroup radioGroup;

    @BindView(R.id.et_cash_address3) EditText etCashAddress3;
    @BindView(R.id.et_cash_name3) EditText etCashName3;
    @BindView(R.id.et_cash_code2) EditText etCashCode2;
    @BindView(R.id.bbm_cash_to_bank) LinearLayout bbmCashToBank;
    @BindView(R.id.bt_exit_login_wallet) Button btExitLoginWallet;
    @BindView(R.id.guize_agreement)TextView guizeAgreement;
    @BindView(R.id.rule_reload)TextView reloadTv;
    @BindView(R.id.errormsg) TextView errormsg;
    @BindView(R.id.rule_loading)ProgressBar loadPb;
    @BindView(R.id.price_tx)TextView priceTx;


    /**
     * Fee taken from the user's lowerFee and reparsed as an integer in createViews, so "050"
     * becomes "50". parseInt throws if the stored value is not a whole-number string.
     */
    String sxf = "0";
    /**
     * Set from the picker's "desc" boolean extra. It chooses bankCardNo or accountNo as the card
     * number and is passed on with a withdrawal.
     */
    boolean isPersonal = true;
    /**
     * Number of the chosen card. It stays empty until a card result arrives.
     */
    String cardnum = "";

    /**
     * Remit amount text from QueryRemitAmt, reset to empty when that request fails. The transfer
     * handler stops with a toast while it is empty, so a transfer needs that request to have
     * succeeded.
     */
    private String cashAmounttx = "";

    /**
     * Holds the most recently created instance until it finishes, assigned in createViews.
     */
    public static Activity cashActivity;

    /**
     * Read once in createViews. True shows the header title, bank panel and rule WebView; false
     * hides the rule link and skips the WebView setup. Because it is static, callers set it before
     * starting this screen, and it keeps its value for later launches.
     */
    public static boolean isCash = true;
    /**
     * Page loaded into ruleWebview when isCash is true, and reloaded through the rule_reload link.
     */
    String url = "https://h5.mall.example/pages/staticExplainPage/cash_withdrawal_rule.jsp";
    /**
     * Remittance fields built by the transfer handler and published here just before
     * BindCardpaypswdActivity starts with KJ "001". It keeps the last built value until replaced.
     */
    public static XmlData cashXmlData;
    /**
     * Shown in errormsg by onResume when non-empty. setErrorMsg lets other classes set it,
     * createViews clears it, and the transfer handler clears it after starting the next screen.
     */
    static String ErrorMsg;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_account_cash;
    }

    /**
     * Last card XmlData returned by the picker, or null when the picker returned none.
     */
    private XmlData resultHolder;
    @Override
    protected void createViews() {
        ButterKnife.bind(this);

        // Published before anything else so other classes can reach this instance; onDestroy
        // clears it.
        cashActivity = this;

        // Checking the button in code does not go through onViewClicked, so panel visibility is
        // set separately below.
        radioGroup.check(R.id.bankcard_personal_rb);
        if(!isCash){
            cashRuleTxt.setVisibility(View.GONE);
        }

        // parseInt throws NumberFormatException if lowerFee is not a whole-number string.
        sxf = Integer.parseInt(JLiShop.userData.getValue("lowerFee")) + ""; // 手续费

        if(isCash){
            initHeader(CommonUtils.getStringRes(R.string.take_cash_2));
            tvBalanceUse.setText(R.string.can_take_cash_balance);
            bbmCashToBank.setVisibility(View.VISIBLE);
            //WebView加载web资源
            WebSettings settings = ruleWebview.getSettings();
            settings.setJavaScriptEnabled(true);
            // Uses cached copies of the rule page when present and goes to the network otherwise.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Mixed content mode exists only from API 21, hence the version check. It lets the
                // page load http resources.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            //加载需要显示的网页
            ruleWebview.loadUrl(url);
            //设置Web视图
            ruleWebview.setWebViewClient(new WebViewClient(){
                // Set by onReceivedError and cleared by onPageStarted. onPageFinished still fires
                // after a failed load, and this flag tells it to leave the reload link visible.
                private boolean loadFailed;

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Hides the spinner once loading ends, and the reload link too unless this
                    // load reported an error.
                    loadPb.setVisibility(View.GONE);
                    if (!loadFailed) {
                        reloadTv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Each new load, including one started from the reload link, starts clean:
                    // spinner shown, reload link hidden, flag reset.
                    loadFailed = false;
                    loadPb.setVisibility(View.VISIBLE);
                    reloadTv.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // This overload also fires for failed subresources, so a failing image or
                    // script marks the whole load failed and keeps the reload link shown.
                    loadFailed = true;
                    loadPb.setVisibility(View.GONE);
                    reloadTv.setVisibility(View.VISIBLE);
                }

            });
        }


        // Numeric keyboard with a decimal point, so the filter below only has to limit decimal
        // places.
        etCashAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);


        // 金额最多两位小数
        InputFilter[] filters = new InputFilter[1];
        // Runs before each edit is applied: returning null accepts the edit, and returning a
        // string replaces the inserted text. For example, a "." typed into an empty field becomes
        // "0.". With "12.34" present, the dot is at index 2 and substring ".34" has length 3, so
        // the insertion is replaced by "" and dropped.
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                }
                return null;
            }
        };
        etCashAmount.setFilters(filters);

        // Clears any message left from an earlier screen, so the first onResume shows nothing.
        setErrorMsg("");

        queryInfo();
    }

    public static void setErrorMsg(String errorMsgs){
        ErrorMsg = errorMsgs;
    }

    /**
     * 查询个人资料
     */
    private void queryInfo() {
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JLiShop.getLoginUserId());
        params.put("appType", "01");
        request.post("CustomerInfoQuery", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                // Drops the response if the screen is closing, so views of a finished screen are
                // not touched.
                if(isFinishing()) return;
                cashAll.setVisibility(View.VISIBLE);
                // dataHolder feeds setMoney and the cash_all handler, which reads its balance.
                dataHolder = data;
                setMoney();

                // Copies status into the shared pageIndex and the fresh balance into userData,
                // which the withdraw handler checks the requested amount against.
                JLiShop.pageIndex = data.getValue("status");

                JLiShop.userData.setValue("balance", data.getValue("balance"));
            }

            @Override
            public void onResult(XmlData data, String respDesc) {
                if(isFinishing()) return;
                // On failure, falls back to the cached userData so a balance still shows.
                dataHolder = JLiShop.userData;
                setMoney();
            }
        });

        ParamsRequest request3 = new ParamsRequest();
        HashMap<String, Object> params3 = new HashMap<>();
        params3.put("userId", JLiShop.getLoginUserId());
        request3.post("QueryRemitAmt", params3, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                cashAmount.setText(data.getValue("amount"));
                // Kept as text, and sent unchanged as orderAmt by the transfer handler.
                cashAmounttx = data.getValue("amount");
            }
            @Override
            public void onResult(XmlData data, String respDesc) {
                // Cleared on failure so the transfer handler refuses to proceed.
                cashAmounttx = "";
                if(isFinishing()) return;
            }
        });
    }

    private void setMoney() {
        // Returns without change until one of the queryInfo callbacks has set dataHolder.
        if (dataHolder == null) {
            return;
        }
        acountYuetixianUsermon.setText(dataHolder.getValue("balance"));
    }

    /**
     * Single handler for every view listed in the annotation, dispatched by id. The validation
     * branches return early and leave the screen unchanged. The navigating branches start other
     * screens whose results come back through onActivityResult.
     */
    @OnClick({R.id.header_img_left, R.id.et_cash_guobie, R.id.et_cash_bizhong, R.id.rule_reload,
            R.id.header_img_right, R.id.bt_zhuanzhang, R.id.cash_rule_webview, R.id.cash_rule_txt,
            R.id.rl_cash_bank, R.id.cash_all, R.id.bt_exit_login_wallet, R.id.bankcard_personal_rb, R.id.bankcard_remit_rb
            , R.id.guize_agreement})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rule_reload:
                // Re-fetches the rule page; onPageStarted then shows the spinner again.
                ruleWebview.reload();
                break;
            case R.id.guize_agreement:
                intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.GUIZE);
                startActivity(intent);
                break;
            case R.id.bankcard_personal_rb:
                // The personal option shows the bank card panel and hides the remittance form; the
                // remit option below does the reverse.
                bbmCashToBank.setVisibility(View.VISIBLE);
                bbmCashToUser.setVisibility(View.GONE);
                break;
            case R.id.bankcard_remit_rb:
                bbmCashToBank.setVisibility(View.GONE);
                bbmCashToUser.setVisibility(View.VISIBLE);
                break;
            case R.id.et_cash_guobie:
                intent = new Intent(this, Cash_BZ_GB_Activity.class);
                intent.putExtra("type", Cash_BZ_GB_Activity.TYPE.GUOJIA);
                // onActivityResult treats a result code of 100 as a country choice and 101 as a
                // currency choice, matching the request codes used here.
                preStartActivity(Cash_BZ_GB_Activity.class, intent, 100);
                break;
            case R.id.et_cash_bizhong:
                intent = new Intent(this, Cash_BZ_GB_Activity.class);
                intent.putExtra("type", Cash_BZ_GB_Activity.TYPE.BIZHONG);
                preStartActivity(Cash_BZ_GB_Activity.class, intent, 101);
                break;
            case R.id.bt_exit_login_wallet:
                // When payPasswordStatus is "01", a prompt with the not-set-pay-password text is
                // shown and the method returns without attempting a withdrawal.
                if (JLiShop.userData.getValue("payPasswordStatus").equals("01")) {
                    final PromptDialog promptDialog = new PromptDialog(JLiShop.appContext,
                            CommonUtils.getStringRes(R.string.dialog_tip),
                            CommonUtils.getStringRes(R.string.not_set_pay_password_tip), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                    // Buttons are attached after show(). OK dismisses and opens SetPayPswActivity;
                    // cancel only dismisses.
                    promptDialog.show();

                    promptDialog.setOkButton(CommonUtils.getStringRes(R.string.dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                            preStartActivity(SetPayPswActivity.class);
                        }
                    });

                    promptDialog.setCancelButton(CommonUtils.getStringRes(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    return;
                }

                if(!CommonUtils.checkRealNameStatus())
                    return;

                // A card counts as chosen when either the label or the stored number is non-empty.
                if (txToTv.getText().toString().equals("") && "".equals(cardnum)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.choose_card_2));
                    return;
                }

                //提现金额
                if (!CommonUtils.checkNotEmpty(etCashAmount, CommonUtils.getStringRes(R.string.input_withdraw_amount),
                        CommonUtils.getStringRes(R.string.input_withdraw_amount_not_0),
                        "提现金额不能少于1000")) {
                    return;
                }

                // yuanToFen converts the typed amount into the same hundredth units as balance
                // (cash_all divides balance by 100 for display). deductPrice equals price, since
                // zero is added.
                final String price = CommonUtils.yuanToFen(etCashAmount.getText().toString()) + "";
                final String deductPrice = (Integer.parseInt(price) + Integer.parseInt("0")) + "";

                // parseInt throws if balance is not an integer string. The balance comes from
                // userData, refreshed by CustomerInfoQuery.
                if (Integer.parseInt(price) + Integer.parseInt("0") > Integer.parseInt
                        (JLiShop.userData.getValue("balance"))) {
                    CommonUtils.showSimpleDialog(CommonUtils.getStringRes(R.string.balance_not_enough));
                    return;
                }

                final LoadingDialog loadingDialog = CommonUtils.showLoadingDialog(this);
                // A null dialog means none could be shown, and the withdrawal is not started.
                if (loadingDialog == null) return;

                ParamsRequest request = new ParamsRequest();
                HashMap<String, Object> params = new HashMap<>();
                params.put("amount", deductPrice);
                // Asks the server to validate the amount first; only a success moves on to the
                // next screen.
                request.post("sysParam.valiWithdrawTime", params, new BaseRequest.ResponseCallback() {
                    @Override
                    public void onSuccess(XmlData data) {
                        loadingDialog.dismiss();
                        Intent intent1 = new Intent();
                        intent1.putExtra("cardnum", cardnum);
                        intent1.putExtra("price", deductPrice);
                        intent1.putExtra("isPersonal", isPersonal);
                        // Both branches start the same screen and differ by KJ. Here it is "1"
                        // with card, amount and isPersonal extras; the transfer branch uses "001"
                        // with no other extras and puts its data in cashXmlData.
                        intent1.putExtra("KJ", "1");
                        intent1.setClass(mContext, BindCardpaypswdActivity.class);
                        startActivityForResult(intent1, 0);
                    }

                    @Override
                    public void onResult(XmlData data, String respDesc) {
                        if(isFinishing()) return;
                        loadingDialog.dismiss();
                        // Prefers the response's own description over the passed respDesc, and
                        // shows a dialog only if some text remains.
                        if (!CommonUtils.isEmpty(data)) {
                            respDesc = data.getRespDesc();
                        }
                        if (!CommonUtils.isEmpty((Object) respDesc)) {
                            CommonUtils.showSimpleDialog(respDesc);
                        }
                    }
                });
                break;
            case R.id.bt_zhuanzhang: //转账
                // Unlike the withdraw branch, this uses a simple dialog whose OK button opens
                // SetPayPswActivity.
                if (JLiShop.userData.getValue("payPasswordStatus").equals("01")) {
                    final PromptDialog promptDialog = CommonUtils.showSimpleDialog(CommonUtils.getStringRes(R.string.not_set_pay_password_tip));
                    promptDialog.setOkButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                            preStartActivity(SetPayPswActivity.class);
                        }
                    });
                    return;
                }

                if (!CommonUtils.checkRealNameStatus()) return;

                // The nine fields read here are required. The three agent fields below are
                // optional and are checked for Chinese characters only when filled.
                String name = etCashName.getText().toString(); // 收款人姓名
                String guobie = etCashGuobie.getText().toString(); // 国别
                String bizhong = etCashBizhong.getText().toString(); // 币种
                String sAddress = etCashAddress.getText().toString(); // 收款人地址
                String zhanghao = etCashAccount.getText().toString(); // 收款账号
                String bankAddress = etCashAddress2.getText().toString(); // 银行地址
                String bankName = etCashName2.getText().toString(); // 银行名称
                String bankCode = etCashCode1.getText().toString(); // swiftcode
                String words = etCashMessage.getText().toString(); // 附言（英文）

                String agentAddress = etCashAddress3.getText().toString(); //   中间代理银行地址     非必填
                String agentName = etCashName3.getText().toString(); //中间代理银行名称             非必填
                String agentBankCode = etCashCode2.getText().toString(); //中间代理银行swiftcode     非必填

                // Checks run in a fixed order and stop at the first failure with a toast: remit
                // amount loaded, required fields present, no Chinese characters, then length
                // limits.
                if(CommonUtils.isEmpty((Object) cashAmounttx)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_error_5));
                    return;
                }
                if (CommonUtils.isEmpty((Object) name)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_1));
                    return;
                }
                if (CommonUtils.isEmpty((Object) guobie)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_error_2));
                    return;
                }
                if (CommonUtils.isEmpty((Object) bizhong)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_error_3));
                    return;
                }
                if (CommonUtils.isEmpty((Object) sAddress)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_4));
                    return;
                }
                if (CommonUtils.isEmpty((Object) zhanghao)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_5));
                    return;
                }
                if (CommonUtils.isEmpty((Object) bankAddress)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_6));
                    return;
                }
                if (CommonUtils.isEmpty((Object) bankName)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_7));
                    return;
                }
                if(CommonUtils.isEmpty((Object) bankCode)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_error_1));
                    return;
                }
                if (CommonUtils.isEmpty((Object) words)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_error_4));
                    return;
                }

                if(CommonUtils.containsChinese(name)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_error_6));
                    return;
                }
                if(CommonUtils.containsChinese(sAddress)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_error_7));
                    return;
                }
                if(CommonUtils.containsChinese(zhanghao)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_error_8));
                    return;
                }
                if(CommonUtils.containsChinese(bankAddress)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_error_9));
                    return;
                }
                if(CommonUtils.containsChinese(bankName)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_error_10));
                    return;
                }
                if(CommonUtils.containsChinese(bankCode)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_error_11));
                    return;
                }
                if(!CommonUtils.isEmpty((Object) agentAddress) && CommonUtils.containsChinese(agentAddress)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_error_12));
                    return;
                }
                if(!CommonUtils.isEmpty((Object) agentName) && CommonUtils.containsChinese(agentName)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_error_13));
                    return;
                }
                if(!CommonUtils.isEmpty((Object) agentBankCode) && CommonUtils.containsChinese(agentBankCode)) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_error_14));
                    return;
                }

                if(CommonUtils.countCharacters(name) > 100) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_long_error_1));
                    return;
                }
                if(CommonUtils.countCharacters(sAddress) > 200) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_long_error_2));
                    return;
                }
                if(CommonUtils.countCharacters(zhanghao) > 30) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_long_error_3));
                    return;
                }
                if(CommonUtils.countCharacters(bankAddress) > 200) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_long_error_4));
                    return;
                }
                if(CommonUtils.countCharacters(bankName) > 100) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_long_error_5));
                    return;
                }
                // The SWIFT code length must fall within 8 to 11 inclusive; for example, 8 passes
                // while 7 or 12 fail.
                if(CommonUtils.countCharacters(bankCode) < 8 || CommonUtils.countCharacters(bankCode) > 11) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_long_error_6));
                    return;
                }
                // Agent address and name are limited to 100 characters; this branch checks no
                // length for the agent SWIFT code.
                if(CommonUtils.countCharacters(agentAddress) > 100) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_long_error_7));
                    return;
                }
                if(CommonUtils.countCharacters(agentName) > 100) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.cash_edit_long_error_8));
                    return;
                }
                // Country and currency are sent as the codes stored in the views' tags by
                // onActivityResult, not as the displayed names. The agent fields are read again
                // from their views.
                XmlData cashXmlData1 = new XmlData();
                cashXmlData1.setValue("orderAmt", cashAmounttx);
                cashXmlData1.setValue("receiverAccountNo", zhanghao);  //收款账号
                cashXmlData1.setValue("receiverAddr", sAddress);    //收款人地址
                cashXmlData1.setValue("receiverBankAddr", bankAddress);    //收款银行地址
                cashXmlData1.setValue("receiverBankName", bankName);        //收款银行名称
                cashXmlData1.setValue("receiverCountry", etCashGuobie.getTag() + "");        //收款人国别
                cashXmlData1.setValue("remitCurrency", etCashBizhong.getTag() + "");        //汇款币种
                cashXmlData1.setValue("receiverName", name);        //收款人姓名
                cashXmlData1.setValue("remitComment", words);    //汇款附言
                cashXmlData1.setValue("revBankSwiftCode", bankCode);        //收款银行swiftcode
                cashXmlData1.setValue("agentBankAddr", etCashAddress3.getText().toString());        //中间行银行地址
                cashXmlData1.setValue("agentBankName", etCashName3.getText().toString());        //中间行银行名称
                cashXmlData1.setValue("agentBankSwiftCode", etCashCode2.getText().toString());        //中间行银行swiftcode
            // Published statically before the next screen starts. ErrorMsg is then cleared, so the
            // next onResume hides the message unless it is set again.
            cashXmlData = cashXmlData1;
            Intent intent1 = new Intent();
            intent1.putExtra("KJ", "001");
            intent1.setClass(mContext, BindCardpaypswdActivity.class);
            startActivityForResult(intent1, 0);
            ErrorMsg = "";
                break;
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.cash_all:  //提现全部金额
                // Reads the balance, in hundredths, from dataHolder. For example, "123456" becomes
                // 1234.56 before formatDecimal writes it into the amount field. A zero balance
                // shows the not-enough toast, and an empty one does nothing.
                String amount = dataHolder.getValue("balance");
                if(CommonUtils.isEmpty((Object) amount))
                    return;
                double amounts = Double.valueOf(amount);
                if (amounts == 0) {
                    CommonUtils.showToast(CommonUtils.getStringRes(R.string.balance_not_enough));
                } else {
                    etCashAmount.setText(CommonUtils.formatDecimal(Double.valueOf(amounts) / 100));
                }
                break;
            case R.id.cash_rule_txt:  //提现规则
                intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.CASH);
                preStartActivity(AgreementActivity.class, intent);
                break;
            case R.id.rl_cash_bank:
                // Opens the bank card list in pick mode. Its result comes back as RESULT_OK with a
                // "data" XmlData.
                intent = new Intent(this, TempActivity.class);
                intent.putExtra("type", TempActivity.TYPE.BANK_CARD);
                intent.putExtra("is_jump", false);
                intent.putExtra("cash", true);
                startActivityForResult(intent, 0);
                break;
            case R.id.header_img_right:
                preStartActivity(InComeDetailActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            XmlData bankCard = (XmlData) data.getSerializableExtra("data");
            resultHolder = bankCard;
            isPersonal = data.getBooleanExtra("desc",true);
            // A null card clears the label, while cardnum keeps its earlier value.
            if (bankCard == null) {
                txToTv.setText("");
                return;
            }

            // Personal cards use bankCardNo and others use accountNo. The label shows the bank
            // name with the last four characters, so "6222000012345678" gives "(5678)"; the number
            // needs at least four characters for substring.
            cardnum = bankCard.getValue(isPersonal ? "bankCardNo" : "accountNo");
            String end = cardnum.substring(cardnum.length() - 4, cardnum.length());
            txToTv.setText(bankCard.getValue("bankName")+"("+end+")");
        }else if(resultCode == 100) {
            XmlData dataXmlData = (XmlData) data.getSerializableExtra("data");
            etCashGuobie.setText(dataXmlData.getValue("name"));
            // The name is shown, and the code is kept in the tag for the remittance request.
            etCashGuobie.setTag(dataXmlData.getValue("code"));
        }else if(resultCode == 101) {
            XmlData dataXmlData = (XmlData) data.getSerializableExtra("data");
            etCashBizhong.setText(dataXmlData.getValue("name"));
            etCashBizhong.setTag(dataXmlData.getValue("code"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(CommonUtils.isEmpty((Object) ErrorMsg)) {
            errormsg.setVisibility(View.GONE);
        } else {
            errormsg.setVisibility(View.VISIBLE);
            errormsg.setText(ErrorMsg);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only when this instance is truly finishing and is still the
        // published one. A destroy for a configuration change, or a newer instance, is left alone.
        if (isFinishing() && cashActivity == this) {
            cashActivity = null;
        }
        super.onDestroy();
    }
}
