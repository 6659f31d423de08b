/*
 * Binds InComeDetailActivity's view fields by ID from the given source view and sends clicks on
 * the right header text and the left header image to its onViewClicked. The constructor fills the
 * fields and attaches the listeners; unbind undoes both. unbind works only once, because a second
 * call finds target null and throws.
 */
package jy.jlishop.manage.activity.home;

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
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class InComeDetailActivity_ViewBinding implements Unbinder {
  private InComeDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the activity's own field references are
   * cleared separately.
   */
  private View rightMenuView;

  private View backView;

  @UiThread
  public InComeDetailActivity_ViewBinding(InComeDetailActivity target, View source) {
    this.target = target;

    View view;
    // header_tv_right is both the rightMenu field and a click target, so it is looked up once and
    // reused for both.
    view = Utils.findRequiredView(source, R.id.header_tv_right, "field 'rightMenu' and method 'onViewClicked'");
    target.rightMenu = Utils.castView(view, R.id.header_tv_right, "field 'rightMenu'", TextView.class);
    rightMenuView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", ListView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.order_list_swipe, "field 'swipeToRefresh'", CustomSwipeToRefresh.class);
    target.nothingIcon = Utils.findRequiredViewAsType(source, R.id.nothing_icon, "field 'nothingIcon'", ImageView.class);
    target.nothingText = Utils.findRequiredViewAsType(source, R.id.nothing_text, "field 'nothingText'", TextView.class);
    target.nothingLl = Utils.findRequiredViewAsType(source, R.id.nothing_layout, "field 'nothingLl'", LinearLayout.class);
    target.rootHeader = Utils.findRequiredViewAsType(source, R.id.title, "field 'rootHeader'", RelativeLayout.class);
    // The back image has no field in the activity; only its listener is kept here.
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InComeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw instead of clearing the
    // fields a second time.
    this.target = null;

    target.rightMenu = null;
    target.orderList = null;
    target.swipeToRefresh = null;
    target.nothingIcon = null;
    target.nothingText = null;
    target.nothingLl = null;
    target.rootHeader = null;

    rightMenuView.setOnClickListener(null);
    rightMenuView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
