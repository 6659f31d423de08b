/*
 * Connects LoginActivity's fields to views in its layout and routes clicks on the sign-in text,
 * the login button and the forgot-password link to onViewClicked. The three clickable views are
 * kept in fields so that unbind can detach their listeners after setting the activity's fields to
 * null.
 */
package jy.jlishop.manage.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Held only so that unbind can remove the listener from each clickable view.
   */
  private View signInView;

  private View loginView;

  private View forgetPswView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.loginUser = Utils.findRequiredViewAsType(source, R.id.login_user, "field 'loginUser'", ClearEditText.class);
    target.loginPsd = Utils.findRequiredViewAsType(source, R.id.login_psd, "field 'loginPsd'", EditText.class);
    target.loginShowPsw = Utils.findRequiredViewAsType(source, R.id.login_show_psw, "field 'loginShowPsw'", CheckBox.class);
    // signInBtn is both a bound field and a click source, so it is looked up once and then cast to
    // TextView separately.
    view = Utils.findRequiredView(source, R.id.login_sign_in, "field 'signInBtn' and method 'onViewClicked'");
    target.signInBtn = Utils.castView(view, R.id.login_sign_in, "field 'signInBtn'", TextView.class);
    signInView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginNum = Utils.findRequiredViewAsType(source, R.id.login_num, "field 'loginNum'", ClearEditText.class);
    // The login and forgot-password views are click sources only; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.login_login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psw_login, "method 'onViewClicked'");
    forgetPswView = view;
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
    LoginActivity target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginUser = null;
    target.loginPsd = null;
    target.loginShowPsw = null;
    target.signInBtn = null;
    target.loginNum = null;

    // Removing the listeners stops later clicks from reaching an activity whose view fields are
    // now null.
    signInView.setOnClickListener(null);
    signInView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPswView.setOnClickListener(null);
    forgetPswView = null;
  }
}
