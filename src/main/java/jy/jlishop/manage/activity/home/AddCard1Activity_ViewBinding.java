/*
 * Looks up the five views AddCard1Activity uses and assigns them to its fields; each lookup is
 * required, so a missing view fails the bind. The header's left image and the next button both
 * call the same onViewClicked, which tells them apart by view id, and both listeners are
 * debouncing. unbind may run once: it nulls the fields, clears both listeners and throws
 * IllegalStateException if called again.
 */
package jy.jlishop.manage.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class AddCard1Activity_ViewBinding implements Unbinder {
  private AddCard1Activity target;

  /**
   * Click sources are held apart from the target's fields so unbind can still clear their
   * listeners after those fields are nulled.
   */
  private View headerImgLeftView;

  private View btNextView;

  @UiThread
  public AddCard1Activity_ViewBinding(final AddCard1Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_img_left, "field 'headerImgLeft' and method 'onViewClicked'");
    // The same view serves both as the headerImgLeft field and as a click source.
    target.headerImgLeft = Utils.castView(view, R.id.header_img_left, "field 'headerImgLeft'", ImageView.class);
    headerImgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.headerTvTitle = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'headerTvTitle'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", TextView.class);
    target.bindcardCardnum = Utils.findRequiredViewAsType(source, R.id.bindcard_cardnum, "field 'bindcardCardnum'", EditText.class);
    // The next button is both a field and a click source, like the header image above.
    view = Utils.findRequiredView(source, R.id.bt_next_addcard1, "field 'btNextAddcard1' and method 'onViewClicked'");
    target.btNextAddcard1 = Utils.castView(view, R.id.bt_next_addcard1, "field 'btNextAddcard1'", Button.class);
    btNextView = view;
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
    AddCard1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind fail at the null check.
    this.target = null;

    target.headerImgLeft = null;
    target.headerTvTitle = null;
    target.edName = null;
    target.bindcardCardnum = null;
    target.btNextAddcard1 = null;

    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
