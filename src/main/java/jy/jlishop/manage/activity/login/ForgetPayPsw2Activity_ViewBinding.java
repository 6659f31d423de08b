/*
 * Binds ForgetPayPsw2Activity's views: the constructor looks up each required view in source,
 * stores it in the activity field, and routes clicks on four views to onViewClicked through
 * debouncing listeners. The clickable views are also kept here, so unbind can detach their
 * listeners and clear every reference. It is meant to be constructed on the UI thread, and unbind
 * may run only once.
 */
package jy.jlishop.manage.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class ForgetPayPsw2Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses it to detect a second call.
   */
  private ForgetPayPsw2Activity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View viewBtnGetMacRegister;

  private View viewEtNewPsw2;

  private View viewBtnUpdateLoginPsw;

  private View viewHeaderImgLeft;

  @UiThread
  public ForgetPayPsw2Activity_ViewBinding(final ForgetPayPsw2Activity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, naming the field in the message.
    target.tishiText = Utils.findRequiredViewAsType(source, R.id.tishi_text, "field 'tishiText'", TextView.class);
    target.etMac = Utils.findRequiredViewAsType(source, R.id.et_mac, "field 'etMac'", EditText.class);
    // The same view serves as the btnMac field and as a click source, so it is looked up first and
    // cast afterwards.
    view = Utils.findRequiredView(source, R.id.btn_get_mac_register, "field 'btnMac' and method 'onViewClicked'");
    target.btnMac = Utils.castView(view, R.id.btn_get_mac_register, "field 'btnMac'", Button.class);
    viewBtnGetMacRegister = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked, which
    // limits duplicate code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_new_psw_2, "field 'btnPsw' and method 'onViewClicked'");
    // et_new_psw_2 is bound as a Button, which is why the activity reads the password from btnPsw.
    target.btnPsw = Utils.castView(view, R.id.et_new_psw_2, "field 'btnPsw'", Button.class);
    viewEtNewPsw2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_login_psw, "field 'btnEnter' and method 'onViewClicked'");
    target.btnEnter = Utils.castView(view, R.id.btn_update_login_psw, "field 'btnEnter'", Button.class);
    viewBtnUpdateLoginPsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The header back icon gets a listener but no field.
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    viewHeaderImgLeft = view;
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
    ForgetPayPsw2Activity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tishiText = null;
    target.etMac = null;
    target.btnMac = null;
    target.btnPsw = null;
    target.btnEnter = null;

    // The listeners capture target, so clearing them keeps the views from holding the activity.
    viewBtnGetMacRegister.setOnClickListener(null);
    viewBtnGetMacRegister = null;
    viewEtNewPsw2.setOnClickListener(null);
    viewEtNewPsw2 = null;
    viewBtnUpdateLoginPsw.setOnClickListener(null);
    viewBtnUpdateLoginPsw = null;
    viewHeaderImgLeft.setOnClickListener(null);
    viewHeaderImgLeft = null;
  }
}
