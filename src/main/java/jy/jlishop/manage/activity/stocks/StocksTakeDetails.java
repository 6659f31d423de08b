/*
 * Shows one product's stock record, passed in the intent as XmlData under "data", and lets the
 * user confirm or correct a stock count or move stock in or out. createViews fills the header and
 * product fields and, for deliverType "30", formats the currentWarehouse count. onViewClicked
 * routes the three buttons to the confirm dialog, the stock change dialog, or the history screen
 * with the productId. The confirm dialog either posts the system stock straight through takeData
 * or opens a second dialog for a typed count, while the change dialog posts through sendData. Both
 * request methods read the dataHolder set in createViews, and sendData also reads the inOut field
 * that the change dialog sets.
 */
package jy.jlishop.manage.activity.stocks;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.tools.ImageUrlUtil;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.HotProductAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.MoneyText;
import jy.jlishop.manage.views.ActionSheetDialog;
import jy.jlishop.manage.views.LoadingDialog;

public class StocksTakeDetails extends BaseActivity {
	/**
	 * View references filled by ButterKnife.bind; they stay null until binding has run.
	 */
	ImageView returnImg;
	ImageView headerImgRight;
	ImageView headerImgRight2;
	TextView headerTvRight;
	TextView title;
	View line;
	RelativeLayout titleRoot;
	Button takeBtn01;
	Button takeBtn02;
	Button takeBtn03;
	SimpleDraweeView itemImg;
	TextView goodsName;
	TextView goodsClass;
	LinearLayout goodsClassLayout;
	TextView goodsSalePriceLeft;
	MoneyText goodsSalePrice;
	LinearLayout goodsSalePriceLayout;
	View goodsSalePriceLayoutLine;
	MoneyText goodsJinPrice;
	LinearLayout jinPriceLayout;
	View jinPriceLayoutLine;
	TextView goodsStocks;
	TextView goodsMemo;
	LinearLayout goodsMemoLayout;
	View goodsMemoLayoutLine;
	TextView goodsStocksTime;
	View baoshuiLine;
	LinearLayout goodsStocksBaoshuiLy;
	TextView goodsStocksBaoshui;

    /**
     * Stock direction sent as "inOut": "2" is stock-in and "1" is stock-out, matching the toasts
     * in sendData. It is set from the change dialog's radio state when that dialog opens and
     * changes when a radio button in it is clicked.
     */
    String inOut = "2";
    /**
     * 30为保税仓商品
     */
    String deliverType;
    // 数量，备注
	String numStr, memoStr, numStr2, memoStr2;

	/**
	 * 初始化参数
	 * */
	@Override
	protected void createViews() {
		// Binding comes first so that every view field used below is non-null.
		ButterKnife.bind(this);
		title.setText(R.string.stock_taking);
		titleRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
		returnImg.setImageResource(R.drawable.icon_arrow_white);
		title.setTextColor(ContextCompat.getColor(mContext, R.color.white));

		// The memo row is hidden on this screen, while the baoshui row and its divider are shown
		// for every product; only the row's text depends on deliverType below.
		goodsMemoLayout.setVisibility(View.GONE);
		goodsMemoLayoutLine.setVisibility(View.GONE);

		baoshuiLine.setVisibility(View.VISIBLE);
		goodsStocksBaoshuiLy.setVisibility(View.VISIBLE);
		// The record comes from the caller's intent under "data"; without it only the header is
		// set up and the method returns before any product field is filled.
		dataHolder = (XmlData) intent.getSerializableExtra("data");
		if (dataHolder == null)
		{
			return;
		}

		// The image is requested as a 200 by 200 thumbnail of imgPath.
		itemImg.setImageURI(ImageUrlUtil.buildThumbUrl(dataHolder.getValue("imgPath"), 200, 200));
		HotProductAdapter.bindProductName(goodsName, dataHolder.getValue("name"), dataHolder);

		goodsClass.setText(dataHolder.getValue("categoryName"));
		goodsSalePrice.setText(dataHolder.getValue("price"));
		goodsJinPrice.setText(dataHolder.getValue("costPrice"));
		goodsStocks.setText(dataHolder.getValue("stock"));

		String stockCount = dataHolder.getValue("currentWarehouse");

		deliverType = dataHolder.getValue("deliverType");
		// For deliverType "30", an empty currentWarehouse shows "0" and "-1" shows "同步失败" in red.
		// Any other value is shown in grey and shortened to tens of thousands above 9999; other
		// products get a fixed label.
		if (deliverType.equals("30"))// 保税仓
		{
			if (!CommonUtils.isEmpty((Object) stockCount))
			{
				// A value other than "-1" must be numeric, since Integer.valueOf throws
				// NumberFormatException otherwise.
				if (!stockCount.equals("-1")) {
					// 大于9999显示多少万

					if (9999 < Integer.valueOf(stockCount)) {
						// Example: "19999" gives 19999 / 10000 - 0.05 = 1.9499, printed by %.1f as
						// "1.9万". The 0.05 subtraction makes the one-decimal figure drop the
						// further digits instead of rounding up, so 1.9999 is not shown as 2.0.
						double doubleValue = Double.parseDouble(stockCount);
						doubleValue = doubleValue / 10000 - 0.05;
						stockCount = String.format("%.1f", doubleValue) + "万";
					}
					goodsStocksBaoshui.setTextColor(JLiShop.appContext.getResources().getColor(R.color.text_color_9));
				} else {
					stockCount = "同步失败";
					goodsStocksBaoshui.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red_text));
				}
				goodsStocksBaoshui.setText(stockCount);
			}else{
				goodsStocksBaoshui.setText("0");
				goodsStocksBaoshui.setTextColor(JLiShop.appContext.getResources().getColor(R.color.text_color_9));
			}
		}else{
			goodsStocksBaoshui.setText("非保税仓商品");
		}

		goodsStocksTime.setText(dataHolder.getValue("inventoryTime"));

		// The confirm button is hidden only for a deliverType "30" product whose currentWarehouse
		// is "-1". Both takeData paths start from that button, so takeData is not reached for such
		// a product from this screen.
		String currentWarehouse = dataHolder.getValue("currentWarehouse");
		if (!CommonUtils.isEmpty((Object) currentWarehouse)) {
			if ( currentWarehouse.equals("-1") && deliverType.equals("30")){
				takeBtn01.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 请求http数据
	 * */
	private void sendData(final String num , final String memo) {
		// Posts an AddStockDetail record with the typed quantity as newStockNum, the remark, the
		// current inOut direction, and averageAmt and costPrice copied from the record; the
		// loading dialog is dismissed in both callbacks.
		final LoadingDialog loadingDialog = CommonUtils.showLoadingDialog(this);

		ParamsRequest request = new ParamsRequest();
		HashMap<String, Object> rootMap = new HashMap<String, Object>();

		rootMap.put("productId" , dataHolder.getValue("productId"));
		rootMap.put("productName",dataHolder.getValue("name"));
		rootMap.put("inOut" , inOut);
		rootMap.put("newAverageAmt", dataHolder.getValue("averageAmt"));
		rootMap.put("newCostAmt", dataHolder.getValue("costPrice"));
		rootMap.put("newStockNum", num);
		rootMap.put("remark", memo);

		request.post("AddStockDetail", rootMap, new BaseRequest.ResponseCallback() {
			@Override
			public void onSuccess(XmlData data) {
				loadingDialog.dismiss();
				// inOut is read when the response arrives, and the toast names the direction it
				// holds at that moment.
				if (inOut.equals("2")){
					showToast("入库成功");
				}else if (inOut.equals("1")){
					showToast("出库成功");
				}
			}

			@Override
			public void onResult(XmlData xmlData, String msg) {
				loadingDialog.dismiss();
				// On failure the server's response description, when present, replaces msg, and
				// nothing is shown when both are empty.
				if (!CommonUtils.isEmpty(xmlData)) {
					msg = xmlData.getRespDesc();
				}
				if (!CommonUtils.isEmpty((Object) msg)) {
					CommonUtils.showToast(msg);
				}
			}
		});
	}

	/**
	 * 核对盘点
	 */
	private void takeData(final String num , final String memo) {
		// Posts an AddInventoryDetail record comparing the counted num (currentNum) with the
		// system stock (systemNum); inventoryNum is "0" unless the product is deliverType "30",
		// where it is currentWarehouse.
		final LoadingDialog loadingDialog = CommonUtils.showLoadingDialog(this);

		ParamsRequest request = new ParamsRequest();
		HashMap<String, Object> rootMap = new HashMap<String, Object>();

		rootMap.put("productId" , dataHolder.getValue("productId"));
		rootMap.put("currentNum",num);
		// For deliverType "30" the later put under the same key overwrites this default.
		rootMap.put("inventoryNum" , "0");
		if (deliverType.equals("30")){
			rootMap.put("inventoryNum" , dataHolder.getValue("currentWarehouse"));
		}
		rootMap.put("systemNum", dataHolder.getValue("stock"));
		rootMap.put("remark", memo);

		request.post("AddInventoryDetail", rootMap, new BaseRequest.ResponseCallback() {
			@Override
			public void onSuccess(XmlData data) {
				loadingDialog.dismiss();
				showToast("盘点数量已确认");

			}

			@Override
			public void onResult(XmlData xmlData, String msg) {
				loadingDialog.dismiss();
				if (!CommonUtils.isEmpty(xmlData)) {
					msg = xmlData.getRespDesc();
				}
				if (!CommonUtils.isEmpty((Object) msg)) {
					CommonUtils.showToast(msg);
				}
			}
		});
	}

	/**
	 * 确认盘点数量
	 * dialog层
	 * */
	private void takeSureNumDialog() {
		// The dialog shows stock and, for deliverType "30", currentWarehouse; touching outside
		// does not close it, so the user has to pick one of its two buttons.
		final ActionSheetDialog dialog = new ActionSheetDialog(JLiShop.appContext);
		dialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.stocks_sure_num_dialog, null);
		TextView stockSum = (TextView) view.findViewById(R.id.goods_stocks_meno);
		TextView stockSum2 = (TextView) view.findViewById(R.id.goods_baoshui_stocks);

		stockSum.setText(dataHolder.getValue("stock"));
		stockSum2.setText(deliverType.equals("30")? dataHolder.getValue("currentWarehouse") : "非保税仓商品");

		// Confirming sends the system stock itself as the counted number, with an empty remark.
		view.findViewById(R.id.server_ok1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				dialog.dismiss();
				takeData(dataHolder.getValue("stock"), "");
			}

		});
		// The other button swaps this dialog for the one where a different count is typed.
		view.findViewById(R.id.server_ok2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				takeSureNumDialog_Two();
			}

		});

		dialog.setContentView(view);
		dialog.show();
	}
	/**
	 * 修改盘点数量
	 * dialog层二
	 * */
	private void takeSureNumDialog_Two() {
		final ActionSheetDialog dialog = new ActionSheetDialog(JLiShop.appContext);
		dialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.stocks_takesure_num_dialog, null);
		TextView stockSum = (TextView) view.findViewById(R.id.goods_stocks_meno);
		final EditText input1 = (EditText) view.findViewById(R.id.input_num);
		final EditText input2 = (EditText) view.findViewById(R.id.input_memo);

		stockSum.setText(dataHolder.getValue("stock"));

		view.findViewById(R.id.server_ok1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				numStr2 = input1.getText().toString();
				memoStr2 = input2.getText().toString();

				// Both fields are required; when one is missing a toast is shown and the dialog
				// stays open, because the return comes before dismiss.
				if (CommonUtils.isEmpty((Object)numStr2)){
					showToast("请输入商品数量");
					return;
				}
				if (CommonUtils.isEmpty((Object)memoStr2)){
					showToast("请输入备注");
					return;
				}
				// The count is sent as typed, with no numeric check here, and the request starts
				// before the dialog closes.
				takeData(numStr2 , memoStr2);
				dialog.dismiss();

			}

		});
		view.findViewById(R.id.server_ok2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 修改库存
	 * dialog层
	 * */
	private void takechangeNumDialog() {
		final ActionSheetDialog dialog = new ActionSheetDialog(JLiShop.appContext);
		dialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.stocks_change_num_dialog, null);
		TextView stockSum = (TextView) view.findViewById(R.id.goods_stocks_meno);
		final EditText input1 = (EditText) view.findViewById(R.id.input_num);
		final EditText input2 = (EditText) view.findViewById(R.id.input_memo);
		RadioButton rbIn = (RadioButton) view.findViewById(R.id.rb_in);
		RadioButton rbOut = (RadioButton) view.findViewById(R.id.rb_out);
		// inOut is reset from the radio state each time this dialog opens, so a direction picked
		// in an earlier dialog does not carry over; the two click listeners then keep it in step
		// with the user's choice.
		inOut = rbOut.isChecked() ? "1" : "2";

		rbIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inOut = "2";
			}
		});
		rbOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inOut = "1";
			}
		});

		stockSum.setText(dataHolder.getValue("stock"));

		view.findViewById(R.id.server_ok1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				numStr = input1.getText().toString();
				memoStr = input2.getText().toString();

				// These are the same required-field checks as the count dialog, and sendData runs
				// only after both pass.
				if (CommonUtils.isEmpty((Object)numStr)){
					showToast("请输入商品数量");
					return;
				}
				if (CommonUtils.isEmpty((Object)memoStr)){
					showToast("请输入备注");
					return;
				}
				sendData(numStr , memoStr);
				dialog.dismiss();

			}

		});
		view.findViewById(R.id.server_ok2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});
		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		ButterKnife.bind(this);
	}
	@Override
	protected int requestContentLayout() {
		return R.layout.stocks_take_details;
	}

	/**
	 * Dispatches by view id to back navigation, the confirm dialog, the stock change dialog or the
	 * history screen; other ids do nothing.
	 */
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.header_img_left:
				onBackPressed();
				break;
			case R.id.take_btn01:// 确认盘点数量
				takeSureNumDialog();

			    break;
			case R.id.take_btn02:// 修改商品数量

			    takechangeNumDialog();

			    break;
			case R.id.take_btn03:// 历史记录
			    // This replaces the activity's intent field, which createViews read the record
			    // from; the history screen gets only the productId string under "data".
			    intent = new Intent();
			    intent.putExtra("data" ,  dataHolder.getValue("productId"));
				preStartActivity(StocksTakeDetailsHistory.class , intent);
			    break;

			default:
				break;
		}
	}
}
