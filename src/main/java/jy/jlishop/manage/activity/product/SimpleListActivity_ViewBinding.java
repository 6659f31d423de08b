/*
 * Connects SimpleListActivity's fields to views in its layout and sends clicks on the two header
 * images to its onViewClicked. The constructor finds each id under source and assigns the matching
 * activity field, casting it to the declared type. Each header image is fetched once for both its
 * field and its listener, and it is also kept here for unbind. unbind nulls every field it set and
 * removes both listeners, and calling it a second time throws IllegalStateException.
 */
package jy.jlishop.manage.activity.product;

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

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.ClearEditText;

public class SimpleListActivity_ViewBinding implements Unbinder {
  private SimpleListActivity target;

  /**
   * Kept only so unbind can remove the left header image's click listener.
   */
  private View viewHeaderImgLeft;

  private View viewHeaderImgRight;

  @UiThread
  public SimpleListActivity_ViewBinding(final SimpleListActivity target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View so one lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.header_img_left, "field 'headerLeft' and method 'onViewClicked'");
    target.headerLeft = Utils.castView(view, R.id.header_img_left, "field 'headerLeft'", ImageView.class);
    viewHeaderImgLeft = view;
    // The debouncing listener drops repeat clicks until the current one has been handled, so a
    // quick double tap on back finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_img_right, "field 'headerImgRight' and method 'onViewClicked'");
    target.headerImgRight = Utils.castView(view, R.id.header_img_right, "field 'headerImgRight'", ImageView.class);
    viewHeaderImgRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views get fields only; clicks on them are not routed to the activity here.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.header_et_search, "field 'searchEt'", ClearEditText.class);
    target.headerRoot = Utils.findRequiredViewAsType(source, R.id.home_header, "field 'headerRoot'", RelativeLayout.class);
    target.headerImgRight2 = Utils.findRequiredViewAsType(source, R.id.header_img_right_2, "field 'headerImgRight2'", ImageView.class);
    target.headerTvRight = Utils.findRequiredViewAsType(source, R.id.header_tv_right, "field 'headerTvRight'", TextView.class);
    target.headerTvTitle = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'headerTvTitle'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // The cash_header field is bound to the view whose id is title.
    target.cash_header = Utils.findRequiredViewAsType(source, R.id.title, "field 'cash_header'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.simple_list, "field 'listView'", ListView.class);
    target.nothingIcon = Utils.findRequiredViewAsType(source, R.id.nothing_icon, "field 'nothingIcon'", ImageView.class);
    target.nothingText = Utils.findRequiredViewAsType(source, R.id.nothing_text, "field 'nothingText'", TextView.class);
    target.nothingLl = Utils.findRequiredViewAsType(source, R.id.nothing_layout, "field 'nothingLl'", LinearLayout.class);
    target.activityPartnerList = Utils.findRequiredViewAsType(source, R.id.activity_partner_list, "field 'activityPartnerList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail the check above.
    this.target = null;

    target.headerLeft = null;
    target.headerImgRight = null;
    target.searchEt = null;
    target.headerRoot = null;
    target.headerImgRight2 = null;
    target.headerTvRight = null;
    target.headerTvTitle = null;
    target.line = null;
    target.cash_header = null;
    target.listView = null;
    target.nothingIcon = null;
    target.nothingText = null;
    target.nothingLl = null;
    target.activityPartnerList = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    viewHeaderImgLeft.setOnClickListener(null);
    viewHeaderImgLeft = null;
    viewHeaderImgRight.setOnClickListener(null);
    viewHeaderImgRight = null;
  }
}
