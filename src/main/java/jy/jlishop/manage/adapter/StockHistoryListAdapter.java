/*
 * Lists stock movements across products as a feed grouped under date headers. For each record,
 * getView splits createTime into a date and a time, and shows the date header only when the date
 * differs from the previous record's. It also fills in the product name, the new stock level, and
 * an outbound or inbound tag chosen from inOut.
 */
package jy.jlishop.manage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;

public class StockHistoryListAdapter extends BaseAdapter {
    ArrayList<XmlData> items;

    public StockHistoryListAdapter(ArrayList<XmlData> items) {
        this.items = items;
    }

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
        StockHistoryListHolder holder;
        if (convertView == null) {
            holder = new StockHistoryListHolder();
            convertView = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.stocks_history_list_item, null);
            holder.dateLayout = (RelativeLayout) convertView.findViewById(R.id.data_Ly);
            holder.dateText = (TextView) convertView.findViewById(R.id.data_tx);
            holder.goodsNameText = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_stock_type);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_stock_time);
            holder.numsText = (TextView) convertView.findViewById(R.id.tv_stock_nums);
            convertView.setTag(holder);
        } else {
            holder = (StockHistoryListHolder) convertView.getTag();
        }

        XmlData data = items.get(position);
        String createTime = data.getValue("createTime");
        // createTime must have the form "<date> <time>" with a space between the two parts.
        // Without a space the split yields a single element, and times[1] throws
        // ArrayIndexOutOfBoundsException.
        String [] times = createTime.split(" ");
        String date = times[0];
        String time = times[1];

        // the date header is shown only for the first entry of each day
        if(position > 0 && date.equals(items.get(position - 1).getValue("createTime").split(" ")[0])){
            holder.dateLayout.setVisibility(View.GONE);
        }else {
            holder.dateLayout.setVisibility(View.VISIBLE);
        }
        holder.dateText.setText(date);

        holder.timeText.setText(time);
        // The product name goes through HotProductAdapter.bindProductName, which also receives the
        // whole record.
        HotProductAdapter.bindProductName(holder.goodsNameText,
                data.getValue("productName"),data);

        String newStockNum = data.getValue("newStockNum");
        // An empty value shows as 0. Above 9999, 0.05 is subtracted before %.1f, so 19999 gives
        // 1.9499 and shows as "1.9万". A non-integer string makes Integer.valueOf throw
        // NumberFormatException.
        if(CommonUtils.isEmpty((Object) newStockNum)){
            newStockNum = "0";
        }else if(9999 < Integer.valueOf(newStockNum)){
            newStockNum = String.format("%.1f",Double.parseDouble(newStockNum) / 10000 - 0.05) + "万";
        }
        holder.numsText.setText(newStockNum);

        String inOut = data.getValue("inOut");
        // Cleared first so a recycled row never keeps the previous record's tag when inOut is
        // empty or holds another value.
        holder.typeText.setText("");
        if(!CommonUtils.isEmpty((Object) inOut)){

            // "1" marks stock leaving (出库) in red_text, and "2" marks stock entering (入库) in
            // blue_text. Any other value leaves the tag blank.
            if(inOut.equals("1")){
                holder.typeText.setText("[商品出库]");
                holder.typeText.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red_text));
            }else if(inOut.equals("2")){
                holder.typeText.setText("[商品入库]");
                holder.typeText.setTextColor(JLiShop.appContext.getResources().getColor(R.color.blue_text));
            }
        }
        return convertView;
    }

    private class StockHistoryListHolder {
        TextView dateText;
        TextView goodsNameText;
        TextView typeText;
        TextView timeText;
        TextView numsText;
        RelativeLayout dateLayout;
    }
}
