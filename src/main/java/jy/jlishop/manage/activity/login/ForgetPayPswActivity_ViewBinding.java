/*
 * Binds ForgetPayPswActivity's views: the constructor fills six fields from source and routes
 * clicks on the question row, the submit button and the header back icon to onViewClicked through
 * debouncing listeners. unbind clears the fields and detaches those listeners. The popup views,
 * et_result and popupWindow are not bound here; the activity finds or creates them itself.
 */
package jy.jlishop.manage.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class ForgetPayPswActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to reject a second call.
   */
  private ForgetPayPswActivity target;

  private View viewRlWenti;

  private View viewBtnSetPayPsw;

  private View viewHeaderImgLeft;

  @UiThread
  public ForgetPayPswActivity_ViewBinding(final ForgetPayPswActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has a different type.
    target.etSetPayPsw1 = Utils.findRequiredViewAsType(source, R.id.et_set_pay_psw_1, "field 'etSetPayPsw1'", EditText.class);
    target.tvSelectProblem = Utils.findRequiredViewAsType(source, R.id.tv_select_problem, "field 'tvSelectProblem'", TextView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'ivUp'", ImageView.class);
    // rlWenti is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.rl_wenti, "field 'rlWenti' and method 'onViewClicked'");
    target.rlWenti = Utils.castView(view, R.id.rl_wenti, "field 'rlWenti'", RelativeLayout.class);
    viewRlWenti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_pay_psw, "field 'btnSet' and method 'onViewClicked'");
    target.btnSet = Utils.castView(view, R.id.btn_set_pay_psw, "field 'btnSet'", Button.class);
    viewBtnSetPayPsw = view;
    // Debouncing drops rapid repeat taps, which limits duplicate check requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back icon is wired for clicks without a field.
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
    ForgetPayPswActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSetPayPsw1 = null;
    target.tvSelectProblem = null;
    target.ivDown = null;
    target.ivUp = null;
    target.rlWenti = null;
    target.btnSet = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding the
    // activity.
    viewRlWenti.setOnClickListener(null);
    viewRlWenti = null;
    viewBtnSetPayPsw.setOnClickListener(null);
    viewBtnSetPayPsw = null;
    viewHeaderImgLeft.setOnClickListener(null);
    viewHeaderImgLeft = null;
  }
}
