/*
 * Binds the product-editing screen's views to fields of an EditProductActivity and routes taps on
 * ten of them to that activity's single onViewClicked handler. The constructor walks the given
 * view tree once, looks up each view by resource id, casts it to the field's type and stores it on
 * the target. For each clickable view it also keeps its own reference, so unbind can detach the
 * listener later. Call order is fixed: construct once, then unbind once, after which every bound
 * field on the activity is null.
 */
package jy.jlishop.manage.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.NoScrollGridView;

/**
 * Holds both sides of the binding: the activity whose fields are filled, and the clickable views
 * whose listeners must later be removed.
 */
public class EditProductActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so it doubles as the "still bound" flag; a null
   * here means unbind has already run.
   */
  private EditProductActivity target;

  /**
   * Kept only so unbind can clear its click listener; the same holds for the nine other View
   * fields below, one per view wired to onViewClicked.
   */
  private View returnImgView;

  private View addStandardView;

  private View btn03View;

  private View addProductCountryLlView;

  private View addProductPinpaiLlView;

  private View addProductServerLlView;

  private View addProductLableLlView;

  private View btn06View;

  private View btn04View;

  private View btn05View;

  /**
   * Must run on the main thread because it touches views and sets listeners; source is the root of
   * the inflated layout, normally the activity's content view.
   */
  @UiThread
  public EditProductActivity_ViewBinding(EditProductActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the uncast lookup result long enough to store it in
    // both the target field and this binding's own View field.
    View view;
    // Lookup fails rather than returning null when the id is absent; the quoted description names
    // the field and method so the error points at what could not be bound.
    view = Utils.findRequiredView(source, R.id.header_img_left, "field 'returnImg' and method 'onViewClicked'");
    // The cast is checked against ImageView, so a layout that declares a different widget under
    // header_img_left fails here instead of at first use.
    target.returnImg = Utils.castView(view, R.id.header_img_left, "field 'returnImg'", ImageView.class);
    returnImgView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // which keeps a double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through unchanged, so onViewClicked must tell the ten sources
        // apart by the view's id; every clickable view here shares this one entry point.
        target.onViewClicked(v);
      }
    });
    // Plain bindings combine lookup and cast in one call and get no listener, so they need no
    // entry in unbind beyond nulling the field.
    target.headerImgRight = Utils.findRequiredViewAsType(source, R.id.header_img_right, "field 'headerImgRight'", ImageView.class);
    target.headerImgRight2 = Utils.findRequiredViewAsType(source, R.id.header_img_right_2, "field 'headerImgRight2'", ImageView.class);
    target.headerTvRight = Utils.findRequiredViewAsType(source, R.id.header_tv_right, "field 'headerTvRight'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", TextView.class);
    target.addProductBaoshuiLl = Utils.findRequiredViewAsType(source, R.id.add_product_baoshui_ll, "field 'addProductBaoshuiLl'", LinearLayout.class);
    target.baoshuiLayout = Utils.findRequiredViewAsType(source, R.id.baoshui_product_ll, "field 'baoshuiLayout'", LinearLayout.class);
    target.text01 = Utils.findRequiredViewAsType(source, R.id.text_01, "field 'text01'", TextView.class);
    target.et01 = Utils.findRequiredViewAsType(source, R.id.et_01, "field 'et01'", EditText.class);
    target.tv_03 = Utils.findRequiredViewAsType(source, R.id.tv_03, "field 'tv_03'", TextView.class);
    target.textVideo = Utils.findRequiredViewAsType(source, R.id.text_video, "field 'textVideo'", TextView.class);
    // The video preview is bound as an ImageView, and image_play is bound to the id image_paly as
    // written in the layout.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.item_grida_video, "field 'videoView'", ImageView.class);
    target.image_play = Utils.findRequiredViewAsType(source, R.id.image_paly, "field 'image_play'", ImageView.class);
    target.imageAdd = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'imageAdd'", ImageView.class);
    target.myImageRel = Utils.findRequiredViewAsType(source, R.id.my_image_rel, "field 'myImageRel'", RelativeLayout.class);
    target.imageDel = Utils.findRequiredViewAsType(source, R.id.image_del, "field 'imageDel'", ImageView.class);
    target.text02 = Utils.findRequiredViewAsType(source, R.id.text_02, "field 'text02'", TextView.class);
    // Both image grids (cover and detail) are bound as NoScrollGridView, so the cast fails if the
    // layout uses a plain GridView under these ids.
    target.nogvAddCover = Utils.findRequiredViewAsType(source, R.id.nogv_add_cover, "field 'nogvAddCover'", NoScrollGridView.class);
    target.text07 = Utils.findRequiredViewAsType(source, R.id.text_07, "field 'text07'", TextView.class);
    target.et07 = Utils.findRequiredViewAsType(source, R.id.et_07, "field 'et07'", EditText.class);
    target.et_07Tv = Utils.findRequiredViewAsType(source, R.id.text_edit_07, "field 'et_07Tv'", TextView.class);
    target.text00 = Utils.findRequiredViewAsType(source, R.id.text_00, "field 'text00'", TextView.class);
    target.nogvAddDetail = Utils.findRequiredViewAsType(source, R.id.nogv_add_detail, "field 'nogvAddDetail'", NoScrollGridView.class);
    target.et02 = Utils.findRequiredViewAsType(source, R.id.et_02, "field 'et02'", EditText.class);
    target.et022 = Utils.findRequiredViewAsType(source, R.id.et_022, "field 'et022'", EditText.class);
    target.et03 = Utils.findRequiredViewAsType(source, R.id.et_03, "field 'et03'", EditText.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceLayout'", LinearLayout.class);
    target.standardLayout = Utils.findRequiredViewAsType(source, R.id.standard_parent, "field 'standardLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_standard, "field 'addStandard' and method 'onViewClicked'");
    target.addStandard = Utils.castView(view, R.id.add_standard, "field 'addStandard'", TextView.class);
    addStandardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No cast is applied, so standardLine, and pinpaiLine below, can be any View subclass in the
    // layout.
    target.standardLine = Utils.findRequiredView(source, R.id.standard_line, "field 'standardLine'");
    // Same pattern as returnImg: cast to TextView, remember the view, then route its taps to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_03, "field 'btn03' and method 'onViewClicked'");
    target.btn03 = Utils.castView(view, R.id.btn_03, "field 'btn03'", TextView.class);
    btn03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et04 = Utils.findRequiredViewAsType(source, R.id.et_04, "field 'et04'", EditText.class);
    target.et05 = Utils.findRequiredViewAsType(source, R.id.et_05, "field 'et05'", EditText.class);
    target.countryIcon = Utils.findRequiredViewAsType(source, R.id.country_icon, "field 'countryIcon'", SimpleDraweeView.class);
    target.countryName = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'countryName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_product_country_ll, "field 'addProductCountryLl' and method 'onViewClicked'");
    target.addProductCountryLl = Utils.castView(view, R.id.add_product_country_ll, "field 'addProductCountryLl'", LinearLayout.class);
    addProductCountryLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pinpaiName = Utils.findRequiredViewAsType(source, R.id.pinpai_name, "field 'pinpaiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_product_pinpai_ll, "field 'addProductPinpaiLl' and method 'onViewClicked'");
    target.addProductPinpaiLl = Utils.castView(view, R.id.add_product_pinpai_ll, "field 'addProductPinpaiLl'", LinearLayout.class);
    addProductPinpaiLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pinpaiLine = Utils.findRequiredView(source, R.id.pinpai_line, "field 'pinpaiLine'");
    target.serverTv = Utils.findRequiredViewAsType(source, R.id.server_name, "field 'serverTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_product_server_ll, "field 'addProductServerLl' and method 'onViewClicked'");
    target.addProductServerLl = Utils.castView(view, R.id.add_product_server_ll, "field 'addProductServerLl'", LinearLayout.class);
    addProductServerLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.label_name_Tv = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'label_name_Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_product_lable_ll, "field 'addProductLableLl' and method 'onViewClicked'");
    target.addProductLableLl = Utils.castView(view, R.id.add_product_lable_ll, "field 'addProductLableLl'", LinearLayout.class);
    addProductLableLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name and the id differ: et_06 holds the view with id yun_fee, and manFee the view
    // with id man_fee.
    target.et_06 = Utils.findRequiredViewAsType(source, R.id.yun_fee, "field 'et_06'", EditText.class);
    target.manFee = Utils.findRequiredViewAsType(source, R.id.man_fee, "field 'manFee'", EditText.class);
    target.tv_01 = Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'tv_01'", TextView.class);
    // btn06, btn04 and btn05 are cast to LinearLayout, not a button type, so the layout must
    // declare each of these ids on a LinearLayout.
    view = Utils.findRequiredView(source, R.id.btn_06, "field 'btn06' and method 'onViewClicked'");
    target.btn06 = Utils.castView(view, R.id.btn_06, "field 'btn06'", LinearLayout.class);
    btn06View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_02 = Utils.findRequiredViewAsType(source, R.id.tv_02, "field 'tv_02'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_04, "field 'btn04' and method 'onViewClicked'");
    target.btn04 = Utils.castView(view, R.id.btn_04, "field 'btn04'", LinearLayout.class);
    btn04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addselfBtn = Utils.findRequiredViewAsType(source, R.id.addself_btn, "field 'addselfBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_05, "field 'btn05' and method 'onViewClicked'");
    target.btn05 = Utils.castView(view, R.id.btn_05, "field 'btn05'", LinearLayout.class);
    btn05View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // titleRoot takes the id title, while the field title was bound earlier to header_tv_title;
    // the two fields refer to different views.
    target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleRoot'", RelativeLayout.class);
    target.etCheng = Utils.findRequiredViewAsType(source, R.id.et_cheng, "field 'etCheng'", EditText.class);
    target.etJin = Utils.findRequiredViewAsType(source, R.id.et_jin, "field 'etJin'", EditText.class);
    target.etMao = Utils.findRequiredViewAsType(source, R.id.et_mao, "field 'etMao'", EditText.class);
  }

  /**
   * Undoes the constructor by first clearing the target's view fields, then detaching every
   * listener, which releases all references between the activity and its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the check and the field clearing below work on the same reference
    // after this.target is set to null.
    EditProductActivity target = this.target;
    // A second call throws instead of doing nothing, so callers must ensure unbind runs once per
    // binding, for example only in the matching teardown callback.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling below, so an exception during teardown still leaves this
    // binding marked as unbound.
    this.target = null;

    // Every field set in the constructor is nulled, including the clickable ones, so any later use
    // of a view field on the activity fails with a NullPointerException.
    target.returnImg = null;
    target.headerImgRight = null;
    target.headerImgRight2 = null;
    target.headerTvRight = null;
    target.title = null;
    target.addProductBaoshuiLl = null;
    target.baoshuiLayout = null;
    target.text01 = null;
    target.et01 = null;
    target.tv_03 = null;
    target.textVideo = null;
    target.videoView = null;
    target.image_play = null;
    target.imageAdd = null;
    target.myImageRel = null;
    target.imageDel = null;
    target.text02 = null;
    target.nogvAddCover = null;
    target.text07 = null;
    target.et07 = null;
    target.et_07Tv = null;
    target.text00 = null;
    target.nogvAddDetail = null;
    target.et02 = null;
    target.et022 = null;
    target.et03 = null;
    target.priceLayout = null;
    target.standardLayout = null;
    target.addStandard = null;
    target.standardLine = null;
    target.btn03 = null;
    target.et04 = null;
    target.et05 = null;
    target.countryIcon = null;
    target.countryName = null;
    target.addProductCountryLl = null;
    target.pinpaiName = null;
    target.addProductPinpaiLl = null;
    target.pinpaiLine = null;
    target.serverTv = null;
    target.addProductServerLl = null;
    target.label_name_Tv = null;
    target.addProductLableLl = null;
    target.et_06 = null;
    target.manFee = null;
    target.tv_01 = null;
    target.btn06 = null;
    target.tv_02 = null;
    target.btn04 = null;
    target.addselfBtn = null;
    target.btn05 = null;
    target.titleRoot = null;
    target.etCheng = null;
    target.etJin = null;
    target.etMao = null;

    // Each anonymous listener holds the target activity, so removing it breaks the chain from the
    // view back to the activity; nulling the stored view then frees this binding's own reference.
    returnImgView.setOnClickListener(null);
    returnImgView = null;
    addStandardView.setOnClickListener(null);
    addStandardView = null;
    btn03View.setOnClickListener(null);
    btn03View = null;
    addProductCountryLlView.setOnClickListener(null);
    addProductCountryLlView = null;
    addProductPinpaiLlView.setOnClickListener(null);
    addProductPinpaiLlView = null;
    addProductServerLlView.setOnClickListener(null);
    addProductServerLlView = null;
    addProductLableLlView.setOnClickListener(null);
    addProductLableLlView = null;
    btn06View.setOnClickListener(null);
    btn06View = null;
    btn04View.setOnClickListener(null);
    btn04View = null;
    btn05View.setOnClickListener(null);
    btn05View = null;
  }
}
