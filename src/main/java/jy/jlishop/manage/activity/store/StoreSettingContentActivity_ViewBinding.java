/*
 * Connects StoreSettingContentActivity to its header views. The constructor stores the title
 * TextView into target.title and makes a tap on the left header image call onViewClicked. unbind
 * detaches the listener and clears those references, and it can succeed only once per binding.
 */
package jy.jlishop.manage.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class StoreSettingContentActivity_ViewBinding implements Unbinder {
  private StoreSettingContentActivity target;

  private View viewHeaderLeft;

  @UiThread
  public StoreSettingContentActivity_ViewBinding(final StoreSettingContentActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    viewHeaderLeft = view;
    // The debouncing listener ignores rapid repeat taps, so a burst of taps does not call finish
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreSettingContentActivity target = this.target;
    // target doubles as the bound flag. A second unbind finds it null and throws instead of
    // clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    viewHeaderLeft.setOnClickListener(null);
    viewHeaderLeft = null;
  }
}
