/*
 * Lists custom categories by customizeName for management. It reuses the item_sort_management row
 * layout but hides the count line, and each row shows the right arrow while showArrow is true,
 * which is its initial value.
 */
package jy.jlishop.manage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;

public class SortManagementAdapter extends BaseAdapter {
    ArrayList<XmlData> items;
    boolean showArrow = true;

    public SortManagementAdapter(ArrayList<XmlData> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        SortManagementHolder holder;
        if (convertView == null) {
            // A new row is inflated from the application context with no parent and caches its
            // child views in a SortManagementHolder kept as the view's tag. Recycled rows reuse
            // that holder.
            holder = new SortManagementHolder();
            convertView = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.item_sort_management, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_sort_01);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_sort_02);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.right_arrow);
            convertView.setTag(holder);
        } else {
            holder = (SortManagementHolder) convertView.getTag();
        }
        // Visibility is set in both branches on every bind, because a recycled row keeps whatever
        // state it was last given.
        if (showArrow) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.GONE);
        }
        XmlData data = items.get(position);
        holder.nameText.setText(data.getValue("customizeName"));
        // The count line is hidden on every row, unlike CustomizeSortAdapter, which fills the same
        // view with a count.
        holder.countText.setVisibility(View.GONE);
        return convertView;
    }

    private class SortManagementHolder {
        private TextView nameText;
        private TextView countText;
        private ImageView arrowView;
    }
}
