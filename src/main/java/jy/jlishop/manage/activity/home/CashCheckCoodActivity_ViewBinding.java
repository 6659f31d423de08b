/*
 * Connects CashCheckCoodActivity's fields and click handling to its inflated layout. The
 * constructor looks up and casts five views into the activity. It sends clicks on the resend
 * button, the confirm button and the header back icon to the single onViewClicked method. unbind,
 * allowed only once, nulls the five fields and removes the three listeners.
 */
package jy.jlishop.manage.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.MoneyText;

public class CashCheckCoodActivity_ViewBinding implements Unbinder {
    private CashCheckCoodActivity target;

    private View viewBtnGetMacRegister;
    private View viewBtExitLoginWallet;
    private View viewHeaderImgLeft;

    @UiThread
    public CashCheckCoodActivity_ViewBinding(CashCheckCoodActivity target, View source) {
        this.target = target;

        View view;
        // tvMoney, tvMobile and etRegisterMac are only looked up and cast. A missing id or a
        // different view class throws while the activity is being bound.
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", MoneyText.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.etRegisterMac = Utils.findRequiredViewAsType(source, R.id.et_register_mac, "field 'etRegisterMac'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_get_mac_register, "field 'btnGetMacRegister' and method 'onViewClicked'");
        target.btnGetMacRegister = Utils.castView(view, R.id.btn_get_mac_register, "field 'btnGetMacRegister'", Button.class);
        viewBtnGetMacRegister = view;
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
        // The back icon is looked up only to receive a click listener. It has no field in the
        // activity, so unbind clears its listener but nulls no target field for it.
        view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
        viewHeaderImgLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CashCheckCoodActivity target = this.target;
        // The first call clears target, so a second call throws instead of acting on fields that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoney = null;
        target.tvMobile = null;
        target.etRegisterMac = null;
        target.btnGetMacRegister = null;
        target.btExitLoginWallet = null;

        // Removing the listeners breaks the reference each anonymous listener holds to the
        // activity, which nulling the fields alone would leave in place.
        viewBtnGetMacRegister.setOnClickListener(null);
        viewBtnGetMacRegister = null;
        viewBtExitLoginWallet.setOnClickListener(null);
        viewBtExitLoginWallet = null;
        viewHeaderImgLeft.setOnClickListener(null);
        viewHeaderImgLeft = null;
    }
}
