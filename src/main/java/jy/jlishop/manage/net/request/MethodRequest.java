/*
 * Sends a request for the given method name as soon as it is constructed. It relays each outcome
 * to the callback: successes go to onSuccess, and error responses and error text go to onResult.
 */
package jy.jlishop.manage.net.request;

import jy.jlishop.manage.net.xmltools.XmlData;

public class MethodRequest extends BaseRequest {
	String methodName;

	public MethodRequest(String method, ResponseCallback callback) {
		this.methodName = method;
		request(new String[0]);
		this.callback = callback;
	}

	@Override
	public void onError(String error) {
		callback.onResult(null, error);
	}

	@Override
	public void onSuccess(XmlData data) {
		callback.onSuccess(data);
	}

	public void request(String... bussinessId) {
		decodeBase64(methodName);
		send();
	}

	@Override
	public void onResponse(XmlData error) {
		callback.onResult(error, null);
	}

}
