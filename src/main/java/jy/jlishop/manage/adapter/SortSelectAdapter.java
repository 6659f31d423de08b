/*
 * Shows custom categories as a single-choice list: each row has a check box, the customizeName and
 * a product count. The box is checked only on the row whose index equals selectedPosition. Setting
 * the selection or replacing the list triggers a redraw, and a new list resets the selection to
 * -1.
 */
package jy.jlishop.manage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;

public class SortSelectAdapter extends BaseAdapter {
    ArrayList<XmlData> items;
    /**
     * -1 means no row is checked; any index outside the list likewise leaves every box unchecked.
     */
    int selectedPosition = -1;

    public SortSelectAdapter(ArrayList<XmlData> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redrawing here unchecks the previously checked row and checks the new one in a single
        // pass.
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<XmlData> items) {
        this.items = items;
        selectedPosition = -1;
        notifyDataSetChanged();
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
        SortSelectHolder holder;
        if (convertView == null) {
            holder = new SortSelectHolder();
            convertView = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.item_select_sort_management, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_sort_01);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_sort_01);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_sort_02);
            convertView.setTag(holder);
        } else {
            holder = (SortSelectHolder) convertView.getTag();
        }
        // Set on every bind, to true or false, so a recycled row never keeps a stale tick.
        holder.checkBox.setChecked(selectedPosition == position);
        XmlData data = items.get(position);
        holder.nameText.setText(data.getValue("customizeName"));
        // For a count of 5 the line reads "当前5件商品" (currently 5 items).
        holder.countText.setText("当前"+ data.getValue("count") + "件商品");
        return convertView;
    }

    private class SortSelectHolder {
        private TextView nameText;
        private TextView countText;
        private CheckBox checkBox;
    }
}
