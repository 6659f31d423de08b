/*
 * Binds SetPayPswActivity's views to its fields and forwards their clicks to the activity. The
 * constructor looks up each required view in source by ID, assigns the matching package-private
 * field and, for clickable views, attaches a debounced listener that calls target.onViewClicked.
 * unbind reverses this by clearing the fields and detaching the listeners, and it may run only
 * once.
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

/**
 * One instance is tied to one activity and one root view for the life of the binding.
 */
public class SetPayPswActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SetPayPswActivity target;

  /**
   * These views are kept only so that unbind can remove their listeners. The header arrow and
   * submit button are not held as activity fields.
   */
  private View etSetPayPsw1View;
  private View etSetPayPsw2View;
  private View rlWentiView;
  private View headerImgLeftView;
  private View btnSetPayPswView;

  @UiThread
  public SetPayPswActivity_ViewBinding(final SetPayPswActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the ID is absent or the view has the wrong type, and the
    // description string appears in that error.
    target.tvSelectProblem = Utils.findRequiredViewAsType(source, R.id.tv_select_problem, "field 'tvSelectProblem'", TextView.class);
    target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", EditText.class);
    // The first password button is looked up once and serves as both a Button field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.et_set_pay_psw_1, "field 'etSetPayPsw1' and method 'onViewClicked'");
    target.etSetPayPsw1 = Utils.castView(view, R.id.et_set_pay_psw_1, "field 'etSetPayPsw1'", Button.class);
    etSetPayPsw1View = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_set_pay_psw_2, "field 'etSetPayPsw2' and method 'onViewClicked'");
    target.etSetPayPsw2 = Utils.castView(view, R.id.et_set_pay_psw_2, "field 'etSetPayPsw2'", Button.class);
    etSetPayPsw2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wenti, "field 'rlWenti' and method 'onViewClicked'");
    target.rlWenti = Utils.castView(view, R.id.rl_wenti, "field 'rlWenti'", RelativeLayout.class);
    rlWentiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow and the submit button only get click listeners and no field.
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    headerImgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_pay_psw, "method 'onViewClicked'");
    btnSetPayPswView = view;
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
    SetPayPswActivity target = this.target;
    // Calling unbind a second time throws an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the check above blocks any re-entry.
    this.target = null;

    target.tvSelectProblem = null;
    target.etResult = null;
    target.etSetPayPsw1 = null;
    target.etSetPayPsw2 = null;
    target.ivDown = null;
    target.rlWenti = null;

    // Removing each listener stops the views from keeping a reference back to the activity through
    // the listener.
    etSetPayPsw1View.setOnClickListener(null);
    etSetPayPsw1View = null;
    etSetPayPsw2View.setOnClickListener(null);
    etSetPayPsw2View = null;
    rlWentiView.setOnClickListener(null);
    rlWentiView = null;
    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
    btnSetPayPswView.setOnClickListener(null);
    btnSetPayPswView = null;
  }
}
