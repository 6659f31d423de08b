/*
 * Shows the line items of one order, where each XmlData row supplies a price, quantity, name,
 * optional specification text and image path. getView inflates a row once, caches its child views
 * in an OrderItemHolder stored as the view tag, and then fills every field from the item at that
 * position.
 */
package jy.jlishop.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.MoneyText;

public class OrderItemAdapter extends BaseAdapter {

    private List<XmlData> items;
    private Context context;

    /**
     * The list is kept by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public OrderItemAdapter(Context context, List<XmlData> items,String flag){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields an empty adapter instead of an error.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shopping_newqrsh_item, null);

            holder = new OrderItemHolder();
            holder.amountText = (MoneyText) convertView
                    .findViewById(R.id.tv_my_sl);
            holder.descText = (TextView) convertView
                    .findViewById(R.id.my_desc);
            holder.specText = (TextView) convertView
                    .findViewById(R.id.my_spec);
            holder.quantityText = (TextView) convertView
                    .findViewById(R.id.tv_my_num);
            holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.my_image);
            convertView.setTag(holder);
        } else {
            holder = (OrderItemHolder) convertView.getTag();
        }

        XmlData order = items.get(position);
        holder.amountText.setText(order.getValue("orderPrice"));
        // A quantity of 3 is shown as "x 3".
        holder.quantityText.setText("x " + order.getValue("quantity"));
        holder.descText.setText(order.getValue("name"));
        String specDesc = order.getValue("specDesc");
        // A recycled row may still hold another item's spec, so visibility is set in both
        // branches. An empty specDesc hides the line; otherwise the line shows the standard_tip
        // string followed by specDesc.
        if(CommonUtils.isEmpty((Object) specDesc)){
            holder.specText.setVisibility(View.GONE);
        }else{
            holder.specText.setVisibility(View.VISIBLE);
            holder.specText.setText(CommonUtils.getStringRes(R.string.standard_tip) + specDesc);
        }
        String imgPath = order.getValue("imgPath");
        // The path is stored as the view's tag and also loaded into the SimpleDraweeView as its
        // URI.
        holder.imageView.setTag(imgPath);
        holder.imageView.setImageURI(imgPath);
        return convertView;
    }

    class OrderItemHolder {
        MoneyText amountText;
        SimpleDraweeView imageView;
        TextView descText;
        TextView specText;
        TextView quantityText;
    }
}
