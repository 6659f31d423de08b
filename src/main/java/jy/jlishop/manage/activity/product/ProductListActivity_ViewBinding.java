/*
 * Connects ProductListActivity's header image and product list fields to their layout views. It
 * also sends clicks on the header's left image to onViewClicked through a debouncing listener.
 * unbind reverses this: it clears both fields and the listener, and a second call throws because
 * target is already null.
 */
package jy.jlishop.manage.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import jy.jlishop.manage.R;

public class ProductListActivity_ViewBinding implements Unbinder {
  private ProductListActivity target;

  private View headerLeftView;

  @UiThread
  public ProductListActivity_ViewBinding(final ProductListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // class.
    target.parentImg = Utils.findRequiredViewAsType(source, R.id.product_list_parent, "field 'parentImg'", SimpleDraweeView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'listView'", UltimateRecyclerView.class);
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
    ProductListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentImg = null;
    target.listView = null;

    // Removing the listener keeps the view from calling the released activity.
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
  }
}
