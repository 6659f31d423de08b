/*
 * Collects the shipping details for one product order and uploads them. On creation it reads the
 * order XmlData passed in the intent. It fills the recipient block through QueryDelivery and shows
 * the baoshui row only when deliveryType is "30". Tapping the courier field fetches the courier
 * list with getExpress and opens SelectActivity; the chosen name comes back through
 * onActivityResult, which also receives scanned tracking numbers. Submit validates the fields in
 * viewClick and calls requestData, which sends DeliveryUpload and closes this screen on success.
 * dataHolder is shared state: it first holds the order and is later replaced by the courier list.
 */
package jy.jlishop.manage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.request.MethodRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.ThrottleClickListener;
import jy.jlishop.manage.views.LoadingDialog;

public class Order_FH_Activity  extends BaseActivity implements View.OnClickListener{
	private ImageView rl_return;
	private Button pro_tj_bt;
	private TextView pro_name_ed;
	private TextView  shr_name_real_tv;
	private EditText pro_express_ed,pro_desc_ed;
	private ImageView pro_name_img;
	private LinearLayout post_lin;

	private LinearLayout kd_ly,baoshui_ly;
	private CheckBox baoshuiBtn;
	private TextView shrName,shrAddress,shrPhone;
	/**
	 * This class never assigns this field; requestData's success callback finishes it when it is
	 * non-null.
	 */
	public static Activity activity;

	private ImageView scanImg;
	/**
	 * This is the courier entry matched by name in onActivityResult. requestData reads its exCode
	 * whenever express fields are sent, so a courier must be picked through SelectActivity before
	 * a non-baoshui upload.
	 */
	private XmlData expressData;
	/**
	 * The order id is cached here because requestDelivery later overwrites dataHolder with the
	 * courier list, and after that the id can no longer be read from it.
	 */
	private String productOrderId="";
	@Override
	protected int requestContentLayout() {
		return R.layout.order_fh;
	}

	@Override
	protected void createViews() {
		initview();
	}

	/**
	 * These two request codes let onActivityResult tell the scanner result apart from the
	 * SelectActivity result. Only the fact that they differ matters.
	 */
	public static final int SCAN_EXPRESS=0x2222;
	public static final int CHOOSE_BANKCARD_REQUEST = 0x1111;
	public void initview() {
		// The order passed in by the caller. It is also the source for the deliveryType and
		// productOrderId read below.
		dataHolder=(XmlData) intent.getSerializableExtra("data");
		productOrderId=dataHolder.getValue("productOrderId");
		rl_return=(ImageView) findViewById(R.id.header_img_left);
		initHeader("发货物流信息");

		pro_name_ed=(TextView) findViewById(R.id.pro_name_ed);
		pro_express_ed=(EditText) findViewById(R.id.pro_express_ed);
		pro_desc_ed=(EditText) findViewById(R.id.pro_desc_ed);
		pro_tj_bt=(Button) findViewById(R.id.pro_tj_bt);

		pro_name_img=(ImageView) findViewById(R.id.pro_name_img);

		post_lin=(LinearLayout) findViewById(R.id.post_lin);
		kd_ly = (LinearLayout) findViewById(R.id.kd_ly);
		baoshui_ly = (LinearLayout) findViewById(R.id.baoshui_ly);
		baoshuiBtn= (CheckBox) findViewById(R.id.baoshui_btn);

		String deliveryType = dataHolder.getValue("deliveryType");
		// Only the exact value "30" shows the baoshui row; any other value hides it, and then
		// viewClick and requestData ignore the checkbox.
		if(deliveryType.equals("30")){
			baoshui_ly.setVisibility(View.VISIBLE);
		}else{
			baoshui_ly.setVisibility(View.GONE);
		}
		shrAddress=getViewById(shrAddress,R.id.address_tv);
		shrPhone=getViewById(shrPhone,R.id.shr_mobile);
		shrName=getViewById(shrName,R.id.shr_name);
		scanImg=getViewById(scanImg,R.id.scan_img);
		shr_name_real_tv = getViewById(shr_name_real_tv,R.id.shr_name_real);

		// Taps on these three views are routed to viewClick.
		setClickListener(scanImg,pro_tj_bt, rl_return);
		requestQueryDelivery(dataHolder.getValue("productOrderId"));
		// These three views share one listener, and each tap runs requestDelivery to fetch the
		// courier list.
		post_lin.setOnClickListener(listener);
		pro_name_ed.setOnClickListener(listener);
		pro_name_img.setOnClickListener(listener);
		baoshuiBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking baoshui greys out the courier block and disables courier choice,
				// tracking-number entry and scanning. Unchecking restores all of them. requestData
				// uses the same checkbox to decide whether express fields are sent.
				if(isChecked){
					kd_ly.setBackgroundColor(getResources().getColor(R.color.half_alpha_color9));
					post_lin.setEnabled(false);
					pro_name_ed.setEnabled(false);
					pro_name_img.setEnabled(false);
					pro_express_ed.setEnabled(false);
					scanImg.setEnabled(false);
				}else{
					kd_ly.setBackgroundColor(getResources().getColor(R.color.white));
					post_lin.setEnabled(true);
					pro_name_ed.setEnabled(true);
					pro_name_img.setEnabled(true);
					pro_express_ed.setEnabled(true);
					scanImg.setEnabled(true);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both results carry their string in the "data" extra. Results that are cancelled or that
		// have no intent are ignored.
		if(resultCode==RESULT_OK&&data!=null){
			String deviceNo = data.getStringExtra("data");
			if(requestCode==SCAN_EXPRESS){
				pro_express_ed.setText(deviceNo);
			}else if(requestCode==CHOOSE_BANKCARD_REQUEST){
				pro_name_ed.setText(deviceNo);
				// At this point dataHolder is the getExpress response stored by requestDelivery,
				// so the children of its first list are the courier entries. The entry whose
				// exCnName equals the returned name becomes expressData; if none matches,
				// expressData keeps its previous value.
				List<XmlData> expresList = dataHolder.getListData().get(0).getListData();
				XmlData xmlData=null;
				for(XmlData expre :expresList){
					if(expre.getValue("exCnName").equals(deviceNo)){
						xmlData=expre;
						expressData=xmlData;
						break;
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	ThrottleClickListener listener=new ThrottleClickListener() {
		@Override
		public void onThrottledClick(View arg0) {
			requestDelivery();
		}
	};
	@Override
	protected void viewClick(View v) {

		if (v == rl_return) {
			finish();
		} else if (v == pro_tj_bt) {
			// With the baoshui row visible and checked, the upload goes out with empty name and
			// number. Otherwise both branches apply the same three checks in order: a courier
			// name, a non-blank tracking number, and at least 6 characters after trimming. For
			// example, "12345" is rejected and "123456" passes.
			if(baoshui_ly.getVisibility()==View.VISIBLE){
				if(baoshuiBtn.isChecked()){
					requestData(productOrderId,"","");
				}else{
					if(CommonUtils.isEmpty((Object) pro_name_ed.getText().toString())){
						showToast("请选择快递公司");
						return;
					}
					if (CommonUtils.isEmpty((Object) pro_express_ed.getText().toString().trim())) {
						showToast("请输入快递单号");
						return;
					}
					if(pro_express_ed.getText().toString().trim().length()<6){
						showToast("快递单号的长度为6-30位字符");
						return;
					}
					requestData(productOrderId, pro_name_ed.getText().toString(), pro_express_ed.getText().toString());
				}
			}else{
				if(CommonUtils.isEmpty((Object) pro_name_ed.getText().toString())){
					showToast("请选择快递公司");
					return;
				}
				if (CommonUtils.isEmpty((Object) pro_express_ed.getText().toString().trim())) {
					showToast("请输入快递单号");
					return;
				}
				if(pro_express_ed.getText().toString().trim().length()<6){
					showToast("快递单号的长度为6-30位字符");
					return;
				}
				requestData(productOrderId, pro_name_ed.getText().toString(), pro_express_ed.getText().toString());
			}
		}else if(v == scanImg){
			// This replaces the activity's intent field with a scanner request. The scanned text
			// returns under SCAN_EXPRESS and fills the tracking-number field.
			intent = new Intent();
			intent.putExtra("type", ZxingScanActivity.SCAN_TYPE.EXPRESS);
			preStartActivity(ZxingScanActivity.class, intent, SCAN_EXPRESS);
		}
	}

	/**
	 * Sends DeliveryUpload for this order with the current user id. On success it dismisses the
	 * dialog, sets JLiShop.deviceToken to "30", finishes the static activity and this one, and
	 * passes NewStoreActivity.dfhNumber minus one to setDfhNumber.
	 */
	private void requestData(String orderId, String name, String num) {
		LoadingDialog loadingDialog = CommonUtils.showLoading();
		HashMap<String, Object> keyNameValues = new HashMap<String, Object>();
		keyNameValues.put("productOrderId", orderId);
		// express details are sent unless the bonded option is selected
		if(baoshui_ly.getVisibility()==View.GONE || !baoshuiBtn.isChecked()){
			keyNameValues.put("expressName", name);
			keyNameValues.put("expressNo", num);
			keyNameValues.put("expressCode", expressData.getValue("exCode"));
		}
		keyNameValues.put("userId", JLiShop.getUserId());
		MapRequest request = new MapRequest();
		request.sendWithParams("DeliveryUpload", keyNameValues, new BaseRequest.ResultCallback() {
			@Override
			public void onSuccess(XmlData dataHolder) {
				loadingDialog.dismiss();
				JLiShop.deviceToken="30";
				Intent intent = new Intent();
				if(activity!=null){
					activity.finish();
				}
				intent.setClass(JLiShop.appContext, OrderManageActivity.class);
				finish();
				NewStoreActivity.setDfhNumber(NewStoreActivity.dfhNumber-1+"");
			}

			@Override
			public void onFailure(XmlData dataHolder, String errorStr) {
				loadingDialog.dismiss();
				// A response body's description takes precedence over the error text passed in. No
				// dialog appears when both are empty.
				if (!CommonUtils.isEmpty(dataHolder)) {
					errorStr = dataHolder.getRespDesc();
				}
				if (!CommonUtils.isEmpty((Object) errorStr)) {
					CommonUtils.showSimpleDialog(errorStr);
				}
			}
		});
	}

	/**
	 * Fetches the courier list. Unless a SelectActivity is already on the stack, it stores the
	 * response in dataHolder and opens SelectActivity with each exCnName. The stack check stops
	 * repeated taps from opening a second picker. The chosen name returns under
	 * CHOOSE_BANKCARD_REQUEST.
	 */
	private void requestDelivery(){
		final LoadingDialog loadingDialog = CommonUtils.showLoading();
		new MethodRequest("getExpress", new BaseRequest.ResultCallback() {
			@Override
			public void onSuccess(XmlData dataHolder) {
				loadingDialog.dismiss();
				if(!ActivityStack.getInstance().hasActivity(SelectActivity.class))
				{
					Order_FH_Activity.this.dataHolder=dataHolder;
					List<XmlData> expresList = dataHolder.getListData().get(0).getListData();
					ArrayList<String> postList=new ArrayList<String>();
					for(XmlData expre :expresList){
						postList.add(expre.getValue("exCnName"));
					}

					Intent intent=new Intent();
					intent.putExtra("data", postList);
					intent.putExtra("desc","物流公司");
					preStartActivity(SelectActivity.class, intent, CHOOSE_BANKCARD_REQUEST);
				}
			}

			@Override
			public void onFailure(XmlData dataHolder, String errorStr) {
				loadingDialog.dismiss();
				if (!CommonUtils.isEmpty(dataHolder)) {
					errorStr = dataHolder.getRespDesc();
				}
				if (!CommonUtils.isEmpty((Object) errorStr)) {
					CommonUtils.showSimpleDialog(errorStr);
				}
			}
		});
	}

	/**
	 * Loads the recipient for this order, sending empty productDeliveryId and status values. On
	 * success it fills name, real name, mobile, address and ID-card number from the response's
	 * top-level values.
	 */
	private void requestQueryDelivery(String productOrderId){
		HashMap<String, Object> keyNameValues = new HashMap<String, Object>();
		keyNameValues.put("productOrderId", productOrderId);
		keyNameValues.put("productDeliveryId", "");
		keyNameValues.put("status", "");
		keyNameValues.put("userId", JLiShop.getUserId());
		MapRequest request = new MapRequest();
		final LoadingDialog loadingDialog = CommonUtils.showLoading();
		request.sendWithParams("QueryDelivery", keyNameValues, new BaseRequest.ResultCallback() {
			@Override
			public void onSuccess(XmlData dataHolder) {
				loadingDialog.dismiss();
				shrName.setText(dataHolder.getValue("name"));
				shr_name_real_tv.setText(dataHolder.getValue("realName"));
				shrPhone.setText(dataHolder.getValue("mobile"));
				shrAddress.setText(dataHolder.getValue("deliveryAddr"));
				TextView idCardTv=(TextView) findViewById(R.id.idcard_no);
				idCardTv.setText(dataHolder.getValue("idCardNo"));
			}

			@Override
			public void onFailure(XmlData dataHolder, String errorStr) {
				loadingDialog.dismiss();
				if (!CommonUtils.isEmpty(dataHolder)) {
					errorStr = dataHolder.getRespDesc();
				}
				if (!CommonUtils.isEmpty((Object) errorStr)) {
					CommonUtils.showSimpleDialog(errorStr);
				}
			}
		});
	}

}
