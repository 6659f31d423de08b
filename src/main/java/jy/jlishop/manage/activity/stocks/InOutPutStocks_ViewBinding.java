/*
 * Finds the InOutPutStocks header, tab and pager views in the source view and assigns them to the
 * activity's fields. Clicks on the back image and on the right header text go to
 * onViewClicked(View), which switches on the view id. unbind clears the fields and both listeners,
 * and may be called only once.
 */
package jy.jlishop.manage.activity.stocks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class InOutPutStocks_ViewBinding implements Unbinder {
  private InOutPutStocks target;

  private View returnImgView;
  private View headerTvRightView;

  @UiThread
  public InOutPutStocks_ViewBinding(final InOutPutStocks target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_img_left, "field 'returnImg' and method 'onViewClicked'");
    target.returnImg = Utils.castView(view, R.id.header_img_left, "field 'returnImg'", ImageView.class);
    returnImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // headerTvRight gets its own saved View so that unbind can detach this second listener.
    view = Utils.findRequiredView(source, R.id.header_tv_right, "field 'headerTvRight' and method 'onViewClicked'");
    target.headerTvRight = Utils.castView(view, R.id.header_tv_right, "field 'headerTvRight'", TextView.class);
    headerTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", TextView.class);
    target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleRoot'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // line is bound as a plain View because createViews only hides it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InOutPutStocks target = this.target;
    // target is read into a local before the field is cleared. The nulling below can then proceed,
    // while any later call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnImg = null;
    target.headerTvRight = null;
    target.title = null;
    target.titleRoot = null;
    target.viewPager = null;
    target.line = null;
    target.mTabLayout = null;

    returnImgView.setOnClickListener(null);
    returnImgView = null;
    headerTvRightView.setOnClickListener(null);
    headerTvRightView = null;
  }
}
