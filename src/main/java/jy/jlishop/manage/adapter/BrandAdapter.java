/*
 * Backs a brand list with XmlData records. Each new row inflates pinpai_list_item once and keeps
 * its TextView in a holder stored as the view's tag, and every bind shows the record's brandName
 * value. The constructor stores the caller's list itself, so later edits to that list show up
 * after notifyDataSetChanged.
 */
package jy.jlishop.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.net.xmltools.XmlData;

public class BrandAdapter extends BaseAdapter {
	ArrayList<XmlData> brands;
	private Context context;

	public BrandAdapter(Context context, ArrayList<XmlData> xmlDatas) {
		this.context = context;
		brands = xmlDatas;
	}

	class BrandViewHolder {
		TextView nameTv;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return brands == null ? 0 : brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BrandViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.pinpai_list_item, null);
			holder = new BrandViewHolder();
			holder.nameTv = (TextView) view.findViewById(R.id.pinpai_item);
			view.setTag(holder);
		} else {
			holder = (BrandViewHolder) view.getTag();
		}
		XmlData data = brands.get(position);
		holder.nameTv.setText(data.getValue("brandName"));
		return view;
	}

}
