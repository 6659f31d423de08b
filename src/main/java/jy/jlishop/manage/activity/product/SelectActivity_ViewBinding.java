/*
 * Connects SelectActivity's list and side index bar fields to their layout views. It also sends
 * debounced clicks on the header's left image to onViewClicked, which acts as back. unbind clears
 * the two fields and the listener; a second call throws because target has already been set to
 * null.
 */
package jy.jlishop.manage.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.SideBar;

public class SelectActivity_ViewBinding implements Unbinder {
  private SelectActivity target;

  private View headerLeftView;

  @UiThread
  public SelectActivity_ViewBinding(final SelectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or the view found has
    // another class.
    target.listView = Utils.findRequiredViewAsType(source, R.id.select_list, "field 'listView'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.select_side, "field 'sideBar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.sideBar = null;

    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
  }
}
