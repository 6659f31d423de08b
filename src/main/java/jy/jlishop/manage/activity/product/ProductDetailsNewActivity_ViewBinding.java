/*
 * Connects ProductDetailsNewActivity's view fields to its layout and to its two click handlers.
 * The constructor looks up every field by id in one pass, keeps the two clickable views, and sends
 * their clicks to target.onViewClicked through debouncing listeners. unbind nulls each field the
 * constructor set, in the same order, and then removes both listeners. Any id missing from the
 * layout, or bound to a view of another class, makes the constructor throw, so layout edits and
 * field edits have to be made together.
 */
package jy.jlishop.manage.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.viewpagerindicator.CirclePageIndicator;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.IdeaScrollView;
import jy.jlishop.manage.views.IdeaViewPager;
import jy.jlishop.manage.views.LabelView;
import jy.jlishop.manage.views.LevelView;
import jy.jlishop.manage.views.LinearLayoutForListView;
import jy.jlishop.manage.views.MoneyText;
import jy.jlishop.manage.views.MyFlowLayout;
import jy.jlishop.manage.views.MyGridView;

public class ProductDetailsNewActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first in unbind; a second unbind finds it null and throws
     * instead of clearing again.
     */
    private ProductDetailsNewActivity target;
    /**
     * The detail_server_more view, kept so unbind can detach its listener after target.labelMore
     * has been nulled.
     */
    private View labelMoreView;
    /**
     * The detail_return_img view, kept for the same reason as labelMoreView.
     */
    private View returnImgView;

    @UiThread
    public ProductDetailsNewActivity_ViewBinding(ProductDetailsNewActivity target, View view) {
        this.target = target;
        // The pager and its CirclePageIndicator are only stored; nothing here links the indicator
        // to the pager.
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", IdeaViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(view, R.id.details_pictures_viewpager_indicator, "field 'indicator'", CirclePageIndicator.class);
        // Field names and ids often differ (productName uses details_product_name, price uses
        // details_product_amount, producDesc uses details_product_detail_tv), so search the layout
        // by id, not by field name.
        target.productName = Utils.findRequiredViewAsType(view, R.id.details_product_name, "field 'productName'", TextView.class);
        target.price_tx = Utils.findRequiredViewAsType(view, R.id.price_tx, "field 'price_tx'", TextView.class);
        // price, orgPrice and detailsSellAmount are MoneyText views while price_tx, sell and
        // saleNum are plain TextViews; changing one of those MoneyText ids to a plain TextView in
        // the layout makes the class check throw.
        target.price = Utils.findRequiredViewAsType(view, R.id.details_product_amount, "field 'price'", MoneyText.class);
        target.orgPrice = Utils.findRequiredViewAsType(view, R.id.details_product_amount_original, "field 'orgPrice'", MoneyText.class);
        target.sell = Utils.findRequiredViewAsType(view, R.id.sell, "field 'sell'", TextView.class);
        target.detailsSellAmount = Utils.findRequiredViewAsType(view, R.id.details_sell_amount, "field 'detailsSellAmount'", MoneyText.class);
        target.producDesc = Utils.findRequiredViewAsType(view, R.id.details_product_detail_tv, "field 'producDesc'", TextView.class);
        target.saleNum = Utils.findRequiredViewAsType(view, R.id.details_sale_num, "field 'saleNum'", TextView.class);
        // countryIcon and, further down, shopIcon are Fresco SimpleDraweeViews, unlike the plain
        // ImageViews elsewhere in this binding.
        target.countryIcon = Utils.findRequiredViewAsType(view, R.id.country_icon, "field 'countryIcon'", SimpleDraweeView.class);
        target.contryName = Utils.findRequiredViewAsType(view, R.id.country_name, "field 'contryName'", TextView.class);
        target.countryLayout = Utils.findRequiredViewAsType(view, R.id.detail_country, "field 'countryLayout'", LinearLayout.class);
        // lq, detailCoupon1 to detailCoupon3, label_couponMore and yhqLy come from ids lq,
        // detail_coupon1 to detail_coupon3, detail_coupon_more and yhq_ly; label_couponMore is
        // only stored, with no click listener attached here.
        target.lq = Utils.findRequiredViewAsType(view, R.id.lq, "field 'lq'", TextView.class);
        target.detailCoupon1 = Utils.findRequiredViewAsType(view, R.id.detail_coupon1, "field 'detailCoupon1'", TextView.class);
        target.detailCoupon2 = Utils.findRequiredViewAsType(view, R.id.detail_coupon2, "field 'detailCoupon2'", TextView.class);
        target.detailCoupon3 = Utils.findRequiredViewAsType(view, R.id.detail_coupon3, "field 'detailCoupon3'", TextView.class);
        target.label_couponMore = Utils.findRequiredViewAsType(view, R.id.detail_coupon_more, "field 'label_couponMore'", ImageView.class);
        target.yhqLy = Utils.findRequiredViewAsType(view, R.id.yhq_ly, "field 'yhqLy'", RelativeLayout.class);
        // postAge, manFee and shuoming bind to detail_postage, detail_postage_baoyou and shuoming,
        // and the binding gives them no behaviour.
        target.postAge = Utils.findRequiredViewAsType(view, R.id.detail_postage, "field 'postAge'", TextView.class);
        target.manFee = Utils.findRequiredViewAsType(view, R.id.detail_postage_baoyou, "field 'manFee'", TextView.class);
        target.shuoming = Utils.findRequiredViewAsType(view, R.id.shuoming, "field 'shuoming'", TextView.class);
        // label is bound as a MyFlowLayout, so the detail_server view in the layout must be that
        // class or a subclass of it.
        target.label = Utils.findRequiredViewAsType(view, R.id.detail_server, "field 'label'", MyFlowLayout.class);
        // labelMore is one of only two views given a click listener, so it is fetched as a plain
        // View first and cast afterwards; the message names both the field and onViewClicked.
        View view2 = Utils.findRequiredView(view, R.id.detail_server_more, "field 'labelMore' and method 'onViewClicked'");
        target.labelMore = Utils.castView(view2, R.id.detail_server_more, "field 'labelMore'", ImageView.class);
        this.labelMoreView = view2;
        // Clicks reach target.onViewClicked through a DebouncingOnClickListener, which ignores a
        // click arriving too soon after the previous one.
        labelMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // labelRow is a RelativeLayout under detail_server_tr while activeRow, under
        // detail_active_tr, is a TableRow; each type must match the layout.
        target.labelRow = Utils.findRequiredViewAsType(view, R.id.detail_server_tr, "field 'labelRow'", RelativeLayout.class);
        target.activeLabel = Utils.findRequiredViewAsType(view, R.id.detail_active_label, "field 'activeLabel'", LabelView.class);
        // detail_active_more is stored like label_couponMore, with no listener.
        target.detail_active_more = Utils.findRequiredViewAsType(view, R.id.detail_active_more, "field 'detail_active_more'", ImageView.class);
        target.activeRow = Utils.findRequiredViewAsType(view, R.id.detail_active_tr, "field 'activeRow'", TableRow.class);
        // The ask and answer icons and texts, textAnswerMore, and the containers detailQaContentRl
        // and detailQaLl come from ids starting icon_, text_ and detail_qa_; only references are
        // stored.
        target.iconAsk = Utils.findRequiredViewAsType(view, R.id.icon_ask, "field 'iconAsk'", ImageView.class);
        target.textAsk = Utils.findRequiredViewAsType(view, R.id.text_ask, "field 'textAsk'", TextView.class);
        target.iconAnswer = Utils.findRequiredViewAsType(view, R.id.icon_answer, "field 'iconAnswer'", ImageView.class);
        target.textAnswer = Utils.findRequiredViewAsType(view, R.id.text_answer, "field 'textAnswer'", TextView.class);
        target.textAnswerMore = Utils.findRequiredViewAsType(view, R.id.text_answer_more, "field 'textAnswerMore'", TextView.class);
        target.detailQaContentRl = Utils.findRequiredViewAsType(view, R.id.detail_qa_content_rl, "field 'detailQaContentRl'", RelativeLayout.class);
        target.detailQaLl = Utils.findRequiredViewAsType(view, R.id.detail_qa_ll, "field 'detailQaLl'", LinearLayout.class);
        // Shop fields follow: icon, name, level image and text, counts, and the follow and shopIn
        // TableRows, bound to ids that mostly start with detail_shop, with follow under
        // detail_favorite_shop and shopIn under detail_in_shop.
        target.shopIcon = Utils.findRequiredViewAsType(view, R.id.detail_shop_icon, "field 'shopIcon'", SimpleDraweeView.class);
        target.shopName = Utils.findRequiredViewAsType(view, R.id.detail_shop_name, "field 'shopName'", TextView.class);
        target.mineLevelImg = Utils.findRequiredViewAsType(view, R.id.mine_level_img, "field 'mineLevelImg'", ImageView.class);
        target.shopLevel = Utils.findRequiredViewAsType(view, R.id.shop_level_tv, "field 'shopLevel'", TextView.class);
        target.mineLevelTvBg = Utils.findRequiredViewAsType(view, R.id.mine_level_tv_bg, "field 'mineLevelTvBg'", LinearLayout.class);
        // level is a LevelView and shopLabel a LabelView, the same class as activeLabel above.
        target.level = Utils.findRequiredViewAsType(view, R.id.detail_shop_level, "field 'level'", LevelView.class);
        target.shopLabel = Utils.findRequiredViewAsType(view, R.id.detail_shop_label, "field 'shopLabel'", LabelView.class);
        target.shop_name_tr = Utils.findRequiredViewAsType(view, R.id.shop_name_tr, "field 'shop_name_tr'", LinearLayout.class);
        target.shopNum = Utils.findRequiredViewAsType(view, R.id.detail_shop_product_num, "field 'shopNum'", TextView.class);
        // memberNum maps to the id detail_shop_retail_menber.
        target.memberNum = Utils.findRequiredViewAsType(view, R.id.detail_shop_retail_menber, "field 'memberNum'", TextView.class);
        target.followNum = Utils.findRequiredViewAsType(view, R.id.detail_shop_follow_num, "field 'followNum'", TextView.class);
        target.detailShopInfo = Utils.findRequiredViewAsType(view, R.id.detail_shop_info, "field 'detailShopInfo'", LinearLayout.class);
        target.detailFavoriteShopImg = Utils.findRequiredViewAsType(view, R.id.detail_favorite_shop_img, "field 'detailFavoriteShopImg'", ImageView.class);
        target.followTv = Utils.findRequiredViewAsType(view, R.id.detail_favorite_shop_tv, "field 'followTv'", TextView.class);
        target.follow = Utils.findRequiredViewAsType(view, R.id.detail_favorite_shop, "field 'follow'", TableRow.class);
        target.shopIn = Utils.findRequiredViewAsType(view, R.id.detail_in_shop, "field 'shopIn'", TableRow.class);
        // detailsContent and the one, two and three sections, with detail01, detail02, two_layout
        // and three_layout, are only stored; the binding adds no scrolling or tab logic.
        target.detailsContent = Utils.findRequiredViewAsType(view, R.id.details_content, "field 'detailsContent'", LinearLayout.class);
        target.one = Utils.findRequiredViewAsType(view, R.id.one, "field 'one'", LinearLayout.class);
        target.detail01 = Utils.findRequiredViewAsType(view, R.id.detail01, "field 'detail01'", TextView.class);
        target.two_layout = Utils.findRequiredViewAsType(view, R.id.two_layout, "field 'two_layout'", RelativeLayout.class);
        // wv_detail is a LinearLayoutForListView and hotProduct, under detail_detail_list, is a
        // MyGridView, so neither field name matches its id or class.
        target.wv_detail = Utils.findRequiredViewAsType(view, R.id.wv_detail, "field 'wv_detail'", LinearLayoutForListView.class);
        target.two = Utils.findRequiredViewAsType(view, R.id.two, "field 'two'", LinearLayout.class);
        target.detail02 = Utils.findRequiredViewAsType(view, R.id.detail02, "field 'detail02'", TextView.class);
        target.three_layout = Utils.findRequiredViewAsType(view, R.id.three_layout, "field 'three_layout'", RelativeLayout.class);
        target.hotProduct = Utils.findRequiredViewAsType(view, R.id.detail_detail_list, "field 'hotProduct'", MyGridView.class);
        target.three = Utils.findRequiredViewAsType(view, R.id.three, "field 'three'", LinearLayout.class);
        // ideaScrollView is the IdeaScrollView; the binding only stores it.
        target.ideaScrollView = Utils.findRequiredViewAsType(view, R.id.ideaScrollView, "field 'ideaScrollView'", IdeaScrollView.class);
        // The return image is the second clickable view, fetched and cast in the same two steps as
        // labelMore.
        View view3 = Utils.findRequiredView(view, R.id.detail_return_img, "field 'detail_return_img' and method 'onViewClicked'");
        target.detail_return_img = Utils.castView(view3, R.id.detail_return_img, "field 'detail_return_img'", ImageView.class);
        this.returnImgView = view3;
        returnImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The RadioButtons rb01 to rb03 and their RadioGroup are bound with no listeners; no
        // check-change handling is set here.
        target.rB1 = Utils.findRequiredViewAsType(view, R.id.rb01, "field 'rB1'", RadioButton.class);
        target.rB2 = Utils.findRequiredViewAsType(view, R.id.rb02, "field 'rB2'", RadioButton.class);
        target.rB3 = Utils.findRequiredViewAsType(view, R.id.rb03, "field 'rB3'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(view, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        // The cart image and count, detail_more, header and headerParent are bound last;
        // detail_more gets no click listener here.
        target.detail_shopping_cart_img = Utils.findRequiredViewAsType(view, R.id.detail_shopping_cart_img, "field 'detail_shopping_cart_img'", ImageView.class);
        target.detailShoppingCartNumber = Utils.findRequiredViewAsType(view, R.id.detail_shopping_cart_number, "field 'detailShoppingCartNumber'", TextView.class);
        target.detail_more = Utils.findRequiredViewAsType(view, R.id.detail_more, "field 'detail_more'", ImageView.class);
        target.header = Utils.findRequiredViewAsType(view, R.id.header, "field 'header'", LinearLayout.class);
        target.headerParent = Utils.findRequiredViewAsType(view, R.id.headerParent, "field 'headerParent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailsNewActivity target = this.target;
        // A second call throws IllegalStateException rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first marks the binding as released before any field is cleared.
        this.target = null;
        // Each field is cleared so the activity keeps no references to these views after
        // unbinding.
        target.viewPager = null;
        target.indicator = null;
        target.productName = null;
        target.price_tx = null;
        target.price = null;
        target.orgPrice = null;
        target.sell = null;
        target.detailsSellAmount = null;
        target.producDesc = null;
        target.saleNum = null;
        target.countryIcon = null;
        target.contryName = null;
        target.countryLayout = null;
        target.lq = null;
        target.detailCoupon1 = null;
        target.detailCoupon2 = null;
        target.detailCoupon3 = null;
        target.label_couponMore = null;
        target.yhqLy = null;
        target.postAge = null;
        target.manFee = null;
        target.shuoming = null;
        target.label = null;
        target.labelMore = null;
        target.labelRow = null;
        target.activeLabel = null;
        target.detail_active_more = null;
        target.activeRow = null;
        target.iconAsk = null;
        target.textAsk = null;
        target.iconAnswer = null;
        target.textAnswer = null;
        target.textAnswerMore = null;
        target.detailQaContentRl = null;
        target.detailQaLl = null;
        target.shopIcon = null;
        target.shopName = null;
        target.mineLevelImg = null;
        target.shopLevel = null;
        target.mineLevelTvBg = null;
        target.level = null;
        target.shopLabel = null;
        target.shop_name_tr = null;
        target.shopNum = null;
        target.memberNum = null;
        target.followNum = null;
        target.detailShopInfo = null;
        target.detailFavoriteShopImg = null;
        target.followTv = null;
        target.follow = null;
        target.shopIn = null;
        target.detailsContent = null;
        target.one = null;
        target.detail01 = null;
        target.two_layout = null;
        target.wv_detail = null;
        target.two = null;
        target.detail02 = null;
        target.three_layout = null;
        target.hotProduct = null;
        target.three = null;
        target.ideaScrollView = null;
        target.detail_return_img = null;
        target.rB1 = null;
        target.rB2 = null;
        target.rB3 = null;
        target.radioGroup = null;
        target.detail_shopping_cart_img = null;
        target.detailShoppingCartNumber = null;
        target.detail_more = null;
        target.header = null;
        target.headerParent = null;

        // The listeners capture the constructor's target parameter, so they must be detached to
        // stop the views referencing the activity; the kept views are then dropped as well.
        labelMoreView.setOnClickListener(null);
        labelMoreView = null;
        returnImgView.setOnClickListener(null);
        returnImgView = null;
    }
}
