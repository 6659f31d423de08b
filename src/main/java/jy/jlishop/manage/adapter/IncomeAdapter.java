/*
 * Shows a list of money records (XmlData) in a ListView, one row per record, in the order the list
 * holds them. getView reuses rows through an IncomeHolder kept in each row's tag. It shows a date
 * header only on the first row of a run of records with the same date. It picks the icon, amount
 * colour and "+" sign from the record's recordType. addItems appends further records to the same
 * list and asks the view to redraw.
 */
package jy.jlishop.manage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.util.PayUtils;

/**
 * 资金明细列表适配器
 */

public class IncomeAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so additions through addItems and changes made by
     * the caller both reach getCount and getView.
     */
    ArrayList<XmlData> records;

    public IncomeAdapter(ArrayList<XmlData> records, int recordType) {
        this.records = records;
    }
    /**
     * Appends a batch and refreshes. A date header is hidden only when the record just before has
     * the same date, so headers group correctly only if appended records continue in date order.
     */
    public void addItems(ArrayList<XmlData> record){
        records.addAll(record);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public XmlData getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, because records carry no stable id here.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IncomeHolder incomeHolder;
        // A new row is inflated once and its child views are looked up and cached in a holder
        // stored as the tag. Recycled rows read the holder back, so findViewById runs only for
        // fresh rows.
        if (view == null) {
            incomeHolder = new IncomeHolder();
            view = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.income_expenses_list_item, null);
            incomeHolder.dataLayout = (RelativeLayout) view.findViewById(R.id.data_Ly);
            incomeHolder.dateText = (TextView) view.findViewById(R.id.data_tx);
            incomeHolder.timeText = (TextView) view.findViewById(R.id.order_item_bottom_left);
            incomeHolder.typeText = (TextView) view.findViewById(R.id.order_item_up_left);
            incomeHolder.amountText = (TextView) view.findViewById(R.id.order_item_up_right);
            incomeHolder.iconImage = (ImageView) view.findViewById(R.id.order_item_img);
            TextView accountText = (TextView) view.findViewById(R.id.order_item_bottom_right);
            view.setTag(incomeHolder);
        } else {
            incomeHolder = (IncomeHolder) view.getTag();
        }
        // Example with dates "A", "A", "B": rows 0 and 2 show the date bar and row 1 hides it. The
        // else branch must set VISIBLE again, because a recycled row may have been hidden earlier.
        XmlData data = records.get(i);

        // 与上一条同一天时隐藏日期栏
        if (i > 0 && data.getValue("date").equals(records.get(i - 1).getValue("date"))) {
            incomeHolder.dataLayout.setVisibility(View.GONE);
        }else{
            incomeHolder.dataLayout.setVisibility(View.VISIBLE);
        }
        incomeHolder.typeText.setText(PayUtils.getAccountTypeName(data.getValue("recordType")));
        incomeHolder.timeText.setText(data.getValue("time"));
        incomeHolder.dateText.setText(data.getValue("date"));
        // A record with no recordType gets the shopping icon, the neutral colour and an amount
        // with no sign.
        if (CommonUtils.isEmpty((Object) data.getValue("recordType"))){//类型为空
            incomeHolder.iconImage.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_shopping));
            incomeHolder.amountText.setTextColor(JLiShop.appContext.getResources().getColor(R.color.text_color_3));
            incomeHolder.amountText.setText(CommonUtils.formatFenToYuan(data.getValue("actualAmt")));
        }else {
            // Codes 01, 02 and 05 are drawn red with a "+" prefix, and 03, 04 and 06 in the
            // neutral colour without a sign. Any other code has no case, so the recycled row keeps
            // the icon, colour and amount it last showed.
            switch (data.getValue("recordType")) {
                case "01"://自营收入
                    incomeHolder.iconImage.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_ziying));
                    incomeHolder.amountText.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
                    incomeHolder.amountText.setText("+" + CommonUtils.formatFenToYuan(data.getValue("actualAmt")));
                    break;
                case "02"://转账收入
                    incomeHolder.iconImage.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_zhuanzhang));
                    incomeHolder.amountText.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
                    incomeHolder.amountText.setText("+" + CommonUtils.formatFenToYuan(data.getValue("actualAmt")));
                    break;
                case "03":
                    incomeHolder.iconImage.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_zhuanchu));
                    incomeHolder.amountText.setTextColor(JLiShop.appContext.getResources().getColor(R.color.text_color_3));
                    incomeHolder.amountText.setText(CommonUtils.formatFenToYuan(data.getValue("actualAmt")));
                    break;
                case "04"://提现
                    incomeHolder.iconImage.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_tixian));
                    incomeHolder.amountText.setTextColor(JLiShop.appContext.getResources().getColor(R.color.text_color_3));
                    incomeHolder.amountText.setText(CommonUtils.formatFenToYuan(data.getValue("actualAmt")));
                    break;
                case "05":
                    incomeHolder.iconImage.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_yftuikuan));
                    incomeHolder.amountText.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
                    incomeHolder.amountText.setText("+" + CommonUtils.formatFenToYuan(data.getValue("actualAmt")));
                    break;
                case "06":
                    incomeHolder.iconImage.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_shopping));
                    incomeHolder.amountText.setTextColor(JLiShop.appContext.getResources().getColor(R.color.text_color_3));
                    incomeHolder.amountText.setText(CommonUtils.formatFenToYuan(data.getValue("actualAmt")));
                    break;
            }
        }
        return view;
    }

    /**
     * Caches the row's child views so that rebinding a recycled row skips the view lookups.
     */
    private class IncomeHolder {
        TextView typeText, amountText, timeText, dateText;
        RelativeLayout dataLayout;
        ImageView iconImage;
    }
}
