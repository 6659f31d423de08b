/*
 * Attaches ResetPsdActivity to its layout. The constructor finds the phone label, code input,
 * get-code button and password input in the root view and assigns them to the activity. Clicks on
 * the get-code button, the header's left image and the sign-in button all go to onViewClicked,
 * which tells them apart by view id. unbind clears those four fields and the three listeners, and
 * throws if it is called a second time.
 */
package jy.jlishop.manage.activity.safe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class ResetPsdActivity_ViewBinding implements Unbinder {
    private ResetPsdActivity target;

    /**
     * Only the click sources are kept, because unbind needs them to detach listeners; two of them
     * have no activity field.
     */
    private View viewGetMsn;
    private View viewHeaderLeft;
    private View viewSignIn;

    @UiThread
    public ResetPsdActivity_ViewBinding(final ResetPsdActivity target, View source) {
        this.target = target;

        View view;
        target.resetPhoneTv = Utils.findRequiredViewAsType(source, R.id.reset_phone_tv, "field 'resetPhoneTv'", TextView.class);
        target.msnMessage = Utils.findRequiredViewAsType(source, R.id.sign_in_message, "field 'msnMessage'", EditText.class);
        // If this id is missing from the layout, findRequiredView throws, and this text names both
        // the field and the handler that needed the view.
        view = Utils.findRequiredView(source, R.id.sign_in_get_msn, "field 'getMsnBtn' and method 'onViewClicked'");
        target.getMsnBtn = Utils.castView(view, R.id.sign_in_get_msn, "field 'getMsnBtn'", TextView.class);
        viewGetMsn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The password field is bound between the click sources; the order of lookups does not
        // matter, since each looks up its own id.
        target.psdEt = Utils.findRequiredViewAsType(source, R.id.sign_in_psd, "field 'psdEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
        viewHeaderLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The id sign_in is used for the submit button here; onViewClicked's R.id.sign_in case
        // runs the password reset.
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
        ResetPsdActivity target = this.target;
        // target is cleared just below, so any repeated unbind stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resetPhoneTv = null;
        target.msnMessage = null;
        target.getMsnBtn = null;
        target.psdEt = null;

        // Each kept view has its listener removed before the reference is dropped, so no view
        // keeps calling the activity afterwards.
        viewGetMsn.setOnClickListener(null);
        viewGetMsn = null;
        viewHeaderLeft.setOnClickListener(null);
        viewHeaderLeft = null;
        viewSignIn.setOnClickListener(null);
        viewSignIn = null;
    }
}
