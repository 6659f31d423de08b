/*
 * Shows read-only stock details for one product, taken from the launching Intent's "data" extra as
 * an XmlData record read by keys such as name, price, costPrice and stock. createViews styles the
 * red header, then fills in the image, name, category, prices and stock count. The memo row is
 * always hidden on this screen. The take button forwards the same record to InOutPutStocks, and
 * the header's left image goes back.
 */
package jy.jlishop.manage.activity.stocks;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.tools.ImageUrlUtil;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.HotProductAdapter;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.MoneyText;

public class GoodsStocksDetails extends BaseActivity {
    SimpleDraweeView itemImg;
    TextView goodsName;
    TextView goodsClass;
    MoneyText goodsSalePrice;
    MoneyText goodsJinPrice;
    TextView goodsStocks;
    TextView goodsMemo;
    Button takeBtn;
    View goodsMemoLayoutLine;
    LinearLayout goodsMemoLayout;
    ImageView returnImg;
    TextView title;
    RelativeLayout titleRoot;


    @Override
    protected int requestContentLayout() {
        return R.layout.goods_stocks_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);

        title.setText(R.string.product_detail);
        titleRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
        returnImg.setImageResource(R.drawable.icon_arrow_white);
        title.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        // Without a "data" extra the method stops here. The header is already styled, but the
        // product views keep their layout defaults.
        dataHolder = (XmlData) intent.getSerializableExtra("data");
        if (dataHolder == null) {
            return;
        }
        // The thumbnail URL is built from imgPath at a size of 200 by 200.
        itemImg.setImageURI(ImageUrlUtil.buildThumbUrl(dataHolder.getValue("imgPath"), 200, 200));
        HotProductAdapter.bindProductName(goodsName, dataHolder.getValue("name"), dataHolder);
        goodsClass.setText(dataHolder.getValue("categoryName"));
        goodsSalePrice.setText(dataHolder.getValue("price"));
        goodsJinPrice.setText(dataHolder.getValue("costPrice"));
        goodsStocks.setText(dataHolder.getValue("stock"));
        goodsMemoLayout.setVisibility(View.GONE);
        goodsMemoLayoutLine.setVisibility(View.GONE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.take_btn:
                // A fresh Intent carries dataHolder under the same "data" key that InOutPutStocks
                // reads.
                intent = new Intent();
                intent.putExtra("data", dataHolder);
                preStartActivity(InOutPutStocks.class, intent);
                break;
        }
    }

}
