/*
 * Binds CouponDetailActivity's text views, layouts, app bar and recycler view by id and routes
 * header_img_left clicks to the no-argument onViewClicked. The constructor must complete before
 * createViews uses any field. unbind nulls each bound field and removes the click listener, and it
 * throws if called twice.
 */
package jy.jlishop.manage.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import jy.jlishop.manage.R;

public class CouponDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which treats a null value as already unbound.
   */
  private CouponDetailActivity target;

  /**
   * The only view this class keeps for itself, so unbind can clear its listener.
   */
  private View headerImgLeftView;

  @UiThread
  public CouponDetailActivity_ViewBinding(final CouponDetailActivity target, View source) {
    this.target = target;

    View view;
    target.txRice = Utils.findRequiredViewAsType(source, R.id.tx_rice, "field 'txRice'", TextView.class);
    target.txMiaosu = Utils.findRequiredViewAsType(source, R.id.tx_miaosu, "field 'txMiaosu'", TextView.class);
    // Ids c_01 to c_07 map in order to tx_type, tx_use, tx_data, tx_fx, tx_xl, tx_ylq and tx_ysy.
    target.tx_type = Utils.findRequiredViewAsType(source, R.id.c_01, "field 'tx_type'", TextView.class);
    target.tx_use = Utils.findRequiredViewAsType(source, R.id.c_02, "field 'tx_use'", TextView.class);
    target.tx_data = Utils.findRequiredViewAsType(source, R.id.c_03, "field 'tx_data'", TextView.class);
    target.tx_fx = Utils.findRequiredViewAsType(source, R.id.c_04, "field 'tx_fx'", TextView.class);
    target.tx_xl = Utils.findRequiredViewAsType(source, R.id.c_05, "field 'tx_xl'", TextView.class);
    target.tx_ylq = Utils.findRequiredViewAsType(source, R.id.c_06, "field 'tx_ylq'", TextView.class);
    target.tx_ysy = Utils.findRequiredViewAsType(source, R.id.c_07, "field 'tx_ysy'", TextView.class);
    target.cGoodLay = Utils.findRequiredViewAsType(source, R.id.c_good_lay, "field 'cGoodLay'", LinearLayout.class);
    // The activity listens to this bar's offset to toggle swipe refresh.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.retail_header, "field 'appBarLayout'", AppBarLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", UltimateRecyclerView.class);
    target.retailHotTitle = Utils.findRequiredViewAsType(source, R.id.retail_hot_title, "field 'retailHotTitle'", LinearLayout.class);
    // This view has no backing field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    headerImgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not forwarded because the target method takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDetailActivity target = this.target;
    // A second unbind throws instead of dereferencing the cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txRice = null;
    target.txMiaosu = null;
    target.tx_type = null;
    target.tx_use = null;
    target.tx_data = null;
    target.tx_fx = null;
    target.tx_xl = null;
    target.tx_ylq = null;
    target.tx_ysy = null;
    target.cGoodLay = null;
    target.appBarLayout = null;
    target.listView = null;
    target.retailHotTitle = null;

    // Removing the listener releases its reference to the activity.
    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
  }
}
