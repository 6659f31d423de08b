/*
 * Looks up the nine views AddCard2Activity uses and assigns them to its fields; every lookup is
 * required, so a missing view fails the bind. The header's left image and the next button share
 * onViewClicked through debouncing listeners, and the handler branches on view id. unbind nulls
 * all nine fields, detaches both listeners and throws IllegalStateException if called a second
 * time.
 */
package jy.jlishop.manage.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class AddCard2Activity_ViewBinding implements Unbinder {
  private AddCard2Activity target;

  /**
   * Kept apart from the target's fields so unbind can detach the listener after those fields are
   * nulled.
   */
  private View headerImgLeftView;

  private View btNextView;

  @UiThread
  public AddCard2Activity_ViewBinding(final AddCard2Activity target, View source) {
    this.target = target;

    View view;
    // The lookup message names both the field and the method, since the same view is assigned and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.header_img_left, "field 'headerImgLeft' and method 'onViewClicked'");
    target.headerImgLeft = Utils.castView(view, R.id.header_img_left, "field 'headerImgLeft'", ImageView.class);
    headerImgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.name_ed, "field 'nameEd'", TextView.class);
    target.idnumberEd = Utils.findRequiredViewAsType(source, R.id.idnumber_ed, "field 'idnumberEd'", TextView.class);
    target.edCvn = Utils.findRequiredViewAsType(source, R.id.ed_cvn, "field 'edCvn'", EditText.class);
    target.edCardtime = Utils.findRequiredViewAsType(source, R.id.ed_cardtime, "field 'edCardtime'", EditText.class);
    // lin_xyk is the container whose visibility AddCard2Activity switches by card type.
    target.linXyk = Utils.findRequiredViewAsType(source, R.id.lin_xyk, "field 'linXyk'", LinearLayout.class);
    target.addcardMoblieEd = Utils.findRequiredViewAsType(source, R.id.addcard_moblie_ed, "field 'addcardMoblieEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_next_addcard2, "field 'btNextAddcard2' and method 'onViewClicked'");
    target.btNextAddcard2 = Utils.castView(view, R.id.bt_next_addcard2, "field 'btNextAddcard2'", Button.class);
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
    AddCard2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check.
    this.target = null;

    target.headerImgLeft = null;
    target.tvCardType = null;
    target.nameEd = null;
    target.idnumberEd = null;
    target.edCvn = null;
    target.edCardtime = null;
    target.linXyk = null;
    target.addcardMoblieEd = null;
    target.btNextAddcard2 = null;

    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
