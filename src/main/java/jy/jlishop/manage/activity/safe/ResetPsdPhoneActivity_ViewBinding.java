/*
 * Connects ResetPsdPhoneActivity to its layout. The phone input with id mobile goes to userEt, the
 * account number input goes to usernum, and clicks on the header's left image and the sign-in
 * button go to onViewClicked. The two clickable views are kept only so unbind can clear their
 * listeners. unbind also nulls both input fields and throws IllegalStateException if the binding
 * was already cleared.
 */
package jy.jlishop.manage.activity.safe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.ClearEditText;

public class ResetPsdPhoneActivity_ViewBinding implements Unbinder {
    private ResetPsdPhoneActivity target;

    private View viewHeaderLeft;
    private View viewSignIn;

    @UiThread
    public ResetPsdPhoneActivity_ViewBinding(final ResetPsdPhoneActivity target, View source) {
        this.target = target;

        View view;
        // userEt holds the view with id mobile; ResetPsdPhoneActivity reads it as the phone number
        // and reads usernum as the account number.
        target.userEt = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'userEt'", ClearEditText.class);
        target.usernum = Utils.findRequiredViewAsType(source, R.id.usernum, "field 'usernum'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
        viewHeaderLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The sign-in view has no field in the activity, so viewSignIn is the one reference to it
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.sign_in, "method 'onViewClicked'");
        viewSignIn = view;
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
        ResetPsdPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields and listeners, so a repeated call is caught by the check
        // above.
        this.target = null;

        target.userEt = null;
        target.usernum = null;

        viewHeaderLeft.setOnClickListener(null);
        viewHeaderLeft = null;
        viewSignIn.setOnClickListener(null);
        viewSignIn = null;
    }
}
