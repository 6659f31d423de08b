/*
 * Connects StocksTakeDetailsHistory's view fields to the views in its layout and sends the back
 * arrow's clicks to its onViewClicked. The constructor looks up each id in the source view and
 * casts it to the field's type. unbind later clears the same fields and removes the click
 * listener. The two run in that order, and a second unbind throws.
 */
package jy.jlishop.manage.activity.stocks;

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
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class StocksTakeDetailsHistory_ViewBinding implements Unbinder {
  private StocksTakeDetailsHistory target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View returnView;

  @UiThread
  public StocksTakeDetailsHistory_ViewBinding(final StocksTakeDetailsHistory target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field, when the id is absent from the layout, so
    // removing one of these ids from the layout breaks binding as soon as it runs.
    view = Utils.findRequiredView(source, R.id.header_img_left, "field 'returnImg' and method 'onViewClicked'");
    target.returnImg = Utils.castView(view, R.id.header_img_left, "field 'returnImg'", ImageView.class);
    returnView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap calls onBackPressed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType also casts, so the view under each id has to match the field's
    // declared type.
    target.headerImgRight = Utils.findRequiredViewAsType(source, R.id.header_img_right, "field 'headerImgRight'", ImageView.class);
    target.headerImgRight2 = Utils.findRequiredViewAsType(source, R.id.header_img_right_2, "field 'headerImgRight2'", ImageView.class);
    target.headerTvRight = Utils.findRequiredViewAsType(source, R.id.header_tv_right, "field 'headerTvRight'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleRoot'", RelativeLayout.class);
    target.nothingIcon = Utils.findRequiredViewAsType(source, R.id.nothing_icon, "field 'nothingIcon'", ImageView.class);
    target.nothingText = Utils.findRequiredViewAsType(source, R.id.nothing_text, "field 'nothingText'", TextView.class);
    target.nothingLl = Utils.findRequiredViewAsType(source, R.id.nothing_layout, "field 'nothingLl'", LinearLayout.class);
    target.listCommon = Utils.findRequiredViewAsType(source, R.id.list_common, "field 'listCommon'", ListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", CustomSwipeToRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StocksTakeDetailsHistory target = this.target;
    // target is cleared first, so a repeated unbind hits this check and throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnImg = null;
    target.headerImgRight = null;
    target.headerImgRight2 = null;
    target.headerTvRight = null;
    target.title = null;
    target.line = null;
    target.titleRoot = null;
    target.nothingIcon = null;
    target.nothingText = null;
    target.nothingLl = null;
    target.listCommon = null;
    target.refreshView = null;

    // Removing the listener drops the anonymous class's reference to the activity held through
    // target.
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
