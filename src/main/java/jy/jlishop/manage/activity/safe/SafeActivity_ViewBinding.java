/*
 * Binds SafeActivity's sixteen view fields to views found by id in the root view. It routes clicks
 * on six views to SafeActivity.onViewClicked: the set, change and forget pay-password rows, the
 * change-login-password row, the fingerprint checkbox and the header's left image. A view that is
 * both a field and a click source is found once, kept in a private field for unbind, and then cast
 * to the field's type. unbind nulls all sixteen fields, removes all six listeners and throws
 * IllegalStateException on a second call.
 */
package jy.jlishop.manage.activity.safe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class SafeActivity_ViewBinding implements Unbinder {
    private SafeActivity target;

    /**
     * Each of these holds one click source so unbind can remove its listener; viewHeaderLeft is
     * the only one with no matching activity field.
     */
    private View viewSetPayPsw;
    private View viewUpdatePayPsw;
    private View viewUpdateLoginPsw;
    private View viewForgetPayPsw;
    private View viewFingerprint;
    private View viewHeaderLeft;

    @UiThread
    public SafeActivity_ViewBinding(final SafeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout mismatch shows up as soon as the screen binds.
        target.tvCardUserName = Utils.findRequiredViewAsType(source, R.id.tv_card_user_name, "field 'tvCardUserName'", TextView.class);
        target.iv_next1 = Utils.findRequiredViewAsType(source, R.id.iv_next1, "field 'iv_next1'", ImageView.class);
        target.tv_account_paypsw_state = Utils.findRequiredViewAsType(source, R.id.tv_account_paypsw_state, "field 'tv_account_paypsw_state'", TextView.class);
        // Found as a plain View so the same reference can be stored in viewSetPayPsw and also cast
        // for rlSetPayPsw.
        view = Utils.findRequiredView(source, R.id.rl_set_pay_psw, "field 'rlSetPayPsw' and method 'onViewClicked'");
        target.rlSetPayPsw = Utils.castView(view, R.id.rl_set_pay_psw, "field 'rlSetPayPsw'", RelativeLayout.class);
        viewSetPayPsw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_addcard_moblie = Utils.findRequiredViewAsType(source, R.id.tv_addcard_moblie, "field 'tv_addcard_moblie'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_update_pay_psw, "field 'rlUpdatePayPsw' and method 'onViewClicked'");
        target.rlUpdatePayPsw = Utils.castView(view, R.id.rl_update_pay_psw, "field 'rlUpdatePayPsw'", RelativeLayout.class);
        viewUpdatePayPsw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvIdnumber = Utils.findRequiredViewAsType(source, R.id.tv_idnumber, "field 'tvIdnumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_update_login_psw, "field 'rlUpdateLoginPsw' and method 'onViewClicked'");
        target.rlUpdateLoginPsw = Utils.castView(view, R.id.rl_update_login_psw, "field 'rlUpdateLoginPsw'", RelativeLayout.class);
        viewUpdateLoginPsw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_forgetpay = Utils.findRequiredViewAsType(source, R.id.tv_forgetpay, "field 'tv_forgetpay'", TextView.class);
        target.im_forget_pay = Utils.findRequiredViewAsType(source, R.id.im_forget_pay, "field 'im_forget_pay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_forget_pay_psw, "field 'rl_forget_pay_psw' and method 'onViewClicked'");
        target.rl_forget_pay_psw = Utils.castView(view, R.id.rl_forget_pay_psw, "field 'rl_forget_pay_psw'", RelativeLayout.class);
        viewForgetPayPsw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFingerprint = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint, "field 'tvFingerprint'", TextView.class);
        // The checkbox gets a click listener, not a checked-change listener, so onViewClicked sees
        // the state after the tap has toggled it. setChecked calls from SafeActivity's callbacks
        // do not trigger it.
        view = Utils.findRequiredView(source, R.id.switch_fingerprint, "field 'fingerPrint' and method 'onViewClicked'");
        target.fingerPrint = Utils.castView(view, R.id.switch_fingerprint, "field 'fingerPrint'", CheckBox.class);
        viewFingerprint = view;
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rl_fingerprint = Utils.findRequiredViewAsType(source, R.id.rl_fingerprint, "field 'rl_fingerprint'", RelativeLayout.class);
        target.llChooseList = Utils.findRequiredViewAsType(source, R.id.ll_choose_list, "field 'llChooseList'", LinearLayout.class);
        target.LinearLayout1 = Utils.findRequiredViewAsType(source, R.id.LinearLayout1, "field 'LinearLayout1'", LinearLayout.class);
        // onViewClicked answers this id with onBackPressed, as in the other screens bound here.
        view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
        viewHeaderLeft = view;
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
        SafeActivity target = this.target;
        // target is nulled before anything else, so a second unbind stops here instead of touching
        // views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, SafeActivity's view fields are null, so any code touching them, including
        // its network callbacks, has to run before unbind.
        target.tvCardUserName = null;
        target.iv_next1 = null;
        target.tv_account_paypsw_state = null;
        target.rlSetPayPsw = null;
        target.tv_addcard_moblie = null;
        target.rlUpdatePayPsw = null;
        target.tvIdnumber = null;
        target.rlUpdateLoginPsw = null;
        target.tv_forgetpay = null;
        target.im_forget_pay = null;
        target.rl_forget_pay_psw = null;
        target.tvFingerprint = null;
        target.fingerPrint = null;
        target.rl_fingerprint = null;
        target.llChooseList = null;
        target.LinearLayout1 = null;

        // Listeners are removed through the views kept in this class, since the activity has no
        // field for the header image.
        viewSetPayPsw.setOnClickListener(null);
        viewSetPayPsw = null;
        viewUpdatePayPsw.setOnClickListener(null);
        viewUpdatePayPsw = null;
        viewUpdateLoginPsw.setOnClickListener(null);
        viewUpdateLoginPsw = null;
        viewForgetPayPsw.setOnClickListener(null);
        viewForgetPayPsw = null;
        viewFingerprint.setOnClickListener(null);
        viewFingerprint = null;
        viewHeaderLeft.setOnClickListener(null);
        viewHeaderLeft = null;
    }
}
