package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for JPush (not served here). No push service runs on this machine: it keeps the
 * alias it is given, and deliver() does what the push service does when a notification arrives
 * or is tapped: a broadcast to the app's receivers with the extras below.
 */
public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String alias;
    private static boolean started;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        started = true;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            callback.gotResult(0, newAlias, null);
        }
    }

    /** The alias last set, i.e. the address a push for this device goes to. */
    public static String getAlias() {
        return alias;
    }

    /**
     * Sends a push as the service would: action is ACTION_NOTIFICATION_RECEIVED or
     * ACTION_NOTIFICATION_OPENED, extra is the push's JSON. Only after init().
     */
    public static void deliver(Context context, String action, String title, String contentType, String extra) {
        if (!started) return;
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT_TYPE, contentType);
        intent.putExtra(EXTRA_EXTRA, extra);
        context.sendBroadcast(intent);
    }
}
