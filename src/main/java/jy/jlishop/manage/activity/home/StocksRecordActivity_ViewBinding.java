/*
 * Connects StocksRecordActivity's annotated fields to views looked up in the given source view and
 * sends clicks on three of them to onViewClicked. All binding happens in the constructor. unbind
 * clears the fields and listeners and can run only once per instance.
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
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class StocksRecordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which makes a second unbind throw.
   */
  private StocksRecordActivity target;

  /**
   * Kept, along with the next two fields, so unbind can remove the click listener it set.
   */
  private View returnImgClickView;

  private View tvSetDateView;

  private View tvTypeView;

  @UiThread
  public StocksRecordActivity_ViewBinding(final StocksRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up as required, cast into its field and given a
    // DebouncingOnClickListener that forwards to onViewClicked. ButterKnife's debouncing ignores
    // further clicks until its re-enable runs on the main thread.
    view = Utils.findRequiredView(source, R.id.header_img_left, "field 'returnImg' and method 'onViewClicked'");
    target.returnImg = Utils.castView(view, R.id.header_img_left, "field 'returnImg'", ImageView.class);
    returnImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are only looked up by id and cast to their field type; line and
    // lineMm stay plain View.
    target.headerImgRight = Utils.findRequiredViewAsType(source, R.id.header_img_right, "field 'headerImgRight'", ImageView.class);
    target.headerImgRight2 = Utils.findRequiredViewAsType(source, R.id.header_img_right_2, "field 'headerImgRight2'", ImageView.class);
    target.headerTvRight = Utils.findRequiredViewAsType(source, R.id.header_tv_right, "field 'headerTvRight'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_set_date, "field 'tvSetDate' and method 'onViewClicked'");
    target.tvSetDate = Utils.castView(view, R.id.tv_set_date, "field 'tvSetDate'", TextView.class);
    tvSetDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nothingIcon = Utils.findRequiredViewAsType(source, R.id.nothing_icon, "field 'nothingIcon'", ImageView.class);
    target.nothingText = Utils.findRequiredViewAsType(source, R.id.nothing_text, "field 'nothingText'", TextView.class);
    target.nothingLl = Utils.findRequiredViewAsType(source, R.id.nothing_layout, "field 'nothingLl'", LinearLayout.class);
    target.listCommon = Utils.findRequiredViewAsType(source, R.id.list_common, "field 'listCommon'", ListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", CustomSwipeToRefresh.class);
    target.titeTypeLy = Utils.findRequiredViewAsType(source, R.id.tite_type_ly, "field 'titeTypeLy'", LinearLayout.class);
    target.lineMm = Utils.findRequiredView(source, R.id.line_mm, "field 'lineMm'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StocksRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnImg = null;
    target.headerImgRight = null;
    target.headerImgRight2 = null;
    target.headerTvRight = null;
    target.title = null;
    target.line = null;
    target.titleRoot = null;
    target.tvSetDate = null;
    target.tvType = null;
    target.nothingIcon = null;
    target.nothingText = null;
    target.nothingLl = null;
    target.listCommon = null;
    target.refreshView = null;
    target.titeTypeLy = null;
    target.lineMm = null;

    returnImgClickView.setOnClickListener(null);
    returnImgClickView = null;
    tvSetDateView.setOnClickListener(null);
    tvSetDateView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
  }
}
