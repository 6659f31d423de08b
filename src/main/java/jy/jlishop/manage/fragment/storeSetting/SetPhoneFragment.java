/*
 * Changes the store's contact mobile. It shows the stored number, or a fixed number when none is
 * stored. The "get code" view validates the typed phone and requests an SMS code, and the save
 * view validates the new phone and code before sending them with the store id and login user id.
 * The code request goes to the logged-in user's own mobile, not the typed one.
 */
package jy.jlishop.manage.fragment.storeSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.PayUtils;
import jy.jlishop.manage.util.SmsCountDownTimer;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.util.EncryptUtils;
import jy.jlishop.manage.activity.store.StoreSettingContentActivity;
import jy.jlishop.manage.fragment.BaseFragment;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.request.ShopUpdater;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.ClearEditText;
import jy.jlishop.manage.views.LoadingDialog;

public class SetPhoneFragment extends BaseFragment {
	
	TextView phone;
	ClearEditText macEt;
	TextView macTv;
	TextView saveTv;
	ClearEditText phoneEt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_setphone, container, false);
	}

	@Override
	protected void initViews() {
		
		phone = getViewById(phone, R.id.store_setting_set_phone);
		macEt = getViewById(macEt, R.id.store_setting_mac_et);
		saveTv = getViewById(saveTv, R.id.store_setting_save);
		phoneEt = getViewById(phoneEt, R.id.store_setting_phone_et);
		macTv = getViewById(macTv, R.id.store_setting_getmac);
		String str = StoreSettingContentActivity.data.getValue("mobile");
		if(CommonUtils.isEmpty((Object) str)){
			// A fixed number is displayed only when the store data has no mobile.
			phone.setText("4000000000");
		}else{
			phone.setText(str);
		}
		setClickListener(saveTv, macTv);
		
	}

	@Override
	protected void viewClick(View v) {
		
		// saveTv and macTv are the only views registered, so each click matches one branch.
		if(v == saveTv){
			String str = phoneEt.getText().toString();
			// An invalid phone or code stops the save here, without any message from this method.
			if(!CommonUtils.checkPhone(str)){return;}
			str = macEt.getText().toString();
			if(!CommonUtils.checkVerifyCode(str)){return;}
			ShopUpdater shopUpdater = new ShopUpdater();
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("id", StoreSettingContentActivity.data.getValue("id"));
			param.put("userId", JLiShop.getLoginUserId());
			param.put("mobile", phoneEt.getText().toString());
			// Only the verification code is encrypted. The mobile is sent as typed.
			param.put("checkCode", EncryptUtils.encrypt(str));
			shopUpdater.updateShop(param);
		}else if(v == macTv){
			String str = phoneEt.getText().toString();
			if(!CommonUtils.checkPhone(str)){return;}
			sendMac();
		}
	}

	private void sendMac(){
		// This check runs before the loading dialog is created, so a blocked request leaves no
		// dialog open.
		if (PayUtils.blockIfMobileUnbound()) {
			return;
		}
		final LoadingDialog loadingDialog = CommonUtils.showLoadingDialog(getActivity());
		ParamsRequest request = new ParamsRequest();
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		String mobile = JLiShop.userData.getValue("mobile");
		// Uses the user's "mobile", falling back to "bindMobile" when that is empty. The number
		// typed in phoneEt is only format-checked.
		paramMap.put("mobile", CommonUtils.isEmpty((Object) mobile) ? JLiShop.userData.getValue("bindMobile") : mobile);
		paramMap.put("orderId", "");
		paramMap.put("orderType", "");
		paramMap.put("codeType", "06");
		request.post("GetCheckCode", paramMap, new BaseRequest.ResponseCallback() {

			@Override
			public void onSuccess(XmlData kvData) {
				// The 60-second countdown on macTv, ticking each second, starts only after a
				// successful request.
				new SmsCountDownTimer(macTv, 60000L, 1000L).start();
				loadingDialog.dismiss();
			}

			@Override
			public void onResult(XmlData kvData, String desc) {

				// A description inside the response takes precedence over the one passed in. The
				// toast is shown only when some text remains, and both callbacks dismiss the
				// dialog.
				if (kvData != null) {
					desc = kvData.getRespDesc();
				}
				if (!CommonUtils.isEmpty((Object) desc)) {
					showToast(desc);
				}
				loadingDialog.dismiss();
			}
		});
	}
}
