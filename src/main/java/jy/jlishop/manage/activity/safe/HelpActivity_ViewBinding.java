/*
 * Binds a HelpActivity to its layout. The input box and the counter label become activity fields,
 * and the back arrow and the send button forward clicks to onViewClicked, which switches on the
 * view id. The two clickable views are kept here so unbind can clear their listeners; a second
 * unbind throws IllegalStateException.
 */
package jy.jlishop.manage.activity.safe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View viewHeaderImgLeft;

  private View viewHelpInputBt;

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // The activity's text watcher attaches to this field in createViews, so binding must finish
    // before that.
    target.etHelpInput = Utils.findRequiredViewAsType(source, R.id.et_help_input, "field 'etHelpInput'", EditText.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    viewHeaderImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_input_bt, "method 'onViewClicked'");
    viewHelpInputBt = view;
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
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etHelpInput = null;
    target.tvTwo = null;

    // Detaching listeners stops late taps from reaching an activity whose fields are already null.
    viewHeaderImgLeft.setOnClickListener(null);
    viewHeaderImgLeft = null;
    viewHelpInputBt.setOnClickListener(null);
    viewHelpInputBt = null;
  }
}
