/*
 * Shows one order's details from an XmlData passed in the launching Intent under "data", along
 * with an int origin code under "from". createViews copies fields from that holder into the
 * layout. It picks the status text, its color and the pay button from the status, payStatus and
 * orderType codes, and adds a header refresh button for order types "04" and "07". Refresh sends
 * an OrderInfoRequest carrying the current origin and the order id. onNewIntent swaps in the new
 * Intent and reruns createViews, so the screen is rebuilt in place, and onBackPressed uses the
 * origin and the activity stack to choose where back leads.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.fragment.WeChat2DBarcodeFragment;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.net.request.OrderInfoRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.LabelUtils;
import jy.jlishop.manage.views.MoneyText;

public class OrderInfoActivity extends BaseActivity {

	private TextView bbm_header_btn;
	private LinearLayout rl_order_btn;
	private RelativeLayout rootHeader;
	private ImageView rlReturn, iconType;
	private Button order_info_pay_btn;
	private TextView order_info_paytype, order_info_paytime,
			order_info_paybank, order_info_paystatus, order_info_stastus,
			order_info_payordernum;
	private MoneyText order_info_paynum;
	/**
	 * Set to "01" or "02" by the status branches in createViews and read in viewClick when the pay
	 * button is clicked; it starts empty.
	 */
	private String paymeth = "";
	private String orderId;
	/**
	 * Origin code from the Intent extra "from", 0 when absent; values 1 to 5 give default back
	 * behavior, and changeFrom can rewrite 5 and 4.
	 */
	private int from = 0;
	/**
	 * Remaps origin 5 to 1 and 4 to 2 once an order is final. The new value is passed to
	 * OrderInfoRequest on refresh.
	 */
	private void changeFrom(){
		if(from == 5){
			from = 1;
		}else if(from == 4){
			from = 2;
		}
	}
	@Override
	protected int requestContentLayout() {
		return R.layout.activity_order_info;
	}

	/*订单详情*/
	@Override
	protected void createViews() {
		initHeader(getString(R.string.order_info));
		
		// Every later field read goes through this holder without a null check, so an Intent
		// without "data" cannot build the screen.
		dataHolder = (XmlData) intent.getSerializableExtra("data");
		from = intent.getIntExtra("from", 0);
		rl_order_btn = (LinearLayout) findViewById(R.id.rl_order_btn);
		order_info_paystatus = (TextView) findViewById(R.id.order_info_paystatus);
		order_info_pay_btn = (Button) findViewById(R.id.order_info_pay_btn);
		rootHeader = getViewById(rootHeader, R.id.header);
		rlReturn = getViewById(rootHeader, rlReturn, R.id.header_img_left);
		rlReturn.setOnClickListener(this);
		iconType = getViewById(iconType, R.id.order_icon);
		iconType.setImageResource(LabelUtils.getOrderIcon(dataHolder.getValue("orderType")));
		// 支付方式
		order_info_paybank = (TextView) findViewById(R.id.order_info_paybank);
		order_info_paybank.setText(LabelUtils.getPayTypeName(dataHolder
				.getValue("payType")));
		// 创建时间
		order_info_paytime = (TextView) findViewById(R.id.order_info_paytime);
		order_info_paytime.setText(dataHolder.getValue("createTime"));
		// 订单编号
		order_info_payordernum = (TextView) findViewById(R.id.order_info_payordernum);
		order_info_payordernum.setText(dataHolder.getValue("orderId"));
		order_info_pay_btn.setOnClickListener(this);
		// 金额
		order_info_paynum = (MoneyText) findViewById(R.id.order_info_paynum);
		order_info_paynum.setFlag(true);
		// Amounts start as debits with a leading minus; type "07" later replaces this with a plus
		// sign.
		order_info_paynum.setText("-" + dataHolder.getValue("orderAmt"));
		// 交易类型
		order_info_paytype = (TextView) findViewById(R.id.order_info_paytype);
		String orderType = dataHolder.getValue("orderType");
		orderId = dataHolder.getValue("orderId");
		// Type "04" gets a fixed label instead of the LabelUtils lookup.
		if ("04".equals(dataHolder.getValue("orderType"))) {
			order_info_paytype.setText("商城购物");
		} else {
			order_info_paytype.setText(LabelUtils.getOrderTypeName(dataHolder
					.getValue("orderType")));
		}
		// The coupon row shows only when voucherAmt is non-empty and not exactly "0"; for example
		// "0" hides it, while "500" shows "-" plus formatYuanText("500") plus the unit text.
		if (CommonUtils.isEmpty((Object) dataHolder.getValue("voucherAmt"))
				|| "0".equals(dataHolder.getValue("voucherAmt"))) {
			findViewById(R.id.order_coupon).setVisibility(View.GONE);
		} else {
			LinearLayout order_coupon = (LinearLayout) findViewById(R.id.order_coupon);
			TextView order_info_coupon = (TextView) findViewById(R.id.order_info_coupon);
			order_coupon.setVisibility(View.VISIBLE);
			order_info_coupon.setText("-"
					+ CommonUtils.formatYuanText(dataHolder
							.getValue("voucherAmt")) + "元");
		}
		// Same rule as the coupon row, applied to jlishopBP and formatted through the unit_jidou
		// string resource.
		if (CommonUtils.isEmpty((Object) dataHolder.getValue("jlishopBP"))
				|| "0".equals(dataHolder.getValue("jlishopBP"))) {
			findViewById(R.id.order_info_bp).setVisibility(View.GONE);
		} else {
			LinearLayout order_info_bp = (LinearLayout) findViewById(R.id.order_info_bp);
			TextView order_info_jidou = (TextView) findViewById(R.id.order_info_jidou);
			order_info_bp.setVisibility(View.VISIBLE);
			order_info_jidou.setText(getString(R.string.unit_jidou,
					dataHolder.getValue("jlishopBP")));
		}
		order_info_paybank = (TextView) findViewById(R.id.order_info_paybank);
		order_info_stastus = (TextView) findViewById(R.id.order_info_stastus);

		// Both codes are called with equals directly, so neither may be null. The first matching
		// branch wins: status "12" with payStatus "02" takes the first branch, and the
		// "13"/payStatus "03" branch is reached only when no earlier status code matched, so
		// status "03" with payStatus "03" shows success.
		String status = dataHolder.getValue("status");
		String payStatus = dataHolder.getValue("payStatus");
		if (status.equals("12") && payStatus.equals("02")) {
			paymeth = "02";
			order_info_paystatus.setText("业务受理中...");
			order_info_paystatus.setTextColor(0xFF999999);
			order_info_pay_btn.setVisibility(View.VISIBLE);
			order_info_pay_btn.setText("立即充值");
		} else if (status.equals("01") && payStatus.equals("01")) {
			paymeth = "01";
			order_info_paystatus.setText("未支付");
			order_info_paystatus.setTextColor(0xFFFF0000);
			order_info_pay_btn.setVisibility(View.VISIBLE);
			order_info_pay_btn.setText("重新支付");
			order_info_pay_btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.sell_share_btn_bg));
			order_info_pay_btn.setTextColor(0xFFFFFFFF);

		}else if(orderType.equals("04")&&payStatus.equals("01")){
			paymeth = "01";
			if(status.equals("11")){
				order_info_paystatus.setText("支付处理中");
			}else{
				order_info_paystatus.setText("未支付");
			}
			
			order_info_paystatus.setTextColor(0xFFFF0000);
			order_info_pay_btn.setVisibility(View.GONE);
		} else if (status.equals("02")) {
			order_info_paystatus.setText("业务处理中");
			order_info_pay_btn.setVisibility(View.GONE);
		} else if (status.equals("03")) {
			order_info_paystatus.setText("交易成功");
			order_info_pay_btn.setVisibility(View.GONE);
			order_info_paystatus.setTextColor(0xFF049733);
			// changeFrom runs only for status "03", status "04" and the pay-failure branch, so a
			// later refresh uses the remapped origin; for example from 5 with status "03" becomes
			// 1.
			changeFrom();
		} else if (status.equals("04")) {
			order_info_paystatus.setText("交易失败");
			order_info_pay_btn.setVisibility(View.GONE);
			changeFrom();
		} else if (status.equals("05")) {
			order_info_paystatus.setText("交易异常");
			order_info_pay_btn.setVisibility(View.GONE);
		} else if (status.equals("06")) {
			order_info_paystatus.setText("退款中");
			order_info_pay_btn.setVisibility(View.GONE);
		} else if (status.equals("07")) {
			order_info_paystatus.setText("已退款");
			order_info_pay_btn.setVisibility(View.GONE);
		} else if (status.equals("08")) {
			order_info_paystatus.setText("退款到原卡");
			order_info_pay_btn.setVisibility(View.GONE);
			order_info_paystatus.setTextColor(0xFF999999);
		} else if (status.equals("11")) {
			order_info_paystatus.setText("支付处理中");
			order_info_pay_btn.setVisibility(View.GONE);
		} else if (status.equals("13") || payStatus.equals("03")) { // 支付失败
			paymeth = "01";
			order_info_paystatus.setText("支付失败");
			order_info_pay_btn.setVisibility(View.VISIBLE);
			order_info_pay_btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.sell_share_btn_bg));
			order_info_pay_btn.setText("重新支付");
			order_info_pay_btn.setTextColor(0xFFFFFFFF);
			changeFrom();
		} else {
			order_info_pay_btn.setVisibility(View.GONE);
		}

		String payBy = dataHolder.getValue("payBy");
		// When payBy is null or empty this whole block is skipped: order_info_stastus keeps its
		// layout text and no refresh button appears, even for types "04" and "07".
		if (!"".equals(payBy) && payBy != null) {
			if (payBy.equals("20")) {

			}
			// Type "01" hides the pay button even when a status branch above made it visible.
			if (orderType.equals("01")) {
				order_info_pay_btn.setVisibility(View.GONE);
			}
			if (orderType.equals("01")) {
				order_info_stastus.setText("充值账号");
			} else if (orderType.equals("02")) {
				order_info_stastus.setText("充值账号");
			} else if (orderType.equals("03")) {
				order_info_stastus.setText("充值号码");
			} else if (orderType.equals("04")) {
				order_info_stastus.setText("商城购物");
				// 刷新
				bbm_header_btn = getViewById(bbm_header_btn, R.id.header_tv_right);
				bbm_header_btn.setText("刷新");
				bbm_header_btn.setTextColor(getResources().getColor(R.color.red));
				bbm_header_btn.setVisibility(View.VISIBLE);
				setClickListener(bbm_header_btn);
			} else if (orderType.equals("05")) {
				order_info_stastus.setText("代付");
			} else if (orderType.equals("06")) {
				order_info_stastus.setText("付款");
			} else if (orderType.equals("07")) {
				order_info_stastus.setText("收款");
				order_info_pay_btn.setVisibility(View.GONE);
				// Receipts show the amount with a plus sign, replacing the minus set earlier.
				order_info_paynum.setText("+"+dataHolder.getValue("orderAmt"));
				bbm_header_btn = getViewById(bbm_header_btn, R.id.header_tv_right);
				bbm_header_btn.setText("刷新");
				bbm_header_btn.setTextColor(getResources().getColor(R.color.red));
				bbm_header_btn.setVisibility(View.VISIBLE);
				setClickListener(bbm_header_btn);
			}
		}
	}

	@Override
	public void viewClick(View view) {
		// Clicks are told apart by comparing view references with the fields assigned in
		// createViews.
		if (view == rlReturn) {
			onBackPressed();
		}else if (view == order_info_pay_btn) {
			if(paymeth.equals("01")){
			} else if (paymeth.equals("02")) {
			}

		} else if (view == bbm_header_btn) {
			// Sends the current from value, which changeFrom may have remapped, with the order id
			// taken from the holder.
			OrderInfoRequest request = new OrderInfoRequest(mContext, from);
			request.queryOrder(new String[] { dataHolder.getValue("orderId") });
		}

	}

	@Override
	public void onBackPressed() {
		// If InComeDetailActivity is on the stack, back closes every activity above it and returns
		// there, whatever the origin.
		if (ActivityStack.getInstance().hasActivity(InComeDetailActivity.class)) {
			ActivityStack.getInstance().finishAbove(InComeDetailActivity.class);
		}else if(from == 1 || from == 2 || from == 3 || from == 4 || from == 5){
			super.onBackPressed();
		}
		else {
			// Other origins clear the shared barcode order id and call finishAllExceptStore.
			WeChat2DBarcodeFragment.orderId = null;
			ActivityStack.getInstance().finishAllExceptStore();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The field must be replaced before createViews so the rebuild reads the new "data" and
		// "from" extras; views are looked up again and their listeners set again.
		this.intent = intent;
		createViews();
	}
}
