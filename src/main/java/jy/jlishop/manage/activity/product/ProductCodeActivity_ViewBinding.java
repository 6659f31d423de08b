/*
 * Wires ProductCodeActivity's view fields and click handling to its layout; ButterKnife.bind(this)
 * in createViews finds this class by its _ViewBinding suffix. The constructor fills each field by
 * id and routes clicks on share_btn and header_img_left to onViewClicked. unbind reverses all of
 * it and may be called only once.
 */
package jy.jlishop.manage.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.MoneyText;

public class ProductCodeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private ProductCodeActivity target;
    private View shareBtnView;
    /**
     * The back arrow has no activity field, so this reference exists only so unbind can remove its
     * listener.
     */
    private View backView;

    @UiThread
    public ProductCodeActivity_ViewBinding(ProductCodeActivity target, View view) {
        this.target = target;
        // Each required lookup throws if the id is missing from the layout or the view is not of
        // the given class, and the quoted text names the field in the message.
        target.logoImg = Utils.findRequiredViewAsType(view, R.id.logo_img, "field 'logoImg'", ImageView.class);
        target.logoName = Utils.findRequiredViewAsType(view, R.id.logo_name, "field 'logoName'", TextView.class);
        target.pro_img = Utils.findRequiredViewAsType(view, R.id.pro_img, "field 'pro_img'", ImageView.class);
        target.pro_2dcode = Utils.findRequiredViewAsType(view, R.id.pro_2dcode, "field 'pro_2dcode'", ImageView.class);
        target.proName = Utils.findRequiredViewAsType(view, R.id.pro_name, "field 'proName'", TextView.class);
        target.pro_price = Utils.findRequiredViewAsType(view, R.id.pro_price, "field 'pro_price'", MoneyText.class);
        target.product_code_ll = Utils.findRequiredViewAsType(view, R.id.product_code_ll, "field 'product_code_ll'", LinearLayout.class);
        // The share button is both a field and a click source, so it is found once as a plain View
        // and then cast separately; the message covers both uses.
        View view2 = Utils.findRequiredView(view, R.id.share_btn, "field 'shareBtn' and method 'onViewClicked'");
        target.shareBtn = Utils.castView(view2, R.id.share_btn, "field 'shareBtn'", Button.class);
        this.shareBtnView = view2;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap does not open the share dialog twice.
        shareBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.title = Utils.findRequiredViewAsType(view, R.id.header_tv_title, "field 'title'", TextView.class);
        View view3 = Utils.findRequiredView(view, R.id.header_img_left, "method 'onViewClicked'");
        this.backView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductCodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The listeners capture the constructor's target parameter, not this field, so removing
        // them below is what stops the views from referencing the activity.
        this.target = null;
        target.logoImg = null;
        target.logoName = null;
        target.pro_img = null;
        target.pro_2dcode = null;
        target.proName = null;
        target.pro_price = null;
        target.product_code_ll = null;
        target.shareBtn = null;
        target.title = null;

        this.shareBtnView.setOnClickListener(null);
        this.shareBtnView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
