/*
 * Renders one product's stock adjustment history, where each XmlData record gives a time,
 * operator, remark and three stock quantities. The quantities systemNum, currentNum and
 * inventoryNum go through the same formatting: an empty value shows as 0, and a value above 9999
 * is shortened to ten-thousand units before it is set on its view.
 */
package jy.jlishop.manage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;

public class StockHistoryAdapter extends BaseAdapter {
    ArrayList<XmlData> items;

    public StockHistoryAdapter(ArrayList<XmlData> items) {
        this.items = items;
    }

    /**
     * Replaces the list by reference and redraws. A null list shows no rows, because getCount
     * treats it as empty.
     */
    public void setItems(ArrayList<XmlData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public XmlData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StockHistoryHolder holder;
        if (convertView == null) {
            // Child views are looked up once per inflated row and cached in the tag, and recycled
            // rows reuse them.
            holder = new StockHistoryHolder();
            convertView = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.stocks_history_item, null);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_goods_stock_time);
            holder.operatorText = (TextView) convertView.findViewById(R.id.tv_goods_stock_people);
            holder.afterText = (TextView) convertView.findViewById(R.id.tv_goods_stock_after);
            holder.stockText = (TextView) convertView.findViewById(R.id.tv_goods_stock);
            holder.currentStockText = (TextView) convertView.findViewById(R.id.tv_goods_take_stock);
            holder.memoText = (TextView) convertView.findViewById(R.id.tv_goods_stock_memo);
            convertView.setTag(holder);
        } else {
            holder = (StockHistoryHolder) convertView.getTag();
        }
        XmlData data = items.get(position);
        holder.timeText.setText(data.getValue("createTime"));
        holder.operatorText.setText(data.getValue("operator"));
        // counts above 9999 are shown in units of ten thousand
        String systemNum = data.getValue("systemNum");
        // An empty value shows as 0 instead of blank. Integer.valueOf below needs a plain integer
        // string and otherwise throws NumberFormatException.
        if(CommonUtils.isEmpty((Object) systemNum)) {
            systemNum = "0";
        }else
        if(9999 < Integer.valueOf(systemNum)){
            // Subtracting 0.05 before %.1f pushes the rounded tenth down. For example, 19999 gives
            // 1.9999 - 0.05 = 1.9499 and shows as "1.9万" instead of "2.0万", and 12345 gives 1.1845
            // and shows as "1.2万".
            systemNum = String.format("%.1f",Double.parseDouble(systemNum) / 10000 - 0.05) + "万";
        }
        holder.stockText.setText(systemNum);

        String currentNum = data.getValue("currentNum");
        if(CommonUtils.isEmpty((Object) currentNum)) {
            currentNum = "0";
        }else
        if(9999 < Integer.valueOf(currentNum)){
            // Same conversion as systemNum: 31234 gives 3.1234 - 0.05 = 3.0734 and shows as
            // "3.1万".
            currentNum = String.format("%.1f",Double.parseDouble(currentNum) / 10000 - 0.05) + "万";
        }
        holder.currentStockText.setText(currentNum);

        String inventoryNum = data.getValue("inventoryNum");
        if(CommonUtils.isEmpty((Object) inventoryNum)) {
            inventoryNum = "0";
        }else
        if(9999 < Integer.valueOf(inventoryNum)){
            inventoryNum = String.format("%.1f",Double.parseDouble(inventoryNum) / 10000 - 0.05) + "万";
        }
        // inventoryNum fills afterText, while currentNum fills currentStockText.
        holder.afterText.setText(inventoryNum);
        holder.memoText.setText(data.getValue("remark"));
        return convertView;
    }

    private class StockHistoryHolder {
        TextView timeText;
        TextView stockText;
        TextView currentStockText;
        TextView afterText;
        TextView operatorText;
        TextView memoText;
    }
}
