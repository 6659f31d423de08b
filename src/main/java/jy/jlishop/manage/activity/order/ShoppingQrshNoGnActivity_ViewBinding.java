/*
 * Binds the views of an inflated layout to fields of ShoppingQrshNoGnActivity and sends clicks on
 * six of them to the activity's onViewClicked. The constructor looks up each view by id through
 * ButterKnife's Utils, type-checks it and stores it on the activity. For each clickable view it
 * also keeps its own reference and attaches a listener. unbind then clears every activity field
 * and detaches those listeners. Use one instance as construct once, then unbind once.
 */
package jy.jlishop.manage.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.CustomDigitalClock;
import jy.jlishop.manage.views.MoneyText;
import jy.jlishop.manage.views.MyScrollView;

public class ShoppingQrshNoGnActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as cleared, which unbind
   * checks to reject a second call.
   */
  private ShoppingQrshNoGnActivity target;

  /**
   * Only the six views that get click listeners are kept here, because unbind nulls the activity's
   * fields first and still needs these views to remove their listeners.
   */
  private View headerImgLeftView;

  private View bt1View;

  private View bt2View;

  private View bt3View;

  private View bt4View;

  private View relDpView;

  /**
   * Annotated for the UI thread because it touches views. Each description string names the field,
   * and the method where there is one, for the error Utils reports when an id is missing or its
   * view has the wrong type.
   */
  @UiThread
  public ShoppingQrshNoGnActivity_ViewBinding(ShoppingQrshNoGnActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so one lookup serves both the typed field and the listener
    // registration.
    View view;
    view = Utils.findRequiredView(source, R.id.header_img_left, "field 'headerImgLeft' and method 'onViewClicked'");
    target.headerImgLeft = Utils.castView(view, R.id.header_img_left, "field 'headerImgLeft'", ImageView.class);
    headerImgLeftView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the previous
    // click's reset has run on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onViewClicked with the clicked view, so the activity
        // must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views without listeners are fetched and type-checked in one call and are not kept by the
    // binder.
    target.headerImgRight = Utils.findRequiredViewAsType(source, R.id.header_img_right, "field 'headerImgRight'", ImageView.class);
    target.headerImgRight2 = Utils.findRequiredViewAsType(source, R.id.header_img_right_2, "field 'headerImgRight2'", ImageView.class);
    target.headerTvRight = Utils.findRequiredViewAsType(source, R.id.header_tv_right, "field 'headerTvRight'", TextView.class);
    target.headerTvTitle = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'headerTvTitle'", TextView.class);
    target.imgTime = Utils.findRequiredViewAsType(source, R.id.img_time, "field 'imgTime'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", CustomDigitalClock.class);
    target.tvTimets = Utils.findRequiredViewAsType(source, R.id.tv_timets, "field 'tvTimets'", TextView.class);
    target.relTime = Utils.findRequiredViewAsType(source, R.id.rel_time, "field 'relTime'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.liness = Utils.findRequiredView(source, R.id.liness, "field 'liness'");
    // The four buttons repeat the header image's pattern: find the view, cast it to TextView, keep
    // it, then attach the listener.
    view = Utils.findRequiredView(source, R.id.bt1, "field 'bt1' and method 'onViewClicked'");
    target.bt1 = Utils.castView(view, R.id.bt1, "field 'bt1'", TextView.class);
    bt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt2, "field 'bt2' and method 'onViewClicked'");
    target.bt2 = Utils.castView(view, R.id.bt2, "field 'bt2'", TextView.class);
    bt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt3, "field 'bt3' and method 'onViewClicked'");
    target.bt3 = Utils.castView(view, R.id.bt3, "field 'bt3'", TextView.class);
    bt3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt4, "field 'bt4' and method 'onViewClicked'");
    target.bt4 = Utils.castView(view, R.id.bt4, "field 'bt4'", TextView.class);
    bt4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linButtom = Utils.findRequiredViewAsType(source, R.id.lin_buttom, "field 'linButtom'", LinearLayout.class);
    target.bottomLinLaytout = Utils.findRequiredViewAsType(source, R.id.bottom_lin_laytout, "field 'bottomLinLaytout'", LinearLayout.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.shrName = Utils.findRequiredViewAsType(source, R.id.shr_name, "field 'shrName'", TextView.class);
    target.shrMobile = Utils.findRequiredViewAsType(source, R.id.shr_mobile, "field 'shrMobile'", TextView.class);
    target.shrNameRealTv = Utils.findRequiredViewAsType(source, R.id.shr_name_real_tv, "field 'shrNameRealTv'", TextView.class);
    target.shrNameReal = Utils.findRequiredViewAsType(source, R.id.shr_name_real, "field 'shrNameReal'", TextView.class);
    target.idcardNo = Utils.findRequiredViewAsType(source, R.id.idcard_no, "field 'idcardNo'", TextView.class);
    target.shrIdcardNo = Utils.findRequiredViewAsType(source, R.id.shr_idcard_no, "field 'shrIdcardNo'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.orderqueryAddrRel = Utils.findRequiredViewAsType(source, R.id.orderquery_addr_rel, "field 'orderqueryAddrRel'", RelativeLayout.class);
    target.imgDp = Utils.findRequiredViewAsType(source, R.id.img_dp, "field 'imgDp'", SimpleDraweeView.class);
    target.orderidTv = Utils.findRequiredViewAsType(source, R.id.orderid_tv, "field 'orderidTv'", TextView.class);
    // The only clickable view in the order-details part of the layout; it follows the same find,
    // cast, keep and listen steps as the buttons.
    view = Utils.findRequiredView(source, R.id.rel_dp, "field 'relDp' and method 'onViewClicked'");
    target.relDp = Utils.castView(view, R.id.rel_dp, "field 'relDp'", RelativeLayout.class);
    relDpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.buyerMsg = Utils.findRequiredViewAsType(source, R.id.buyer_message, "field 'buyerMsg'", TextView.class);
    target.buyerMsgLl = Utils.findRequiredViewAsType(source, R.id.buyer_message_ll, "field 'buyerMsgLl'", LinearLayout.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", MoneyText.class);
    target.postageFee = Utils.findRequiredViewAsType(source, R.id.postage_fee, "field 'postageFee'", TextView.class);
    target.linAmout = Utils.findRequiredViewAsType(source, R.id.lin_amout, "field 'linAmout'", LinearLayout.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.orderCouponLayout = Utils.findRequiredViewAsType(source, R.id.order_coupon_layout, "field 'orderCouponLayout'", LinearLayout.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.addressLin = Utils.findRequiredViewAsType(source, R.id.address_lin, "field 'addressLin'", LinearLayout.class);
    // If any lookup above throws, construction stops and no binder is returned, yet the fields
    // assigned before the failure stay set on the activity.
    target.scrollViewList = Utils.findRequiredViewAsType(source, R.id.scrollView_list, "field 'scrollViewList'", MyScrollView.class);
  }

  /**
   * Meant to run once the activity's views are no longer needed; after it, the activity's bound
   * fields read null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShoppingQrshNoGnActivity target = this.target;
    // A second call hits this check, because the first call already set target to null on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binder drops the activity even though clearing
    // works through the local copy.
    this.target = null;

    // Every field set in the constructor is reset here, including the clickable ones, so the
    // activity keeps no view references past this point.
    target.headerImgLeft = null;
    target.headerImgRight = null;
    target.headerImgRight2 = null;
    target.headerTvRight = null;
    target.headerTvTitle = null;
    target.imgTime = null;
    target.tvTime = null;
    target.tvTimets = null;
    target.relTime = null;
    target.liness = null;
    target.bt1 = null;
    target.bt2 = null;
    target.bt3 = null;
    target.bt4 = null;
    target.linButtom = null;
    target.bottomLinLaytout = null;
    target.orderStatus = null;
    target.shrName = null;
    target.shrMobile = null;
    target.shrNameRealTv = null;
    target.shrNameReal = null;
    target.idcardNo = null;
    target.shrIdcardNo = null;
    target.addressTv = null;
    target.orderqueryAddrRel = null;
    target.imgDp = null;
    target.orderidTv = null;
    target.relDp = null;
    target.listview = null;
    target.buyerMsg = null;
    target.buyerMsgLl = null;
    target.orderPrice = null;
    target.postageFee = null;
    target.linAmout = null;
    target.orderId = null;
    target.orderCouponLayout = null;
    target.orderTime = null;
    target.addressLin = null;
    target.scrollViewList = null;

    // Listeners are removed through the binder's own references because the activity's fields are
    // already null. Each anonymous listener captured target, so leaving them attached would let a
    // later click call onViewClicked and keep the activity reachable from the views.
    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
    bt1View.setOnClickListener(null);
    bt1View = null;
    bt2View.setOnClickListener(null);
    bt2View = null;
    bt3View.setOnClickListener(null);
    bt3View = null;
    bt4View.setOnClickListener(null);
    bt4View = null;
    relDpView.setOnClickListener(null);
    relDpView = null;
  }
}
