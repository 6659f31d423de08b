/*
 * Shows the details of one balance transaction, passed in as an XmlData under the "data" intent
 * extra. createViews binds the views and sets the header title. It then picks an icon and a signed
 * amount from recordType. For Tag values "01", "02" and "03" it also fills in the time, the record
 * id and a coloured status label worked out from recordStatus and balanceTxt. onBackPressed sends
 * the user to NewStoreActivity when the "desc" extra was 1.
 */
package jy.jlishop.manage.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.util.PayUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;

/**

 * 功能描述:余额交易详情

 */
public class QueryBalanceRecordActivity extends BaseActivity {
	/**
	 * The view fields are set by QueryBalanceRecordActivity_ViewBinding during ButterKnife.bind.
	 * They are null before binding and again after unbind.
	 */
	ImageView typeIcon;
	TextView orderInfoPaytype;
	TextView orderInfoPaynum;
	TextView orderInfoPaystatus;
	TextView orderInfoPaybank;
	LinearLayout orderInfoPaybankaa;
	TextView textSix;
	TextView orderInfoPayordernum;
	TextView textFive;
	TextView orderInfoPaytime;
	TextView orderInfoFail;
	LinearLayout orderInfoFailLin;
	@Override
	protected int requestContentLayout(){
		return R.layout.bbm_orderbalance_info;
	}

	/**
	 * Holds the "Tag" intent extra. Only "01", "02" and "03" fill the time, id and status rows.
	 */
	private String Tag;
	@Override
	protected void createViews(){
		// Binding must come first, because every later step writes to the bound views.
		ButterKnife.bind(this);
		dataHolder = (XmlData) intent.getSerializableExtra("data");
		String statusTitle=dataHolder.getValue("balanceTxt");
		// Defaults to 3 when "desc" is absent. Only the value 1 changes what back does.
		from=intent.getIntExtra("desc", 3);
		// An empty balanceTxt gives a generic title. Otherwise balanceTxt is both the header text
		// and the code compared in the status chain below.
		if(CommonUtils.isEmpty((Object) statusTitle))
			initHeader("收支详情");
		else
			initHeader(statusTitle);

		// The failure row is hidden, and nothing in this class shows it again.
		orderInfoFailLin.setVisibility(View.GONE);

		orderInfoPaytype.setText(PayUtils.getAccountTypeName(dataHolder.getValue("recordType")));
		// An empty recordType gets the shopping icon and leaves the amount text untouched.
		if(CommonUtils.isEmpty((Object) dataHolder.getValue("recordType"))){
			typeIcon.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_shopping));
		}else{
			// Cases "01", "02" and "05" prefix "+" to the amount converted by formatFenToYuan.
			// Cases "03", "04" and "06" show it without a sign. Any other code leaves the icon and
			// the amount as the layout defines them.
			switch(dataHolder.getValue("recordType")){
			case "01":
				typeIcon.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_ziying));
				orderInfoPaynum.setText("+" + CommonUtils.formatFenToYuan(dataHolder.getValue("actualAmt")));
				break;
			case "02":
				typeIcon.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_zhuanzhang));
				orderInfoPaynum.setText("+" + CommonUtils.formatFenToYuan(dataHolder.getValue("actualAmt")));
				break;
			case "03":
				typeIcon.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_zhuanchu));
				orderInfoPaynum.setText(CommonUtils.formatFenToYuan(dataHolder.getValue("actualAmt")));
				break;
			case "04":
				typeIcon.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_tixian));
				orderInfoPaynum.setText(CommonUtils.formatFenToYuan(dataHolder.getValue("actualAmt")));
				break;
			case "05":
				typeIcon.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_yftuikuan));
				orderInfoPaynum.setText("+" + CommonUtils.formatFenToYuan(dataHolder.getValue("actualAmt")));
				break;
			case "06":
				typeIcon.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_shopping));
				orderInfoPaynum.setText(CommonUtils.formatFenToYuan(dataHolder.getValue("actualAmt")));
				break;
			}
		}
		Tag=getIntent().getStringExtra("Tag");

		// For any other Tag, the bank row stays visible and the time, id and status keep their
		// layout values.
		if(Tag.equals("01")||Tag.equals("02")||Tag.equals("03")){
			orderInfoPaybankaa.setVisibility(View.GONE);
			orderInfoPaytime.setText(dataHolder.getValue("createTime"));
			textSix.setText("余额流水");
			orderInfoPayordernum.setText(dataHolder.getValue("balanceRecordId"));

			// The first match wins. recordStatus "03" or "04" reads as a refund result only when
			// balanceTxt is "02" or "03", and otherwise as a trade result. For example,
			// recordStatus "03" with balanceTxt "02" shows 退款成功 in green. balanceTxt "12" and "5"
			// are checked only when recordStatus matched none of the earlier branches.
			if (dataHolder.getValue("recordStatus").equals("01")) {
				orderInfoPaystatus.setText("受理中");
				orderInfoPaystatus.setTextColor(Color.GRAY);
			} else if (dataHolder.getValue("recordStatus")
					.equals("05")) {
				orderInfoPaystatus.setText("处理中");
				orderInfoPaystatus.setTextColor(Color.GRAY);
			} else if (dataHolder.getValue("recordStatus")
					.equals("02")) {// 处理中
				orderInfoPaystatus.setText("处理中");
				orderInfoPaystatus.setTextColor(Color.rgb(153, 153, 153));
			} else if (dataHolder.getValue("recordStatus")
					.equals("03") && statusTitle.equals("02")) {
				orderInfoPaystatus.setText("退款成功");
				orderInfoPaystatus.setTextColor(Color.rgb(4, 151, 51));
			} else if (dataHolder.getValue("recordStatus")
					.equals("04") && statusTitle.equals("02")) {
				orderInfoPaystatus.setText("退款失败");
				orderInfoPaystatus.setTextColor(Color.RED);

			} else if (dataHolder.getValue("recordStatus")
					.equals("03") && statusTitle.equals("03")) {
				orderInfoPaystatus.setText("退款成功");
				orderInfoPaystatus.setTextColor(Color.rgb(4, 151, 51));
			} else if (dataHolder.getValue("recordStatus")
					.equals("04") && statusTitle.equals("03")) {
				orderInfoPaystatus.setText("退款失败");
				orderInfoPaystatus.setTextColor(Color.RED);
			} else if (dataHolder.getValue("recordStatus")
					.equals("03")) {
				orderInfoPaystatus.setText("交易成功");
				orderInfoPaystatus.setTextColor(Color.rgb(4, 151, 51));
			} else if (dataHolder.getValue("recordStatus")
					.equals("04")) {
				orderInfoPaystatus.setText("交易失败");
				orderInfoPaystatus.setTextColor(Color.RED);
			}else if (statusTitle.equals("12")) {
				orderInfoPaystatus.setText("退款成功");
				orderInfoPaystatus.setTextColor(Color.rgb(4, 151, 51));
			} else if (statusTitle.equals("5")) {
				orderInfoPaystatus.setText("到账成功");
				orderInfoPaystatus.setTextColor(Color.rgb(4, 151, 51));
			}
			// This second check replaces only the text and keeps the colour set above. For
			// example, recordStatus "04" with balanceTxt "10" first gets 交易失败 in red, then becomes
			// 到账失败, still red.
			if( dataHolder.getValue("recordStatus").equals("04")
					&&statusTitle.equals("10")){
				orderInfoPaystatus.setText("到账失败");
			}else if ((dataHolder.getValue("recordStatus")
					.equals("03") && statusTitle.equals("10"))
					|| statusTitle.equals("12")
					|| statusTitle.equals("17")) {
				orderInfoPaystatus.setText("到账成功");
			}

			textSix.setText("余额流水");
		}
	}
	/**
	 * Set from the "desc" extra in createViews.
	 */
	private int from=0;
	@Override
	public void onBackPressed(){
		// FLAG_ACTIVITY_CLEAR_TOP removes the activities stacked above an existing
		// NewStoreActivity. finish then closes this screen as well.
		if(from==1){
			intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			preStartActivity(NewStoreActivity.class, intent);
			finish();
		}else{
			super.onBackPressed();
		}
	}

	/**
	 * The binding class calls this when the header's left image is clicked.
	 */
	public void onViewClicked() {
		onBackPressed();
	}
}
