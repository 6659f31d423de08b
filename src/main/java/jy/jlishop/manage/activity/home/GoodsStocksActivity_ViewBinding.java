/*
 * Binds GoodsStocksActivity's view fields from a source view by id using ButterKnife, and sends
 * clicks on the back image and the category text to onViewClicked. Each required lookup fails with
 * a message naming the field when its view is missing. unbind clears the fields and the two
 * listeners and can succeed only once, because it nulls target.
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
import jy.jlishop.manage.views.ClearEditText;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class GoodsStocksActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private GoodsStocksActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back image.
   */
  private View returnImgView;

  /**
   * Kept only so unbind can remove the click listener from the category text.
   */
  private View tvClassView;

  @UiThread
  public GoodsStocksActivity_ViewBinding(final GoodsStocksActivity target, View source) {
    this.target = target;

    target.nothingIcon = Utils.findRequiredViewAsType(source, R.id.nothing_icon, "field 'nothingIcon'", ImageView.class);
    target.nothingText = Utils.findRequiredViewAsType(source, R.id.nothing_text, "field 'nothingText'", TextView.class);
    target.nothingLl = Utils.findRequiredViewAsType(source, R.id.nothing_layout, "field 'nothingLl'", LinearLayout.class);
    target.listCommon = Utils.findRequiredViewAsType(source, R.id.list_common, "field 'listCommon'", ListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", CustomSwipeToRefresh.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    View view;
    // One lookup serves both the field and the click handler, and the same View is cast to
    // ImageView for the field.
    view = Utils.findRequiredView(source, R.id.header_img_left, "field 'returnImg' and method 'onViewClicked'");
    target.returnImg = Utils.castView(view, R.id.header_img_left, "field 'returnImg'", ImageView.class);
    returnImgView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.headerImgRight = Utils.findRequiredViewAsType(source, R.id.header_img_right, "field 'headerImgRight'", ImageView.class);
    target.headerImgRight2 = Utils.findRequiredViewAsType(source, R.id.header_img_right_2, "field 'headerImgRight2'", ImageView.class);
    target.headerTvRight = Utils.findRequiredViewAsType(source, R.id.header_tv_right, "field 'headerTvRight'", TextView.class);
    // Field names follow the activity, not the ids: title is header_tv_title, while titleRoot is
    // bound to the id named title.
    target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", TextView.class);
    target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
    target.tvClass = Utils.castView(view, R.id.tv_class, "field 'tvClass'", TextView.class);
    tvClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsStocksActivity target = this.target;
    // Guards against unbinding twice. target is cleared before the fields so the binding no longer
    // points at the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nothingIcon = null;
    target.nothingText = null;
    target.nothingLl = null;
    target.listCommon = null;
    target.refreshView = null;
    target.line = null;
    target.returnImg = null;
    target.headerImgRight = null;
    target.headerImgRight2 = null;
    target.headerTvRight = null;
    target.title = null;
    target.titleRoot = null;
    target.tvClass = null;
    target.searchInput = null;

    // Listeners are removed so the views no longer refer to this binding or, through it, to the
    // activity.
    returnImgView.setOnClickListener(null);
    returnImgView = null;
    tvClassView.setOnClickListener(null);
    tvClassView = null;
  }
}
