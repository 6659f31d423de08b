/*
 * Lists a store's goods with image, name, price, stock, sales, product id and commission, plus an
 * edit button per row. The adapter holds the status and callback that the edit action sheet reads
 * at tap time. EditDialogClickListener picks the sheet's third-button look from status, and the
 * DialogOption listeners send the chosen index to listener. updateData swaps list and status
 * together, so sheets opened afterwards follow the new status.
 */
package jy.jlishop.manage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.product.XmlCallback;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.tools.ImageUrlUtil;

public class ManageGoodsAdapter extends BaseAdapter {
	ArrayList<XmlData> items;
	int status;
	XmlCallback listener;

	public ManageGoodsAdapter(ArrayList<XmlData> items, int type) {
		super();
		this.items = items;
		this.status = type;
		boolean[] selects = new boolean[items.size()];
	}

	public void updateData(ArrayList<XmlData> items, int type) {
		this.items = items;
		this.status = type;
		boolean[] selects = new boolean[items.size()];
		notifyDataSetChanged();
	}

	/**
	 * May be set at any time before an option is tapped, since the option listeners read it only
	 * on click.
	 */
	public void setListener(XmlCallback listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of failing.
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
		GoodsViewHolder holder;
		if (convertView == null) {
			holder = new GoodsViewHolder();
			convertView = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.mystore_goods_item, null);
			LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll_01);
			TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_goos_01);

			holder.nameView = (TextView) convertView.findViewById(R.id.tv_goos_02);
			holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.retail_hot_item_img);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_goos_03);
			holder.stockView = (TextView) convertView.findViewById(R.id.tv_goos_04);
			holder.saleQtyView = (TextView) convertView.findViewById(R.id.tv_goos_05);
			holder.productIdView = (TextView) convertView.findViewById(R.id.tv_goos_id);
			holder.editButton = (ImageView) convertView.findViewById(R.id.btn_01);
			holder.commissionView = (TextView) convertView.findViewById(R.id.tv_reatail_amount);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		// Re-checked on every bind. When the global orderStatus is "2", the edit button is hidden
		// on every row.
		if (JLiShop.orderStatus != null && JLiShop.orderStatus.equals("2")) {
			holder.editButton.setVisibility(View.GONE);
		} else {
			holder.editButton.setVisibility(View.VISIBLE);
		}
		XmlData data = items.get(position);
		holder.imageView.setImageURI(ImageUrlUtil.buildThumbUrl(data.getValue("imgPath"),200,200));
		if (data.getValue("flag").equals("1"))
			;
		holder.commissionView.setText(data.getValue("commission1st"));
		HotProductAdapter.bindProductName(holder.nameView, data.getValue("name"), data);
		holder.priceView.setText(data.getValue("price"));
		String stock = data.getValue("stock");
		// Empty stock shows as "0". Above 9999 it is shown in units of 10,000 with one decimal,
		// lowered by 0.05 first so it does not round up. For example, 19999 gives 1.9999 - 0.05 =
		// 1.9499, which formats as 1.9 followed by the unit character. A non-integer stock string
		// makes Integer.valueOf throw.
		if (CommonUtils.isEmpty((Object) stock))
			stock = "0";
		else {
			if (9999 < Integer.valueOf(stock)) {
				stock = String.format("%.1f", (Double.parseDouble(stock) / 10000 - 0.05)) + "万";
			}
		}
		holder.stockView.setText(stock);
		holder.productIdView.setText(data.getValue("productId"));
		holder.saleQtyView.setText(data.getValue("saleQty"));

		// A new listener is set on each bind, so a recycled row's button always acts on the data
		// and position it currently shows.
		holder.editButton.setOnClickListener(new EditDialogClickListener(this, data, position));
		return convertView;
	}

	private class GoodsViewHolder {
		TextView nameView;
		SimpleDraweeView imageView;
		TextView priceView;
		TextView stockView;
		TextView saleQtyView;
		ImageView editButton;
		TextView productIdView;
		TextView commissionView;
	}

}
