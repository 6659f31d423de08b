/*
 * Connects the goods-management screen's view fields to views in its layout and routes five of
 * those views' clicks to onViewClicked. The constructor looks up each view by id in source, casts
 * it to the field's type and assigns it onto target. For each clickable view it also installs a
 * DebouncingOnClickListener and keeps the view. unbind then clears the target's fields and removes
 * exactly those kept listeners, and it can run only once, because it nulls target first.
 */
package jy.jlishop.manage.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class GoodsManageActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private GoodsManageActivity target;

  /**
   * Clickable views are kept only so unbind can detach their listeners.
   */
  private View headerImgLeftView;
  private View headerTvRightView;
  private View radioButton01View;
  private View radioButton02View;
  private View rlCommodity01View;

  @UiThread
  public GoodsManageActivity_ViewBinding(final GoodsManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the id, and castView
    // fails when the view has another type, so the layout and the field types must agree.
    view = Utils.findRequiredView(source, R.id.header_img_left, "field 'headerImgLeft' and method 'onViewClicked'");
    target.headerImgLeft = Utils.castView(view, R.id.header_img_left, "field 'headerImgLeft'", ImageView.class);
    headerImgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        // Every clickable view forwards to the same onViewClicked, which tells the views apart by
        // id.
        target.onViewClicked(clickView);
      }
    });
    // Views without click handling are looked up and cast in one step.
    target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_tv_right, "field 'headerTvRight' and method 'onViewClicked'");
    target.headerTvRight = Utils.castView(view, R.id.header_tv_right, "field 'headerTvRight'", TextView.class);
    headerTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // The two tab radio buttons use ids tv_favorite_01 and tv_favorite_02; in onViewClicked they
    // switch between the on-shelf and off-shelf lists.
    view = Utils.findRequiredView(source, R.id.tv_favorite_01, "field 'radioButton01' and method 'onViewClicked'");
    target.radioButton01 = Utils.castView(view, R.id.tv_favorite_01, "field 'radioButton01'", RadioButton.class);
    radioButton01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_favorite_02, "field 'radioButton02' and method 'onViewClicked'");
    target.radioButton02 = Utils.castView(view, R.id.tv_favorite_02, "field 'radioButton02'", RadioButton.class);
    radioButton02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.nothingIcon = Utils.findRequiredViewAsType(source, R.id.nothing_icon, "field 'nothingIcon'", ImageView.class);
    target.nothingText = Utils.findRequiredViewAsType(source, R.id.nothing_text, "field 'nothingText'", TextView.class);
    target.nothingLl = Utils.findRequiredViewAsType(source, R.id.nothing_layout, "field 'nothingLl'", LinearLayout.class);
    target.list_common = Utils.findRequiredViewAsType(source, R.id.list_common, "field 'list_common'", ListView.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", CustomSwipeToRefresh.class);
    // list_commodity_01 is bound but gets no click listener.
    target.list_commodity_01 = Utils.findRequiredViewAsType(source, R.id.list_commodity_01, "field 'list_commodity_01'", ListView.class);
    view = Utils.findRequiredView(source, R.id.rl_commodity_01, "field 'rl_commodity_01' and method 'onViewClicked'");
    target.rl_commodity_01 = Utils.castView(view, R.id.rl_commodity_01, "field 'rl_commodity_01'", RelativeLayout.class);
    rlCommodity01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsManageActivity target = this.target;
    // The null check makes a second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.headerImgLeft = null;
    target.title = null;
    target.headerTvRight = null;
    target.radioButton01 = null;
    target.radioButton02 = null;
    target.nothingIcon = null;
    target.nothingText = null;
    target.nothingLl = null;
    target.list_common = null;
    target.refresh_view = null;
    target.list_commodity_01 = null;
    target.rl_commodity_01 = null;

    // Listeners are removed through the saved views, because the target's fields were nulled
    // above.
    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
    headerTvRightView.setOnClickListener(null);
    headerTvRightView = null;
    radioButton01View.setOnClickListener(null);
    radioButton01View = null;
    radioButton02View.setOnClickListener(null);
    radioButton02View = null;
    rlCommodity01View.setOnClickListener(null);
    rlCommodity01View = null;
  }
}
