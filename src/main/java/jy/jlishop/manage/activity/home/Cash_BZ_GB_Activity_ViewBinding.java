/*
 * Binds Cash_BZ_GB_Activity's view fields by id from the inflated layout and routes
 * header_img_left clicks to onViewClicked. The constructor fills every field, and unbind nulls
 * them and detaches the listener. Unbind works once: the target reference doubles as the "still
 * bound" flag, and a second call throws.
 */
package jy.jlishop.manage.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class Cash_BZ_GB_Activity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private Cash_BZ_GB_Activity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View headerImgLeftView;

  @UiThread
  public Cash_BZ_GB_Activity_ViewBinding(final Cash_BZ_GB_Activity target, View source) {
    this.target = target;

    View view;
    // Fails fast if the layout lacks this id, and the message names both the field and the method
    // that need it.
    view = Utils.findRequiredView(source, R.id.header_img_left, "field 'headerImgLeft' and method 'onViewClicked'");
    target.headerImgLeft = Utils.castView(view, R.id.header_img_left, "field 'headerImgLeft'", ImageView.class);
    headerImgLeftView = view;
    // The debouncing listener ignores a repeat click in quick succession, so one tap finishes the
    // screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.simple_list, "field 'listView'", ListView.class);
    target.nothingLl = Utils.findRequiredViewAsType(source, R.id.nothing_layout, "field 'nothingLl'", LinearLayout.class);
    target.headerRoot = Utils.findRequiredViewAsType(source, R.id.home_header, "field 'headerRoot'", RelativeLayout.class);
    target.cashHeaderRoot = Utils.findRequiredViewAsType(source, R.id.title, "field 'cashHeaderRoot'", RelativeLayout.class);
    target.nothingIcon = Utils.findRequiredViewAsType(source, R.id.nothing_icon, "field 'nothingIcon'", ImageView.class);
    target.nothingText = Utils.findRequiredViewAsType(source, R.id.nothing_text, "field 'nothingText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Cash_BZ_GB_Activity target = this.target;
    // Guards against a double unbind, which would otherwise act on a null view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerImgLeft = null;
    target.listView = null;
    target.nothingLl = null;
    target.headerRoot = null;
    target.cashHeaderRoot = null;
    target.nothingIcon = null;
    target.nothingText = null;

    // Detaching the listener drops its reference to the activity, and the view reference is then
    // released.
    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
  }
}
