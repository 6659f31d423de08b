/*
 * Connects NewStoreActivity's radio group and its home and news buttons to views by id, each
 * fetched as a required view of the expected type. unbind nulls these fields and can succeed only
 * once.
 */
package jy.jlishop.manage.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.MyRadioGroup;

public class NewStoreActivity_ViewBinding implements Unbinder {
  private NewStoreActivity target;

  @UiThread
  public NewStoreActivity_ViewBinding(NewStoreActivity target, View source) {
    this.target = target;

    target.bottmRg = Utils.findRequiredViewAsType(source, R.id.home_bottom_rg, "field 'bottmRg'", MyRadioGroup.class);
    target.mainHomeRb = Utils.findRequiredViewAsType(source, R.id.main_home_rb, "field 'mainHomeRb'", RadioButton.class);
    target.mainNewsRb = Utils.findRequiredViewAsType(source, R.id.main_news_rb, "field 'mainNewsRb'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewStoreActivity target = this.target;
    // A null target means bindings were already cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottmRg = null;
    target.mainHomeRb = null;
    target.mainNewsRb = null;
  }
}
