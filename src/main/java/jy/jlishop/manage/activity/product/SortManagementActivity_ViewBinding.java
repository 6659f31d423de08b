/*
 * Wires a SortManagementActivity to its layout. The constructor looks up each view by id inside
 * source and assigns it to the activity's fields. It also hooks rl_details, btn_del, btn_add and
 * header_img_left to the activity's single onViewClicked handler, and keeps those clickable views
 * in its own fields so unbind can detach their listeners later. Construction runs on the UI thread
 * once the layout exists. unbind may run only once, and it clears every field it set.
 */
package jy.jlishop.manage.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class SortManagementActivity_ViewBinding implements Unbinder {
  private SortManagementActivity target;

  /**
   * Kept here because unbind must remove the click listener even after the activity's own field
   * for this view has been nulled.
   */
  private View viewRlDetails;

  private View viewBtnDel;

  private View viewBtnAdd;

  private View viewHeaderImgLeft;

  @UiThread
  public SortManagementActivity_ViewBinding(final SortManagementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so a layout change fails at bind time rather than later.
    target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", TextView.class);
    target.tv_sort_01 = Utils.findRequiredViewAsType(source, R.id.tv_sort_01, "field 'tv_sort_01'", TextView.class);
    target.tv_sort_02 = Utils.findRequiredViewAsType(source, R.id.tv_sort_02, "field 'tv_sort_02'", TextView.class);
    // Looked up once as a plain View and then cast, because the same view feeds both the
    // defaultCustomize field and a click listener.
    view = Utils.findRequiredView(source, R.id.rl_details, "field 'defaultCustomize' and method 'onViewClicked'");
    target.defaultCustomize = Utils.castView(view, R.id.rl_details, "field 'defaultCustomize'", RelativeLayout.class);
    viewRlDetails = view;
    // The debouncing listener filters rapid repeated taps, then passes the clicked view on, so
    // onViewClicked must tell the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_commodity_01, "field 'listView'", ListView.class);
    // line1 is stored as a plain View, so no type check or cast is applied.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btn_del' and method 'onViewClicked'");
    target.btn_del = Utils.castView(view, R.id.btn_del, "field 'btn_del'", LinearLayout.class);
    viewBtnDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onViewClicked'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", LinearLayout.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll01'", LinearLayout.class);
    // The back arrow only gets a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    viewHeaderImgLeft = view;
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
    SortManagementActivity target = this.target;
    // Clearing target before the fields means a second unbind throws here instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_sort_01 = null;
    target.tv_sort_02 = null;
    target.defaultCustomize = null;
    target.listView = null;
    target.line1 = null;
    target.btn_del = null;
    target.btn_add = null;
    target.ll01 = null;

    viewRlDetails.setOnClickListener(null);
    viewRlDetails = null;
    viewBtnDel.setOnClickListener(null);
    viewBtnDel = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewHeaderImgLeft.setOnClickListener(null);
    viewHeaderImgLeft = null;
  }
}
