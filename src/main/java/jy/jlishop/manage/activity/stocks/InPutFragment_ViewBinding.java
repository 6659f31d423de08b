/*
 * Connects an InPutFragment's view fields to the views with matching ids in an inflated layout,
 * and routes taps on the input button to the fragment's onViewClicked. The constructor does every
 * lookup and attaches the listener. unbind() reverses this by nulling each field it set and
 * detaching the listener. Both fields are held only so unbind can reach the fragment and the
 * button, and unbind works only once.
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

public class InPutFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; nulled by unbind, which is how a repeated unbind is
   * detected.
   */
  private InPutFragment target;

  /**
   * Raw button view kept separately from target.inputBtn so unbind can remove its listener after
   * the fragment fields are cleared.
   */
  private View inputBtnView;

  @UiThread
  public InPutFragment_ViewBinding(final InPutFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws IllegalStateException when the id is absent or the view has another type;
    // the quoted text only names the field in that message.
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", SimpleDraweeView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsClass = Utils.findRequiredViewAsType(source, R.id.goods_class, "field 'goodsClass'", TextView.class);
    target.goodsSalePrice = Utils.findRequiredViewAsType(source, R.id.goods_sale_price, "field 'goodsSalePrice'", MoneyText.class);
    target.goodsJinPrice = Utils.findRequiredViewAsType(source, R.id.goods_jin_price, "field 'goodsJinPrice'", MoneyText.class);
    target.goodsStocks = Utils.findRequiredViewAsType(source, R.id.goods_stocks, "field 'goodsStocks'", TextView.class);
    target.goodsMemo = Utils.findRequiredViewAsType(source, R.id.goods_memo, "field 'goodsMemo'", TextView.class);
    target.inputNum = Utils.findRequiredViewAsType(source, R.id.input_num, "field 'inputNum'", EditText.class);
    target.inputPrice = Utils.findRequiredViewAsType(source, R.id.input_price, "field 'inputPrice'", EditText.class);
    target.inputMemo = Utils.findRequiredViewAsType(source, R.id.input_memo, "field 'inputMemo'", EditText.class);
    target.jinPriceLayoutLine = Utils.findRequiredView(source, R.id.jin_price_layout_line, "field 'jinPriceLayoutLine'");
    target.jinPriceLayout = Utils.findRequiredViewAsType(source, R.id.jin_price_layout, "field 'jinPriceLayout'", LinearLayout.class);
    // Looked up as a plain View first so the same object can serve as both the typed field and the
    // listener host; the description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.input_btn, "field 'inputBtn' and method 'onViewClicked'");
    target.inputBtn = Utils.castView(view, R.id.input_btn, "field 'inputBtn'", Button.class);
    inputBtnView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.goodsMemoLayoutLine = Utils.findRequiredView(source, R.id.goods_memo_layout_line, "field 'goodsMemoLayoutLine'");
    target.goodsMemoLayout = Utils.findRequiredViewAsType(source, R.id.goods_memo_layout, "field 'goodsMemoLayout'", LinearLayout.class);
    target.goodsSalePriceLeft = Utils.findRequiredViewAsType(source, R.id.goods_sale_price_left, "field 'goodsSalePriceLeft'", TextView.class);
    target.goodsSalePriceLayout = Utils.findRequiredViewAsType(source, R.id.goods_sale_price_layout, "field 'goodsSalePriceLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared before the fragment's fields are reset.
    InPutFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImg = null;
    target.goodsName = null;
    target.goodsClass = null;
    target.goodsSalePrice = null;
    target.goodsJinPrice = null;
    target.goodsStocks = null;
    target.goodsMemo = null;
    target.inputNum = null;
    target.inputPrice = null;
    target.inputMemo = null;
    target.jinPriceLayoutLine = null;
    target.jinPriceLayout = null;
    target.inputBtn = null;
    target.goodsMemoLayoutLine = null;
    target.goodsMemoLayout = null;
    target.goodsSalePriceLeft = null;
    target.goodsSalePriceLayout = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the button
    // no longer holds it.
    inputBtnView.setOnClickListener(null);
    inputBtnView = null;
  }
}
