/*
 * Binds AddPublicCardActivity's header image, text inputs, three picker fields and next button
 * into the activity's fields. Taps on the five clickable views go to the activity's onViewClicked,
 * which tells them apart by view id. The constructor runs when the activity calls
 * ButterKnife.bind. unbind may run only once; it nulls the eight fields and detaches the five
 * listeners.
 */
package jy.jlishop.manage.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class AddPublicCardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private AddPublicCardActivity target;

  /**
   * References to the clickable views exist only so unbind can detach their listeners.
   */
  private View headerImgLeftView;

  private View edBankView;

  private View edProvinceView;

  private View edCityView;

  private View btnNextView;

  @UiThread
  public AddPublicCardActivity_ViewBinding(final AddPublicCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing from the layout,
    // so a layout mismatch fails during binding.
    view = Utils.findRequiredView(source, R.id.header_img_left, "field 'headerImgLeft' and method 'onViewClicked'");
    target.headerImgLeft = Utils.castView(view, R.id.header_img_left, "field 'headerImgLeft'", ImageView.class);
    headerImgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept by the
    // binding.
    target.companyName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'companyName'", EditText.class);
    target.bindcardCardnum = Utils.findRequiredViewAsType(source, R.id.bindcard_cardnum, "field 'bindcardCardnum'", EditText.class);
    // The bank, province and city views are TextViews that act as picker buttons, and they share
    // onViewClicked with the other clickable views.
    view = Utils.findRequiredView(source, R.id.bindcard_bank_name, "field 'ed_bank' and method 'onViewClicked'");
    target.ed_bank = Utils.castView(view, R.id.bindcard_bank_name, "field 'ed_bank'", TextView.class);
    edBankView = view;
    // Each debouncing listener ignores further taps until a reset posted after the accepted tap
    // runs, which keeps a double tap from opening two pickers or sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindcard_bank_province, "field 'ed_province' and method 'onViewClicked'");
    target.ed_province = Utils.castView(view, R.id.bindcard_bank_province, "field 'ed_province'", TextView.class);
    edProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindcard_bank_city, "field 'ed_city' and method 'onViewClicked'");
    target.ed_city = Utils.castView(view, R.id.bindcard_bank_city, "field 'ed_city'", TextView.class);
    edCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bindcard_branch_bank_name, "field 'bankName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_next_addcard1, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.bt_next_addcard1, "field 'btnNext'", Button.class);
    btnNextView = view;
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
    AddPublicCardActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerImgLeft = null;
    target.companyName = null;
    target.bindcardCardnum = null;
    target.ed_bank = null;
    target.ed_province = null;
    target.ed_city = null;
    target.bankName = null;
    target.btnNext = null;

    // Listeners are removed so the views no longer reference the activity once unbind returns.
    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
    edBankView.setOnClickListener(null);
    edBankView = null;
    edProvinceView.setOnClickListener(null);
    edProvinceView = null;
    edCityView.setOnClickListener(null);
    edCityView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
