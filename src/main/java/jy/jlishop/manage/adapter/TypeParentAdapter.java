/*
 * Displays a column of parent categories by name, with at most one row highlighted. A boolean
 * array parallel to the item list marks the chosen row. setSelectedPosition rebuilds that array
 * with a single true entry and redraws, and getView paints each row as selected or not from the
 * array.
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

public class TypeParentAdapter extends BaseAdapter {
    ArrayList<XmlData> items;
    /**
     * getView indexes this array by list position, so its length must cover every item. It is
     * sized from the list in the constructor and again on each setSelectedPosition call.
     */
    boolean[] selectedFlags ;

    /**
     * items must be non-null here, because its size is read immediately; every row starts
     * unselected.
     */
    public TypeParentAdapter(ArrayList<XmlData> items) {
        this.items = items;
        selectedFlags = new boolean[items.size()];
    }

    public void setSelectedPosition(int position){
        // Allocating a fresh array clears the previous selection in one step. position must lie in
        // 0 to size - 1, or the assignment throws ArrayIndexOutOfBoundsException.
        selectedFlags = new boolean[items.size()];
        selectedFlags[position] = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Unlike the other adapters, a null list is not treated as empty here.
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
        TypeParentHolder holder;
        if (convertView == null) {
            holder = new TypeParentHolder();
            convertView = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.type_parent_item, null);
            holder.parentText = (TextView) convertView.findViewById(R.id.parent_text);
            holder.checkedBackground = (TextView) convertView.findViewById(R.id.bg_checked);
            convertView.setTag(holder);
        } else {
            holder = (TypeParentHolder) convertView.getTag();
        }
        // Both branches set the background, the text colour and the marker's visibility, so a
        // recycled row never keeps another row's highlight.
        if (selectedFlags[position]) {
            holder.parentText.setBackgroundColor(JLiShop.appContext.getResources().getColor(R.color.line_gray));
            holder.parentText.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
            holder.checkedBackground.setVisibility(View.VISIBLE);
        } else {
            holder.parentText.setBackgroundColor(JLiShop.appContext.getResources().getColor(R.color.white));
            holder.parentText.setTextColor(JLiShop.appContext.getResources().getColor(R.color.text_color_3));
            holder.checkedBackground.setVisibility(View.GONE);
        }

        XmlData item = items.get(position);
        holder.parentText.setText(item.getValue("name"));
        return convertView;
    }

    private class TypeParentHolder {
        TextView parentText;
        TextView checkedBackground;
    }
}
