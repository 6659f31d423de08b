/*
 * ButterKnife binding for the user-info screen. It binds the two text fields and sends taps on the
 * header arrow to the activity's no-argument onViewClicked. unbind clears the fields and the
 * arrow's listener, and it throws if the binding was already cleared.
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

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * The arrow view is kept only so unbind can remove its listener.
   */
  private View headerImgLeftView;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_idcardnum = Utils.findRequiredViewAsType(source, R.id.tv_user_idcardnum, "field 'tv_user_idcardnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    headerImgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is not passed on because the target method takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target before clearing the fields turns a repeated unbind into an
    // IllegalStateException.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user_name = null;
    target.tv_user_idcardnum = null;

    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
  }
}
