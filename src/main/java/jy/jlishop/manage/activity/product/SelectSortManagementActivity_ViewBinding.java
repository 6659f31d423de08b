/*
 * Binds the views of a SelectSortManagementActivity layout into that activity's fields and sends
 * clicks on four views to its single onViewClicked handler. The constructor looks up each view by
 * resource id under the given source view, and each lookup throws if the id is absent or the view
 * has the wrong type. The four clickable views are also kept in this object so unbind can detach
 * their listeners. unbind nulls the activity's fields and the listener references, so it may run
 * only once; a second call throws IllegalStateException.
 */
package jy.jlishop.manage.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.MoneyText;

public class SelectSortManagementActivity_ViewBinding implements Unbinder {
  private SelectSortManagementActivity target;

  /**
   * Kept so unbind can remove the tip view's click listener; the same view is also stored in the
   * activity's tip field.
   */
  private View viewRetailMoneyTip;

  private View viewBtnAdd;

  private View viewBtnConfirm;

  private View viewBtnCancel;

  @UiThread
  public SelectSortManagementActivity_ViewBinding(final SelectSortManagementActivity target,
      View source) {
    this.target = target;

    View view;
    target.black_view = Utils.findRequiredView(source, R.id.black_view, "field 'black_view'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_commodity_01, "field 'listView'", ListView.class);
    target.moneyRetail = Utils.findRequiredViewAsType(source, R.id.sell_retail_amount, "field 'moneyRetail'", MoneyText.class);
    target.moneySell = Utils.findRequiredViewAsType(source, R.id.sell_sell_amount, "field 'moneySell'", MoneyText.class);
    // One lookup serves both the tip field and the click listener, so the view is fetched as a
    // plain View first and then cast.
    view = Utils.findRequiredView(source, R.id.retail_money_tip, "field 'tip' and method 'onViewClicked'");
    target.tip = Utils.castView(view, R.id.retail_money_tip, "field 'tip'", TextView.class);
    viewRetailMoneyTip = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.managementLl = Utils.findRequiredViewAsType(source, R.id.management_ll, "field 'managementLl'", RelativeLayout.class);
    // btn_add, btn_confirm and btn_cancel get no fields, so onViewClicked has to tell them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewBtnCancel = view;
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
    SelectSortManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps makes any later call fail the null check above.
    this.target = null;

    target.black_view = null;
    target.listView = null;
    target.moneyRetail = null;
    target.moneySell = null;
    target.tip = null;
    target.managementLl = null;

    // Removing the listeners drops the anonymous listeners' references to the unbound activity.
    viewRetailMoneyTip.setOnClickListener(null);
    viewRetailMoneyTip = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
