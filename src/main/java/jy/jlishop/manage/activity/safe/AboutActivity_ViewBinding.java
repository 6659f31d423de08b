/*
 * Binds an AboutActivity to its layout. aboutVersion and aboutTel are filled from the view tree,
 * and clicks on about_tel, header_img_left and jianjie are routed to the activity's onViewClicked,
 * which switches on the view id. The three clickable views are remembered here so unbind can
 * remove their listeners. unbind also nulls both activity fields and may be called only once.
 */
package jy.jlishop.manage.activity.safe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewAboutTel;

  private View viewHeaderImgLeft;

  private View viewJianjie;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", TextView.class);
    // about_tel is both a field and a click source, so it is fetched once and cast instead of
    // being looked up twice.
    view = Utils.findRequiredView(source, R.id.about_tel, "field 'aboutTel' and method 'onViewClicked'");
    target.aboutTel = Utils.castView(view, R.id.about_tel, "field 'aboutTel'", TextView.class);
    viewAboutTel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    viewHeaderImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // jianjie has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.jianjie, "method 'onViewClicked'");
    viewJianjie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target first means a repeated unbind throws IllegalStateException rather than
    // running again on nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutVersion = null;
    target.aboutTel = null;

    viewAboutTel.setOnClickListener(null);
    viewAboutTel = null;
    viewHeaderImgLeft.setOnClickListener(null);
    viewHeaderImgLeft = null;
    viewJianjie.setOnClickListener(null);
    viewJianjie = null;
  }
}
