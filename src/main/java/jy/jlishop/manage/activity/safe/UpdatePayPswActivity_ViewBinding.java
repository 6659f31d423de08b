/*
 * ButterKnife binding for the pay-password screen. The constructor finds each required id in
 * source, casts it to the type of the matching activity field, and stores it there. Six views get
 * a debouncing click listener that forwards the tapped view to onViewClicked. unbind nulls all
 * thirteen activity fields and removes the six listeners, and it throws if called a second time.
 */
package jy.jlishop.manage.activity.safe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class UpdatePayPswActivity_ViewBinding implements Unbinder {
  /**
   * This reference stays non-null until unbind, and unbind uses null to detect a repeated call.
   */
  private UpdatePayPswActivity target;

  /**
   * Each View field holds one clickable view, so unbind can clear its listener after the activity
   * fields are gone.
   */
  private View etOldPswView;

  private View etNewPsw1View;

  private View etNewPsw2View;

  private View btnGetMacRegisterView;

  private View btnUpdatePasPswView;

  private View headerImgLeftView;

  @UiThread
  public UpdatePayPswActivity_ViewBinding(final UpdatePayPswActivity target, View source) {
    this.target = target;

    View view;
    target.tvIdnumber = Utils.findRequiredViewAsType(source, R.id.tv_idnumber, "field 'tvIdnumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_old_psw, "field 'etOldPsw' and method 'onViewClicked'");
    // The password entries are cast to Button to match the activity fields, so castView fails if
    // the layout puts another widget type under this id.
    target.etOldPsw = Utils.castView(view, R.id.et_old_psw, "field 'etOldPsw'", Button.class);
    etOldPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Label and container views are found as their declared types and get no listeners.
    target.tvIdnumberA = Utils.findRequiredViewAsType(source, R.id.tv_idnumber_a, "field 'tvIdnumberA'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_new_psw_1, "field 'etNewPsw1' and method 'onViewClicked'");
    target.etNewPsw1 = Utils.castView(view, R.id.et_new_psw_1, "field 'etNewPsw1'", Button.class);
    etNewPsw1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIdnumberB = Utils.findRequiredViewAsType(source, R.id.tv_idnumber_b, "field 'tvIdnumberB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_new_psw_2, "field 'etNewPsw2' and method 'onViewClicked'");
    target.etNewPsw2 = Utils.castView(view, R.id.et_new_psw_2, "field 'etNewPsw2'", Button.class);
    etNewPsw2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSafeLoginPsw = Utils.findRequiredViewAsType(source, R.id.tv_safe_login_psw, "field 'tvSafeLoginPsw'", TextView.class);
    // The check-code EditText has no listener; submit only reads its text.
    target.etMac = Utils.findRequiredViewAsType(source, R.id.et_mac, "field 'etMac'", EditText.class);
    target.rlRegisterMac = Utils.findRequiredViewAsType(source, R.id.rl_register_mac, "field 'rlRegisterMac'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_get_mac_register, "field 'btn_get_mac_register' and method 'onViewClicked'");
    // The SmsCountDownTimer works on this Button field, so it must be bound before a code request
    // succeeds.
    target.btn_get_mac_register = Utils.castView(view, R.id.btn_get_mac_register, "field 'btn_get_mac_register'", Button.class);
    btnGetMacRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llChooseList = Utils.findRequiredViewAsType(source, R.id.ll_choose_list, "field 'llChooseList'", LinearLayout.class);
    target.rlChooseList = Utils.findRequiredViewAsType(source, R.id.rl_choose_list, "field 'rlChooseList'", RelativeLayout.class);
    // The field is named btnUpdate, but its id is btn_update_pas_psw, which is the id the
    // activity's submit case matches.
    view = Utils.findRequiredView(source, R.id.btn_update_pas_psw, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update_pas_psw, "field 'btnUpdate'", Button.class);
    btnUpdatePasPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The header arrow gets a listener but no activity field; the activity's back case handles its
    // id.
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
    // Taking target into a local and nulling this.target first makes a second unbind throw
    // IllegalStateException.
    UpdatePayPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIdnumber = null;
    target.etOldPsw = null;
    target.tvIdnumberA = null;
    target.etNewPsw1 = null;
    target.tvIdnumberB = null;
    target.etNewPsw2 = null;
    target.tvSafeLoginPsw = null;
    target.etMac = null;
    target.rlRegisterMac = null;
    target.btn_get_mac_register = null;
    target.llChooseList = null;
    target.rlChooseList = null;
    target.btnUpdate = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // listeners that capture the activity.
    etOldPswView.setOnClickListener(null);
    etOldPswView = null;
    etNewPsw1View.setOnClickListener(null);
    etNewPsw1View = null;
    etNewPsw2View.setOnClickListener(null);
    etNewPsw2View = null;
    btnGetMacRegisterView.setOnClickListener(null);
    btnGetMacRegisterView = null;
    btnUpdatePasPswView.setOnClickListener(null);
    btnUpdatePasPswView = null;
    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
  }
}
