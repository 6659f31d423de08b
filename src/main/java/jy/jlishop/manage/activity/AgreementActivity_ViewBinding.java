/*
 * Binds AgreementActivity's views and header click handlers when ButterKnife.bind(this) runs in
 * createViews, and undoes that in unbind.
 */
package jy.jlishop.manage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;
    private View viewHeaderImgLeft;
    private View viewHeaderImgRight;

    @UiThread
    public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
        this.target = target;
        View view;
        // The right header image is both stored as rightClose and routed to onViewClicked; the
        // debouncing listener drops a second click that arrives before the first one has been
        // handled.
        view = Utils.findRequiredView(source, R.id.header_img_right, "field 'rightClose' and method 'onViewClicked'");
        target.rightClose = Utils.castView(view, R.id.header_img_right, "field 'rightClose'", ImageView.class);
        viewHeaderImgRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredView variants throw, naming the field in the message, when the layout lacks
        // the id.
        target.webView = Utils.findRequiredViewAsType(source, R.id.agreement_web, "field 'webView'", WebView.class);
        target.parentLl = Utils.findRequiredViewAsType(source, R.id.web_ll, "field 'parentLl'", LinearLayout.class);
        // The left header image has no field, only the click handler.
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
        AgreementActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rightClose = null;
        target.webView = null;
        target.parentLl = null;

        // Listeners are removed so the views no longer reference the activity through the
        // handlers.
        viewHeaderImgRight.setOnClickListener(null);
        viewHeaderImgRight = null;
        viewHeaderImgLeft.setOnClickListener(null);
        viewHeaderImgLeft = null;
    }
}
