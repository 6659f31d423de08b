/*
 * Binds MyAccountActivity's nine view fields by ID and sends clicks from the back image, the four
 * summary rows and the wallet button to its onViewClicked. The constructor looks up each required
 * view and keeps the clickable ones here so unbind can later detach their listeners. unbind nulls
 * the activity's fields and these references. It works once only, because a second call finds
 * target null and throws IllegalStateException.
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

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  /**
   * Held only for unbind; the activity has no fields for these clickable views, and onViewClicked
   * tells them apart by view ID.
   */
  private View backView;

  private View incomeTotalRow;

  private View incomeCashedRow;

  private View incomeWillRow;

  private View afterWillRow;

  private View exitWalletButton;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", TextView.class);
    // line stays a plain View because no cast is needed; the activity only hides it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleRoot'", RelativeLayout.class);
    // findRequiredViewAsType finds the view and casts it to the given class; the quoted
    // description goes into the error if the layout lacks the ID or the type does not match.
    target.canUse = Utils.findRequiredViewAsType(source, R.id.income_can_cash, "field 'canUse'", TextView.class);
    target.cashed = Utils.findRequiredViewAsType(source, R.id.income_cashed, "field 'cashed'", TextView.class);
    target.willCash = Utils.findRequiredViewAsType(source, R.id.income_will, "field 'willCash'", TextView.class);
    target.afterCash = Utils.findRequiredViewAsType(source, R.id.after_will, "field 'afterCash'", TextView.class);
    // The swipeToRefresh field is bound to the store_today_income_swipe ID, and the cast requires
    // that view to be a CustomSwipeToRefresh.
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.store_today_income_swipe, "field 'swipeToRefresh'", CustomSwipeToRefresh.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.income_total, "field 'total'", TextView.class);
    // Six clickable views take turns using the local view variable; each gets its own debouncing
    // listener that passes the clicked view to onViewClicked.
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_row_total, "method 'onViewClicked'");
    incomeTotalRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_row_cashed, "method 'onViewClicked'");
    incomeCashedRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_row_will, "method 'onViewClicked'");
    incomeWillRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.after_row_will, "method 'onViewClicked'");
    afterWillRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_exit_login_wallet, "method 'onViewClicked'");
    exitWalletButton = view;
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
    MyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any repeated call.
    this.target = null;

    target.title = null;
    target.line = null;
    target.titleRoot = null;
    target.canUse = null;
    target.cashed = null;
    target.willCash = null;
    target.afterCash = null;
    target.swipeToRefresh = null;
    target.total = null;

    // Removing the listeners means these views no longer reach back to the activity through the
    // bindings.
    backView.setOnClickListener(null);
    backView = null;
    incomeTotalRow.setOnClickListener(null);
    incomeTotalRow = null;
    incomeCashedRow.setOnClickListener(null);
    incomeCashedRow = null;
    incomeWillRow.setOnClickListener(null);
    incomeWillRow = null;
    afterWillRow.setOnClickListener(null);
    afterWillRow = null;
    exitWalletButton.setOnClickListener(null);
    exitWalletButton = null;
  }
}
