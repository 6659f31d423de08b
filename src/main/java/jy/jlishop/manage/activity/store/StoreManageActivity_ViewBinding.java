/*
 * Connects StoreManageActivity to its layout. Each row, text and image view is found in the root
 * view and assigned to the matching activity field, and the four top actions, the five settings
 * rows and the header back arrow send their clicks to the activity's onViewClicked. A private
 * reference to each clickable view is kept so that unbind can remove the listeners. Because
 * onViewClicked dispatches by view id, adding a clickable view means adding both a listener here
 * and a case there. The activity's view fields are valid only between construction and unbind.
 */
package jy.jlishop.manage.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.LevelView;

public class StoreManageActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private StoreManageActivity target;

  /**
   * There is one field for each clickable view, kept only so unbind can call
   * setOnClickListener(null) on it; non-clickable views such as temp1 or name get no such field.
   */
  private View viewMystoreShareWx;

  private View viewMystoreStoreCode;

  private View viewMystoreShare;

  private View viewMystorePreview;

  private View viewIconRl;

  private View viewNameRl;

  private View viewDescRl;

  private View viewLevelRl;

  private View viewPhoneRl;

  private View viewHeaderImgLeft;

  @UiThread
  public StoreManageActivity_ViewBinding(final StoreManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not the
    // expected type; the description string names the field in that error.
    view = Utils.findRequiredView(source, R.id.mystore_share_wx, "field 'mystoreShareWx' and method 'onViewClicked'");
    target.mystoreShareWx = Utils.castView(view, R.id.mystore_share_wx, "field 'mystoreShareWx'", TextView.class);
    viewMystoreShareWx = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // previous one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mystore_store_code, "field 'mystoreStoreCode' and method 'onViewClicked'");
    target.mystoreStoreCode = Utils.castView(view, R.id.mystore_store_code, "field 'mystoreStoreCode'", TextView.class);
    viewMystoreStoreCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mystore_share, "field 'mystoreShare' and method 'onViewClicked'");
    target.mystoreShare = Utils.castView(view, R.id.mystore_share, "field 'mystoreShare'", TextView.class);
    viewMystoreShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mystore_preview, "field 'mystorePreview' and method 'onViewClicked'");
    target.mystorePreview = Utils.castView(view, R.id.mystore_preview, "field 'mystorePreview'", TextView.class);
    viewMystorePreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.temp1 = Utils.findRequiredViewAsType(source, R.id.temp1, "field 'temp1'", ImageView.class);
    // The logo is a Fresco SimpleDraweeView, which queryShop and queryInfo fill by URI.
    target.icon = Utils.findRequiredViewAsType(source, R.id.store_setting_icon, "field 'icon'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.store_setting_icon_rl, "field 'storeSettingIconRl' and method 'onViewClicked'");
    target.storeSettingIconRl = Utils.castView(view, R.id.store_setting_icon_rl, "field 'storeSettingIconRl'", RelativeLayout.class);
    viewIconRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.temp2 = Utils.findRequiredViewAsType(source, R.id.temp2, "field 'temp2'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.store_setting_name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.store_setting_name_rl, "field 'storeSettingNameRl' and method 'onViewClicked'");
    target.storeSettingNameRl = Utils.castView(view, R.id.store_setting_name_rl, "field 'storeSettingNameRl'", RelativeLayout.class);
    viewNameRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.temp3 = Utils.findRequiredViewAsType(source, R.id.temp3, "field 'temp3'", ImageView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.store_setting_desc, "field 'desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.store_setting_desc_rl, "field 'storeSettingDescRl' and method 'onViewClicked'");
    target.storeSettingDescRl = Utils.castView(view, R.id.store_setting_desc_rl, "field 'storeSettingDescRl'", RelativeLayout.class);
    viewDescRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.temp4 = Utils.findRequiredViewAsType(source, R.id.temp4, "field 'temp4'", ImageView.class);
    // LevelView receives the shop's greade value in queryShop.
    target.level = Utils.findRequiredViewAsType(source, R.id.store_setting_level, "field 'level'", LevelView.class);
    view = Utils.findRequiredView(source, R.id.store_setting_level_rl, "field 'storeSettingLevelRl' and method 'onViewClicked'");
    target.storeSettingLevelRl = Utils.castView(view, R.id.store_setting_level_rl, "field 'storeSettingLevelRl'", RelativeLayout.class);
    viewLevelRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.temp6 = Utils.findRequiredViewAsType(source, R.id.temp6, "field 'temp6'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.store_setting_phone, "field 'phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.store_setting_phone_rl, "field 'storeSettingPhoneRl' and method 'onViewClicked'");
    target.storeSettingPhoneRl = Utils.castView(view, R.id.store_setting_phone_rl, "field 'storeSettingPhoneRl'", RelativeLayout.class);
    viewPhoneRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back arrow only needs a click route, so it gets no cast and no activity field.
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
    StoreManageActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views after teardown.
    target.mystoreShareWx = null;
    target.mystoreStoreCode = null;
    target.mystoreShare = null;
    target.mystorePreview = null;
    target.temp1 = null;
    target.icon = null;
    target.storeSettingIconRl = null;
    target.temp2 = null;
    target.name = null;
    target.storeSettingNameRl = null;
    target.temp3 = null;
    target.desc = null;
    target.storeSettingDescRl = null;
    target.temp4 = null;
    target.level = null;
    target.storeSettingLevelRl = null;
    target.temp6 = null;
    target.phone = null;
    target.storeSettingPhoneRl = null;

    // Each stored view loses its listener, which also drops that listener's reference to the
    // activity.
    viewMystoreShareWx.setOnClickListener(null);
    viewMystoreShareWx = null;
    viewMystoreStoreCode.setOnClickListener(null);
    viewMystoreStoreCode = null;
    viewMystoreShare.setOnClickListener(null);
    viewMystoreShare = null;
    viewMystorePreview.setOnClickListener(null);
    viewMystorePreview = null;
    viewIconRl.setOnClickListener(null);
    viewIconRl = null;
    viewNameRl.setOnClickListener(null);
    viewNameRl = null;
    viewDescRl.setOnClickListener(null);
    viewDescRl = null;
    viewLevelRl.setOnClickListener(null);
    viewLevelRl = null;
    viewPhoneRl.setOnClickListener(null);
    viewPhoneRl = null;
    viewHeaderImgLeft.setOnClickListener(null);
    viewHeaderImgLeft = null;
  }
}
