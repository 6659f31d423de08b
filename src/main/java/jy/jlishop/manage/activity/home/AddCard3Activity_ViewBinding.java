/*
 * Binds the views of AddCard3Activity's layout into its fields and sends taps on the back image,
 * the get-code button and the exit button to the activity's onViewClicked. The constructor must
 * run before the activity touches those fields. unbind reverses it once: it nulls the fields and
 * detaches the three listeners so the views no longer reference the activity.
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

public class AddCard3Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private AddCard3Activity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View headerImgLeftView;

  private View btnGetMacRegisterView;

  private View btExitLoginWalletView;

  @UiThread
  public AddCard3Activity_ViewBinding(final AddCard3Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a missing view
    // fails at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.header_img_left, "field 'headerImgLeft' and method 'onViewClicked'");
    target.headerImgLeft = Utils.castView(view, R.id.header_img_left, "field 'headerImgLeft'", ImageView.class);
    headerImgLeftView = view;
    // The debouncing listener drops further taps until a reset posted after the accepted tap has
    // run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.etRegisterMac = Utils.findRequiredViewAsType(source, R.id.et_register_mac, "field 'etRegisterMac'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_mac_register, "field 'btnGetMacRegister' and method 'onViewClicked'");
    target.btnGetMacRegister = Utils.castView(view, R.id.btn_get_mac_register, "field 'btnGetMacRegister'", Button.class);
    btnGetMacRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_exit_login_wallet, "field 'btExitLoginWallet' and method 'onViewClicked'");
    target.btExitLoginWallet = Utils.castView(view, R.id.bt_exit_login_wallet, "field 'btExitLoginWallet'", Button.class);
    btExitLoginWalletView = view;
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
    AddCard3Activity target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerImgLeft = null;
    target.tvMobile = null;
    target.etRegisterMac = null;
    target.btnGetMacRegister = null;
    target.btExitLoginWallet = null;

    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
    btnGetMacRegisterView.setOnClickListener(null);
    btnGetMacRegisterView = null;
    btExitLoginWalletView.setOnClickListener(null);
    btExitLoginWalletView = null;
  }
}
