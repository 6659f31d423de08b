/*
 * Connects ZxingScanActivity's five view fields to their layout views by id and routes clicks on
 * the header's left image to onViewClicked, following ButterKnife's binding pattern. The
 * constructor throws, naming the field, if a required view is missing. unbind clears the fields
 * and the click listener, and it throws if it is called a second time.
 */
package jy.jlishop.manage.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.tools.zxing.ViewfinderView;

public class ZxingScanActivity_ViewBinding implements Unbinder {
  private ZxingScanActivity target;

  private View headerImgLeftView;

  @UiThread
  public ZxingScanActivity_ViewBinding(ZxingScanActivity target, View source) {
    this.target = target;

    target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", 
        SurfaceView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", 
        ViewfinderView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", 
        TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.scan_tip, "field 'tip'", 
        TextView.class);
    target.tip2 = Utils.findRequiredViewAsType(source, R.id.scan_tip_2, "field 'tip2'", 
        TextView.class);
    View view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    headerImgLeftView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the previous one has been
    // handled, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZxingScanActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewView = null;
    target.viewfinderView = null;
    target.title = null;
    target.tip = null;
    target.tip2 = null;

    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
  }
}
