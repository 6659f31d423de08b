/*
 * Shows the order line items held in one XmlData response as list rows and opens a delivery screen
 * when a row is tapped. The constructor keeps the response's list and a status code. getView
 * writes that status into each item, shows or hides the canceled banner from it, and binds the
 * price, quantity, name, spec and image. Tapping a row's items area stores the parent response's
 * buyerMobile in JLiShop.channelId and calls queryDelivery. queryDelivery posts QueryDelivery and
 * passes the reply to the next screen through XmlDataHolder.xmlData before starting that screen.
 */
package jy.jlishop.manage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.order.ShoppingQrshNoGnActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.jlishopPro.XmlDataHolder;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.MoneyText;

public class OrderListAdapter extends BaseAdapter{
	private Context context;
	XmlData data;
	private List<XmlData> listData;
	/**
	 * Status code shared by every row; it decides the canceled banner and is copied into each item
	 * in getView.
	 */
	private String status = "";

	public OrderListAdapter(Context context,XmlData data,String status) {
		this.context = context;
		listData = data.getListData();
		this.data = data;
		this.status = status;
	}

	private void queryDelivery(String productOrderId,String productDeliveryId,String status){
		// Overwrites the shared status with the value passed in, while the request below always
		// sends an empty status.
		this.status = status;
		HashMap<String, Object> params = new HashMap<>();
		params.put("productOrderId", productOrderId);
		params.put("productDeliveryId", productDeliveryId);
		params.put("status", "");
		params.put("userId", JLiShop.getLoginUserId());
		ParamsRequest request = new ParamsRequest();
		// The loading dialog is dismissed in both callbacks, so it closes on success and on
		// failure.
		final LoadingDialog dialog = CommonUtils.showLoadingDialog(context);
		request.post("QueryDelivery", params, new BaseRequest.ResponseCallback() {
			@Override
			public void onSuccess(XmlData xmlData) {
				dialog.dismiss();
				// The reply goes through the static holder, not the Intent, so it must be set
				// before the activity starts.
				XmlDataHolder.xmlData = xmlData;
				Intent intent = new Intent();
				// The application context is cast to Activity to start the screen for a result
				// with request code 0.
				intent.setClass(JLiShop.appContext, ShoppingQrshNoGnActivity.class);
				((Activity)(JLiShop.appContext)).startActivityForResult(intent,0);
			}
			@Override
			public void onResult(XmlData xmlData, String e) {
				// A non-empty reply's respDesc replaces the error text, and a toast appears only
				// when the resulting text is non-empty.
				dialog.dismiss();
				if (!CommonUtils.isEmpty(xmlData))
					e = xmlData.getRespDesc();
				if (!CommonUtils.isEmpty((Object) e))
					CommonUtils.showToast(e);
			}
		});
	}

	@Override
	public int getCount() {
		// A null list gives a count of 0, so the list shows no rows.
		return listData == null?0:listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds a row's child views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder{
		TextView name;
		MoneyText amount;
		TextView spec;
		SimpleDraweeView image;
		LinearLayout items;
		TextView num;
		RelativeLayout canceledLayout;
	}
	@Override
	public View getView(int i, View convertView, ViewGroup group) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = ((TextView)convertView.findViewById(R.id.myfb_name_item));//商品名称
			viewHolder.amount = ((MoneyText)convertView.findViewById(R.id.myfb_amount_item));//商品价格
			viewHolder.spec = ((TextView)convertView.findViewById(R.id.myfb_spec_item));//商品规格
			viewHolder.image = ((SimpleDraweeView)convertView.findViewById(R.id.myfb_image_item));//商品图片
			viewHolder.items = ((LinearLayout) convertView.findViewById(R.id.mc_lin_items));
			viewHolder.num = ((TextView) convertView.findViewById(R.id.myfb_num_item));
			viewHolder.canceledLayout = ((RelativeLayout) convertView.findViewById(R.id.canceled_order_rl));
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Stores the shared status in the item so the click handler can read it back with
		// getValue("status").
		listData.get(i).setValue("status", status);
		final XmlData item = listData.get(i);

		viewHolder.amount.setText(item.getValue("orderPrice"));
		viewHolder.num.setText("x"+item.getValue("quantity"));
		viewHolder.name.setText(item.getValue("name"));
		// canceled order states show the canceled banner
		if(status.equals("90")
				|| status.equals("91")
				|| status.equals("92")){
			// For example "91" shows the banner, while any other code, including "", hides it;
			// both branches are needed because a recycled row keeps its last visibility.
			viewHolder.canceledLayout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.canceledLayout.setVisibility(View.GONE);
		}
		String specDesc = item.getValue("specDesc");
		// An empty spec hides the spec line; otherwise the spec is shown after the standard_tip
		// string.
		if(CommonUtils.isEmpty((Object) specDesc)){
			viewHolder.spec.setVisibility(View.GONE);
		}else{
			viewHolder.spec.setVisibility(View.VISIBLE);
			viewHolder.spec.setText(CommonUtils.getStringRes(R.string.standard_tip)+specDesc);
		}
		String imagePath = item.getValue("imgPath");
		viewHolder.image.setTag(imagePath);
		viewHolder.image.setImageURI(imagePath);

		viewHolder.items.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// buyerMobile is read from the whole response, not from the tapped item, so every
				// row stores the same value; the delivery id is sent empty.
				JLiShop.channelId = data.getValue("buyerMobile");
				queryDelivery(item.getValue("productOrderId"),"",item.getValue("status"));
			}
		});
		
	
		return convertView;
	}
	
}
