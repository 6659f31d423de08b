package jy.jlishop.manage.net.request;

import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;

public class TodayIncomeRequest extends BaseRequest {

	@Override
	public void onError(String error) {
		callback.onFailure(null, error);
	}

	@Override
	public void onSuccess(XmlData data) {
		callback.onSuccess(data);
	}

	public void requestTodayIncome(String... bussinessId) {
		buildHeader("incomeStatistics.todayIncome");
		requestXml += "<userId>" + JLiShop.getUserId() + "</userId>";
		send();
	}

	@Override
	public void onFailure(XmlData error) {
		callback.onFailure(error, null);
	}

}
