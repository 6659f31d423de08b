/*
 * Shows a list of product cards, each with a square thumbnail, a name prefixed by label images, an
 * optional country row and a price. Tapping a card requests that product's detail. bindProductName
 * is static and is also used by ManageGoodsAdapter to render names the same way.
 */
package jy.jlishop.manage.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.ProductDetailRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.tools.HtmlImageGetter;
import jy.jlishop.manage.tools.ImageUrlUtil;
import jy.jlishop.manage.views.MoneyText;

public class HotProductAdapter extends BaseAdapter {
	ArrayList<XmlData> items;
	Context context;

	public HotProductAdapter(Context context, ArrayList<XmlData> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Renders the name with one inline image per label found in the first child of data, then the
	 * text. For two labels the HTML is img, non-breaking space, img, non-breaking space, name. If
	 * there are no children, or the first child has none, the plain name is set.
	 */
	public static void bindProductName(TextView view, String string, XmlData data) {
		if (data.getListData().size() > 0) {
			ArrayList<XmlData> goodsLabel = data.getListData();
			ArrayList<XmlData> goodsLabelInfo = goodsLabel.get(0).getListData();
			if (goodsLabelInfo.size() > 0) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < goodsLabelInfo.size(); i++) {
					buffer.append("<img src=\"");
					// Each label image URL is JLiShop.imei followed by the labelImg value.
					buffer.append(JLiShop.imei + goodsLabelInfo.get(i).getValue("labelImg"));
					buffer.append("\" align=\"Baseline \"/>&nbsp;");
				}
				buffer.append(string);
				// HtmlImageGetter receives the view, so it can load the images for the spanned
				// text.
				Spanned string1 = Html.fromHtml(buffer.toString(), new HtmlImageGetter(view, JLiShop.appContext), null);
				view.setText(string1);
				return;
			}
		}
		view.setText(string);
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
		// The row position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotProductViewHolder holder;
		// A new row is inflated only when there is no recycled view. Its holder is stored as the
		// tag so reuse skips the findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hotproduct_list_item, null);
			holder = new HotProductViewHolder();
			holder.amountView = (MoneyText) convertView.findViewById(R.id.product_list_item_amount);
			holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.product_list_item_img);
			holder.countryIconView = (SimpleDraweeView) convertView.findViewById(R.id.country_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.product_list_item_name);
			holder.countryNameView = (TextView) convertView.findViewById(R.id.country_name);
			holder.countryLayout = (LinearLayout) convertView.findViewById(R.id.detail_country);
			convertView.setTag(holder);
		} else {
			holder = (HotProductViewHolder) convertView.getTag();
		}
		final XmlData data = items.get(position);
		holder.imageView.setImageURI(ImageUrlUtil.buildThumbUrl(
				(JLiShop.imei + data.getValue("productImg")),350,350));
		// The side is half of the screen width minus 30dp. For example, on a 1080px screen where
		// dpToPx(30) is 90, each image is 495 by 495 px.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((JLiShop.getScreenWidth() - JLiShop.dpToPx(30.0F)) / 2, (JLiShop.getScreenWidth() - JLiShop.dpToPx(30.0F)) / 2);
		holder.imageView.setLayoutParams(lp);
		bindProductName(holder.nameView, data.getValue("productName"), data);
		// The country row is hidden explicitly when areaName is empty. Without that, a recycled
		// view would keep showing the previous row's country.
		if (!CommonUtils.isEmpty((Object) data.getValue("areaName"))) {
			holder.countryLayout.setVisibility(View.VISIBLE);
			holder.countryNameView.setText(data.getValue("areaName"));
			holder.countryIconView.setImageURI(JLiShop.imei + data.getValue("areaImg"));
		} else {
			holder.countryLayout.setVisibility(View.GONE);
		}
		holder.amountView.setText(data.getValue("price"));
		// A new listener is set on each bind, so a recycled view always opens the product it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps in quick succession are dropped, so one card does not fire several detail
				// requests.
				if (CommonUtils.isFastClick())
					return;
				new ProductDetailRequest().fetchProductDetail(data.getValue("productId"), JLiShop.getLoginUserId(), data.getValue("sellerId"));
			}
		});

		return convertView;
	}

	class HotProductViewHolder {
		SimpleDraweeView imageView;
		TextView nameView;
		LinearLayout countryLayout;
		SimpleDraweeView countryIconView;
		TextView countryNameView;
		MoneyText amountView;
	}
}
