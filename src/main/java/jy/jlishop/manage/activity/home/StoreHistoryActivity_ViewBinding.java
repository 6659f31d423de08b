/*
 * Connects StoreHistoryActivity's view fields to the inflated layout and routes clicks on the
 * three range buttons and the header back image to its onViewClicked(View). The constructor finds
 * each required id inside source and assigns the typed view to the matching activity field. unbind
 * reverses this, clearing those fields and removing the four click listeners it kept references
 * to.
 */
package jy.jlishop.manage.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.ChartView;
import jy.jlishop.manage.views.CustomSwipeToRefresh;
import jy.jlishop.manage.views.MoneyText;
import jy.jlishop.manage.views.RingView;

public class StoreHistoryActivity_ViewBinding implements Unbinder {
  private StoreHistoryActivity target;

  /**
   * Kept so unbind can detach the listener later; the same button view is also stored in the
   * activity's checkBox field.
   */
  private View button1View;

  private View button2View;

  private View button3View;

  private View headerLeftView;

  @UiThread
  public StoreHistoryActivity_ViewBinding(final StoreHistoryActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, with the description string in its message,
    // when the id is absent, so every id here must exist in the inflated layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", TextView.class);
    target.todayIncome = Utils.findRequiredViewAsType(source, R.id.history_income_amount, "field 'todayIncome'", MoneyText.class);
    view = Utils.findRequiredView(source, R.id.Button1, "field 'checkBox1' and method 'onViewClicked'");
    target.checkBox1 = Utils.castView(view, R.id.Button1, "field 'checkBox1'", RadioButton.class);
    button1View = view;
    // The debouncing listener ignores repeat clicks that arrive before it resets, so a quick
    // double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Button2, "field 'checkBox2' and method 'onViewClicked'");
    target.checkBox2 = Utils.castView(view, R.id.Button2, "field 'checkBox2'", RadioButton.class);
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Button3, "field 'checkBox3' and method 'onViewClicked'");
    target.checkBox3 = Utils.castView(view, R.id.Button3, "field 'checkBox3'", RadioButton.class);
    button3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myChartView = Utils.findRequiredViewAsType(source, R.id.my_chart_view, "field 'myChartView'", ChartView.class);
    target.ringView = Utils.findRequiredViewAsType(source, R.id.ringview, "field 'ringView'", RingView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.store_today_income_swipe, "field 'swipeToRefresh'", CustomSwipeToRefresh.class);
    // rootView is the view with id title, the header bar whose background createViews makes
    // transparent.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.title, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreHistoryActivity target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.todayIncome = null;
    target.checkBox1 = null;
    target.checkBox2 = null;
    target.checkBox3 = null;
    target.myChartView = null;
    target.ringView = null;
    target.swipeToRefresh = null;
    target.rootView = null;

    // Detaching the anonymous listeners, which hold target, keeps the views from referring back to
    // the activity after unbinding.
    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
    button3View.setOnClickListener(null);
    button3View = null;
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
  }
}
