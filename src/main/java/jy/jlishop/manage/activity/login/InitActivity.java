/*
 * Runs the start-up screen, where three ring images spin while the phone-state, storage and
 * location permissions are requested. Once the permissions are granted, the device id is saved in
 * JLiShop.userName. After a two-second delay an InitializationRequest is started, or, with no
 * network, a dialog offers a retry or the Wi-Fi settings. A denied permission finishes the screen.
 * The nested JPushReceiver fetches order info for an order id pending in static fields of
 * WeChat2DBarcodeFragment or AgreementActivity, and on a tapped notification opens the message,
 * web page or store screen, falling back to this activity when NewStoreActivity is not on the
 * stack.
 */
package jy.jlishop.manage.activity.login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.home.NewStoreActivity;
import jy.jlishop.manage.activity.msg.MsgDetailsActivity;
import jy.jlishop.manage.fragment.WeChat2DBarcodeFragment;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.NetworkUtils;
import jy.jlishop.manage.net.request.InitializationRequest;
import jy.jlishop.manage.net.request.OrderInfoRequest;
import jy.jlishop.manage.views.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class InitActivity extends BaseActivity {

    /**
     * Three rings animated in createViews; initCircleIn also supplies the handler that posts the
     * delayed start.
     */
    ImageView initCircleIn, initCircleOut, initCircleMid;
    /**
     * Set only when the delayed start runs or the refresh button is pressed; it stays null before
     * that, which onBackPressed checks.
     */
    InitializationRequest testRequest;
    /**
     * Request code given to AndPermission and matched again in onSucceed, so results for any other
     * code are ignored.
     */
    public static final int MY_REQUEST_CODE = 1;
    @Override
    protected int requestContentLayout() {
        return R.layout.activity_init;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        Animation operatingAnim, operatingOutAnim, operatingAnimReverse;
        initCircleIn = (ImageView) findViewById(R.id.init_circle_in);
        initCircleOut = (ImageView) findViewById(R.id.init_circle_out);
        initCircleMid = (ImageView) findViewById(R.id.init_circle_mid);
        // Inner and outer rings each get their own circle_around instance and the middle ring gets
        // circle_fan; linear interpolation keeps the spin at a constant speed with no easing at
        // each cycle.
        operatingAnim = AnimationUtils.loadAnimation(InitActivity.this, R.anim.circle_around);
        operatingAnim.setInterpolator(new LinearInterpolator());
        operatingOutAnim = AnimationUtils.loadAnimation(InitActivity.this, R.anim.circle_around);
        operatingOutAnim.setInterpolator(new LinearInterpolator());
        operatingAnimReverse = AnimationUtils.loadAnimation(InitActivity.this, R.anim.circle_fan);
        operatingAnimReverse.setInterpolator(new LinearInterpolator());
        initCircleIn.startAnimation(operatingAnim);
        initCircleOut.startAnimation(operatingOutAnim);
        initCircleMid.startAnimation(operatingAnimReverse);
        // All five permissions are asked for in one request; the listener starts initialization
        // only on success and closes the screen otherwise.
        AndPermission.with(this)
                .requestCode(MY_REQUEST_CODE)
                .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        if (requestCode == MY_REQUEST_CODE) {
                            // READ_PHONE_STATE is granted by this point, which getDeviceId needs;
                            // the id becomes JLiShop.userName.
                            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                            JLiShop.userName = tm.getDeviceId();
                            // Waits 2000 ms so the animation is seen before initializing; the
                            // runnable is posted on a view and can fire after the user has left
                            // the screen.
                            initCircleIn.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Stops the delayed start from running on a finished screen,
                                    // for example after a back press during the two seconds.
                                    if (InitActivity.this.isFinishing()) {
                                        return;
                                    }
                                    if (!NetworkUtils.isNetworkAvailable(JLiShop.appContext)) {
                                        // With no network, the cancel slot is relabelled refresh
                                        // and the OK slot go now.
                                        final PromptDialog dialog = new PromptDialog(JLiShop.appContext,
                                                CommonUtils.getStringRes(R.string.net_not_open),
                                                PromptDialog.THEME.OK_AND_CANCEL);
                                        dialog.show();
                                        dialog.setCancelButton(CommonUtils.getStringRes(R.string.refresh), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Retries by building a fresh request from the same
                                                // intent without checking the network again, then
                                                // closes the dialog.
                                                testRequest = new InitializationRequest(intent);
                                                testRequest.initialize();
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.setOkButton(CommonUtils.getStringRes(R.string.go_now), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // 跳转WIFI设置界面
                                                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                                                // Opens the system Wi-Fi settings; this handler
                                                // leaves the dialog showing, so refresh is still
                                                // there when the user returns.
                                                JLiShop.appContext.startActivity(intent);
                                            }
                                        });
                                    } else {
                                        // A network is available, so initialization starts at once
                                        // from the activity's intent.
                                        testRequest = new InitializationRequest(intent);
                                        testRequest.initialize();
                                    }
                                }
                            }, 2000);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // Any denied permission ends the start-up screen, so no initialization
                        // request is made.
                        finish();
                    }
                })
                .start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels an initialization still in flight; testRequest is null when back is pressed
        // before the delayed start.
        if (testRequest != null) {
            testRequest.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports pause and resume to JPush so it can follow this screen's lifecycle.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    /**
     * 极光推送接收消息
     */
    public static class JPushReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Two independent steps run for each non-null broadcast: a pending-order lookup, then
            // navigation, which happens only for opened notifications.
            if (null != intent) {
                Bundle bundle = intent.getExtras();
                // The order lookup runs only while an order id is pending in one of the two static
                // fields; otherwise only the opened-notification step below can act.
                if(!CommonUtils.isEmpty(WeChat2DBarcodeFragment.orderId) || !CommonUtils.isEmpty(AgreementActivity.orderId)){
                    int tempFrom = WeChat2DBarcodeFragment.from;
                    String contentType = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
                    String orderId = "";
                    // Content type 0010 uses the agreement order id with OrderInfoRequest(1) and
                    // then clears it, so a later push does not fetch the same id again.
                    if("0010".equals(contentType) && !CommonUtils.isEmpty(AgreementActivity.orderId)){
                         orderId = AgreementActivity.orderId;
                        new OrderInfoRequest(1).fetchOrderInfo(orderId);
                        AgreementActivity.orderId = null;
                    }else if("0002".equals(contentType) || "0003".equals(contentType) || "0005".equals(contentType)
                            || "0006".equals(contentType) || "0007".equals(contentType)
                            || "0008".equals(contentType)){
                        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                        try {
                            // A missing extra is parsed as an empty object; getString then throws
                            // for the absent orderId, the exception is caught and orderId stays
                            // empty.
                            JSONObject jsonObject = new JSONObject(extra == null ? "{}" : extra);
                            orderId = jsonObject.getString("orderId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Falls back to the id held by WeChat2DBarcodeFragment when the push
                        // carried none; that field can itself be empty when only
                        // AgreementActivity.orderId was set.
                        if (CommonUtils.isEmpty(orderId)) {
                            orderId = WeChat2DBarcodeFragment.orderId;
                        }
                        // Remaps the source code before fetching: from 2 becomes 4, 1 becomes 5,
                        // and any other value, such as 3, passes through unchanged.
                        int from = tempFrom;
                        if(tempFrom == 2)
                            from = 4;
                        else if(tempFrom == 1){
                            from = 5;
                        }
                        new OrderInfoRequest(from).fetchOrderInfo(orderId);
                    }
                }
                // Only notification taps lead to navigation; other broadcast actions stop after
                // the order lookup.
                if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
                        .getAction())) {
                    String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                    try {
                        // getString throws JSONException when messageType or a branch's own field
                        // is missing, and the catch below then leaves navigation undone.
                        JSONObject jsonObject = new JSONObject(extra == null ? "{}" : extra);
                        String type = jsonObject.getString("messageType");
                        Intent startApp = new Intent();
                        // NEW_TASK is required because a receiver's context is not an activity;
                        // EXCLUDE_FROM_RECENTS keeps the launched task out of the recents list.
                        startApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        if (!CommonUtils.isEmpty(type)) {
                            if (type.equals("1")) {    //进入消息中心
                                String msgId = jsonObject.getString("msgId");
                                // Type 1 opens the message details when NewStoreActivity is
                                // already on the stack, otherwise it restarts from InitActivity;
                                // msgId travels as the data extra either way.
                                startApp.setClass(context, ActivityStack.getInstance().hasActivity(NewStoreActivity.class) ?
                                        MsgDetailsActivity.class : InitActivity.class);
                                startApp.putExtra("data", msgId);
                                context.startActivity(startApp);
                            } else if (type.equals("2")) {
                                //消息推送，进入h5页面
                                String messageLink = jsonObject.getString("messageLink");
                                // A blank messageLink means no activity is started for type 2.
                                if (!CommonUtils.isEmpty(messageLink)) {
                                    startApp.setClass(context, ActivityStack.getInstance().hasActivity(NewStoreActivity.class) ?
                                            AgreementActivity.class : InitActivity.class);
                                    // AgreementActivity receives MESSAGE_ACTIVE as url, the
                                    // notification title as name and the link as id.
                                    startApp.putExtra("url", AgreementActivity.AGREEMENT_TYPE.MESSAGE_ACTIVE);
                                    startApp.putExtra("name", intent.getStringExtra(JPushInterface.EXTRA_TITLE));
                                    startApp.putExtra("id", messageLink);
                                    context.startActivity(startApp);
                                }
                            } else if (type.equals("11")) {
                                // Type 11 brings up NewStoreActivity if it is on the stack, else
                                // InitActivity; message types other than 1, 2 and 11 start
                                // nothing.
                                startApp.setClass(context, ActivityStack.getInstance().hasActivity(NewStoreActivity.class) ?
                                        NewStoreActivity.class : InitActivity.class);
                                context.startActivity(startApp);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JLiShop.logDebug("吉利宝推送============================end");
                }
            }
        }
    }
}
