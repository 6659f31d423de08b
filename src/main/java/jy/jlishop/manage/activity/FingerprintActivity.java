/*
 * Runs a fingerprint scan and acts on the result in one of three modes, read from the intent's
 * "data" extra and defaulting to FINGER_CHECK. createViews opens the prompt dialog, builds one
 * AuthListener and starts FingerprintHelper.authenticate. On failure the listener reopens the
 * dialog with a retry or error message. On success it either logs in with a password fetched from
 * the server, returns RESULT_OK to the caller, or records the fingerprint flag and completes the
 * login. The dialog field is shared by showDialog, the listener and the cancel handlers, with null
 * meaning no prompt is open.
 */
package jy.jlishop.manage.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.LoginRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.FingerprintHelper;
import jy.jlishop.manage.views.CenterDialog;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

/**
 * 指纹验证页面
 */
public class FingerprintActivity extends BaseActivity {

    /**
     * Open fingerprint prompt, or null; showDialog creates it only when null, and each dismissal
     * path here sets it back to null so the next call builds a fresh one.
     */
    CenterDialog dialog;
    ImageView leftReturn;
    TextView tip;
    /**
     * Kept as a field so tapping the fingerprint icon can restart authentication with the same
     * callbacks built in createViews.
     */
    FingerprintHelper.AuthListener listener;
    FingerprintHelper fingerprintUtil;

    /**
     * Shows the prompt, or only updates its text if it is already open; a null msg leaves the text
     * from the layout or from the previous call. Both the cancel button and a cancel of the dialog
     * stop the scan and reset the page tip, so the user can tap the icon to try again.
     */
    private void showDialog(String msg) {
        if (dialog == null) {
            dialog = new CenterDialog(this, Gravity.CENTER);
            // Outside touches are ignored, so the dialog closes only through the cancel button or
            // a cancel event, and both of those also cancel authentication.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.fingerprint_dialog);
            dialog.show();
        }
        TextView tip = (TextView) dialog.findViewById(R.id.fingerprint_dialog_tip);
        TextView cancel = (TextView) dialog.findViewById(R.id.fingerprint_dialog_cancel);
        if (msg != null) {
            tip.setText(msg);
        }
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog = null;
                fingerprintUtil.cancelAuthentication();
                FingerprintActivity.this.tip.setText("点击验证指纹");
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.dismiss();
                dialog = null;
                fingerprintUtil.cancelAuthentication();
                FingerprintActivity.this.tip.setText("点击验证指纹");
            }
        });
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_fingerprint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createViews() {
        leftReturn = getViewById(leftReturn, R.id.header_img_left);
        tip = getViewById(tip, R.id.fingerprint_tip);
        ImageView ivUnlock = getViewById(leftReturn ,R.id.fingerprint_icon);
        setClickListener(leftReturn ,ivUnlock);

        // Final so the listener below can read it; any value other than the three constants gets
        // the "指纹登录" title and matches no branch on success.
        final int mode = intent.getIntExtra("data", FINGER_CHECK);
        if (mode == FINGER_CHECK || mode == FINGER_LOGIN_CHECK) {
            initHeader("指纹验证");
        }else{
            initHeader("指纹登录");
        }
        showDialog(null);

        listener = new FingerprintHelper.AuthListener() {

            @Override
            public void onAuthFailed() {
                showDialog("请再试一次");
            }

            @Override
            public void onAuthError(int errMsgId, CharSequence errString) {
                // FINGERPRINT_ERROR_CANCELED is the code a cancelled scan reports; skipping it
                // keeps a dialog the user just closed from being reopened, while every other error
                // shows the system message.
                if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED)
                    showDialog(errString.toString());
            }


            @Override
            public void onAuthSucceeded() {
                // The prompt is closed and cleared before the mode-specific work, so a later retry
                // through the icon starts a new dialog.
                dialog.dismiss();
                dialog = null;
                // Login mode makes two requests in sequence: checkFingerprint returns the stored
                // fingerprintPassword, which is then passed to fingerprintLogin, and the login
                // result replaces JLiShop.xmlData before handleLoginResult processes it.
                if (mode == FINGER_LOGIN) {
                    final LoadingDialog loading = CommonUtils.showLoading();
                    fingerprintUtil.checkFingerprint("1", new BaseRequest.ResultCallback() {
                        @Override
                        public void onSuccess(XmlData d) {
                            String password = d.getValue("fingerprintPassword");
                            fingerprintUtil.fingerprintLogin(password, new BaseRequest.ResultCallback() {
                                @Override
                                public void onSuccess(XmlData result) {
                                    loading.dismiss();
                                    JLiShop.xmlData = result;
                                    LoginRequest.handleLoginResult(result);
                                }

                                @Override
                                public void onFailure(XmlData data, String failureDesc) {
                                    loading.dismiss();
                                    // When a response exists, the server's description replaces
                                    // the transport message; nothing is shown if both are null.
                                    if (data != null)
                                        failureDesc = data.getRespDesc();
                                    if (failureDesc != null)
                                        CommonUtils.showSimpleDialog(failureDesc);
                                }
                            });
                        }

                        @Override
                        public void onFailure(XmlData data, String failureDesc) {
                            // The fingerprint check failed, so the user is told to log in with a
                            // password, and this page is removed from the stack once they confirm.
                            loading.dismiss();
                            final PromptDialog dialog = CommonUtils.showSimpleDialog("指纹验证无效，您上次登录非此设备，为了您的账号安全，请用密码登录。");
                            dialog.setPositiveButton("确定", new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    ActivityStack.getInstance().remove(FingerprintActivity.this);
                                }
                            });
                        }
                    });
                } else if (mode == FINGER_CHECK) {
                    // Verification-only mode: the caller receives RESULT_OK with an empty intent,
                    // then the activity on top of the stack is finished.
                    FingerprintActivity.this.setResult(Activity.RESULT_OK, new Intent());
                    ActivityStack.getInstance().top().finish();
                } else if (mode == FINGER_LOGIN_CHECK) {
                    // After-login mode: the server is asked to set the flag to "1". The local
                    // fingerprintFlag becomes "1" on success or "0" on failure, and
                    // handleLoginResult runs on JLiShop.xmlData either way, so a failed update
                    // does not block the login.
                    final LoadingDialog loading = CommonUtils.showLoading();
                    fingerprintUtil.updateFingerprintFlag("1", new BaseRequest.ResultCallback() {

                        @Override
                        public void onSuccess(XmlData data) {
                            loading.dismiss();
                            JLiShop.xmlData.setValue("fingerprintFlag", "1");
                            LoginRequest.handleLoginResult(JLiShop.xmlData);
                        }

                        @Override
                        public void onFailure(XmlData data, String failureDesc) {
                            loading.dismiss();
                            if (data != null)
                                failureDesc = data.getRespDesc();
                            if (failureDesc != null)
                                CommonUtils.toast(failureDesc);
                            JLiShop.xmlData.setValue("fingerprintFlag", "0");
                            LoginRequest.handleLoginResult(JLiShop.xmlData);
                        }
                    });
                }
            }
        };
        // The helper is created after the listener, and scanning begins at once with the prompt
        // already shown by the showDialog call above.
        fingerprintUtil = new FingerprintHelper(this);
        fingerprintUtil.authenticate(listener);
    }

    @Override
    protected void viewClick(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                // Releasing and nulling the helper here keeps onDestroy from releasing it a second
                // time.
                ActivityStack.getInstance().remove(this);
                fingerprintUtil.release();
                fingerprintUtil = null;
                break;
            case R.id.fingerprint_icon:
                // Reopens the prompt and restarts the scan with the stored listener, for example
                // after the user cancelled the dialog.
                showDialog(null);
                fingerprintUtil.authenticate(listener);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the back button has already released it.
        if (fingerprintUtil != null) {
            fingerprintUtil.release();
        }
        super.onDestroy();
    }

    /**
     * 指纹登录
     */
    public static final int FINGER_LOGIN = 1;
    /**
     * 指纹验证
     */
    public static final int FINGER_CHECK = 2;
    /**
     * Mode used after a password login; its success branch records fingerprintFlag before handing
     * the login data to handleLoginResult.
     */
    public static final int FINGER_LOGIN_CHECK = 3;
    public static final String FINGERPRINT_FLAG = "fingerprint";
    public static final String FINGERPRINT_ON = "ON";
    public static final String FINGERPRINT_OFF = "OFF";

}
