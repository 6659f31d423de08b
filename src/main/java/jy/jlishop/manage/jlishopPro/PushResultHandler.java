/*
 * Receives the results of push alias, tag-query, mobile-number and tag operations through one
 * shared instance, and writes each result to the debug log with an operation label, the error code
 * and the alias.
 */
package jy.jlishop.manage.jlishopPro;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

/**
 * 极光推送别名、标签、手机号操作结果的处理
 */
public class PushResultHandler {
	private static PushResultHandler instance;

	/**
	 * Synchronized so that two threads asking at the same time cannot create two instances.
	 */
	public static synchronized PushResultHandler getInstance() {
		if (instance == null) {
			instance = new PushResultHandler();
		}
		return instance;
	}

	public void handleAliasResult(Context context, JPushMessage jPushMessage) {
		logResult("别名", jPushMessage);
	}

	public void handleCheckTagResult(Context context, JPushMessage jPushMessage) {
		logResult("查询标签", jPushMessage);
	}

	public void handleMobileNumberResult(Context context, JPushMessage jPushMessage) {
		logResult("手机号", jPushMessage);
	}

	public void handleTagResult(Context context, JPushMessage jPushMessage) {
		logResult("标签", jPushMessage);
	}

	/**
	 * Only the label differs between operations; the alias is logged for every one of them.
	 */
	private void logResult(String operation, JPushMessage jPushMessage) {
		// errorCode 0 是操作成功
		JLiShop.logDebug("推送" + operation + "操作结果===>errorCode=" + jPushMessage.getErrorCode() + ", alias=" + jPushMessage.getAlias());
	}
}
