/*
 * Binds MsgInfoListActivity's title and recycler list fields and its header back button to the
 * layout, and clears them on unbind.
 */
package jy.jlishop.manage.activity.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import jy.jlishop.manage.R;

public class MsgInfoListActivity_ViewBinding implements Unbinder {
  private MsgInfoListActivity target;

  private View headerLeftView;

  @UiThread
  public MsgInfoListActivity_ViewBinding(final MsgInfoListActivity target, View source) {
    this.target = target;

    View view;
    // Only the title and the list are bound here; the empty-state views are looked up separately
    // in createViews. A missing id throws an exception naming the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", TextView.class);
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.retail_hot_list, "field 'recyclerList'", UltimateRecyclerView.class);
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
    MsgInfoListActivity target = this.target;
    // A second unbind throws because target is cleared first. The listener removal below releases
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerList = null;

    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
  }
}
