/*
 * Wraps FingerprintManagerCompat for sensor scans and sends the fingerprint-related server
 * requests. authenticate stores the AuthListener and starts a scan with the current
 * CancellationSignal. The inner FingerprintCallback passes results to that listener, restarts the
 * scan after some errors, and cancels the signal on success. The login, check and update methods
 * each put the phone number stored under the "phone" preference into a params map, post it through
 * ParamsRequest to a named action, and hand the reply to the caller's callback. release sets
 * manager and cancelSignal to null, and authenticate relies on both, so release ends the
 * instance's use.
 */
package jy.jlishop.manage.tools;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.util.CommonUtils;

/**
 * 指纹验证及相关请求
 */
public class FingerprintHelper {
    FingerprintManagerCompat manager;
    /**
     * Shared by authenticate, the retry in FingerprintCallback and cancelAuthentication; the
     * callback's null checks on it stop errors and failures from being reported after release.
     */
    CancellationSignal cancelSignal;
    /**
     * Static, so shared by all instances; within this class it is only set back to 0.
     */
    static int failCount = 0;
    AuthListener listener;

    public FingerprintHelper(Context context) {
        manager = FingerprintManagerCompat.from(context);
        cancelSignal = new CancellationSignal();

    }

    /**
     * 验证指纹
     * @param listener
     */
    public void authenticate(AuthListener listener) {
        this.listener = listener;

        // A CancellationSignal stays canceled once cancel() has run, so after a success or
        // cancelAuthentication a fresh one is needed before scanning again.
        if (cancelSignal.isCanceled()) {
            cancelSignal = new CancellationSignal();
        }

        // Each call overwrites the stored listener, so only the latest caller hears results; no
        // crypto object and no flags are passed.
        manager.authenticate(null, 0, cancelSignal, new FingerprintCallback(), null);

    }
    /**
     * 判断是否有指纹硬件
     */
    public boolean isHardwareAvailable() {
        return manager.isHardwareDetected();
    }
    /**
     * 指纹登录
     */
    public void fingerprintLogin(String fingerprintPassword,final BaseRequest.ResponseCallback callback) {
            // A new token is made for each login. The same value is posted with the request and
            // set as the JPush alias below.
            String token = generateToken();
            ParamsRequest request = new ParamsRequest();
            HashMap<String, Object> params = new HashMap<>();
            params.put("fingerprintPassword", fingerprintPassword);
            params.put("token",token);
            params.put("mobile", CommonUtils.getStringPref("phone"));
            params.put("osMode", "02");
            request.post("FingerprintLogin",params,callback);
        //add alias
        JPushInterface.setAlias(JLiShop.appContext, token, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });

    }
    /**
     * 是否有录入指纹
     *
     * @return
     */
    public boolean hasEnrolledFingerprints() {
        return manager.hasEnrolledFingerprints();
    }
    /**
     * 取消验证指纹
     */
    public void cancelAuthentication() {
        cancelSignal.cancel();
    }

    public interface AuthListener {
        void onAuthError(int errMsgId, CharSequence errString);

        void onAuthSucceeded();

        void onAuthFailed();
    }

    /**
     * Forwards error and failure events only while cancelSignal is non-null, so they go unreported
     * after release.
     */
    class FingerprintCallback extends FingerprintManagerCompat.AuthenticationCallback {
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            if (null != cancelSignal) {
                listener.onAuthError(errMsgId, errString);
                // 仅超时、暂时无法处理或被系统取消时重新验证，其他错误（如7：尝试次数过多被锁定）不再重新验证
                if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_TIMEOUT
                        && errMsgId != FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS
                        && errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    return;
                } else {
                    // Sleeps 500 ms on the thread that delivered the callback, then scans again
                    // with the same signal and a new callback.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (null != cancelSignal) {
                        manager.authenticate(null, 0, cancelSignal, new FingerprintCallback(), null);
                        return;
                    }
                }
            }
        }

        /**
         * 当指纹验证失败的时候会回调此函数，失败之后允许多次尝试，失败次数过多会
         * 停止响应一段时间然后再停止sensor的工作
         */
        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            if (null != cancelSignal) {
                listener.onAuthFailed();

            }
        }

        /**
         * 当指纹验证成功的时候会回调此函数，然后不再监听指纹sensor
         *
         * @param result
         */
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            if (null != listener) {
                listener.onAuthSucceeded();
            }
            // Resetting the count and cancelling the signal end this scan; the next authenticate
            // call sees the canceled signal and makes a new one.
            resetFailCount();
            cancelAuthentication();

        }
    }
    /**
     * Returns a new random UUID with its four hyphens removed, so the 36-character form becomes 32
     * hex digits.
     */
    private String generateToken() {
        String deviceId = UUID.randomUUID().toString();
        if (deviceId != null) {
            deviceId = deviceId.replace("-", "").trim();
        }
        return deviceId;
    }
    /**
     * 检测上送的指纹校验标志
     *
     * @param fingerprintFlag
     */
    public void checkFingerprint(String fingerprintFlag,BaseRequest.ResponseCallback callback) {
        // Sends the flag as checkFlag with the stored phone to CheckFingerprint.
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("checkFlag", fingerprintFlag);
        params.put("mobile", CommonUtils.getStringPref("phone"));
        request.post("CheckFingerprint", params, callback);
    }
    /**
     * 更新指纹标志位
     *
     * @param fingerprintFlag
     */

    public void updateFingerprintFlag(String fingerprintFlag,BaseRequest.ResponseCallback callback) {
        // Same shape as checkFingerprint, but sends the flag as fingerprintFlag to
        // UpdateFingerprintRoot.
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("fingerprintFlag", fingerprintFlag);
        params.put("mobile", CommonUtils.getStringPref("phone"));
        request.post("UpdateFingerprintRoot", params, callback);

    }

    /**
     * 重置失败次数
     */
    public void resetFailCount() {
        failCount = 0;
    }

    /**
     * 释放资源
     */
    public void release() {
        manager = null;
        // Must run before cancelSignal is nulled, because cancelAuthentication calls cancel() on
        // that field.
        cancelAuthentication();
        cancelSignal = null;
    }
}
