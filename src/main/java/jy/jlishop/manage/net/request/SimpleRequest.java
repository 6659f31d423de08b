/*
 * Posts one named action with no parameters as soon as it is constructed, passing success to the
 * caller's onSuccess and other outcomes to onResult.
 */
package jy.jlishop.manage.net.request;

import jy.jlishop.manage.net.xmltools.XmlData;

public class SimpleRequest extends BaseRequest {
	String action;
	public SimpleRequest(String action, ResponseCallback callback){
		this.action = action;
		execute();
		this.callback = callback;
	}

	@Override
	public void onSuccess(XmlData data) {
		callback.onSuccess(data);
	}

	public void execute(String... params) {
		decodeBase64(action);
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
