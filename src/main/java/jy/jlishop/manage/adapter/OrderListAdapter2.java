/*
 * Binds seller order records to rows of a list. getView shows the shop title, the total including
 * postage, the buyer note and a status label, then picks from the order's status code which action
 * buttons show and what they say. Clicks on the two main buttons read the status again and either
 * open another screen, dial the buyer, or ask for confirmation in a PromptDialog and then post a
 * request through ParamsRequest. Some successful requests send an empty message code to the
 * Handler given to the constructor, and other results show a toast. Each row's first product line
 * goes to a nested OrderListAdapter inside a non-scrolling list.
 */
package jy.jlishop.manage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.activity.AgreementActivity.AGREEMENT_TYPE;
import jy.jlishop.manage.activity.order.Order_FH_Activity;
import jy.jlishop.manage.activity.order.ShoppingQrshNoGnActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.jlishopPro.XmlDataHolder;
import jy.jlishop.manage.net.request.BaseRequest.ResponseCallback;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.util.ThrottledClickListener;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.NoScrollListView;
import jy.jlishop.manage.views.PromptDialog;
import jy.jlishop.manage.views.PromptDialog.THEME;

public class OrderListAdapter2 extends BaseAdapter{
	private Context context;
	/**
	 * Rebuilt on every getView call, so it only ever refers to the nested adapter of the last row
	 * bound.
	 */
	private OrderListAdapter itemAdapter;
	private List<XmlData> orders;
	/**
	 * Receives 1002 after agreeRefund or refund succeeds and 1005 after deleteOrder succeeds; the
	 * adapter never reads it otherwise.
	 */
	Handler handler;
	/**
	 * First product line of the most recently bound order; overwritten on each bind, like
	 * itemAdapter.
	 */
	XmlData firstItem;
	
	public OrderListAdapter2(Context context,List<XmlData> orders,Handler handler) {
		this.context = context;
		this.orders = orders;
		this.handler = handler;
	}

	/**
	 * Caches one row's views in its tag. deleteBtnTextColors and deleteBtnBackground hold the
	 * delete button's styling as inflated, so every bind can restore it after the status 80 branch
	 * greys the button.
	 */
	class OrderViewHolder {
		TextView orderIdTv;
		TextView statusTv;
		TextView updateBtn;
		TextView deleteBtn;
		TextView btn1;
		TextView btn2;
		NoScrollListView itemList;
		TextView amountTv;
		LinearLayout giftLayout;
		LinearLayout buyerMessageLayout;
		TextView buyerMessageTv;
		TextView postageTv;
		ColorStateList deleteBtnTextColors;
		Drawable deleteBtnBackground;
	}
	
	/**
	 * Posts mchRefund.agreeRefund for one order. On success it shows resultMsg when present and
	 * sends 1002 to the handler. onResult prefers the response description from data and falls
	 * back to message when data is empty. No loading dialog is shown for this request.
	 */
	private void agreeRefund(String productOrderId){
		ParamsRequest request = new ParamsRequest();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("productOrderId", productOrderId);
		request.post("mchRefund.agreeRefund", params, new ResponseCallback() {
			@Override
			public void onSuccess(XmlData data) {
				String content = data.getValue("resultMsg");
				if (!CommonUtils.isEmpty(content))
					CommonUtils.showToast(content);
				handler.sendEmptyMessage(1002);
			}

			@Override
			public void onResult(XmlData data, String message) {
				String content = CommonUtils.isEmpty(data) ? message : data
						.getRespDesc();
				if (!CommonUtils.isEmpty(content))
					CommonUtils.showToast(content);
			}
		});
	}
	
	/**
	 * Looks up shipment details for an order, then opens AgreementActivity with the express code,
	 * the express number and the QUERY_DELIVERY type. Both callers pass empty strings for the
	 * delivery id and status, so only the order id and the logged-in user id vary.
	 */
	private void queryDelivery(String productOrderId,String productDeliveryId,String status){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("productOrderId", productOrderId);
		params.put("productDeliveryId", productDeliveryId);
		params.put("status", status);
		params.put("userId", JLiShop.getLoginUserId());
		ParamsRequest request = new ParamsRequest();
		// Dismissed in both callbacks, so the dialog stays up until the request reports back
		// either way.
		final LoadingDialog loadingDialog = CommonUtils.showLoadingDialog(context);
		request.post("QueryDelivery", params,
				new ResponseCallback() {

					@Override
					public void onSuccess(XmlData data) {
						loadingDialog.dismiss();
						// The whole response goes into the static XmlDataHolder before the
						// activity starts, so it stays available to code that reads that holder,
						// beyond the two extras.
						XmlDataHolder.xmlData = data;
						Intent intent = new Intent();
						intent.putExtra("name", data.getValue("expressCode"));
						intent.putExtra("id", data.getValue("expressNo"));
						intent.putExtra("url",
								AGREEMENT_TYPE.QUERY_DELIVERY);
						// Relies on JLiShop.appContext being an Activity: the cast throws
						// ClassCastException otherwise, and the result of startActivityForResult
						// returns to that activity.
						intent.setClass(JLiShop.appContext,
								AgreementActivity.class);
						((Activity) JLiShop.appContext).startActivityForResult(
								intent, 0);
					}

					@Override
					public void onResult(XmlData data, String message) {
						loadingDialog.dismiss();
						String content = CommonUtils.isEmpty(data) ? message
								: data.getRespDesc();
						if (!CommonUtils.isEmpty(content))
							CommonUtils.showToast(content);
					}
				});
	}
	
	/**
	 * Same flow as agreeRefund but posts mchRefund.refund. Status 53 uses it, where the seller
	 * starts a refund instead of agreeing to a request as in status 51.
	 */
	private void refund(String productOrderId){
		ParamsRequest request = new ParamsRequest();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("productOrderId", productOrderId);
		request.post("mchRefund.refund", params, new ResponseCallback() {
			@Override
			public void onSuccess(XmlData data) {
				String content = data.getValue("resultMsg");
				if (!CommonUtils.isEmpty(content))
					CommonUtils.showToast(content);
				handler.sendEmptyMessage(1002);
			}

			@Override
			public void onResult(XmlData data, String message) {
				String content = CommonUtils.isEmpty(data) ? message : data
						.getRespDesc();
				if (!CommonUtils.isEmpty(content))
					CommonUtils.showToast(content);
			}
		});
	}
	
	/**
	 * Posts DeleteProductOrder with the order id and the logged-in user id. Success sends 1005
	 * with no toast, unlike the two refund calls. No row is removed here, so the list changes only
	 * if the handler's owner reloads or edits the shared list.
	 */
	private void deleteOrder(String productOrderId){
		ParamsRequest request = new ParamsRequest();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("productOrderId", productOrderId);
		params.put("userId", JLiShop.getLoginUserId());
		request.post("DeleteProductOrder", params, new ResponseCallback() {
			@Override
			public void onSuccess(XmlData data) {
				handler.sendEmptyMessage(1005);
			}

			@Override
			public void onResult(XmlData data, String message) {
				String content = CommonUtils.isEmpty(data) ? message : data
						.getRespDesc();
				if (!CommonUtils.isEmpty(content))
					CommonUtils.showToast(content);
			}
		});
	}

	/**
	 * Appends to the same list object the constructor received and redraws. That list must be
	 * non-null, since addAll on null throws even though getCount treats null as empty.
	 */
	public void addOrders(ArrayList<XmlData> orders) {
		this.orders.addAll(orders);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int index) {
		return orders.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	/**
	 * Binds one order row, reusing views through the holder tag. The steps run in order: amounts
	 * and note, then a reset of the delete button's styling, then the status branch, then new
	 * click listeners, then the nested product list. The status value must be non-null because
	 * equals is called on it directly.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		OrderViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.order_list,
					null);
			holder = new OrderViewHolder();
			holder.orderIdTv = (TextView) view.findViewById(R.id.orderid_tv);
			holder.statusTv = (TextView) view
					.findViewById(R.id.myfb_status_item);
			holder.updateBtn = (TextView) view
					.findViewById(R.id.myfb_update_bt);
			holder.deleteBtn = (TextView) view.findViewById(R.id.myfb_del_bt);
			holder.deleteBtnTextColors = holder.deleteBtn.getTextColors();
			holder.deleteBtnBackground = holder.deleteBtn.getBackground();
			holder.btn1 = (TextView) view.findViewById(R.id.bt1);
			holder.btn2 = (TextView) view.findViewById(R.id.bt2);
			holder.itemList = (NoScrollListView) view
					.findViewById(R.id.item_list);
			LinearLayout mcLinItemLayout = (LinearLayout) view
					.findViewById(R.id.mc_lin_item);
			LinearLayout dpLayout = (LinearLayout) view
					.findViewById(R.id.lin_dp);
			holder.amountTv = (TextView) view.findViewById(R.id.tv_num_amount);
			holder.giftLayout = (LinearLayout) view.findViewById(R.id.rel_gn);
			SimpleDraweeView dpImage = (SimpleDraweeView) view
					.findViewById(R.id.img_dp);
			holder.buyerMessageTv = (TextView) view
					.findViewById(R.id.buyer_message);
			holder.buyerMessageLayout = (LinearLayout) view
					.findViewById(R.id.buyer_message_ll);
			holder.postageTv = (TextView) view.findViewById(R.id.postage_fee);
			view.setTag(holder);
		} else {
			holder = (OrderViewHolder) view.getTag();
		}
		final XmlData order = orders.get(position);
		// An empty or missing shopTitle shows a fixed placeholder meaning there is no shop name.
		if (TextUtils.isEmpty(order.getValue("shopTitle")))
			holder.orderIdTv.setText("暂无店铺名");
		else
			holder.orderIdTv.setText(order.getValue("shopTitle"));
		
		// postage and orderAmt are integer strings in the units formatFenToYuan takes. With
		// postage "500" and orderAmt "2000", amount is 2500; the postage note formats 500 and the
		// total formats 2500. Empty, zero or negative postage goes to the else branch, which shows
		// a zero-postage note and orderAmt alone. A non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		if(!CommonUtils.isEmpty(order.getValue("postage"))&&
				Integer.valueOf(order.getValue("postage"))>0)
		{
			int amount = Integer.valueOf(order.getValue("postage"))+Integer.valueOf(order.getValue("orderAmt"));
			holder.postageTv.setText(" (含运费:"+CommonUtils.formatFenToYuan(order.getValue("postage"))+"元)");
			holder.postageTv.setVisibility(View.VISIBLE);
			holder.amountTv.setText("合计:￥"
					+ CommonUtils.formatFenToYuan("" + amount));
		}else
		{
			holder.postageTv.setText(" (含运费:0.00元)");
			holder.postageTv.setVisibility(View.VISIBLE);
			holder.amountTv.setText("合计:￥"
					+ CommonUtils.formatFenToYuan(order.getValue("orderAmt")));
		}
		// The buyer note row collapses when there is no note.
		if(CommonUtils.isEmpty(order.getValue("buyerNote"))){
			holder.buyerMessageLayout.setVisibility(View.GONE);
		}else{
			holder.buyerMessageLayout.setVisibility(View.VISIBLE);
			holder.buyerMessageTv.setText(order.getValue("buyerNote"));
		}

		// Statuses 20 and 30 compare this with the logged-in user id to decide whether the
		// seller's own actions show, so it must be non-null for those statuses.
		final String selfUserId = order.getValue("selfUserId");
		holder.deleteBtn.setTextColor(holder.deleteBtnTextColors);
		holder.deleteBtn.setBackground(holder.deleteBtnBackground);
		
		// Each branch sets only the views it names. When the global JLiShop.orderStatus equals
		// "2", the 20, 30, 40, 80 and 90–93 branches hide the gift layout instead of showing
		// buttons. Statuses 10, 52 and 94–96 always hide it, and 51 and 53 always show it.
		if (order.getValue("status").equals("10")) {
			holder.statusTv.setText("等待付款");
			holder.statusTv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
			holder.deleteBtn.setText("取消订单");
			holder.giftLayout.setVisibility(View.GONE);
		} else if (order.getValue("status").equals("20")) {
			holder.statusTv.setText("已付款");
			holder.statusTv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
			holder.updateBtn.setText("发货");
			// Shipping and cancel appear only when selfUserId matches the logged-in user.
			if (JLiShop.orderStatus == null || !JLiShop.orderStatus.equals("2")) {
				if (selfUserId.equals(JLiShop.getLoginUserId())) {
					holder.updateBtn.setVisibility(View.VISIBLE);
					holder.deleteBtn.setText("取消订单");
					holder.giftLayout.setVisibility(View.VISIBLE);
					holder.btn1.setVisibility(View.INVISIBLE);
					holder.btn2.setVisibility(View.INVISIBLE);
					holder.deleteBtn.setVisibility(View.VISIBLE);
				} else {
					holder.giftLayout.setVisibility(View.GONE);
				}
			} else {
				holder.giftLayout.setVisibility(View.GONE);
			}
		} else if (order.getValue("status").equals("30")) {// 30
			holder.statusTv.setText("等待收货");
			holder.statusTv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
			// For status 30 the update button dials the buyer and the delete button opens
			// tracking, matching the click handlers below.
			holder.updateBtn.setText("联系买家");
			holder.updateBtn.setVisibility(View.VISIBLE);
			holder.deleteBtn.setText("查看物流");
			if (JLiShop.orderStatus == null || !JLiShop.orderStatus.equals("2")) {
				if (selfUserId.equals(JLiShop.getLoginUserId())) {
					holder.giftLayout.setVisibility(View.VISIBLE);
					holder.btn1.setVisibility(View.INVISIBLE);
					holder.btn2.setVisibility(View.INVISIBLE);
				} else {
					holder.giftLayout.setVisibility(View.GONE);
				}
			} else {
				holder.giftLayout.setVisibility(View.GONE);
			}
		} else if (order.getValue("status").equals("40")) {
			holder.statusTv.setText("交易成功");
			holder.statusTv.setTextColor(-16476365);
			// For status 40 the update button queries delivery and the delete button asks to
			// delete the order.
			if (JLiShop.orderStatus == null || !JLiShop.orderStatus.equals("2")) {
				holder.giftLayout.setVisibility(View.VISIBLE);
				holder.btn1.setVisibility(View.INVISIBLE);
				holder.btn2.setVisibility(View.INVISIBLE);
				holder.deleteBtn.setText("删除订单");
				holder.deleteBtn.setVisibility(View.VISIBLE);
				holder.updateBtn.setVisibility(View.VISIBLE);
				holder.updateBtn.setText("查看物流");
			} else {
				holder.giftLayout.setVisibility(View.GONE);
			}
		} else if (order.getValue("status").equals("80")) {
			holder.statusTv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_04));
			holder.statusTv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
			if (JLiShop.orderStatus == null || !JLiShop.orderStatus.equals("2")) {
			holder.giftLayout.setVisibility(View.VISIBLE);
			holder.btn1.setVisibility(View.INVISIBLE);
			holder.btn2.setVisibility(View.INVISIBLE);

			// Only this branch greys deleteBtn. Every bind first restores the inflated colour and
			// background, so a recycled row does not keep this styling under later statuses.
			holder.deleteBtn.setTextColor(JLiShop.appContext.getResources()
					.getColor(R.color.text_color_3));
			holder.deleteBtn.setBackground(JLiShop.appContext.getResources()
					.getDrawable(R.drawable.yuanjiao_gray_gray));
			holder.deleteBtn
					.setText(JLiShop.appContext.getResources().getString(R.string.order_status_08));
			holder.deleteBtn.setVisibility(View.VISIBLE);
			holder.updateBtn.setVisibility(View.INVISIBLE);
			}else {
				holder.giftLayout.setVisibility(View.GONE);
			}
		} else if (order.getValue("status").equals("90")) {
			holder.statusTv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
			holder.statusTv.setText("交易取消");
			if (JLiShop.orderStatus == null || !JLiShop.orderStatus.equals("2")) {
			holder.giftLayout.setVisibility(View.VISIBLE);
			holder.btn1.setVisibility(View.INVISIBLE);
			holder.btn2.setVisibility(View.INVISIBLE);
			holder.deleteBtn.setText("删除订单");
			holder.deleteBtn.setVisibility(View.VISIBLE);
			holder.updateBtn.setVisibility(View.INVISIBLE);
			}else {
				holder.giftLayout.setVisibility(View.GONE);
			}
		} else if (order.getValue("status").equals("91")) {
			holder.statusTv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
			holder.statusTv.setText("卖家取消订单");
			if (JLiShop.orderStatus == null || !JLiShop.orderStatus.equals("2")) {
			holder.giftLayout.setVisibility(View.VISIBLE);
			holder.btn1.setVisibility(View.INVISIBLE);
			holder.btn2.setVisibility(View.INVISIBLE);
			holder.deleteBtn.setText("删除订单");
			holder.deleteBtn.setVisibility(View.VISIBLE);
			holder.updateBtn.setVisibility(View.INVISIBLE);
			}else {
				holder.giftLayout.setVisibility(View.GONE);
			}
		} else if (order.getValue("status").equals("92")) {//92
			holder.statusTv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
			holder.statusTv.setText("退款成功");
			if (JLiShop.orderStatus == null || !JLiShop.orderStatus.equals("2")) {
			holder.giftLayout.setVisibility(View.VISIBLE);
			holder.btn1.setVisibility(View.INVISIBLE);
			holder.btn2.setVisibility(View.INVISIBLE);
			holder.deleteBtn.setText("删除订单");
			holder.deleteBtn.setVisibility(View.VISIBLE);
			holder.updateBtn.setVisibility(View.INVISIBLE);
			}else {
				holder.giftLayout.setVisibility(View.GONE);
			}
		} else if (order.getValue("status").equals("93")) {
			holder.statusTv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
			holder.statusTv.setText("系统退款");
			if (JLiShop.orderStatus == null || !JLiShop.orderStatus.equals("2")) {
			holder.giftLayout.setVisibility(View.VISIBLE);
			holder.btn1.setVisibility(View.INVISIBLE);
			holder.btn2.setVisibility(View.INVISIBLE);
			holder.deleteBtn.setText("删除订单");
			holder.deleteBtn.setVisibility(View.VISIBLE);
			holder.updateBtn.setVisibility(View.INVISIBLE);
			}else {
				holder.giftLayout.setVisibility(View.GONE);
			}
		} else if (order.getValue("status").equals("94")) {
			holder.statusTv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
			holder.statusTv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_03));
			holder.giftLayout.setVisibility(View.GONE);
		} else if (order.getValue("status").equals("95")) {
			holder.statusTv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
			holder.statusTv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_05));
			holder.giftLayout.setVisibility(View.GONE);
		} else if (order.getValue("status").equals("96")) {
			holder.statusTv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
			holder.statusTv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_28));
			holder.giftLayout.setVisibility(View.GONE);
		}else if (order.getValue("status").equals("51")) {
			holder.statusTv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
			holder.statusTv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_14));
			holder.giftLayout.setVisibility(View.VISIBLE);
			holder.btn1.setVisibility(View.INVISIBLE);
			holder.btn2.setVisibility(View.INVISIBLE);
			// Status 51 turns the delete button into agree-refund, which the click handler routes
			// through a confirm dialog to agreeRefund.
			holder.deleteBtn.setText("同意退款");
			holder.deleteBtn.setVisibility(View.VISIBLE);
			holder.updateBtn.setVisibility(View.INVISIBLE);
		}else if (order.getValue("status").equals("52")) {
			holder.statusTv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
			holder.statusTv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_31));
			holder.giftLayout.setVisibility(View.GONE);
		}else if (order.getValue("status").equals("53")) {
			holder.statusTv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red));
			holder.statusTv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_30));
			holder.giftLayout.setVisibility(View.VISIBLE);
			holder.btn1.setVisibility(View.INVISIBLE);
			holder.btn2.setVisibility(View.INVISIBLE);
			// Status 53 turns it into start-refund, which the click handler routes through a
			// confirm dialog to refund.
			holder.deleteBtn.setText("发起退款");
			holder.deleteBtn.setVisibility(View.VISIBLE);
			holder.updateBtn.setVisibility(View.INVISIBLE);
		}
		// Listeners are replaced on every bind and read the bound order's status at click time, so
		// a recycled row acts for the order it now shows. Status 20 opens Order_FH_Activity with
		// the whole order as the "data" extra, 30 dials buyerMobile, and 40 queries delivery;
		// other statuses do nothing.
		holder.updateBtn.setOnClickListener(new ThrottledClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onSingleClick(View v) {
				if (order.getValue("status").equals("20")) {
					Intent intent = new Intent();
					intent.putExtra("data", order);
					intent.setClass(JLiShop.appContext, Order_FH_Activity.class);
					((Activity) JLiShop.appContext).startActivityForResult(intent,0);
				} else if(order.getValue("status").equals("30")){
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + order.getValue("buyerMobile")));
					// resolveActivity returns null when no installed app handles ACTION_DIAL, and
					// startActivity would then throw ActivityNotFoundException, so the call is
					// skipped.
					if (intent.resolveActivity(JLiShop.appContext.getPackageManager()) != null) {
						JLiShop.appContext.startActivity(intent);
					}
				}else if(order.getValue("status").equals("40")){
					queryDelivery(orders.get(position).getValue("productOrderId"),"","");
				}
			}
		});
		// The delete button acts by status. Status 20 confirms a seller cancellation, 30 queries
		// delivery, 40, 80 and 90–93 confirm deletion, 51 confirms agreeing to a refund and 53
		// confirms starting one. Each confirm dialog dismisses itself before posting, and nothing
		// is posted unless OK is pressed.
		holder.deleteBtn
				.setOnClickListener(new ThrottledClickListener() {

					@Override
					public void onSingleClick(View v) {
						if (order.getValue("status").equals("20")) {
							final PromptDialog promptDialog = new PromptDialog(
									JLiShop.appContext, "取消订单后，买家金额将原路返还", THEME.OK_AND_CANCEL);
							promptDialog.show();
							// Only an OK handler is attached to this dialog, unlike the delete and
							// refund dialogs below, which also attach a cancel handler.
							promptDialog.setOkButton("",
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											promptDialog.dismiss();
											// appVersion is set to "90" first. AsyncReceiveOrder
											// then receives "91", the status this adapter labels
											// as cancelled by the seller.
											JLiShop.appVersion = "90";
											ShoppingQrshNoGnActivity.AsyncReceiveOrder(orders.get(position).getValue("productOrderId"), "91");
										}
									});
						} else if(order.getValue("status").equals("30")){
							queryDelivery(orders.get(position).getValue("productOrderId"),"","");
						}else if(order.getValue("status").equals("40")||order.getValue("status").equals("90")||
								order.getValue("status").equals("80")||order.getValue("status").equals("91")||order.getValue("status").equals("92")
								||order.getValue("status").equals("93")){
							final PromptDialog promptDialog = new PromptDialog(
									JLiShop.appContext, "您确定要删除此订单吗？", THEME.OK_AND_CANCEL);
							promptDialog.show();
							promptDialog.setOkButton("确定",
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											promptDialog.dismiss();
											deleteOrder(orders.get(position).getValue("productOrderId"));
										}
									});
							promptDialog.setCancelButton("取消", new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									promptDialog.dismiss();
								}
							});
						}else if (order.getValue("status").equals("51")) {
							final PromptDialog promptDialog = new PromptDialog(
									JLiShop.appContext, "您同意此订单的退款申请吗？", THEME.OK_AND_CANCEL);
							promptDialog.show();
							promptDialog.setOkButton("同意",
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											promptDialog.dismiss();
											agreeRefund(orders.get(position).getValue("productOrderId"));
										}
									});
							promptDialog.setCancelButton("取消", new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									promptDialog.dismiss();
								}
							});
						}else if (order.getValue("status").equals("53")) {
							final PromptDialog promptDialog = new PromptDialog(
									JLiShop.appContext, "您确定此订单要发起退款吗？", THEME.OK_AND_CANCEL);
							promptDialog.show();
							promptDialog.setOkButton("确定",
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											promptDialog.dismiss();
											refund(orders.get(position).getValue("productOrderId"));
										}
									});
							promptDialog.setCancelButton("取消", new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									promptDialog.dismiss();
								}
							});
						}
						
					}
				});
		// listData must hold at least one entry, since get(0) throws on an empty list. Only this
		// first product line and the status reach the nested adapter.
		firstItem = (XmlData) orders.get(position).getListData().get(0);
		itemAdapter = new OrderListAdapter(JLiShop.appContext,
				firstItem,order.getValue("status"));
		itemAdapter.notifyDataSetChanged();
		// A fresh nested adapter is set on each bind, so the inner list is rebuilt whenever the
		// row is shown.
		holder.itemList.setAdapter(itemAdapter);
		return view;
	}

}
