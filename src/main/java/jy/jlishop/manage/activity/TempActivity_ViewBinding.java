/*
 * Connects TempActivity to its views: the constructor looks up the header title into the
 * activity's title field and wires the header's left image to onViewClicked through a debouncing
 * listener. unbind undoes this once, nulling the field and detaching the listener; a second call
 * throws IllegalStateException.
 */
package jy.jlishop.manage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class TempActivity_ViewBinding implements Unbinder {
  private TempActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View headerImgLeftView;

  @UiThread
  public TempActivity_ViewBinding(final TempActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    headerImgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TempActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
  }
}
