/*
 * Looks up every view field of GoodsStocksDetails in the given source view and assigns it directly
 * to the activity, which is why those fields are package-private rather than private. The back
 * image and the take button both send clicks to the single onViewClicked(View), which tells them
 * apart by view id. unbind reverses all of this: it nulls the fields and removes both click
 * listeners. The two saved View references exist only so that the listeners can be removed.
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

public class GoodsStocksDetails_ViewBinding implements Unbinder {
    private GoodsStocksDetails target;

    private View returnImgView;
    private View takeBtnView;

    @UiThread
    public GoodsStocksDetails_ViewBinding(final GoodsStocksDetails target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method; it appears in the exception
        // findRequiredView throws when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.header_img_left, "field 'returnImg' and method 'onViewClicked'");
        target.returnImg = Utils.castView(view, R.id.header_img_left, "field 'returnImg'", ImageView.class);
        returnImgView = view;
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been dispatched, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", TextView.class);
        // titleRoot is bound to the id named title, while the field named title holds
        // header_tv_title. The header styling in createViews relies on this pairing.
        target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleRoot'", RelativeLayout.class);
        target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", SimpleDraweeView.class);
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
        target.goodsClass = Utils.findRequiredViewAsType(source, R.id.goods_class, "field 'goodsClass'", TextView.class);
        target.goodsSalePrice = Utils.findRequiredViewAsType(source, R.id.goods_sale_price, "field 'goodsSalePrice'", MoneyText.class);
        target.goodsJinPrice = Utils.findRequiredViewAsType(source, R.id.goods_jin_price, "field 'goodsJinPrice'", MoneyText.class);
        target.goodsStocks = Utils.findRequiredViewAsType(source, R.id.goods_stocks, "field 'goodsStocks'", TextView.class);
        target.goodsMemo = Utils.findRequiredViewAsType(source, R.id.goods_memo, "field 'goodsMemo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.take_btn, "field 'takeBtn' and method 'onViewClicked'");
        target.takeBtn = Utils.castView(view, R.id.take_btn, "field 'takeBtn'", Button.class);
        takeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // goodsMemoLayoutLine is kept as a plain View because only its visibility is changed.
        target.goodsMemoLayoutLine = Utils.findRequiredView(source, R.id.goods_memo_layout_line, "field 'goodsMemoLayoutLine'");
        target.goodsMemoLayout = Utils.findRequiredViewAsType(source, R.id.goods_memo_layout, "field 'goodsMemoLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsStocksDetails target = this.target;
        // A second unbind throws, because target was already cleared by the first.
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
        target.takeBtn = null;
        target.goodsMemoLayoutLine = null;
        target.goodsMemoLayout = null;

        returnImgView.setOnClickListener(null);
        returnImgView = null;
        takeBtnView.setOnClickListener(null);
        takeBtnView = null;
    }
}
