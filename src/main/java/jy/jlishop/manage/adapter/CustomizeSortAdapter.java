/*
 * Backs a list of custom product categories, one row per XmlData entry showing its customizeName,
 * a product-count line built from count, and a right arrow that shows while showArrow is true. The
 * adapter also records one selected row index, which callers set and later turn into that
 * category's customizeId. Replacing the list through setItems clears the selection and redraws.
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

public class CustomizeSortAdapter extends BaseAdapter {
    ArrayList<XmlData> items;
    /**
     * -1 means nothing is selected; setItems resets the field to it.
     */
    int selectedPosition = -1;
    boolean showArrow = true;

    public CustomizeSortAdapter(ArrayList<XmlData> items) {
        this.items = items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index: it does not call notifyDataSetChanged, and getView never reads it, so
     * no row is redrawn.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setItems(ArrayList<XmlData> items) {
        this.items = items;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Precondition: a row must be selected. The index goes straight to ArrayList.get, so -1 or an
     * index past the end throws IndexOutOfBoundsException.
     */
    public String getSelectedCustomizeId() {
        return items.get(selectedPosition).getValue("customizeId");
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
        CustomizeSortHolder holder;
        // A new row is inflated from the application context with no parent, and its child views
        // are looked up once and cached in a holder stored as the view's tag. Recycled rows reuse
        // that holder and skip findViewById.
        if (convertView == null) {
            holder = new CustomizeSortHolder();
            convertView = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.item_sort_management, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_sort_01);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_sort_02);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.right_arrow);
            convertView.setTag(holder);
        } else {
            holder = (CustomizeSortHolder) convertView.getTag();
        }
        holder.arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        XmlData data = items.get(position);
        holder.nameText.setText(data.getValue("customizeName"));
        holder.countText.setText("（当前" + data.getValue("count") + "件商品）");
        return convertView;
    }

    private class CustomizeSortHolder {
        private TextView nameText;
        private TextView countText;
        private ImageView arrowView;
    }
}
