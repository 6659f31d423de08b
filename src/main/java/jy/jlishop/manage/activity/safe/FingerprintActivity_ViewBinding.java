/*
 * Binds a FingerprintActivity to its layout: it fills the tip field and routes clicks on the back
 * arrow and the fingerprint icon to the activity's onViewClicked. Both clickable views are kept so
 * unbind can detach their listeners. unbind works once and throws if called again.
 */
package jy.jlishop.manage.activity.safe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class FingerprintActivity_ViewBinding implements Unbinder {
  private FingerprintActivity target;

  private View viewHeaderImgLeft;

  private View viewFingerprintIcon;

  @UiThread
  public FingerprintActivity_ViewBinding(final FingerprintActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if fingerprint_tip is missing or is not a TextView.
    target.tip = Utils.findRequiredViewAsType(source, R.id.fingerprint_tip, "field 'tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    viewHeaderImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The icon has no field on the activity; its click restarts authentication there.
    view = Utils.findRequiredView(source, R.id.fingerprint_icon, "method 'onViewClicked'");
    viewFingerprintIcon = view;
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
    FingerprintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the old activity.
    viewHeaderImgLeft.setOnClickListener(null);
    viewHeaderImgLeft = null;
    viewFingerprintIcon.setOnClickListener(null);
    viewFingerprintIcon = null;
  }
}
