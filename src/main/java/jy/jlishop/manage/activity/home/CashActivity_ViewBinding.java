/*
 * Connects CashActivity's fields and click handling to the views of its inflated layout. The
 * constructor looks up each view by id under source, casts it to the declared type and stores it
 * in a field of the target. For clickable views it also keeps the view in a private field and
 * attaches a listener that calls the target's single onViewClicked(View). unbind reverses this: it
 * nulls every target field, detaches each stored listener, and can run only once per binding. A
 * layout that lacks one of these ids or changes its view class fails in the constructor, not later
 * with a null field.
 */
package jy.jlishop.manage.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.MoneyText;

public class CashActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in. unbind sets this to null, and a second unbind call detects
     * that null.
     */
    private CashActivity target;

    /**
     * Each viewXxx field holds a view that received a click listener, so unbind can detach exactly
     * those listeners. Views that are only stored in a field get no entry here.
     */
    private View viewHeaderImgLeft;
    private View viewHeaderImgRight;
    private View viewPersonalRb;
    private View viewRemitRb;
    private View viewRlCashBank;
    private View viewCashAll;
    private View viewBtExitLoginWallet;
    private View viewRuleWebview;
    private View viewReloadTv;
    private View viewCashRuleTxt;
    private View viewEtCashGuobie;
    private View viewEtCashBizhong;
    private View viewBtZhuanzhang;
    private View viewGuizeAgreement;

    /**
     * source is the root searched for every id. findRequiredView throws IllegalStateException when
     * an id is absent, and the quoted description names the field or method in that message.
     * castView throws when the found view is not the requested class. Either way, binding stops at
     * the first mismatch.
     */
    @UiThread
    public CashActivity_ViewBinding(CashActivity target, View source) {
        this.target = target;

        // The one local variable is reused for each clickable id: the view is found, cast into the
        // target field, remembered in its viewXxx field, and then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.header_img_left, "field 'headerImgLeft' and method 'onViewClicked'");
        target.headerImgLeft = Utils.castView(view, R.id.header_img_left, "field 'headerImgLeft'", ImageView.class);
        viewHeaderImgLeft = view;
        // A debouncing listener drops a click that arrives while an earlier debounced click is
        // still being handled, so a fast double tap reaches onViewClicked once. Every listener in
        // this constructor calls the same method, so the activity must tell views apart by
        // v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures the target passed to the constructor. This is
                // why unbind has to remove listeners and not only clear fields.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.header_img_right, "field 'rightIcon' and method 'onViewClicked'");
        target.rightIcon = Utils.castView(view, R.id.header_img_right, "field 'rightIcon'", ImageView.class);
        viewHeaderImgRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both bank-card radio buttons get click handlers, while their RadioGroup below is stored
        // only as a field. The activity therefore learns about each tap through onViewClicked, not
        // through a group listener set here.
        view = Utils.findRequiredView(source, R.id.bankcard_personal_rb, "field 'personalRb' and method 'onViewClicked'");
        target.personalRb = Utils.castView(view, R.id.bankcard_personal_rb, "field 'personalRb'", RadioButton.class);
        viewPersonalRb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bankcard_remit_rb, "field 'remitRb' and method 'onViewClicked'");
        target.remitRb = Utils.castView(view, R.id.bankcard_remit_rb, "field 'remitRb'", RadioButton.class);
        viewRemitRb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType finds and casts in one step and attaches no listener, so views
        // bound this way have no viewXxx field and nothing to detach in unbind.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.bankcard_rg, "field 'radioGroup'", RadioGroup.class);
        target.txToTv = Utils.findRequiredViewAsType(source, R.id.tx_to_tv, "field 'txToTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_cash_bank, "field 'rlCashBank' and method 'onViewClicked'");
        target.rlCashBank = Utils.castView(view, R.id.rl_cash_bank, "field 'rlCashBank'", RelativeLayout.class);
        viewRlCashBank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCashAmount = Utils.findRequiredViewAsType(source, R.id.tv_cash_amount, "field 'tvCashAmount'", TextView.class);
        target.etCashAmount = Utils.findRequiredViewAsType(source, R.id.et_cash_amount, "field 'etCashAmount'", EditText.class);
        target.priceTx = Utils.findRequiredViewAsType(source, R.id.price_tx, "field 'priceTx'", TextView.class);
        target.rlCashAmount = Utils.findRequiredViewAsType(source, R.id.rl_cash_amount, "field 'rlCashAmount'", RelativeLayout.class);
        target.tvBalanceUse = Utils.findRequiredViewAsType(source, R.id.tv_balance_use, "field 'tvBalanceUse'", TextView.class);
        // The layout view for this id must be a MoneyText, the project's own view class, or the
        // cast throws. The same applies to cashAmount further down.
        target.acountYuetixianUsermon = Utils.findRequiredViewAsType(source, R.id.acount_yuetixian_usermon, "field 'acountYuetixianUsermon'", MoneyText.class);
        view = Utils.findRequiredView(source, R.id.cash_all, "field 'cashAll' and method 'onViewClicked'");
        target.cashAll = Utils.castView(view, R.id.cash_all, "field 'cashAll'", TextView.class);
        viewCashAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_exit_login_wallet, "field 'btExitLoginWallet' and method 'onViewClicked'");
        target.btExitLoginWallet = Utils.castView(view, R.id.bt_exit_login_wallet, "field 'btExitLoginWallet'", Button.class);
        viewBtExitLoginWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A click listener is attached to the rule WebView itself as well, so taps on it also
        // reach onViewClicked with the WebView's id.
        view = Utils.findRequiredView(source, R.id.cash_rule_webview, "field 'ruleWebview' and method 'onViewClicked'");
        target.ruleWebview = Utils.castView(view, R.id.cash_rule_webview, "field 'ruleWebview'", WebView.class);
        viewRuleWebview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rule_reload, "field 'reloadTv' and method 'onViewClicked'");
        target.reloadTv = Utils.castView(view, R.id.rule_reload, "field 'reloadTv'", TextView.class);
        viewReloadTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.loadPb = Utils.findRequiredViewAsType(source, R.id.rule_loading, "field 'loadPb'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.cash_rule_txt, "field 'cashRuleTxt' and method 'onViewClicked'");
        target.cashRuleTxt = Utils.castView(view, R.id.cash_rule_txt, "field 'cashRuleTxt'", TextView.class);
        viewCashRuleTxt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etCashName = Utils.findRequiredViewAsType(source, R.id.et_cash_name, "field 'etCashName'", EditText.class);
        // Although etCashGuobie and etCashBizhong are named like the EditText fields, they are
        // cast to TextView and take clicks. Any TextView subclass in the layout satisfies the
        // cast.
        view = Utils.findRequiredView(source, R.id.et_cash_guobie, "field 'etCashGuobie' and method 'onViewClicked'");
        target.etCashGuobie = Utils.castView(view, R.id.et_cash_guobie, "field 'etCashGuobie'", TextView.class);
        viewEtCashGuobie = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_cash_bizhong, "field 'etCashBizhong' and method 'onViewClicked'");
        target.etCashBizhong = Utils.castView(view, R.id.et_cash_bizhong, "field 'etCashBizhong'", TextView.class);
        viewEtCashBizhong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These nine fields are plain input boxes with no listeners. Each must be an EditText in
        // the layout.
        target.etCashAddress = Utils.findRequiredViewAsType(source, R.id.et_cash_address, "field 'etCashAddress'", EditText.class);
        target.etCashAccount = Utils.findRequiredViewAsType(source, R.id.et_cash_account, "field 'etCashAccount'", EditText.class);
        target.etCashAddress2 = Utils.findRequiredViewAsType(source, R.id.et_cash_address2, "field 'etCashAddress2'", EditText.class);
        target.etCashName2 = Utils.findRequiredViewAsType(source, R.id.et_cash_name2, "field 'etCashName2'", EditText.class);
        target.etCashCode1 = Utils.findRequiredViewAsType(source, R.id.et_cash_code1, "field 'etCashCode1'", EditText.class);
        target.etCashAddress3 = Utils.findRequiredViewAsType(source, R.id.et_cash_address3, "field 'etCashAddress3'", EditText.class);
        target.etCashName3 = Utils.findRequiredViewAsType(source, R.id.et_cash_name3, "field 'etCashName3'", EditText.class);
        target.etCashCode2 = Utils.findRequiredViewAsType(source, R.id.et_cash_code2, "field 'etCashCode2'", EditText.class);
        target.etCashMessage = Utils.findRequiredViewAsType(source, R.id.et_cash_message, "field 'etCashMessage'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_zhuanzhang, "field 'btZhuanzhang' and method 'onViewClicked'");
        target.btZhuanzhang = Utils.castView(view, R.id.bt_zhuanzhang, "field 'btZhuanzhang'", Button.class);
        viewBtZhuanzhang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field name differs from the id: cashAmount is looked up as et_transfer_cash, so a
        // search of the layout must use that id.
        target.cashAmount = Utils.findRequiredViewAsType(source, R.id.et_transfer_cash, "field 'cashAmount'", MoneyText.class);
        view = Utils.findRequiredView(source, R.id.guize_agreement, "field 'guizeAgreement' and method 'onViewClicked'");
        target.guizeAgreement = Utils.castView(view, R.id.guize_agreement, "field 'guizeAgreement'", TextView.class);
        viewGuizeAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last three views are looked up and cast only, with no listeners.
        target.errormsg = Utils.findRequiredViewAsType(source, R.id.errormsg, "field 'errormsg'", TextView.class);
        target.bbmCashToBank = Utils.findRequiredViewAsType(source, R.id.bbm_cash_to_bank, "field 'bbmCashToBank'", LinearLayout.class);
        target.bbmCashToUser = Utils.findRequiredViewAsType(source, R.id.bbm_cash_to_user, "field 'bbmCashToUser'", LinearLayout.class);
    }

    /**
     * Must run on the same binding at most once. After it returns, the target's view fields are
     * null and the views no longer call back into the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and cleared before any other work, so a second call sees
        // null and throws instead of touching already cleared state.
        CashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the views be released even if the activity object stays
        // reachable.
        target.headerImgLeft = null;
        target.rightIcon = null;
        target.personalRb = null;
        target.remitRb = null;
        target.radioGroup = null;
        target.txToTv = null;
        target.rlCashBank = null;
        target.tvCashAmount = null;
        target.etCashAmount = null;
        target.priceTx = null;
        target.rlCashAmount = null;
        target.tvBalanceUse = null;
        target.acountYuetixianUsermon = null;
        target.cashAll = null;
        target.btExitLoginWallet = null;
        target.ruleWebview = null;
        target.reloadTv = null;
        target.loadPb = null;
        target.cashRuleTxt = null;
        target.etCashName = null;
        target.etCashGuobie = null;
        target.etCashBizhong = null;
        target.etCashAddress = null;
        target.etCashAccount = null;
        target.etCashAddress2 = null;
        target.etCashName2 = null;
        target.etCashCode1 = null;
        target.etCashAddress3 = null;
        target.etCashName3 = null;
        target.etCashCode2 = null;
        target.etCashMessage = null;
        target.btZhuanzhang = null;
        target.cashAmount = null;
        target.guizeAgreement = null;
        target.errormsg = null;
        target.bbmCashToBank = null;
        target.bbmCashToUser = null;

        // Each listener is removed and then its stored view is dropped. Every viewXxx field is
        // non-null at this point, because the constructor set all of them and the check above
        // blocks a second pass.
        viewHeaderImgLeft.setOnClickListener(null);
        viewHeaderImgLeft = null;
        viewHeaderImgRight.setOnClickListener(null);
        viewHeaderImgRight = null;
        viewPersonalRb.setOnClickListener(null);
        viewPersonalRb = null;
        viewRemitRb.setOnClickListener(null);
        viewRemitRb = null;
        viewRlCashBank.setOnClickListener(null);
        viewRlCashBank = null;
        viewCashAll.setOnClickListener(null);
        viewCashAll = null;
        viewBtExitLoginWallet.setOnClickListener(null);
        viewBtExitLoginWallet = null;
        viewRuleWebview.setOnClickListener(null);
        viewRuleWebview = null;
        viewReloadTv.setOnClickListener(null);
        viewReloadTv = null;
        viewCashRuleTxt.setOnClickListener(null);
        viewCashRuleTxt = null;
        viewEtCashGuobie.setOnClickListener(null);
        viewEtCashGuobie = null;
        viewEtCashBizhong.setOnClickListener(null);
        viewEtCashBizhong = null;
        viewBtZhuanzhang.setOnClickListener(null);
        viewBtZhuanzhang = null;
        viewGuizeAgreement.setOnClickListener(null);
        viewGuizeAgreement = null;
    }
}
