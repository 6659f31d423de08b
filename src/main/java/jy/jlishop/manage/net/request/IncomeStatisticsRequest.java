package jy.jlishop.manage.net.request;

import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;

public class IncomeStatisticsRequest extends BaseRequest {

	@Override
	public void onSuccess(XmlData data) {
		callback.onSuccess(data);
	}

	public void execute(String... params) {
		decodeBase64("incomeStatistics.todayIncomeNew");
		// The user id is appended unescaped after decodeBase64, and it is the only field sent.
		xml += "<userId>" + JLiShop.getLoginUserId() + "</userId>";
		send();
	}

	@Override
	public void onResponse(XmlData data) {
		callback.onResult(data, null);
	}

	@Override
	public void onError(String message) {
		callback.onResult(null, message);
	}
	
}
