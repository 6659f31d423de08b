/*
 * Binds SignInActivity's views to its fields and routes clicks to the activity. The constructor
 * looks up each required view by ID in source, assigns the matching package-private field and, for
 * clickable views, adds a debounced listener that forwards the click to target.onViewClicked.
 * unbind nulls the fields and detaches the listeners, and it throws if called a second time.
 */
package jy.jlishop.manage.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.ClearEditText;

/**
 * One instance serves one SignInActivity and its root view.
 */
public class SignInActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  private SignInActivity target;

  /**
   * These six views are kept so unbind can remove their listeners. The header arrow, submit button
   * and agreement link have no activity field.
   */
  private View psdEtView;
  private View psdEtConfirmView;
  private View getMsnBtnView;
  private View headerImgLeftView;
  private View signInView;
  private View signInAgreementView;

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    // The mobile field is bound as a field only and has no click listener.
    target.userEt = Utils.findRequiredViewAsType(source, R.id.sign_in_user, "field 'userEt'", ClearEditText.class);
    // The password field is both a field and a click source, and its click opens the custom
    // keyboard in onViewClicked.
    view = Utils.findRequiredView(source, R.id.sign_in_psd, "field 'psdEt' and method 'onViewClicked'");
    target.psdEt = Utils.castView(view, R.id.sign_in_psd, "field 'psdEt'", EditText.class);
    psdEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_psd_confirm, "field 'psdEtConfirm' and method 'onViewClicked'");
    target.psdEtConfirm = Utils.castView(view, R.id.sign_in_psd_confirm, "field 'psdEtConfirm'", EditText.class);
    psdEtConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The SMS-code field is bound as a field only and receives typed input directly.
    target.msnMessage = Utils.findRequiredViewAsType(source, R.id.sign_in_message, "field 'msnMessage'", EditText.class);
    // The "get code" view is also stored as getMsnBtn because the SMS countdown updates it.
    view = Utils.findRequiredView(source, R.id.sign_in_get_msn, "field 'getMsnBtn' and method 'onViewClicked'");
    target.getMsnBtn = Utils.castView(view, R.id.sign_in_get_msn, "field 'getMsnBtn'", TextView.class);
    getMsnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    headerImgLeftView = view;
    // DebouncingOnClickListener from ButterKnife suppresses rapid repeat clicks before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in, "method 'onViewClicked'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_agreement, "method 'onViewClicked'");
    signInAgreementView = view;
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
    SignInActivity target = this.target;
    // A second call to unbind throws an exception because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so the activity no longer holds the destroyed views.
    target.userEt = null;
    target.psdEt = null;
    target.psdEtConfirm = null;
    target.msnMessage = null;
    target.getMsnBtn = null;

    // Each listener is detached before the view reference is dropped, so the views stop referring
    // back to the activity.
    psdEtView.setOnClickListener(null);
    psdEtView = null;
    psdEtConfirmView.setOnClickListener(null);
    psdEtConfirmView = null;
    getMsnBtnView.setOnClickListener(null);
    getMsnBtnView = null;
    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    signInAgreementView.setOnClickListener(null);
    signInAgreementView = null;
  }
}
