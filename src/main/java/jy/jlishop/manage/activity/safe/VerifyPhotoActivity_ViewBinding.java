/*
 * Connects the header's left image to VerifyPhotoActivity.onViewClicked when constructed, and
 * removes that link on unbind.
 */
package jy.jlishop.manage.activity.safe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class VerifyPhotoActivity_ViewBinding implements Unbinder {
  private VerifyPhotoActivity target;

  private View headerImgLeftView;

  @UiThread
  public VerifyPhotoActivity_ViewBinding(final VerifyPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no header_img_left, so the activity's layout must
    // contain that id.
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    headerImgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    VerifyPhotoActivity target = this.target;
    // unbind may run only once; the target is cleared first, so a second call throws instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
  }
}
