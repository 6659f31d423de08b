/*
 * Connects the QR pay screen's views to its fields and sends clicks from the back button, the scan
 * row and the order-query text to onViewClicked. The constructor finds each view in source and
 * stores it on the activity. For clickable views it also keeps the view here and attaches a
 * listener. unbind undoes all of this once, so it must come after the constructor and be called
 * only one time.
 */
package jy.jlishop.manage.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class Ali_Wx_QrPayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a second unbind call is detected.
   */
  private Ali_Wx_QrPayActivity target;

  /**
   * The clickable views are held here as well as on the activity, so unbind can still detach their
   * listeners after the activity's fields are cleared.
   */
  private View viewImgBack;

  private View viewPayScanRl;

  private View viewWxOrderQuery;

  @UiThread
  public Ali_Wx_QrPayActivity_ViewBinding(final Ali_Wx_QrPayActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's Utils throws if wx_title is missing from source or is not a TextView, so the
    // layout must contain it.
    target.title = Utils.findRequiredViewAsType(source, R.id.wx_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.img_back, "field 'btBack'", ImageButton.class);
    viewImgBack = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so one tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share one handler, so the activity has to tell them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_scan_rl, "field 'scanRl' and method 'onViewClicked'");
    target.scanRl = Utils.castView(view, R.id.pay_scan_rl, "field 'scanRl'", RelativeLayout.class);
    viewPayScanRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_order_query, "field 'orderQuery' and method 'onViewClicked'");
    target.orderQuery = Utils.castView(view, R.id.wx_order_query, "field 'orderQuery'", TextView.class);
    viewWxOrderQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Ali_Wx_QrPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.btBack = null;
    target.scanRl = null;
    target.orderQuery = null;

    // Each listener captures target, so clearing it keeps the views from holding on to the
    // activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewPayScanRl.setOnClickListener(null);
    viewPayScanRl = null;
    viewWxOrderQuery.setOnClickListener(null);
    viewWxOrderQuery = null;
  }
}
