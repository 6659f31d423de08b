/*
 * Connects the bind-card payment password screen's views to its fields and sends their clicks to
 * onViewClicked. The header back image only gets a click listener and has no field on the
 * activity. The six code buttons get both a field and a listener. rl_title_order_info is stored as
 * an ImageView with no listener. unbind clears the seven fields and detaches the seven listeners,
 * and it may run only once, after the constructor.
 */
package jy.jlishop.manage.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class BindCardpaypswdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target makes a second unbind throw instead of clearing twice.
   */
  private BindCardpaypswdActivity target;

  /**
   * These seven views are kept only so unbind can remove their listeners after the activity lets
   * go of its references.
   */
  private View viewHeaderImgLeft;

  private View viewTxtCode1;

  private View viewTxtCode2;

  private View viewTxtCode3;

  private View viewTxtCode4;

  private View viewTxtCode5;

  private View viewTxtCode6;

  @UiThread
  public BindCardpaypswdActivity_ViewBinding(final BindCardpaypswdActivity target, View source) {
    this.target = target;

    View view;
    // header_img_left is looked up without a field, so it is reachable only through
    // viewHeaderImgLeft and its clicks.
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    viewHeaderImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six code buttons share one pattern: find the view, cast it to Button, keep it and route
    // its clicks. A missing id or a view of another type makes the lookup throw while the screen
    // is being built.
    view = Utils.findRequiredView(source, R.id.txtCode1, "field 'txt1' and method 'onViewClicked'");
    target.txt1 = Utils.castView(view, R.id.txtCode1, "field 'txt1'", Button.class);
    viewTxtCode1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls the same onViewClicked, so the activity tells the back
        // image and the six buttons apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCode2, "field 'txt2' and method 'onViewClicked'");
    target.txt2 = Utils.castView(view, R.id.txtCode2, "field 'txt2'", Button.class);
    viewTxtCode2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCode3, "field 'txt3' and method 'onViewClicked'");
    target.txt3 = Utils.castView(view, R.id.txtCode3, "field 'txt3'", Button.class);
    viewTxtCode3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCode4, "field 'txt4' and method 'onViewClicked'");
    target.txt4 = Utils.castView(view, R.id.txtCode4, "field 'txt4'", Button.class);
    viewTxtCode4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCode5, "field 'txt5' and method 'onViewClicked'");
    target.txt5 = Utils.castView(view, R.id.txtCode5, "field 'txt5'", Button.class);
    viewTxtCode5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCode6, "field 'txt6' and method 'onViewClicked'");
    target.txt6 = Utils.castView(view, R.id.txtCode6, "field 'txt6'", Button.class);
    viewTxtCode6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no listener, which is why it is missing from the views unbind detaches.
    target.rl_title_order_info = Utils.findRequiredViewAsType(source, R.id.rl_title_order_info, "field 'rl_title_order_info'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindCardpaypswdActivity target = this.target;
    // Calling unbind twice throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields this binding assigned are cleared; header_img_left had no field, so there is
    // none to null here.
    target.txt1 = null;
    target.txt2 = null;
    target.txt3 = null;
    target.txt4 = null;
    target.txt5 = null;
    target.txt6 = null;
    target.rl_title_order_info = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity alive.
    viewHeaderImgLeft.setOnClickListener(null);
    viewHeaderImgLeft = null;
    viewTxtCode1.setOnClickListener(null);
    viewTxtCode1 = null;
    viewTxtCode2.setOnClickListener(null);
    viewTxtCode2 = null;
    viewTxtCode3.setOnClickListener(null);
    viewTxtCode3 = null;
    viewTxtCode4.setOnClickListener(null);
    viewTxtCode4 = null;
    viewTxtCode5.setOnClickListener(null);
    viewTxtCode5 = null;
    viewTxtCode6.setOnClickListener(null);
    viewTxtCode6 = null;
  }
}
