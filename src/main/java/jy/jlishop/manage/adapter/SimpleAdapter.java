/*
 * Backs several simple list or grid views from one XmlData list; the TYPE passed at construction
 * picks the row layout and how each record is shown. TYPE, HOT_SHOP and BOARD use one row layout,
 * while COUNTRY and CASH_INFO use another. Each bind sets the title text and the icon's image and
 * size from type-specific keys. Only HOT_SHOP rows respond to taps: they open AgreementActivity as
 * OTHER_SHOP with the record's title and id.
 */
package jy.jlishop.manage.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.tools.ImageUrlUtil;

public class SimpleAdapter extends android.widget.BaseAdapter {
	/**
	 * Fixed for the adapter's lifetime, so every row uses the same layout and binding branch.
	 */
	public enum TYPE {
			TYPE,
			HOT_SHOP,
			BOARD,
			CASH_INFO,
			COUNTRY;
	}
	ArrayList<XmlData> dataList;
	TYPE type;
	public SimpleAdapter(ArrayList<XmlData> source, TYPE mtype){
		this.dataList=source;
		type=mtype;
	}
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int pos=position;
		ItemHolder holder;
		View.OnClickListener listener=null;
		if(convertView==null){
			holder=new ItemHolder();
			// Any other type value would leave convertView null, and the findViewById calls below
			// would then fail.
			if (type == TYPE.TYPE || type == TYPE.HOT_SHOP||type == TYPE.BOARD) {
				convertView=LayoutInflater.from(JLiShop.appContext)
						.inflate(R.layout.type_child_item, null);
			}else if(type == TYPE.COUNTRY || type == TYPE.CASH_INFO){
				convertView=LayoutInflater.from(JLiShop.appContext)
						.inflate(R.layout.type_country_item, null);
			}
			holder.titleView = (TextView) convertView.findViewById(R.id.child_text);
			holder.iconView = (SimpleDraweeView) convertView.findViewById(R.id.type_child_icon);
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder) convertView.getTag();
		}

		{
			// Each bind starts single-line. The TYPE branch then switches to exactly two lines,
			// centred and capped at 65dp wide.
			holder.titleView.setSingleLine();
			if (type == TYPE.TYPE) {
				holder.titleView.setText(dataList.get(position).getValue(
						"name"));
				holder.titleView.setSingleLine(false);
				holder.titleView.setMaxLines(2);
				holder.titleView.setLines(2);
				holder.titleView.setMaxWidth(JLiShop.dpToPx(65));
				holder.titleView.setGravity(Gravity.CENTER_HORIZONTAL);
				holder.iconView.setImageURI(dataList.get(position).getValue(
						"icon"));
				holder.iconView.setScaleType(ImageView.ScaleType.CENTER);
				// The icon is a 40dp square converted with screen density. For example, density
				// 2.75 gives (int) 110.0 = 110 px per side.
				holder.iconView.setLayoutParams(new LinearLayout.LayoutParams(
						(int) (40 * JLiShop.screenDensity),
						(int) (40 * JLiShop.screenDensity)));
			} else if(type == TYPE.HOT_SHOP){
				// Cuts HOT_SHOP titles to at most 12 characters as they are set.
				InputFilter[] ft2 = { new InputFilter.LengthFilter(12) };
				holder.titleView.setFilters(ft2);
				holder.titleView.setText(dataList.get(position).getValue("title"));
				GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(JLiShop.appContext.getResources());
				builder.setPlaceholderImage(R.drawable.default_head);
				final GenericDraweeHierarchy hierarchy = builder.build();
				holder.iconView.setHierarchy(hierarchy);
				holder.iconView.setImageURI(ImageUrlUtil.buildThumbUrl(dataList.get(position).getValue("logo"),200,200));
				// Four icons share the screen width less 25dp. For example, on a 1080 px screen
				// where dpToPx(25) is 75, the height is (1080 − 75) / 4 = 251 with integer
				// division.
				final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, (JLiShop.getScreenWidth()-JLiShop.dpToPx(25))/4);
				holder.iconView.setLayoutParams(params);
				
				// The listener reads dataList at the captured pos, so it opens the record for the
				// row's current position.
				listener=new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent=new Intent(JLiShop.appContext,AgreementActivity.class);
						intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.OTHER_SHOP);
						intent.putExtra("name", dataList.get(pos).getValue("title"));
						intent.putExtra("id",dataList.get(pos).getValue("id"));
						JLiShop.appContext.startActivity(intent);
					}
				};
			} else if(type == TYPE.BOARD){
				// BOARD rows show only the image, at full width and a height of 360 scaled by
				// screen width.
				holder.titleView.setVisibility(View.GONE);
				holder.iconView.setImageURI(dataList.get(position).getValue("imagePath"));
				holder.iconView.setBackgroundColor(Color.WHITE);
				holder.iconView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.scaleByWidth(360)));
			}else if(type == TYPE.COUNTRY){
				holder.iconView.setImageURI(dataList.get(position).getValue("areaImg"));
				holder.iconView.setScaleType(ImageView.ScaleType.CENTER);
				holder.iconView.setLayoutParams(new LinearLayout.LayoutParams(JLiShop.dpToPx(30), JLiShop.dpToPx(30)));
				holder.titleView.setText(dataList.get(position).getValue("areaName"));
			}else if(type == TYPE.CASH_INFO){
				// CASH_INFO rows show only the name text.
				holder.iconView.setVisibility(View.GONE);
				holder.titleView.setText(dataList.get(position).getValue(
						"name"));
			}
		}

		// Only the HOT_SHOP branch creates a listener, so rows of every other type get no click
		// handler.
		if(listener != null){
			holder.iconView.setOnClickListener(listener);
			holder.titleView.setOnClickListener(listener);
		}
		
		return convertView;
	}
	private class ItemHolder{
		TextView titleView;
		SimpleDraweeView iconView;
	}
}
