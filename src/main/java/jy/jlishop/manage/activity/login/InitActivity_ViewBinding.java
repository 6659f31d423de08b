/*
 * Binds the three ring ImageViews of InitActivity by id when constructed and sets them back to
 * null in unbind.
 */
package jy.jlishop.manage.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class InitActivity_ViewBinding implements Unbinder {
  private InitActivity target;

  @UiThread
  public InitActivity_ViewBinding(InitActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from the layout or
    // the view is not an ImageView.
    target.initCircleIn = Utils.findRequiredViewAsType(source, R.id.init_circle_in, "field 'initCircleIn'", ImageView.class);
    target.initCircleOut = Utils.findRequiredViewAsType(source, R.id.init_circle_out, "field 'initCircleOut'", ImageView.class);
    target.initCircleMid = Utils.findRequiredViewAsType(source, R.id.init_circle_mid, "field 'initCircleMid'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.initCircleIn = null;
    target.initCircleOut = null;
    target.initCircleMid = null;
  }
}
