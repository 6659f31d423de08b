/*
 * Connects MsgDetailsActivity's four view fields and its header back button to the inflated
 * layout, and undoes those links on unbind.
 */
package jy.jlishop.manage.activity.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class MsgDetailsActivity_ViewBinding implements Unbinder {
  private MsgDetailsActivity target;

  private View headerLeftView;

  @UiThread
  public MsgDetailsActivity_ViewBinding(final MsgDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is absent or the view is of
    // another type, so the layout must contain all four ids.
    target.msgDetailTitle = Utils.findRequiredViewAsType(source, R.id.msg_detail_title, "field 'msgDetailTitle'", TextView.class);
    target.msgDetailTime = Utils.findRequiredViewAsType(source, R.id.msg_detail_time, "field 'msgDetailTime'", TextView.class);
    target.msgDetailInfo = Utils.findRequiredViewAsType(source, R.id.msg_detail_info, "field 'msgDetailInfo'", TextView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'swipeToRefresh'", CustomSwipeToRefresh.class);
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    headerLeftView = view;
    // The debouncing listener drops repeated taps dispatched together, so one tap triggers a
    // single onViewClicked and thus a single back navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDetailsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgDetailTitle = null;
    target.msgDetailTime = null;
    target.msgDetailInfo = null;
    target.swipeToRefresh = null;

    // Removing the listener stops the header view from keeping the activity reachable through the
    // click callback.
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
  }
}
