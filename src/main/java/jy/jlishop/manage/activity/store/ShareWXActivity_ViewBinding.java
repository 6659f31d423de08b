/*
 * Binds the code ImageView and the share TextView onto a ShareWXActivity, and sends clicks on the
 * share button and the header back image to onViewClicked. Both clickable views are kept so unbind
 * can remove their listeners. unbind clears the target's fields and throws if it is called a
 * second time.
 */
package jy.jlishop.manage.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class ShareWXActivity_ViewBinding implements Unbinder {
  private ShareWXActivity target;

  /**
   * Kept only so unbind can remove the listener from the view.
   */
  private View shareBtn01View;

  private View headerImgLeftView;

  @UiThread
  public ShareWXActivity_ViewBinding(final ShareWXActivity target, View source) {
    this.target = target;

    View view;
    target.store_wxcode = Utils.findRequiredViewAsType(source, R.id.store_wxcode, "field 'store_wxcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shareBtn01, "field 'shareBtn01' and method 'onViewClicked'");
    target.shareBtn01 = Utils.castView(view, R.id.shareBtn01, "field 'shareBtn01'", TextView.class);
    shareBtn01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back image has no field on the target, only a click binding, so only the raw view is
    // kept for unbind.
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
    ShareWXActivity target = this.target;
    // target is cleared first, so a repeated unbind throws here instead of touching views that
    // have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.store_wxcode = null;
    target.shareBtn01 = null;

    shareBtn01View.setOnClickListener(null);
    shareBtn01View = null;
    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
  }
}
