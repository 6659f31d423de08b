/*
 * Splash screen that starts three looping animations, then hands MY_REQUEST_CODE, five permissions
 * and a callback object to AndPermission. When the callback's a override runs with
 * MY_REQUEST_CODE, it stores the device id in JLiShop.loginSession and, two seconds later, either
 * starts InitRequest or, with no network, shows a dialog offering a retry or Wi-Fi settings. The b
 * override closes the activity. The nested JPushReceiver handles push broadcasts. While an order
 * id is pending in WeChat2DBarcodeFragment or AgreementActivity, it queries that order depending
 * on the content type. When a notification is opened, it routes by messageType, falling back to
 * InitActivity when NewStoreActivity is not on the activity stack.
 */
package jy.jlishop.manage.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.c;

import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.fragment.WeChat2DBarcodeFragment;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.NetworkChecker;
import jy.jlishop.manage.net.request.InitRequest;
import jy.jlishop.manage.net.request.OrderInfoRequest;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  类名 : InitActivity
 *
 */
public class InitActivity extends BaseActivity {

    /**
     * Passed into the chain and checked in the a override, so a call with any other code does
     * nothing there.
     */
    public static final int MY_REQUEST_CODE = 1;

    private ImageView circle_in, circle_out, circle_mid;
    /**
     * Kept so onBackPressed can cancel a running initialization; it stays null until InitRequest
     * is created.
     */
    InitRequest testRequest;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_init;
    }

    @Override
    protected void createViews() {

        circle_in = (ImageView) findViewById(R.id.init_circle_in);
        circle_out = (ImageView) findViewById(R.id.init_circle_out);
        circle_mid = (ImageView) findViewById(R.id.init_circle_mid);

        /**加载旋转动画*/
        Animation circle_around = AnimationUtils.loadAnimation(this, R.anim.circle_around);
        circle_around.setInterpolator(new LinearInterpolator()); //不停顿

        // The same animation resource is loaded separately for circle_out, so it does not share an
        // Animation object with circle_in.
        Animation circle_around2 = AnimationUtils.loadAnimation(this, R.anim.circle_around);
        circle_around2.setInterpolator(new LinearInterpolator()); //不停顿

        Animation circle_fan = AnimationUtils.loadAnimation(this, R.anim.circle_fan);
        circle_fan.setInterpolator(new LinearInterpolator()); //不停顿

        /**启动动画*/
        circle_in.startAnimation(circle_around);
        circle_out.startAnimation(circle_around2);
        circle_mid.startAnimation(circle_fan);
        // All later start-up work runs from the callback object built here; createViews itself
        // starts no request.
        AndPermission.a(this)
                .b(MY_REQUEST_CODE)
                .b(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .b(new c() {
                    @Override
                    public void a(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == MY_REQUEST_CODE) {
                            //获取设备唯一编码（每部手机唯一）
                            TelephonyManager TelephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                            // The device id is stored globally before any InitRequest is built, so
                            // the session value is set first.
                            JLiShop.loginSession = TelephonyMgr.getDeviceId();
                            // Posted with a 2000 ms delay on circle_in, so the splash animations
                            // run for at least two seconds before the network check.
                            circle_in.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    boolean is = NetworkChecker.isNetworkAvailable(JLiShop.appContext);
                                    if (!is) {
                                        // The OK button, labelled as refresh, starts InitRequest
                                        // without checking the network again; the cancel button
                                        // opens Wi-Fi settings and leaves the dialog open.
                                        final PromptDialog dialog = new PromptDialog(JLiShop.appContext, CommonUtils.getStringRes(R.string.net_not_open), PromptDialog.THEME.OK_AND_CANCEL);
                                        dialog.show();
                                        dialog.setOkButton(CommonUtils.getStringRes(R.string.refresh), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // InitRequest receives the activity's intent field
                                                // and an empty argument array, the same as in the
                                                // networked branch.
                                                testRequest = new InitRequest(intent);
                                                testRequest.initialize(new String[0]);
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.setCancelButton(CommonUtils.getStringRes(R.string.go_now), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                JLiShop.appContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                            }
                                        });
                                    } else {
                                        testRequest = new InitRequest(intent);
                                        testRequest.initialize(new String[0]);
                                    }
                                }
                            }, 2000);
                        }
                    }

                    // This override closes the splash screen whatever request code it receives.
                    @Override
                    public void b(int requestCode, @NonNull List<String> grantPermissions) {
                        finish();
                    }
                }).a();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Any initialization still in flight is cancelled after the default back handling.
        if (testRequest != null) {
            testRequest.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush lifecycle reporting is paired with onPause below.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * Declared static so it can be instantiated without an InitActivity instance.
     */
    public static class JPushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            Bundle bundle = intent.getExtras();

            // Order queries run only while one of the two shared static order ids is non-empty;
            // this block does not check the intent action.
            if (!CommonUtils.isEmpty(WeChat2DBarcodeFragment.orderId) || !CommonUtils.isEmpty(AgreementActivity.orderId)) {
                // Defaults to the fragment's own from value when neither remapping below applies.
                int from = WeChat2DBarcodeFragment.from;
                String type = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
                // This content type queries AgreementActivity.orderId with OrderInfoRequest mode
                // 1, then clears the id so a later push does not repeat the query.
                if ("0010".equals(type)) {
                    String orderId = AgreementActivity.orderId;
                    OrderInfoRequest orderInfoRequest = new OrderInfoRequest(1);
                    orderInfoRequest.queryOrder(new String[]{orderId});
                    AgreementActivity.orderId = null;
                } else if ("0002".equals(type) || "0003".equals(type) || "0005".equals(type) || "0006".equals(type) || "0007".equals(type) ||
                        "0008".equals(type)) {
                    // The order id is read from the push extras JSON; a null extra is parsed as
                    // "{}", so a missing key throws, is caught, and leaves orderId as "".
                    String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                    String orderId = "";
                    try {
                        orderId = new JSONObject(extra == null ? "{}" : extra).getString("orderId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // With no id in the push, the id pending in WeChat2DBarcodeFragment is queried
                    // instead.
                    if (CommonUtils.isEmpty(orderId)) {
                        orderId = WeChat2DBarcodeFragment.orderId;
                    }
                    // Remaps from: 2 becomes 4 and 1 becomes 5; any other value is passed on
                    // unchanged.
                    if (WeChat2DBarcodeFragment.from == 2) {
                        from = 4;
                    } else if (WeChat2DBarcodeFragment.from == 1) {
                        from = 5;
                    }
                    OrderInfoRequest orderInfoRequest = new OrderInfoRequest(from);
                    orderInfoRequest.queryOrder(new String[]{orderId});
                }
            }
            // Runs independently of the order block above, so a single broadcast can trigger both
            // an order query and navigation.
            if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
                try {
                    // A null extra becomes "{}", so getString("messageType") throws and the whole
                    // routing is skipped through the catch.
                    JSONObject jsonObject = new JSONObject(content == null ? "{}" : content);
                    if (jsonObject != null) {
                        String msgType = jsonObject.getString("messageType");// 消息类型
                        Intent intent1 = new Intent();
                        // NEW_TASK is required because a receiver's context is not an Activity.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        if (!CommonUtils.isEmpty(msgType)) {
                            // Type 01 passes msgId under "data", to MsgDetailsActivity when the
                            // store screen is on the stack, otherwise to a new InitActivity.
                            if (msgType.equals("01")) { //跳转消息详情
                                String msgId = jsonObject.getString("msgId");
                                if (ActivityStack.getInstance().hasActivity(NewStoreActivity.class)) {
                                    intent1.setClass(context, MsgDetailsActivity.class);
                                } else {
                                    intent1.setClass(context, InitActivity.class);
                                }
                                intent1.putExtra("data", msgId);//传递msgId
                                context.startActivity(intent1);
                            } else if (msgType.equals("02")) {//跳转到网页
                                String msgUrl = jsonObject.getString("messageLink");
                                // Type 02 navigates only when a link is present, passing
                                // MESSAGE_ACTIVE as "url", the notification title as "name" and
                                // the link as "id".
                                if (!CommonUtils.isEmpty(msgUrl)) {
                                    if (ActivityStack.getInstance().hasActivity(NewStoreActivity.class)) {
                                        intent1.setClass(context, AgreementActivity.class);
                                    } else {
                                        intent1.setClass(context, InitActivity.class);
                                    }
                                    intent1.putExtra("url", AgreementActivity.AGREEMENT_TYPE.MESSAGE_ACTIVE);
                                    intent1.putExtra("name", intent.getStringExtra(JPushInterface.EXTRA_TITLE));
                                    intent1.putExtra("id", msgUrl);//传递msgUrl
                                    context.startActivity(intent1);
                                }

                            } else if (msgType.equals("03")) {
                                if (ActivityStack.getInstance().hasActivity(NewStoreActivity.class)) {
                                    intent1.setClass(context, NewStoreActivity.class);
                                } else {
                                    intent1.setClass(context, InitActivity.class);
                                }
                                context.startActivity(intent1);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JLiShop.logDebug(new String[]{"示例商店推送============================end"});
            }
        }
    }

}
