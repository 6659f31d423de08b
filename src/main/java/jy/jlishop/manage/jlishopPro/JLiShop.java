/*
 * Application entry point that sets up shared services at startup and offers process-wide state
 * and helpers through static members. onCreate stores the application context first. It then sets
 * up image loading, JPush, XML tags, the working directory, an optional crash handler, the
 * activity lifecycle callbacks and MobSDK. The lifecycle callbacks feed ActivityStack, pushing
 * each activity when it is created and removing it when it is destroyed. The static helpers read
 * appContext, so they need onCreate to have run first.
 */
package jy.jlishop.manage.jlishopPro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.mob.MobApplication;
import com.mob.MobSDK;

import java.io.File;

import jy.jlishop.manage.activity.login.LoginActivity;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.net.xmltools.XmlProtocol;
import jy.jlishop.manage.tools.CrashHandler;
import jy.jlishop.manage.tools.ImageUrlUtil;

import okhttp3.OkHttpClient;

/**
 * Application类的自定义，预留给JPush使用的初始化
 */

public class JLiShop extends MobApplication {

	private static JLiShop instance;

	public static Context appContext;

	public static String apiUrl = "https://api.example/inlet!deal.ac";// API接口地址
	/**
	 * Null means nobody is logged in; checkLogin and getLoginUserId rely on this.
	 */
	public static XmlData userData;// 全局用户数据
	public static String appVersion = "";
	public static float screenDensity;
	/**
	 * Controls logDebug output, JPush debug mode and whether the crash handler is installed.
	 */
	public static boolean debugMode = false;// Debug模式
	/**
	 * Resolved once at class load from the external storage root.
	 */
	public static final String dataDir = Environment.getExternalStorageDirectory().getPath() + "/jy/jlibom/";// 工作目录
	public static String userName;
	public static String shopId;
	public static String shopName;
	public static String token;
	public static String imei;
	public static String pageIndex = "0";
	public static String pageSize = "01";
	public static String orderStatus = "0";
	public static String payStatus = "0";

	public static String channelId = "";
	public static String deviceId = "";

	/**
	 * DP转化为像素
	 *
	 * @param dip
	 * @return
	 */
	public static int dpToPx(float dip) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5px.
		return (int) (dip * appContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void logDebug(String... msgs) {
		if (debugMode) {
			for (String msg : msgs) {
				if (msg.length() > 300) {
					// Logs in 300-character slices: a 650-character message gives slices 0-300,
					// 300-600 and 600-650.
					for (int i = 0; i <= msg.length() / 300; i++) {
						Log.d("JLiShop=====>", msg.substring(i * 300, (i + 1) * 300 > msg.length() ? msg.length() : (i + 1) * 300));
					}
				} else {
					Log.d("JLiShop=====>", msg);
				}
			}
		}
	}

	public static boolean checkLogin() {
		if (userData == null) {
			// 检查是否已经登录，如果未登录，跳转到登录页面
			Intent i = new Intent();
			i.setClass(appContext, LoginActivity.class);
			i.putExtra("data", 1);
			// The caller gets false while the login screen opens, with extra "data" set to 1.
			appContext.startActivity(i);

			return false;
		} else {
			return true;
		}
	}

	public static synchronized JLiShop getInstance() {
		if (instance == null || appContext == null) {
			instance = new JLiShop();
			appContext = instance.getApplicationContext();
		}
		return instance;
	}

	public static int getScreenHeight() {
		WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// getSize exists from API 13. Older devices fall back to the deprecated getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point point = new Point();
			display.getSize(point);
			return point.y;
		} else {
			return display.getHeight();
		}
	}

	public static int getScreenWidth() {
		WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point point = new Point();
			display.getSize(point);
			return point.x;
		} else {
			return display.getWidth();
		}
	}

	public static String getLoginUserId() {
		// Returns null when nobody is logged in, after checkLogin has already opened the login
		// screen.
		if (!checkLogin()) return null;

		// 取全局登录用户数据
		return userData.getValue("userId");
	}

	/**
	 * 初始化网络部分
	 */
	private void initHttp() {
		ImageUrlUtil.initFresco(this, new OkHttpClient());
	}

	private void registerActivityCallbacks() {
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				// Each created activity is recorded so that ActivityStack can finish it later.
				ActivityStack.getInstance().push(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// Keeps the stack limited to activities that have not been destroyed.
				ActivityStack.getInstance().remove(activity);
			}
		});
	}

	// 重写Application onCreate()
	@Override
	public void onCreate() {
		super.onCreate();
		// Set first because the static helpers read appContext.
		instance = this;
		appContext = getApplicationContext();

		// 屏幕密度
		screenDensity = getResources().getDisplayMetrics().density;

		initHttp();// 网络部分

		//JPush推送
		JPushInterface.setDebugMode(debugMode);
		JPushInterface.init(this);

		// XML相关
		XmlProtocol.initListTags();

		// 创建工作目录
		File dir = new File(dataDir);
		// Creates the working directory, with its parents, only when it is missing.
		if (!dir.exists()) {
			dir.mkdirs();
		}

		if (debugMode) {
			// debug调试
			CrashHandler.getInstance().init();
		}

		// Registered in Application.onCreate, before any activity starts, so the stack sees every
		// one of them.
		registerActivityCallbacks();

		MobSDK.init(getApplicationContext());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		sunmi.paylib.a_2.b().a(getBaseContext());
	}
}
