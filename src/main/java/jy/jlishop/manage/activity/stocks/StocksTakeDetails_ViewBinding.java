/*
 * Binds the views of a stock-take details screen onto the fields of a StocksTakeDetails target,
 * and sends clicks on the back image and the three take buttons to the target's onViewClicked. The
 * constructor looks up each view by resource id in the source view and casts it to the field's
 * type where one is needed. The four clickable views are also kept in private fields of the
 * binding, so that unbind can remove their listeners. unbind clears every target field and every
 * listener, and it may run only once.
 */
package jy.jlishop.manage.activity.stocks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.MoneyText;

/**
 * Unbinder for a StocksTakeDetails. It holds the target until unbind runs, so it can null the
 * target's view fields at that point.
 */
public class StocksTakeDetails_ViewBinding implements Unbinder {
  private StocksTakeDetails target;

  /**
   * Kept only so unbind can remove the click listener. The target field holds the same view
   * already cast to ImageView.
   */
  private View returnImgView;

  private View takeBtn01View;

  private View takeBtn02View;

  private View takeBtn03View;

  /**
   * Must be called on the UI thread. Utils.findRequiredView throws if an id is absent from source,
   * and the quoted description names the missing field in the error message.
   */
  @UiThread
  public StocksTakeDetails_ViewBinding(final StocksTakeDetails target, View source) {
    this.target = target;

    View view;
    // A single lookup feeds both the field and the click binding. That is why the raw view is
    // stored first and then passed to castView.
    view = Utils.findRequiredView(source, R.id.header_img_left, "field 'returnImg' and method 'onViewClicked'");
    target.returnImg = Utils.castView(view, R.id.header_img_left, "field 'returnImg'", ImageView.class);
    returnImgView = view;
    // The debouncing listener ignores further debounced clicks until the main looper re-enables
    // them, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", TextView.class);
    target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleRoot'", RelativeLayout.class);
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", SimpleDraweeView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsClass = Utils.findRequiredViewAsType(source, R.id.goods_class, "field 'goodsClass'", TextView.class);
    target.goodsSalePrice = Utils.findRequiredViewAsType(source, R.id.goods_sale_price, "field 'goodsSalePrice'", MoneyText.class);
    target.goodsJinPrice = Utils.findRequiredViewAsType(source, R.id.goods_jin_price, "field 'goodsJinPrice'", MoneyText.class);
    target.goodsStocks = Utils.findRequiredViewAsType(source, R.id.goods_stocks, "field 'goodsStocks'", TextView.class);
    target.goodsMemo = Utils.findRequiredViewAsType(source, R.id.goods_memo, "field 'goodsMemo'", TextView.class);
    target.headerImgRight = Utils.findRequiredViewAsType(source, R.id.header_img_right, "field 'headerImgRight'", ImageView.class);
    target.headerImgRight2 = Utils.findRequiredViewAsType(source, R.id.header_img_right_2, "field 'headerImgRight2'", ImageView.class);
    target.headerTvRight = Utils.findRequiredViewAsType(source, R.id.header_tv_right, "field 'headerTvRight'", TextView.class);
    // No specific type is required for this divider, so it is bound as a plain View without a
    // cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.goodsSalePriceLeft = Utils.findRequiredViewAsType(source, R.id.goods_sale_price_left, "field 'goodsSalePriceLeft'", TextView.class);
    target.jinPriceLayoutLine = Utils.findRequiredView(source, R.id.jin_price_layout_line, "field 'jinPriceLayoutLine'");
    target.jinPriceLayout = Utils.findRequiredViewAsType(source, R.id.jin_price_layout, "field 'jinPriceLayout'", LinearLayout.class);
    target.goodsMemoLayoutLine = Utils.findRequiredView(source, R.id.goods_memo_layout_line, "field 'goodsMemoLayoutLine'");
    target.goodsMemoLayout = Utils.findRequiredViewAsType(source, R.id.goods_memo_layout, "field 'goodsMemoLayout'", LinearLayout.class);
    target.goodsClassLayout = Utils.findRequiredViewAsType(source, R.id.goods_class_layout, "field 'goodsClassLayout'", LinearLayout.class);
    target.goodsSalePriceLayoutLine = Utils.findRequiredView(source, R.id.goods_sale_price_layout_line, "field 'goodsSalePriceLayoutLine'");
    target.goodsSalePriceLayout = Utils.findRequiredViewAsType(source, R.id.goods_sale_price_layout, "field 'goodsSalePriceLayout'", LinearLayout.class);
    // Same pattern as the back image. All three take buttons share onViewClicked, which has to
    // tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.take_btn01, "field 'takeBtn01' and method 'onViewClicked'");
    target.takeBtn01 = Utils.castView(view, R.id.take_btn01, "field 'takeBtn01'", Button.class);
    takeBtn01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_btn02, "field 'takeBtn02' and method 'onViewClicked'");
    target.takeBtn02 = Utils.castView(view, R.id.take_btn02, "field 'takeBtn02'", Button.class);
    takeBtn02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_btn03, "field 'takeBtn03' and method 'onViewClicked'");
    target.takeBtn03 = Utils.castView(view, R.id.take_btn03, "field 'takeBtn03'", Button.class);
    takeBtn03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.goodsStocksTime = Utils.findRequiredViewAsType(source, R.id.goods_stocks_time, "field 'goodsStocksTime'", TextView.class);
    target.baoshuiLine = Utils.findRequiredView(source, R.id.baoshui_line, "field 'baoshuiLine'");
    target.goodsStocksBaoshui = Utils.findRequiredViewAsType(source, R.id.goods_stocks_baoshui, "field 'goodsStocksBaoshui'", TextView.class);
    target.goodsStocksBaoshuiLy = Utils.findRequiredViewAsType(source, R.id.goods_stocks_baoshui_ly, "field 'goodsStocksBaoshuiLy'", LinearLayout.class);
  }

  /**
   * A subclass that overrides unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    StocksTakeDetails target = this.target;
    // target is nulled before anything else, so a second unbind fails fast here instead of
    // reaching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnImg = null;
    target.title = null;
    target.titleRoot = null;
    target.itemImg = null;
    target.goodsName = null;
    target.goodsClass = null;
    target.goodsSalePrice = null;
    target.goodsJinPrice = null;
    target.goodsStocks = null;
    target.goodsMemo = null;
    target.headerImgRight = null;
    target.headerImgRight2 = null;
    target.headerTvRight = null;
    target.line = null;
    target.goodsSalePriceLeft = null;
    target.jinPriceLayoutLine = null;
    target.jinPriceLayout = null;
    target.goodsMemoLayoutLine = null;
    target.goodsMemoLayout = null;
    target.goodsClassLayout = null;
    target.goodsSalePriceLayoutLine = null;
    target.goodsSalePriceLayout = null;
    target.takeBtn01 = null;
    target.takeBtn02 = null;
    target.takeBtn03 = null;
    target.goodsStocksTime = null;
    target.baoshuiLine = null;
    target.goodsStocksBaoshui = null;
    target.goodsStocksBaoshuiLy = null;

    // Each anonymous listener captures the target. Removing the listeners drops that reference
    // from the views, which may outlive the target.
    returnImgView.setOnClickListener(null);
    returnImgView = null;
    takeBtn01View.setOnClickListener(null);
    takeBtn01View = null;
    takeBtn02View.setOnClickListener(null);
    takeBtn02View = null;
    takeBtn03View.setOnClickListener(null);
    takeBtn03View = null;
  }
}
