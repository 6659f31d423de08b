/*
 * Binds TodayIncomeActivity's title, divider, header, amount text, ring and refresh-layout fields
 * to views found in source, and sends clicks on the header back image to onViewClicked(). unbind
 * nulls those fields and detaches the one click listener; it works only once, since a second call
 * finds target cleared and throws IllegalStateException.
 */
package jy.jlishop.manage.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.CustomSwipeToRefresh;
import jy.jlishop.manage.views.RingView;

public class TodayIncomeActivity_ViewBinding implements Unbinder {
  private TodayIncomeActivity target;

  private View headerLeftView;

  @UiThread
  public TodayIncomeActivity_ViewBinding(final TodayIncomeActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", TextView.class);
    // Bound as a plain View because the activity only changes its visibility.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // titleRoot is the view with id title, whose background createViews sets to yellow_background.
    target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleRoot'", RelativeLayout.class);
    target.income = Utils.findRequiredViewAsType(source, R.id.today_income_amount, "field 'income'", TextView.class);
    target.ringView = Utils.findRequiredViewAsType(source, R.id.ringview, "field 'ringView'", RingView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.store_today_income_swipe, "field 'swipeToRefresh'", CustomSwipeToRefresh.class);
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    headerLeftView = view;
    // The clicked view is ignored here because onViewClicked takes no argument; the debouncing
    // listener still drops quick repeated taps.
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
    TodayIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.line = null;
    target.titleRoot = null;
    target.income = null;
    target.ringView = null;
    target.swipeToRefresh = null;

    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
  }
}
