/*
 * Sends shop changes as an UpdateShop post through one shared ParamsRequest. updateShop handles
 * the UI itself: a loading dialog, then on success the response goes back to the current Activity
 * as a RESULT_OK result and a prompt is shown; on failure a toast appears. updateShopWithCallback
 * leaves all handling to the caller.
 */
package jy.jlishop.manage.net.request;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

/**
 * 商铺信息更新
 */
public class ShopUpdater {
	ParamsRequest sender = new ParamsRequest();
	LoadingDialog loadingDialog;
	
	/**
	 * 更新商铺
	 */
	public void updateShop(HashMap<String, Object> params){
		loadingDialog = CommonUtils.showLoadingDialog(JLiShop.appContext);

		sender.post("UpdateShop", params, new BaseRequest.ResponseCallback() {

			@Override
			public void onSuccess(XmlData data) {
				// JLiShop.appContext is cast to Activity below, so it must be the screen that
				// should receive this result.
				Intent intent = new Intent();
				intent.putExtra("data", data);
				((Activity) JLiShop.appContext).setResult(Activity.RESULT_OK, intent);
				loadingDialog.dismiss();
				new PromptDialog(JLiShop.appContext, JLiShop.appContext.getString(R.string.change_success),
						PromptDialog.THEME.SIMPLE_OK_FINISH).show();
			}

			@Override
			public void onResult(XmlData data, String errorMsg) {
				loadingDialog.dismiss();
				// When a response arrived, its respDesc replaces errorMsg; if both are empty, no
				// toast is shown.
				if (!CommonUtils.isEmpty(data))
					errorMsg = data.getRespDesc();
				if (!CommonUtils.isEmpty((Object) errorMsg))
					CommonUtils.showToast(errorMsg);
			}
		});
	}

	/**
	 * 更新商铺，结果交给调用方的回调处理
	 */
	public void updateShopWithCallback(HashMap<String, Object> params, BaseRequest.ResponseCallback callback){
		sender.post("UpdateShop", params, callback);
	}
}
