/*
 * Looks up the QR-code image and the save and share buttons of StoreCodeActivity in its root view,
 * stores them in the activity's fields, and sends clicks on save, share and the header back arrow
 * to the activity's one onViewClicked method. Each clickable view is also kept here so that unbind
 * can detach its listener later. The constructor must run before the activity reads those fields,
 * and unbind may run only once.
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

public class StoreCodeActivity_ViewBinding implements Unbinder {
  private StoreCodeActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the other two View fields exist for the
   * same reason.
   */
  private View viewTransSave;

  private View viewTransShare;

  private View viewHeaderImgLeft;

  @UiThread
  public StoreCodeActivity_ViewBinding(final StoreCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not an
    // ImageView, and the description string names the field in that error.
    target.store_setting_2dcode = Utils.findRequiredViewAsType(source, R.id.store_setting_2dcode, "field 'store_setting_2dcode'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.trans_save, "field 'trans_save' and method 'onViewClicked'");
    target.trans_save = Utils.castView(view, R.id.trans_save, "field 'trans_save'", TextView.class);
    viewTransSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trans_share, "field 'trans_share' and method 'onViewClicked'");
    target.trans_share = Utils.castView(view, R.id.trans_share, "field 'trans_share'", TextView.class);
    viewTransShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back arrow has no activity field, only a click route, so it is looked up without a cast.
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
    StoreCodeActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.store_setting_2dcode = null;
    target.trans_save = null;
    target.trans_share = null;

    viewTransSave.setOnClickListener(null);
    viewTransSave = null;
    viewTransShare.setOnClickListener(null);
    viewTransShare = null;
    viewHeaderImgLeft.setOnClickListener(null);
    viewHeaderImgLeft = null;
  }
}
