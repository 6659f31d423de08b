/*
 * Requests today's income statistics for the logged-in user. It appends the user id as a userId
 * element to the request XML before sending, and relays success or failure to the callback.
 */
package jy.jlishop.manage.net.request;

import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;

public class TodayIncomeRequest extends BaseRequest {

	@Override
	public void onError(String error) {
		callback.onResult(null, error);
	}

	@Override
	public void onSuccess(XmlData data) {
		callback.onSuccess(data);
	}

	public void requestTodayIncome(String... bussinessId) {
		decodeBase64("incomeStatistics.todayIncome");
		xml += "<userId>" + JLiShop.getLoginUserId() + "</userId>";
		send();
	}

	@Override
	public void onResponse(XmlData error) {
		callback.onResult(error, null);
	}

}
