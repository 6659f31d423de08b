/*
 * Connects MyAccountDetailActivity's view fields to views in the inflated layout and routes clicks
 * on the left header image to onViewClicked. The constructor looks up each id as a required view
 * of the expected type and keeps the header image so unbind can detach its listener. unbind clears
 * every field and the listener and can succeed only once, since a second call throws
 * IllegalStateException.
 */
package jy.jlishop.manage.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class MyAccountDetailActivity_ViewBinding implements Unbinder {
  private MyAccountDetailActivity target;

  private View headerImgLeft;

  @UiThread
  public MyAccountDetailActivity_ViewBinding(final MyAccountDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", TextView.class);
    target.weekPriceTv = Utils.findRequiredViewAsType(source, R.id.week_price_tv, "field 'weekPriceTv'", TextView.class);
    target.yuePriceTv = Utils.findRequiredViewAsType(source, R.id.yue_price_tv, "field 'yuePriceTv'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.balance_info_list, "field 'listView'", ListView.class);
    target.nothingIcon = Utils.findRequiredViewAsType(source, R.id.nothing_icon, "field 'nothingIcon'", ImageView.class);
    target.nothingText = Utils.findRequiredViewAsType(source, R.id.nothing_text, "field 'nothingText'", TextView.class);
    target.nothingLl = Utils.findRequiredViewAsType(source, R.id.nothing_layout, "field 'nothingLl'", LinearLayout.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.store_balance_swipe, "field 'swipeToRefresh'", CustomSwipeToRefresh.class);
    // The listener is a debouncing one, so rapid repeated taps on the header image do not each
    // call onViewClicked.
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    headerImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountDetailActivity target = this.target;
    // A null target means unbind already ran; clearing target first makes any later call fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.weekPriceTv = null;
    target.yuePriceTv = null;
    target.listView = null;
    target.nothingIcon = null;
    target.nothingText = null;
    target.nothingLl = null;
    target.swipeToRefresh = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    headerImgLeft.setOnClickListener(null);
    headerImgLeft = null;
  }
}
