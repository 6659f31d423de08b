/*
 * Wires the activity's view fields to the views in its layout by id and routes clicks on the back
 * arrow and the confirm icon to onViewClicked. The constructor looks up each view and throws if a
 * required one is missing from the layout. unbind clears every field and both click listeners, and
 * works only once: a second call throws.
 */
package jy.jlishop.manage.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class ModifyCustomizeActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private ModifyCustomizeActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners afterwards.
   */
  private View headerImgLeftView;
  private View performOkView;

  @UiThread
  public ModifyCustomizeActivity_ViewBinding(final ModifyCustomizeActivity activity, View source) {
    this.target = activity;

    View view;
    // The description string only feeds the error message thrown when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.header_img_left, "field 'headerImgLeft' and method 'onViewClicked'");
    activity.headerImgLeft = Utils.castView(view, R.id.header_img_left, "field 'headerImgLeft'", ImageView.class);
    headerImgLeftView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.headerImgRight = Utils.findRequiredViewAsType(source, R.id.header_img_right, "field 'headerImgRight'", ImageView.class);
    activity.headerImgRight2 = Utils.findRequiredViewAsType(source, R.id.header_img_right_2, "field 'headerImgRight2'", ImageView.class);
    activity.headerTvRight = Utils.findRequiredViewAsType(source, R.id.header_tv_right, "field 'headerTvRight'", TextView.class);
    activity.headerTvTitle = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'headerTvTitle'", TextView.class);
    activity.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    // performOk is bound to modify_customize_ok, the id onViewClicked switches on to start a save.
    view = Utils.findRequiredView(source, R.id.modify_customize_ok, "field 'performOk' and method 'onViewClicked'");
    activity.performOk = Utils.castView(view, R.id.modify_customize_ok, "field 'performOk'", ImageView.class);
    performOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.name = Utils.findRequiredViewAsType(source, R.id.customize_name, "field 'name'", EditText.class);
    activity.nothingIcon = Utils.findRequiredViewAsType(source, R.id.nothing_icon, "field 'nothingIcon'", ImageView.class);
    activity.nothingText = Utils.findRequiredViewAsType(source, R.id.nothing_text, "field 'nothingText'", TextView.class);
    activity.nothingLl = Utils.findRequiredViewAsType(source, R.id.nothing_layout, "field 'nothingLl'", LinearLayout.class);
    activity.listView = Utils.findRequiredViewAsType(source, R.id.modify_product_list, "field 'listView'", ListView.class);
    // The swipe container is bound last, but createViews reads it only after ButterKnife.bind
    // returns, so order here does not matter.
    activity.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.modify_customize_swipe, "field 'swipeToRefresh'", CustomSwipeToRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyCustomizeActivity activity = target;
    // Rejects a second unbind instead of silently clearing already-null fields.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    activity.headerImgLeft = null;
    activity.headerImgRight = null;
    activity.headerImgRight2 = null;
    activity.headerTvRight = null;
    activity.headerTvTitle = null;
    activity.line = null;
    activity.title = null;
    activity.performOk = null;
    activity.name = null;
    activity.nothingIcon = null;
    activity.nothingText = null;
    activity.nothingLl = null;
    activity.listView = null;
    activity.swipeToRefresh = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
    performOkView.setOnClickListener(null);
    performOkView = null;
  }
}
