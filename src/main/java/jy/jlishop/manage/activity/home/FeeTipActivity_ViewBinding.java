/*
 * Binds FeeTipActivity's three MoneyText fields by id and routes header_img_left clicks to
 * onViewClicked. unbind nulls the fields, detaches the listener and throws if called a second
 * time.
 */
package jy.jlishop.manage.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.MoneyText;

public class FeeTipActivity_ViewBinding implements Unbinder {
  private FeeTipActivity target;

  private View headerImgLeftView;

  @UiThread
  public FeeTipActivity_ViewBinding(final FeeTipActivity target, View source) {
    this.target = target;

    View view;
    // The field named totalAmount is bound to id fee_actruly_amount, and actuallyAmount to
    // fee_actruly_income_amount.
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.fee_actruly_amount, "field 'totalAmount'", MoneyText.class);
    target.feeAmount = Utils.findRequiredViewAsType(source, R.id.fee_amount, "field 'feeAmount'", MoneyText.class);
    target.actuallyAmount = Utils.findRequiredViewAsType(source, R.id.fee_actruly_income_amount, "field 'actuallyAmount'", MoneyText.class);
    // This view gets only a listener, not a field.
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    headerImgLeftView = view;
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
    FeeTipActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalAmount = null;
    target.feeAmount = null;
    target.actuallyAmount = null;

    // Clearing the listener releases the activity captured by the anonymous class.
    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
  }
}
