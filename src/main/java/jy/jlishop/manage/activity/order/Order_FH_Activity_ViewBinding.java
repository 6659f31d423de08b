/*
 * Binds the order shipping screen's views to fields of Order_FH_Activity and routes six clicks to
 * its onViewClicked method. The constructor looks up each view by id in the source view and casts
 * it to the field's type. It also keeps the views that get click listeners so unbind can detach
 * them. unbind clears every field and listener and may run only once per binding.
 */
package jy.jlishop.manage.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class Order_FH_Activity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the binding has already been released.
   */
  private Order_FH_Activity target;

  /**
   * Kept only so unbind can remove this click listener; the other five view fields below serve the
   * same purpose for their views.
   */
  private View viewProNameEd;

  private View viewProNameImg;

  private View viewPostLin;

  private View viewScanImg;

  private View viewHeaderLeft;

  private View viewSubmit;

  @UiThread
  public Order_FH_Activity_ViewBinding(final Order_FH_Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout, so every id bound here
    // must exist in the order_fh layout.
    target.shrName = Utils.findRequiredViewAsType(source, R.id.shr_name, "field 'shrName'", TextView.class);
    target.shrPhone = Utils.findRequiredViewAsType(source, R.id.shr_mobile, "field 'shrPhone'", TextView.class);
    target.shrNameReal = Utils.findRequiredViewAsType(source, R.id.shr_name_real, "field 'shrNameReal'", TextView.class);
    target.shrAddress = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'shrAddress'", TextView.class);
    // Looked up once and used both as the proNameEd field and as a click source; the description
    // string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.pro_name_ed, "field 'proNameEd' and method 'onViewClicked'");
    target.proNameEd = Utils.castView(view, R.id.pro_name_ed, "field 'proNameEd'", TextView.class);
    viewProNameEd = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pro_name_img, "field 'proNameImg' and method 'onViewClicked'");
    target.proNameImg = Utils.castView(view, R.id.pro_name_img, "field 'proNameImg'", ImageView.class);
    viewProNameImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_lin, "field 'postLin' and method 'onViewClicked'");
    target.postLin = Utils.castView(view, R.id.post_lin, "field 'postLin'", LinearLayout.class);
    viewPostLin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tracking-number field, courier block, checkbox and bonded layout are bound without
    // listeners; the activity sets the checkbox's own listener in createViews.
    target.proExpressEd = Utils.findRequiredViewAsType(source, R.id.pro_express_ed, "field 'proExpressEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.scan_img, "field 'scanImg' and method 'onViewClicked'");
    target.scanImg = Utils.castView(view, R.id.scan_img, "field 'scanImg'", ImageView.class);
    viewScanImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.kdLy = Utils.findRequiredViewAsType(source, R.id.kd_ly, "field 'kdLy'", LinearLayout.class);
    target.baoshuiBtn = Utils.findRequiredViewAsType(source, R.id.baoshui_btn, "field 'baoshuiBtn'", CheckBox.class);
    target.baoshuiLy = Utils.findRequiredViewAsType(source, R.id.baoshui_ly, "field 'baoshuiLy'", LinearLayout.class);
    // The back arrow and the submit button are bound only for clicks and have no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    viewHeaderLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pro_tj_bt, "method 'onViewClicked'");
    viewSubmit = view;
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
    Order_FH_Activity target = this.target;
    // A second call throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shrName = null;
    target.shrPhone = null;
    target.shrNameReal = null;
    target.shrAddress = null;
    target.proNameEd = null;
    target.proNameImg = null;
    target.postLin = null;
    target.proExpressEd = null;
    target.scanImg = null;
    target.kdLy = null;
    target.baoshuiBtn = null;
    target.baoshuiLy = null;

    // Removing the listeners stops a released binding from calling into the activity.
    viewProNameEd.setOnClickListener(null);
    viewProNameEd = null;
    viewProNameImg.setOnClickListener(null);
    viewProNameImg = null;
    viewPostLin.setOnClickListener(null);
    viewPostLin = null;
    viewScanImg.setOnClickListener(null);
    viewScanImg = null;
    viewHeaderLeft.setOnClickListener(null);
    viewHeaderLeft = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
