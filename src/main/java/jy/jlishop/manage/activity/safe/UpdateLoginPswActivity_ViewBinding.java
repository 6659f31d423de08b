/*
 * ButterKnife binding for the login-password screen. The constructor looks up each required view
 * in source by id and casts it into the activity's field. Each clickable view gets a
 * DebouncingOnClickListener that forwards the tapped view to onViewClicked. The clickable views
 * are also kept in this object, so unbind can still detach their listeners after it has nulled the
 * activity fields. unbind works only once.
 */
package jy.jlishop.manage.activity.safe;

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

public class UpdateLoginPswActivity_ViewBinding implements Unbinder {
  /**
   * This reference is non-null from construction until unbind, and unbind uses null to detect a
   * second call.
   */
  private UpdateLoginPswActivity target;

  /**
   * This field and the View fields below it hold the same clickable views as the activity fields,
   * so their listeners can be removed after the activity fields are cleared.
   */
  private View etOldPswView;

  private View etNewPsw1View;

  private View etNewPsw2View;

  private View btnGetMacRegisterView;

  private View btnUpdateView;

  private View headerImgLeftView;

  @UiThread
  public UpdateLoginPswActivity_ViewBinding(final UpdateLoginPswActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and its quoted text names the
    // field in the error; castView then checks the widget type.
    target.idnumber_tv = Utils.findRequiredViewAsType(source, R.id.idnumber_tv, "field 'idnumber_tv'", TextView.class);
    // Taps on the three password fields are forwarded too, but the activity's switch has no case
    // for their ids, so such a tap does nothing there.
    view = Utils.findRequiredView(source, R.id.et_old_psw, "field 'etOldPsw' and method 'onViewClicked'");
    target.etOldPsw = Utils.castView(view, R.id.et_old_psw, "field 'etOldPsw'", EditText.class);
    etOldPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_new_psw_1, "field 'etNewPsw1' and method 'onViewClicked'");
    target.etNewPsw1 = Utils.castView(view, R.id.et_new_psw_1, "field 'etNewPsw1'", EditText.class);
    etNewPsw1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_new_psw_2, "field 'etNewPsw2' and method 'onViewClicked'");
    target.etNewPsw2 = Utils.castView(view, R.id.et_new_psw_2, "field 'etNewPsw2'", EditText.class);
    etNewPsw2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The check-code field is bound without a listener.
    target.etMac = Utils.findRequiredViewAsType(source, R.id.et_mac, "field 'etMac'", EditText.class);
    // This id also has no case in the activity's switch, so its taps reach onViewClicked with no
    // effect.
    view = Utils.findRequiredView(source, R.id.btn_get_mac_register, "field 'btn_get_mac_register' and method 'onViewClicked'");
    target.btn_get_mac_register = Utils.castView(view, R.id.btn_get_mac_register, "field 'btn_get_mac_register'", TextView.class);
    btnGetMacRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_login_psw, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update_login_psw, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The header arrow has no activity field and only gets a listener; the activity's back case
    // handles its id.
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    headerImgLeftView = view;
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
    // Copying target to a local and nulling this.target first makes a second unbind throw
    // IllegalStateException instead of working on views that were already cleared.
    UpdateLoginPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idnumber_tv = null;
    target.etOldPsw = null;
    target.etNewPsw1 = null;
    target.etNewPsw2 = null;
    target.etMac = null;
    target.btn_get_mac_register = null;
    target.btnUpdate = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // listeners that capture the activity.
    etOldPswView.setOnClickListener(null);
    etOldPswView = null;
    etNewPsw1View.setOnClickListener(null);
    etNewPsw1View = null;
    etNewPsw2View.setOnClickListener(null);
    etNewPsw2View = null;
    btnGetMacRegisterView.setOnClickListener(null);
    btnGetMacRegisterView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
  }
}
