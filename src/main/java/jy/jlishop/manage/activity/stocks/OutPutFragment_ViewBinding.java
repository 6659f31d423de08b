/*
 * Connects an OutPutFragment's view fields to the views with matching ids in the output layout,
 * and routes taps on the output button to the fragment's onViewClicked. The constructor assigns
 * all fields and attaches the listener. unbind() nulls those same fields and detaches the
 * listener. It may run only once per instance.
 */
package jy.jlishop.manage.activity.stocks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.MoneyText;

public class OutPutFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; its nulling is how a repeated unbind is detected.
   */
  private OutPutFragment target;

  /**
   * Button view held so unbind can clear its listener after the fragment's outputBtn field is
   * gone.
   */
  private View outputBtnView;

  @UiThread
  public OutPutFragment_ViewBinding(final OutPutFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes ButterKnife throw IllegalStateException naming the
    // quoted field.
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", SimpleDraweeView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsClass = Utils.findRequiredViewAsType(source, R.id.goods_class, "field 'goodsClass'", TextView.class);
    target.goodsSalePriceLeft = Utils.findRequiredViewAsType(source, R.id.goods_sale_price_left, "field 'goodsSalePriceLeft'", TextView.class);
    target.goodsSalePrice = Utils.findRequiredViewAsType(source, R.id.goods_sale_price, "field 'goodsSalePrice'", MoneyText.class);
    target.jinPriceLayoutLine = Utils.findRequiredView(source, R.id.jin_price_layout_line, "field 'jinPriceLayoutLine'");
    target.goodsJinPrice = Utils.findRequiredViewAsType(source, R.id.goods_jin_price, "field 'goodsJinPrice'", MoneyText.class);
    target.jinPriceLayout = Utils.findRequiredViewAsType(source, R.id.jin_price_layout, "field 'jinPriceLayout'", LinearLayout.class);
    target.goodsStocks = Utils.findRequiredViewAsType(source, R.id.goods_stocks, "field 'goodsStocks'", TextView.class);
    target.goodsMemoLayoutLine = Utils.findRequiredView(source, R.id.goods_memo_layout_line, "field 'goodsMemoLayoutLine'");
    target.goodsMemo = Utils.findRequiredViewAsType(source, R.id.goods_memo, "field 'goodsMemo'", TextView.class);
    target.goodsMemoLayout = Utils.findRequiredViewAsType(source, R.id.goods_memo_layout, "field 'goodsMemoLayout'", LinearLayout.class);
    target.outputNum = Utils.findRequiredViewAsType(source, R.id.output_num, "field 'outputNum'", EditText.class);
    target.outputMemo = Utils.findRequiredViewAsType(source, R.id.output_memo, "field 'outputMemo'", EditText.class);
    target.goodsSalePriceLayout = Utils.findRequiredViewAsType(source, R.id.goods_sale_price_layout, "field 'goodsSalePriceLayout'", LinearLayout.class);
    // Found as a plain View so it can be cast for the field and also keep the click listener.
    view = Utils.findRequiredView(source, R.id.output_btn, "field 'outputBtn' and method 'onViewClicked'");
    target.outputBtn = Utils.castView(view, R.id.output_btn, "field 'outputBtn'", Button.class);
    outputBtnView = view;
    // Debounced so a quick double tap calls onViewClicked once instead of opening two confirm
    // dialogs.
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
    // Local copy lets this.target be cleared first while the fields are still reset.
    OutPutFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImg = null;
    target.goodsName = null;
    target.goodsClass = null;
    target.goodsSalePriceLeft = null;
    target.goodsSalePrice = null;
    target.jinPriceLayoutLine = null;
    target.goodsJinPrice = null;
    target.jinPriceLayout = null;
    target.goodsStocks = null;
    target.goodsMemoLayoutLine = null;
    target.goodsMemo = null;
    target.goodsMemoLayout = null;
    target.outputNum = null;
    target.outputMemo = null;
    target.goodsSalePriceLayout = null;
    target.outputBtn = null;

    // Detaching the listener releases the anonymous class's reference to the fragment held by the
    // button.
    outputBtnView.setOnClickListener(null);
    outputBtnView = null;
  }
}
