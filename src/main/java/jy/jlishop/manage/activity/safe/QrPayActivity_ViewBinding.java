/*
 * Wires a QrPayActivity to its layout. The constructor finds the icon, name, mobile, amount and
 * pay views inside the given root view and stores them in the activity's fields. It also routes
 * clicks on the pay button and on the header's left image to the activity's onViewClicked. unbind
 * reverses all of this: it clears those fields and detaches both click listeners, and it can
 * succeed only once per binding.
 */
package jy.jlishop.manage.activity.safe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.MoneyText;

public class QrPayActivity_ViewBinding implements Unbinder {
    private QrPayActivity target;

    /**
     * Kept only so unbind can remove their listeners; the header image has no field in the
     * activity, so this is the one reference to it.
     */
    private View viewPay;
    private View viewHeaderLeft;

    @UiThread
    public QrPayActivity_ViewBinding(final QrPayActivity target, View source) {
        this.target = target;

        View view;
        target.icon = Utils.findRequiredViewAsType(source, R.id.qr_pay_icon, "field 'icon'", SimpleDraweeView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.qr_pay_name, "field 'name'", TextView.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.qr_pay_mobile, "field 'mobile'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.qr_pay_amount, "field 'amount'", MoneyText.class);
        // Found as a plain View first because the same view is both the pay field and a click
        // source; castView then checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.qr_pay, "field 'pay' and method 'onViewClicked'");
        target.pay = Utils.castView(view, R.id.qr_pay, "field 'pay'", TextView.class);
        viewPay = view;
        // DebouncingOnClickListener drops a repeat tap that arrives before the previous one has
        // been handled, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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
        QrPayActivity target = this.target;
        // this.target is set to null just below, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.name = null;
        target.mobile = null;
        target.amount = null;
        target.pay = null;

        viewPay.setOnClickListener(null);
        viewPay = null;
        viewHeaderLeft.setOnClickListener(null);
        viewHeaderLeft = null;
    }
}
