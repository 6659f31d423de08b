/*
 * Fills a ListView of goods rows from XmlData records, showing image, name, cost price and stock.
 * getView inflates goods_stocks_item once per new row, caches its views in a ViewHolder stored as
 * the view's tag, then binds the record at that position. The mode given to the constructor or
 * updateData controls the baoshui stock line: mode 1 hides it, mode 2 shows it, and other values
 * leave it as the recycled row had it.
 */
package jy.jlishop.manage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.tools.ImageUrlUtil;

public class GoodsStockAdapter extends BaseAdapter{

    ArrayList<XmlData> items;
    int mode;
    public GoodsStockAdapter(ArrayList<XmlData> items,int mode){
        this.items = items;
        this.mode = mode;
    }

    /**
     * Replaces the list reference and mode together and redraws, so a new mode applies to every
     * row on its next getView.
     */
    public void updateData(ArrayList<XmlData> items,int mode){
        this.items = items;
        this.mode = mode;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return items==null?0:items.size();
    }

    @Override
    public XmlData getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.goods_stocks_item,null);
            viewHolder.nameText = (TextView) view.findViewById(R.id.tv_goods_name);
            viewHolder.priceText = (TextView) view.findViewById(R.id.tv_goos_price);
            viewHolder.image = (SimpleDraweeView) view.findViewById(R.id.item_img);
            viewHolder.stockText = (TextView) view.findViewById(R.id.tv_goods_stock);
            viewHolder.baoshuiLayout = (LinearLayout) view.findViewById(R.id.baoshui_stock_ly);
            viewHolder.baoshuiStockText = (TextView) view.findViewById(R.id.tv_goods_baoshui_stock);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        XmlData item = items.get(i);
        // The image is requested through a 200 by 200 thumbnail URL built from imgPath.
        viewHolder.image.setImageURI(ImageUrlUtil.buildThumbUrl(
                item.getValue("imgPath"),200,200));
        // Name binding goes through HotProductAdapter.bindProductName, which also receives the
        // whole record.
        HotProductAdapter.bindProductName(viewHolder.nameText, item.getValue("name"), item);
        viewHolder.priceText.setText(item.getValue("costPrice"));
        String stock = item.getValue("stock");
        // Empty stock shows as 0. Values above 9999 are shown in units of 万 with one decimal after
        // subtracting 0.05, so the figure is not rounded up: 19999 gives 1.9999 - 0.05 = 1.9499,
        // shown as 1.9万 rather than 2.0万.
        if(CommonUtils.isEmpty((Object) stock)){
            stock = "0";
        }else{
            if(9999 < Integer.valueOf(stock)){
                double x = Double.parseDouble(stock)/10000 -0.05;
                stock = String.format("%.1f",x)+"万";
            }
        }
        viewHolder.stockText.setText(stock);
        if(mode == 1) {
            viewHolder.baoshuiLayout.setVisibility(View.GONE);
        }else if(mode == 2){
            viewHolder.baoshuiLayout.setVisibility(View.VISIBLE);
            String currentWarehouse = item.getValue("currentWarehouse");
            // Only deliverType "30" records get a warehouse count; all others show the fixed
            // 非保税仓商品 text.
            if(item.getValue("deliverType").equals("30")) {//保税商品
                if (!CommonUtils.isEmpty((Object) currentWarehouse)) {
                    // A currentWarehouse of "-1" shows 同步失败 in red and returns early, skipping the
                    // formatting below.
                    if(currentWarehouse.equals("-1")){
                        viewHolder.baoshuiStockText.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red_text));
                        viewHolder.baoshuiStockText.setText("同步失败");
                        return view;
                    }
                    // Same 万 formatting as the main stock figure, including the 0.05 offset.
                    if (9999 < Integer.valueOf(currentWarehouse)) {
                        double x = Double.parseDouble(currentWarehouse) / 10000 - 0.05;
                        currentWarehouse = String.format("%.1f", x) + "万";
                    }
                }else{
                    // An empty warehouse value shows 0 and returns early; each path sets the text
                    // color because a recycled row may still be red from the "-1" case.
                    viewHolder.baoshuiStockText.setText("0");
                    viewHolder.baoshuiStockText.setTextColor(JLiShop.appContext.getResources().getColor(R.color.text_color_9));
                    return view;
                }
                viewHolder.baoshuiStockText.setTextColor(JLiShop.appContext.getResources().getColor(R.color.text_color_9));
                viewHolder.baoshuiStockText.setText(currentWarehouse);
            }else{
                viewHolder.baoshuiStockText.setText("非保税仓商品");
                viewHolder.baoshuiStockText.setTextColor(JLiShop.appContext.getResources().getColor(R.color.text_color_9));
            }
        }

        return view;
    }

    private class ViewHolder{
        TextView nameText;
        TextView priceText;
        SimpleDraweeView image;
        TextView stockText;
        TextView baoshuiStockText;
        LinearLayout baoshuiLayout;
    }

}
