/*
 * Connects OrderInfoActivity to its views. The constructor looks up each view by id, casts it and
 * stores it in the activity's package-private fields, and hooks three clickable views to
 * onViewClicked. It must run, through ButterKnife.bind, before the activity touches any of those
 * fields. unbind undoes all of it once by nulling the fields and removing the listeners; a second
 * call throws.
 */
package jy.jlishop.manage.activity.order;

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

/**
 * Binds the views and click listeners of {@link OrderInfoActivity}.
 */

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private OrderInfoActivity target;

  /**
   * Kept only so unbind can detach the listeners; header_img_left has no field in the activity, so
   * headerLeftView is its only reference here.
   */
  private View headerRightView;
  private View payBtnView;
  private View headerLeftView;

  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description string when the id
    // is missing, so every id here must exist in the bound view hierarchy.
    view = Utils.findRequiredView(source, R.id.header_tv_right, "field 'bbm_header_btn' and method 'onViewClicked'");
    // castView checks the view is a TextView, so a mismatched type fails at bind time rather than
    // on first use.
    target.bbm_header_btn = Utils.castView(view, R.id.header_tv_right, "field 'bbm_header_btn'", TextView.class);
    headerRightView = view;
    // DebouncingOnClickListener drops rapid repeat clicks; all three listeners call the same
    // onViewClicked, which tells them apart by view id.
    headerRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType combines the lookup and cast above for views that need no listener.
    target.iconType = Utils.findRequiredViewAsType(source, R.id.order_icon, "field 'iconType'", ImageView.class);
    target.orderInfoPaytype = Utils.findRequiredViewAsType(source, R.id.order_info_paytype, "field 'orderInfoPaytype'", TextView.class);
    target.orderInfoPaynum = Utils.findRequiredViewAsType(source, R.id.order_info_paynum, "field 'orderInfoPaynum'", MoneyText.class);
    target.orderInfoPaystatus = Utils.findRequiredViewAsType(source, R.id.order_info_paystatus, "field 'orderInfoPaystatus'", TextView.class);
    target.orderInfoCoupon = Utils.findRequiredViewAsType(source, R.id.order_info_coupon, "field 'orderInfoCoupon'", TextView.class);
    target.orderCoupon = Utils.findRequiredViewAsType(source, R.id.order_coupon, "field 'orderCoupon'", LinearLayout.class);
    target.orderInfoJidou = Utils.findRequiredViewAsType(source, R.id.order_info_jidou, "field 'orderInfoJidou'", TextView.class);
    target.orderInfoBp = Utils.findRequiredViewAsType(source, R.id.order_info_bp, "field 'orderInfoBp'", LinearLayout.class);
    target.orderInfoPaybank = Utils.findRequiredViewAsType(source, R.id.order_info_paybank, "field 'orderInfoPaybank'", TextView.class);
    target.orderInfoPaybankaa = Utils.findRequiredViewAsType(source, R.id.order_info_paybankaa, "field 'orderInfoPaybankaa'", LinearLayout.class);
    target.textSix = Utils.findRequiredViewAsType(source, R.id.text_six, "field 'textSix'", TextView.class);
    target.orderInfoPayordernum = Utils.findRequiredViewAsType(source, R.id.order_info_payordernum, "field 'orderInfoPayordernum'", TextView.class);
    target.textFower = Utils.findRequiredViewAsType(source, R.id.text_fower, "field 'textFower'", TextView.class);
    target.orderInfoStastus = Utils.findRequiredViewAsType(source, R.id.order_info_stastus, "field 'orderInfoStastus'", TextView.class);
    target.orderInfoPaydesc = Utils.findRequiredViewAsType(source, R.id.order_info_paydesc, "field 'orderInfoPaydesc'", TextView.class);
    target.textFive = Utils.findRequiredViewAsType(source, R.id.text_five, "field 'textFive'", TextView.class);
    target.orderInfoPaytime = Utils.findRequiredViewAsType(source, R.id.order_info_paytime, "field 'orderInfoPaytime'", TextView.class);
    target.llOrderInfoBody = Utils.findRequiredViewAsType(source, R.id.ll_order_info_body, "field 'llOrderInfoBody'", LinearLayout.class);
    // The pay button is both a field and a click source, so it is cast and given a listener like
    // the header text.
    view = Utils.findRequiredView(source, R.id.order_info_pay_btn, "field 'orderInfoPayBtn' and method 'onViewClicked'");
    target.orderInfoPayBtn = Utils.castView(view, R.id.order_info_pay_btn, "field 'orderInfoPayBtn'", Button.class);
    payBtnView = view;
    payBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlOrderBtn = Utils.findRequiredViewAsType(source, R.id.rl_order_btn, "field 'rlOrderBtn'", LinearLayout.class);
    target.btGoBack = Utils.findRequiredViewAsType(source, R.id.bt_go_back, "field 'btGoBack'", Button.class);
    // Only the listener is wanted here; the view is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    headerLeftView = view;
    headerLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy before clearing this.target so the fields below can still be nulled.
    OrderInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bbm_header_btn = null;
    target.iconType = null;
    target.orderInfoPaytype = null;
    target.orderInfoPaynum = null;
    target.orderInfoPaystatus = null;
    target.orderInfoCoupon = null;
    target.orderCoupon = null;
    target.orderInfoJidou = null;
    target.orderInfoBp = null;
    target.orderInfoPaybank = null;
    target.orderInfoPaybankaa = null;
    target.textSix = null;
    target.orderInfoPayordernum = null;
    target.textFower = null;
    target.orderInfoStastus = null;
    target.orderInfoPaydesc = null;
    target.textFive = null;
    target.orderInfoPaytime = null;
    target.llOrderInfoBody = null;
    target.orderInfoPayBtn = null;
    target.rlOrderBtn = null;
    target.btGoBack = null;

    // Each anonymous listener captures the activity, so removing them leaves the views with no
    // path back to it.
    headerRightView.setOnClickListener(null);
    headerRightView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
  }
}
