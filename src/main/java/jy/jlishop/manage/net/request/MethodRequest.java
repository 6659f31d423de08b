package jy.jlishop.manage.net.request;

import jy.jlishop.manage.net.xmltools.XmlData;

public class MethodRequest extends BaseRequest {
	String methodName;

	public MethodRequest(String method, ResultCallback callback) {
		this.methodName = method;
		request(new String[0]);
		this.callback = callback;
	}

	@Override
	public void onError(String error) {
		callback.onFailure(null, error);
	}

	@Override
	public void onSuccess(XmlData data) {
		callback.onSuccess(data);
	}

	public void request(String... bussinessId) {
		buildHeader(methodName);
		send();
	}

	@Override
	public void onFailure(XmlData error) {
		callback.onFailure(error, null);
	}

}
