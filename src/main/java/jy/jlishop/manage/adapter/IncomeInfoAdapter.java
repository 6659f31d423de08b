/*
 * Fills the rows of an income or withdrawal list. One row layout is reused for every record kind,
 * and the type code given at construction picks which fields and labels are shown. Because type is
 * only set in the constructor, every row of one adapter takes the same branch of getView. addItems
 * appends a further page to the list.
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
import jy.jlishop.manage.util.PayUtils;

public class IncomeInfoAdapter extends BaseAdapter {
    ArrayList<XmlData> items;
    String type;

    /**
     * The list is stored as given, not copied. Later addItems calls therefore grow the caller's
     * list too. type must not be null, since getView calls equals on it.
     */
    public IncomeInfoAdapter(ArrayList<XmlData> items, String type) {
        this.items = items;
        this.type = type;
    }

    /**
     * Appends to the existing list and refreshes the view. It does not replace what is already
     * shown.
     */
    public void addItems(ArrayList<XmlData> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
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
        IncomeViewHolder holder;
        if (convertView == null) {
            holder = new IncomeViewHolder();
            convertView = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.income_info_item, null);
            holder.amountView = (TextView) convertView.findViewById(R.id.amount);
            holder.amountLabelView = (TextView) convertView.findViewById(R.id.amount_tv);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            holder.payTypeView = (TextView) convertView.findViewById(R.id.pay_type);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.timeLabelView = (TextView) convertView.findViewById(R.id.time_1);
            holder.typeLabelView = (TextView) convertView.findViewById(R.id.type_1);
            convertView.setTag(holder);
        } else {
            holder = (IncomeViewHolder) convertView.getTag();
        }

        XmlData data = items.get(position);

        String payType;

        // Types 10 and 30 differ only in their fixed status text. Both show the pay-type name from
        // PayUtils, actualAmt and time.
        if (type.equals("10")) {
            payType = data.getValue("payType");
            holder.payTypeView.setText(PayUtils.getPayTypeName(payType));
            holder.statusView.setText("待到账");
            holder.amountView.setText(data.getValue("actualAmt"));
            holder.timeView.setText(data.getValue("time"));
        } else if (type.equals("20")) {
        	String bankName = data.getValue("bankName");
        	String cardNo = data.getValue("bankCard");
        	holder.payTypeView.setText(bankName + " ("+cardNo+")");
			holder.typeLabelView.setText("提现银行:");
        	String recordStatusDesc = data.getValue("recordStatusDesc");
        	// Status codes 22 and 21 are shown in red, and 20 in text_color_6. Any other code sets
        	// the unknown text but leaves whatever colour the recycled view already had.
        	if("22".equals(recordStatusDesc)){
        		holder.statusView.setText("处理中");
        		holder.statusView.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
        	}else if("20".equals(recordStatusDesc)){
        		holder.statusView.setText("提现成功");
        		holder.statusView.setTextColor(JLiShop.appContext.getResources().getColor(R.color.text_color_6));
        	}else if("21".equals(recordStatusDesc)){
        		holder.statusView.setText("提现失败");
        		holder.statusView.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
        	}else{
        		holder.statusView.setText("未知");
        	}
            holder.amountView.setText(data.getValue("amount"));
            holder.timeView.setText(data.getValue("time"));
            holder.timeLabelView.setText("提现时间:");
            holder.timeLabelView.setVisibility(View.VISIBLE);
            return convertView;
        } else if (type.equals("30")) {
            payType = data.getValue("payType");
			holder.payTypeView.setText(PayUtils.getPayTypeName(payType));
            holder.statusView.setText("已到账");
            holder.amountView.setText(data.getValue("actualAmt"));
            holder.timeView.setText(data.getValue("time"));
        } else if (type.equals("40")) {
			holder.typeLabelView.setText("订单编号:");
			holder.amountView.setText(data.getValue("actualAmt"));
            holder.payTypeView.setText(data.getValue("productOrderId"));
            holder.amountLabelView.setVisibility(View.VISIBLE);
            holder.timeView.setText(data.getValue("time"));
            holder.statusView.setVisibility(View.GONE);
        } else
            return convertView;
        // Reached by types 10, 30 and 40, which all hide the time label.
        holder.timeLabelView.setVisibility(View.GONE);
        return convertView;
    }

    private class IncomeViewHolder {
        TextView amountView;
        TextView amountLabelView;
        TextView statusView;
        TextView payTypeView;
        TextView timeView;
        TextView timeLabelView;
        TextView typeLabelView;
    }
}
