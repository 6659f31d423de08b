/*
 * Lets the user withdraw account balance to a chosen bank card, or fill in an overseas remittance
 * form, and then hands the payment to BindCardpaypswdActivity for password entry. createViews
 * binds the views, loads a rules page into a WebView when isCash is set, and ends with queryInfo.
 * queryInfo's two requests fill dataHolder with the balance and cashAmounttx with the remittable
 * amount. viewClick reads those values: the card path compares the entered amount in fen against
 * the balance, while the remittance path validates the form and publishes it through the static
 * cashXmlData. The static fields cashActivity, ErrorMsg and isCash are shared with other classes,
 * and onResume shows whatever ErrorMsg holds.
 */
package jy.jlishop.manage.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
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

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.MoneyText;
import jy.jlishop.manage.views.PromptDialog;

public class CashActivity extends BaseActivity {
	/**
	 * Two alternative forms: the card withdrawal form and the remittance form. The personal and
	 * remit radio buttons show one and hide the other.
	 */
	private LinearLayout bbm_cash_to_bank, bbm_cash_to_user;
	private ImageView rl_return;
	/**
	 * Cleared in onDestroy only while it still points to this instance.
	 */
	public static Activity cashActivity;
	private TextView guize_agreement;
	private TextView errormsg;
	private EditText et_cash_name;
	private TextView et_cash_guobie, et_cash_bizhong;
	private TextView tv_balance_use, tv_rule;
	private TextView cashAll;
	private EditText et_cash_address, et_cash_account, et_cash_address2, et_cash_name2, et_cash_code1, et_cash_address3, et_cash_name3, et_cash_code2, et_cash_message;
	private Button bt_zhuanzhang;
	private EditText et_cash_amount;
	private TextView reloadTv;
	private ProgressBar loadPb;
	private RelativeLayout rl_cash_bank;
	private Button bt_exit_login_wallet;
	/**
	 * Last card selection returned by the picker in onActivityResult.
	 */
	private XmlData resultHolder;
	/**
	 * Set from lowerFee in createViews. Parsing and re-stringifying normalises it, so "05" becomes
	 * "5", and a non-numeric value throws NumberFormatException.
	 */
	String sxf = "0";
	/**
	 * Shared message shown by onResume. It is cleared in createViews and after a remittance is
	 * submitted.
	 */
	static String ErrorMsg;
	private TextView tx_to_tv;
	MoneyText acount_yuetixian_usermon;
	private MoneyText cashAmount;

	/**
	 * Read once in createViews to pick the title and the balance label, and to decide whether the
	 * rules link and the rules WebView are set up at all.
	 */
	public static boolean isCash = true;

	RadioGroup radioGroup;
	RadioButton personalRb;
	RadioButton remitRb;

	/**
	 * Taken from the picker's "desc" extra. It decides whether the card number is read from
	 * bankCardNo or from accountNo.
	 */
	boolean isPersonal = true;
	/**
	 * Empty until a card is picked. Together with the tx_to_tv label it decides whether the
	 * "choose a card" toast is shown.
	 */
	String cardnum = "";

	private WebView ruleWebview;
	/**
	 * Remittable amount from QueryRemitAmt, sent as orderAmt. While it is empty, the remittance
	 * submit stops at the first check.
	 */
	private String cashAmounttx = "";

	private ImageView rightIcon;

	String url = "https://h5.mall.example/pages/staticExplainPage/cash_withdrawal_rule.jsp";

	/**
	 * The remittance form is handed to the password screen through this static field, not through
	 * the intent.
	 */
	public static XmlData cashXmlData;

	/**
	 * Sends two independent requests whose callbacks may arrive in either order. Each callback
	 * writes only its own fields.
	 */
	private void queryInfo() {

		MapRequest mapRequest = new MapRequest();
		HashMap<String, Object> map = new HashMap<>();
		map.put("userId", JLiShop.getUserId());
		map.put("appType", "01");
		mapRequest.sendWithParams("CustomerInfoQuery", map, new BaseRequest.ResultCallback() {
			@Override
			public void onSuccess(final XmlData data) {
				// Skips view updates once the screen is finishing.
				if (isFinishing())
					return;
				cashAll.setVisibility(View.VISIBLE);
				dataHolder = data;
				setMoney();

				// Mirrors the fresh balance into the global JLiShop.xmlData, so the failure path
				// below and later screens see the latest value.
				JLiShop.sortType = data.getValue("status");
				JLiShop.xmlData.setValue("balance", data.getValue("balance"));
			}

			@Override
			public void onFailure(final XmlData data, final String message) {
				if (isFinishing())
					return;
				// Falls back to the cached global data so a balance is still shown when the query
				// fails.
				dataHolder = JLiShop.xmlData;
				setMoney();
			}
		});

		MapRequest mapRequest1 = new MapRequest();
		HashMap<String, Object> map1 = new HashMap<>();
		map1.put("userId", JLiShop.getUserId());
		mapRequest1.sendWithParams("QueryRemitAmt", map1, new BaseRequest.ResultCallback() {
			@Override
			public void onSuccess(final XmlData data) {
				cashAmount.setText(data.getValue("amount"));
				// The raw string is kept as given, because it is sent later as orderAmt.
				cashAmounttx = data.getValue("amount");
			}

			@Override
			public void onFailure(final XmlData data, final String message) {
				// Cleared before the finishing check, so a failed query always blocks remittance
				// submission.
				cashAmounttx = "";
				if (isFinishing())
					return;
			}
		});
	}

	/**
	 * Lets other classes leave a message that this screen shows on its next onResume.
	 */
	public static void setErrorMsg(String msg) {
		ErrorMsg = msg;
	}

	/**
	 * The balance is handed to MoneyText unchanged. Elsewhere in this class it is treated as fen:
	 * it is compared with yuanToFen output and divided by 100 in the cashAll handler.
	 */
	private void setMoney() {
		if (dataHolder != null) {
			acount_yuetixian_usermon.setText(dataHolder.getValue("balance"));
		}
	}

	@Override
	protected int requestContentLayout() {
		return R.layout.activity_account_cash;
	}

	@Override
	protected void createViews() {
		// This static field holds the most recently created instance until it finishes.
		cashActivity = this;

		radioGroup = getViewById(radioGroup, R.id.bankcard_rg);
		// Starts on the personal option, which matches the card form being made visible below in
		// cash mode.
		radioGroup.check(R.id.bankcard_personal_rb);
		personalRb = getViewById(personalRb, R.id.bankcard_personal_rb);
		remitRb = getViewById(remitRb, R.id.bankcard_remit_rb);

		rl_return = getViewById(rl_return, R.id.header_img_left);

		bbm_cash_to_bank = (LinearLayout) findViewById(R.id.bbm_cash_to_bank);
		bbm_cash_to_user = (LinearLayout) findViewById(R.id.bbm_cash_to_user);

		tv_balance_use = (TextView) findViewById(R.id.tv_balance_use);
		tv_rule = (TextView) findViewById(R.id.cash_rule_txt);
		if (!isCash) {
			tv_rule.setVisibility(View.GONE);
		}
		// Throws if lowerFee is missing or not an integer, so JLiShop.xmlData must be loaded
		// before this screen opens.
		sxf = "" + Integer.parseInt(JLiShop.xmlData.getValue("lowerFee"));
		cashAll = getViewById(cashAll, R.id.cash_all);
		reloadTv = getViewById(reloadTv, R.id.rule_reload);
		rightIcon = getViewById(rightIcon, R.id.header_img_right);
		if (isCash) {
			initHeader(CommonUtils.getStringRes(R.string.take_cash_2));
			tv_balance_use.setText(R.string.can_take_cash_balance);
			// The card form is shown only in cash mode. Otherwise both forms keep their layout
			// defaults until a radio button is clicked.
			bbm_cash_to_bank.setVisibility(View.VISIBLE);
			loadPb = getViewById(loadPb, R.id.rule_loading);
			ruleWebview = getViewById(ruleWebview, R.id.cash_rule_webview);
			WebSettings settings = ruleWebview.getSettings();
			settings.setJavaScriptEnabled(true);
			// Serves the cached rules page whenever one exists, even a stale one, and goes to the
			// network only without a cache.
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			}
			ruleWebview.loadUrl(url);

			ruleWebview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Hides both the spinner and the reload link once the page is done.
					loadPb.setVisibility(View.GONE);
					reloadTv.setVisibility(View.GONE);
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					loadPb.setVisibility(View.VISIBLE);
					reloadTv.setVisibility(View.GONE);
				}

				@Override
				public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
					super.onReceivedError(view, request, error);
					loadPb.setVisibility(View.GONE);
					reloadTv.setVisibility(View.VISIBLE);
				}
			});
		}

		tx_to_tv = (TextView) findViewById(R.id.tx_to_tv);

		acount_yuetixian_usermon = (MoneyText) findViewById(R.id.acount_yuetixian_usermon);

		et_cash_amount = (EditText) findViewById(R.id.et_cash_amount);
		// Requests a numeric keyboard that allows a decimal point. The filter below then enforces
		// the format.
		et_cash_amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		// Turns a leading "." into "0." and allows at most two decimal places
		InputFilter[] filters = {new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Example: with an empty field, typing "." inserts "0." instead.
				if (source.equals(".") && dest.toString().length() == 0) {
					return "0.";
				}
				if (dest.toString().contains(".")) {
					int index = dest.toString().indexOf(".");
					// Counts the dot plus the digits after it. For existing text "12.34" this is
					// ".34", length 3, so the insertion is rejected by returning an empty string.
					int mlength = dest.toString().substring(index).length();
					if (mlength == 3) {
						return "";
					}
				}
				// Returning null keeps the typed text as it is.
				return null;
			}
		}};
		et_cash_amount.setFilters(filters);

		rl_cash_bank = (RelativeLayout) findViewById(R.id.rl_cash_bank);
		bt_exit_login_wallet = (Button) findViewById(R.id.bt_exit_login_wallet);
		// Drops any message left from an earlier visit before onResume runs.
		setErrorMsg("");
		cashAmount = (MoneyText) findViewById(R.id.et_transfer_cash);

		et_cash_name = (EditText) findViewById(R.id.et_cash_name);
		et_cash_guobie = (TextView) findViewById(R.id.et_cash_guobie);
		errormsg = (TextView) findViewById(R.id.errormsg);
		guize_agreement = (TextView) findViewById(R.id.guize_agreement);
		et_cash_bizhong = (TextView) findViewById(R.id.et_cash_bizhong);
		et_cash_address = (EditText) findViewById(R.id.et_cash_address);
		et_cash_account = (EditText) findViewById(R.id.et_cash_account);
		et_cash_address2 = (EditText) findViewById(R.id.et_cash_address2);
		et_cash_name2 = (EditText) findViewById(R.id.et_cash_name2);
		et_cash_code1 = (EditText) findViewById(R.id.et_cash_code1);
		et_cash_address3 = (EditText) findViewById(R.id.et_cash_address3);
		et_cash_name3 = (EditText) findViewById(R.id.et_cash_name3);
		et_cash_code2 = (EditText) findViewById(R.id.et_cash_code2);
		et_cash_message = (EditText) findViewById(R.id.et_cash_message);
		bt_zhuanzhang = (Button) findViewById(R.id.bt_zhuanzhang);
		// Every click on these views is routed to viewClick.
		setClickListener(bt_exit_login_wallet, rl_cash_bank, rl_return, bt_zhuanzhang, et_cash_guobie, et_cash_bizhong, tv_rule, reloadTv, cashAll, rightIcon, personalRb, remitRb, guize_agreement);

		// Runs last because its callbacks write to cashAll, acount_yuetixian_usermon and
		// cashAmount, which must already be bound.
		queryInfo();
	}

	/**
	 * requestCode is never checked, so branches are chosen by resultCode alone. RESULT_OK from
	 * either activity started with request 0 reaches the card branch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == RESULT_OK) {
			XmlData info = (XmlData) intent.getSerializableExtra("data");
			resultHolder = info;
			// Defaults to true, so a result without "desc" is read as a personal card.
			isPersonal = intent.getBooleanExtra("desc", true);

			if (info != null) {
				if (isPersonal) {
					cardnum = info.getValue("bankCardNo");
				} else {
					cardnum = info.getValue("accountNo");
				}

				// Keeps the last four digits. For example, "6222021234567890" is shown as the bank
				// name followed by "(7890)".
				String card = cardnum.substring(cardnum.length() - 4, cardnum.length());

				tx_to_tv.setText(info.getValue("bankName") + "(" + card + ")");
			} else {
				// Only the label is cleared. cardnum keeps any earlier card number.
				tx_to_tv.setText("");
			}
		} else if (resultCode == 100) {
			XmlData data = (XmlData) intent.getSerializableExtra("data");
			// The display name goes into the text, and the code goes into the tag, which is later
			// sent as receiverCountry.
			et_cash_guobie.setText(data.getValue("name"));
			et_cash_guobie.setTag(data.getValue("code"));
		} else if (resultCode == 101) {
			XmlData data = (XmlData) intent.getSerializableExtra("data");
			// Same as the country branch; the tag becomes remitCurrency.
			et_cash_bizhong.setText(data.getValue("name"));
			et_cash_bizhong.setTag(data.getValue("code"));
		}
	}

	@Override
	protected void viewClick(View v) {
		// Dispatches on the clicked view, with one branch per view registered in createViews.
		if (v == rl_return) {
			onBackPressed();
		} else if (v == personalRb) {
			bbm_cash_to_bank.setVisibility(View.VISIBLE);
			bbm_cash_to_user.setVisibility(View.GONE);
		} else if (v == remitRb) {
			bbm_cash_to_bank.setVisibility(View.GONE);
			bbm_cash_to_user.setVisibility(View.VISIBLE);
		} else if (v == tv_rule) {
			Intent intent = new Intent();
			intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.CASH);
			preStartActivity(AgreementActivity.class, intent);
			return;
		} else if (v == bt_exit_login_wallet) {
			// 判断用户支付密码是否已经设置 没有设置就直接提示
			if (JLiShop.xmlData.getValue("payPasswordStatus").equals("01")) {
				// Built on the application context, not on this activity.
				final PromptDialog dialog = new PromptDialog(JLiShop.appContext, CommonUtils.getStringRes(R.string.dialog_tip), CommonUtils.getStringRes(R.string.not_set_pay_password_tip), new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(final DialogInterface dialog) {
						dialog.dismiss();
					}
				});
				dialog.show();
				dialog.setConfirmButton(CommonUtils.getStringRes(R.string.dialog_ok), new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						dialog.dismiss();
						preStartActivity(SetPayPswActivity.class);
					}
				});
				dialog.setCancelButton(CommonUtils.getStringRes(R.string.cancel), new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						dialog.dismiss();
					}
				});
				// Stops here, so the real-name check and the amount checks run only for users with
				// a payment password.
				return;
			}

			if (CommonUtils.checkRealNameStatus()) {

				// Blocks only when both the label and cardnum are empty. Either one counts as a
				// chosen card.
				if (tx_to_tv.getText().toString().equals("") && "".equals(cardnum)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.choose_card_2));
				} else if (CommonUtils.checkAmountInput(et_cash_amount, CommonUtils.getStringRes(R.string.input_withdraw_amount), CommonUtils.getStringRes(R.string.input_withdraw_amount_not_0), "提现金额不能少于1000")) {

					// The typed yuan amount becomes an integer string in fen, so it can be
					// compared with the balance, which is also in fen.
					String referPrice = "" + CommonUtils.yuanToFen(et_cash_amount.getText().toString());
					String price = "" + (Integer.parseInt(referPrice) + Integer.parseInt("0"));

					// Example: an entered amount of 1250 fen against a balance of "1000" gives
					// 1250 > 1000, so the balance dialog is shown and no payment screen opens.
					if ((Integer.parseInt(referPrice) + Integer.parseInt("0")) > Integer.parseInt(dataHolder.getValue("balance"))) {
						CommonUtils.showSimpleDialog(CommonUtils.getStringRes(R.string.balance_not_enough));
					} else {
						intent = new Intent();
						intent.putExtra("cardnum", cardnum);
						intent.putExtra("price", price);
						// Marks a card withdrawal. The remittance path sends "001" instead.
						intent.putExtra("paytype", "1");
						intent.setClass(mContext, BindCardpaypswdActivity.class);
						startActivityForResult(intent, 0);
					}
				}
			}

		} else if (v == rl_cash_bank) {

			// Opens the card picker in cash mode. The chosen card returns through onActivityResult
			// with RESULT_OK.
			intent = new Intent(this, TempActivity.class);
			intent.putExtra("type", TempActivity.TYPE.BANK_CARD);
			intent.putExtra("is_jump", false);
			intent.putExtra("cash", true);
			startActivityForResult(intent, 0);
		} else if (v == reloadTv) {
			ruleWebview.reload();
		} else if (v == cashAll) {
			// Fills the amount field with the whole balance. An empty balance does nothing.
			String amount = dataHolder.getValue("balance");
			if (CommonUtils.isEmpty(amount)) {
				return;
			}
			double amountD = Double.valueOf(amount);
			if (amountD == 0) {
				CommonUtils.toast(CommonUtils.getStringRes(R.string.balance_not_enough));
			} else {
				// Converts fen to yuan. A balance of "12345" becomes 123.45, written by
				// formatDecimal.
				et_cash_amount.setText(CommonUtils.formatDecimal(Double.valueOf(amountD) / 100));
			}
		} else if (v == rightIcon) {
			preStartActivity(InComeDetailActivity.class);
		}

		else if (v == et_cash_guobie) {
			Intent intent = new Intent();
			intent.putExtra("type", Cash_BZ_GB_Activity.TYPE.GUOJIA);
			// Started with request code 100. onActivityResult handles the country only when the
			// picker returns result code 100.
			preStartActivity(Cash_BZ_GB_Activity.class, intent, 100);
		} else if (v == et_cash_bizhong) {
			Intent intent = new Intent();
			intent.putExtra("type", Cash_BZ_GB_Activity.TYPE.BIZHONG);
			// The currency picker is handled by result code 101.
			preStartActivity(Cash_BZ_GB_Activity.class, intent, 101);
		} else if (v == guize_agreement) {
			Intent intent = new Intent(this, AgreementActivity.class);
			intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.GUIZE);
			startActivity(intent);
		} else if (v == bt_zhuanzhang) {
			// 判断用户支付密码是否已经设置 没有设置就直接提示
			if (JLiShop.xmlData.getValue("payPasswordStatus").equals("01")) {
				// The remittance path uses the simple dialog, whose confirm button is given an
				// empty label here.
				final PromptDialog dialog = CommonUtils.showSimpleDialog(CommonUtils.getStringRes(R.string.not_set_pay_password_tip));
				dialog.setConfirmButton("", new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						dialog.dismiss();
						preStartActivity(SetPayPswActivity.class);
					}
				});
				return;
			}

			if (CommonUtils.checkRealNameStatus()) {
				String name = et_cash_name.getText().toString();
				String guobie = et_cash_guobie.getText().toString();
				String bizhong = et_cash_bizhong.getText().toString();
				String address = et_cash_address.getText().toString();
				String account = et_cash_account.getText().toString();
				String address2 = et_cash_address2.getText().toString();
				String name2 = et_cash_name2.getText().toString();
				String code1 = et_cash_code1.getText().toString();
				String message = et_cash_message.getText().toString();
				String address3 = et_cash_address3.getText().toString();
				String name3 = et_cash_name3.getText().toString();
				String code2 = et_cash_code2.getText().toString();

				// Checks run in a fixed order and stop at the first failure with one toast:
				// required fields, then no-Chinese checks, then length limits. The agent-bank
				// fields are optional and are checked for Chinese only when filled.
				if (CommonUtils.isEmpty(cashAmounttx)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_error_5));
				} else if (CommonUtils.isEmpty(name)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_1));
				} else if (CommonUtils.isEmpty(guobie)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_error_2));
				} else if (CommonUtils.isEmpty(bizhong)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_error_3));
				} else if (CommonUtils.isEmpty(address)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_4));
				} else if (CommonUtils.isEmpty(account)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_5));
				} else if (CommonUtils.isEmpty(address2)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_6));
				} else if (CommonUtils.isEmpty(name2)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_7));
				} else if (CommonUtils.isEmpty(code1)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_error_1));
				} else if (CommonUtils.isEmpty(message)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_error_4));
				} else if (CommonUtils.containsChinese(name)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_error_6));
				} else if (CommonUtils.containsChinese(address)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_error_7));
				} else if (CommonUtils.containsChinese(account)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_error_8));
				} else if (CommonUtils.containsChinese(address2)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_error_9));
				} else if (CommonUtils.containsChinese(name2)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_error_10));
				} else if (CommonUtils.containsChinese(code1)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_error_11));
				} else if (!CommonUtils.isEmpty(address3) && CommonUtils.containsChinese(address3)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_error_12));
				} else if (!CommonUtils.isEmpty(name3) && CommonUtils.containsChinese(name3)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_error_13));
				} else if (!CommonUtils.isEmpty(code2) && CommonUtils.containsChinese(code2)) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_error_14));
				} else if (CommonUtils.countChars(name) > 100) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_long_error_1));
				} else if (CommonUtils.countChars(address) > 200) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_long_error_2));
				} else if (CommonUtils.countChars(account) > 30) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_long_error_3));
				} else if (CommonUtils.countChars(address2) > 200) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_long_error_4));
				} else if (CommonUtils.countChars(name2) > 100) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_long_error_5));
				} else if (CommonUtils.countChars(code1) < 8 || CommonUtils.countChars(code1) > 11) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_long_error_6));
				} else if (CommonUtils.countChars(address3) > 100) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_long_error_7));
				} else if (CommonUtils.countChars(name3) > 100) {
					CommonUtils.toast(CommonUtils.getStringRes(R.string.cash_edit_long_error_8));
				} else {

					XmlData xmlData = new XmlData();
					xmlData.setValue("orderAmt", cashAmounttx);
					xmlData.setValue("receiverAccountNo", account);
					xmlData.setValue("receiverAddr", address);
					xmlData.setValue("receiverBankAddr", address2);
					xmlData.setValue("receiverBankName", name2);
					// The tags hold the codes chosen in the pickers, not the display names.
					xmlData.setValue("receiverCountry", "" + et_cash_guobie.getTag());
					xmlData.setValue("remitCurrency", "" + et_cash_bizhong.getTag());
					xmlData.setValue("receiverName", name);
					xmlData.setValue("remitComment", message);
					xmlData.setValue("revBankSwiftCode", code1);
					xmlData.setValue("agentBankAddr", et_cash_address3.getText().toString());
					xmlData.setValue("agentBankName", et_cash_name3.getText().toString());
					xmlData.setValue("agentBankSwiftCode", et_cash_code2.getText().toString());
					// Published statically just before the password screen starts, so that screen
					// can read the form.
					cashXmlData = xmlData;

					intent = new Intent();
					intent.putExtra("paytype", "001");
					intent.setClass(mContext, BindCardpaypswdActivity.class);
					startActivityForResult(intent, 0);
					// Cleared after submitting, so the next onResume hides the error line unless
					// another class sets a new message.
					ErrorMsg = "";
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every return to this screen, so a message set through setErrorMsg while another
		// screen was on top is shown here.
		if (CommonUtils.isEmpty(ErrorMsg)) {
			errormsg.setVisibility(View.GONE);
		} else {
			errormsg.setVisibility(View.VISIBLE);
			errormsg.setText("" + ErrorMsg);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only when this instance is really finishing and is still the
		// registered one. A recreated or newer instance keeps its own reference.
		if (isFinishing() && cashActivity == this) {
			cashActivity = null;
		}
		super.onDestroy();
	}
}
