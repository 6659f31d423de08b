/*
 * Binds the order search screen's header buttons, search box, list, refresh container and
 * empty-state views to fields of SearchOrderActivity. Only the two header images get click
 * listeners, and both route to onViewClicked. unbind clears every field, detaches those listeners,
 * and throws if the binding was already released.
 */
package jy.jlishop.manage.activity.order;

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
import jy.jlishop.manage.views.ClearEditText;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class SearchOrderActivity_ViewBinding implements Unbinder {
  private SearchOrderActivity target;

  /**
   * Held only so unbind can remove the back button's listener; viewHeaderRight does the same for
   * the search button.
   */
  private View viewHeaderLeft;

  private View viewHeaderRight;

  @UiThread
  public SearchOrderActivity_ViewBinding(final SearchOrderActivity target, View source) {
    this.target = target;

    View view;
    // One lookup gives both the headerLeft field and a click source; a missing id throws with this
    // description.
    view = Utils.findRequiredView(source, R.id.header_img_left, "field 'headerLeft' and method 'onViewClicked'");
    target.headerLeft = Utils.castView(view, R.id.header_img_left, "field 'headerLeft'", ImageView.class);
    viewHeaderLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_img_right, "field 'headerRight' and method 'onViewClicked'");
    target.headerRight = Utils.castView(view, R.id.header_img_right, "field 'headerRight'", ImageView.class);
    viewHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound without listeners; their refresh and load callbacks are set in
    // the activity's createViews.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.header_et_search, "field 'searchEt'", ClearEditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefreshView'", CustomSwipeToRefresh.class);
    target.nothingIcon = Utils.findRequiredViewAsType(source, R.id.nothing_icon, "field 'nothingIcon'", ImageView.class);
    target.nothingText = Utils.findRequiredViewAsType(source, R.id.nothing_text, "field 'nothingText'", TextView.class);
    target.nothingLl = Utils.findRequiredViewAsType(source, R.id.nothing_layout, "field 'nothingLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOrderActivity target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLeft = null;
    target.headerRight = null;
    target.searchEt = null;
    target.listView = null;
    target.pullToRefreshView = null;
    target.nothingIcon = null;
    target.nothingText = null;
    target.nothingLl = null;

    viewHeaderLeft.setOnClickListener(null);
    viewHeaderLeft = null;
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
  }
}
