/*
 * Runs a fingerprint check and acts on success according to the mode in the "data" extra.
 * createViews shows a dialog, builds one AuthListener and starts FingerprintHelper. Failures and
 * errors reuse the dialog to show a hint. Success closes the dialog, then either logs in with a
 * stored fingerprint password, returns RESULT_OK, or records the fingerprint flag on the server
 * and in the saved login data. The dialog and helper are shared fields: cancelling clears the
 * dialog and stops the scan, and tapping the icon restarts it with the same listener.
 */
package jy.jlishop.manage.activity.safe;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.tools.FingerprintHelper;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.LoginRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.ActionSheetDialog;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

/**
 * 描述: 指纹验证
 */
public class FingerprintActivity extends BaseActivity {

  /**
   * 指纹验证标识
   */
  public final static String FINGERPRINT_FLAG = "fingerprint";
  public final static String FINGERPRINT_ON = "ON";
  public final static String FINGERPRINT_OFF = "OFF";

  /**
   * Modes read from the "data" extra. A missing extra counts as FINGER_CHECK; any other value gets
   * the login title and no action after success beyond closing the dialog.
   */
  public final static int FINGER_LOGIN = 1;
  public final static int FINGER_CHECK = 2;//校验
  public final static int FINGER_LOGIN_CHECK = 3;//登陆时校验

  @Override
  protected int requestContentLayout() {
    return R.layout.activity_fingerprint;
  }

  TextView tip;

  FingerprintHelper fingerprintUtil;
  /**
   * Null whenever no dialog is open: showDialog creates it on demand, and each dismissal in this
   * class sets it back to null.
   */
  ActionSheetDialog dialog;

  FingerprintHelper.AuthListener listener;

  /**
   * Creates and shows the dialog only when none exists, so repeated failures update the open
   * dialog's text instead of stacking new dialogs; a null hint leaves the current text as it is.
   */
  private void showDialog(String hint) {
    if (dialog == null) {
      dialog = new ActionSheetDialog(this, Gravity.CENTER);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setContentView(R.layout.fingerprint_dialog);
      dialog.show();
    }
    TextView t = (TextView) dialog.findViewById(R.id.fingerprint_dialog_tip);
    TextView cancel = (TextView) dialog.findViewById(R.id.fingerprint_dialog_cancel);
    if (hint != null) {
      t.setText(hint);
    }

    // The cancel button and the dialog's cancel path do the same cleanup: drop the dialog, stop
    // the scan and reset the tip so tapping the icon can start again.
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
        dialog = null;
        fingerprintUtil.cancelAuthentication();
        tip.setText("点击验证指纹");
      }
    });

    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
        dialog = null;
        fingerprintUtil.cancelAuthentication();
        tip.setText("点击验证指纹");
      }
    });
  }

  @Override
  protected void createViews() {
    ButterKnife.bind(this);

    final int fingerMode = intent.getIntExtra("data", FINGER_CHECK);
    String title = "指纹登录";
    if (fingerMode == FINGER_CHECK || fingerMode == FINGER_LOGIN_CHECK) {
      title = "指纹验证";
    }
    initHeader(title);

    showDialog(null);

    listener = new FingerprintHelper.AuthListener() {
      @Override
      public void onAuthSucceeded() {
        // Closed and nulled before any request, so a later showDialog builds a fresh dialog.
        dialog.dismiss();
        dialog = null;

        if (fingerMode == FINGER_LOGIN) {
          final LoadingDialog loading = CommonUtils.showLoadingDialog(FingerprintActivity.this);
          // Login takes two requests: checkFingerprint returns the stored fingerprintPassword,
          // which is then passed to fingerprintLogin; only a successful login replaces
          // JLiShop.userData and saves it.
          fingerprintUtil.checkFingerprint("1", new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData info) {
              String password = info.getValue("fingerprintPassword");
              fingerprintUtil.fingerprintLogin(password, new BaseRequest.ResponseCallback() {
                @Override
                public void onSuccess(XmlData info) {
                  loading.dismiss();
                  JLiShop.userData = info;
                  LoginRequest.saveLoginData(info);
                }

                @Override
                public void onResult(XmlData info, String message) {
                  loading.dismiss();
                  // A server response description takes priority over the callback message;
                  // nothing is shown when both are null.
                  if (info != null) {
                    message = info.getRespDesc();
                  }
                  if (message != null) {
                    CommonUtils.showSimpleDialog(message);
                  }
                }
              });
            }

            @Override
            public void onResult(XmlData info, String message) {
              loading.dismiss();
              // Any failure of the first request ends in this prompt, and confirming it removes
              // this screen from the activity stack.
              final PromptDialog dialog = CommonUtils.showSimpleDialog("指纹验证无效，您上次登录非此设备，为了您的账号安全，请用密码登录。");
              dialog.setOkButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  dialog.dismiss();
                  ActivityStack.getInstance().remove(FingerprintActivity.this);
                }
              });
            }
          });
        } else if (fingerMode == FINGER_CHECK) {
          setResult(RESULT_OK, new Intent());
          ActivityStack.getInstance().getTopActivity().finish();
        } else if (fingerMode == FINGER_LOGIN_CHECK) {
          final LoadingDialog loading = CommonUtils.showLoadingDialog(FingerprintActivity.this);
          fingerprintUtil.updateFingerprintFlag("1", new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData info) {
              loading.dismiss();
              JLiShop.userData.setValue("fingerprintFlag", "1");
              LoginRequest.saveLoginData(JLiShop.userData);
            }

            @Override
            public void onResult(XmlData info, String message) {
              loading.dismiss();
              if (info != null) {
                message = info.getRespDesc();
              }
              if (message != null) {
                CommonUtils.showToast(message);
              }
              // On failure the flag is forced to "0" locally and saved, whatever it was before.
              JLiShop.userData.setValue("fingerprintFlag", "0");
              LoginRequest.saveLoginData(JLiShop.userData);
            }
          });
        }
      }

      @Override
      public void onAuthError(int code, CharSequence error) {
        // Error code 5 leaves the dialog unchanged; every other code shows its error text in the
        // dialog.
        if (code != 5) {
          showDialog(error.toString());
        }
      }

      @Override
      public void onAuthFailed() {
        showDialog("请再试一次");
      }
    };
    fingerprintUtil = new FingerprintHelper(this);
    fingerprintUtil.authenticate(listener);
  }

  @Override
  protected void onDestroy() {
    // The back button may already have released and nulled the helper, hence the null check.
    if (fingerprintUtil != null) {
      fingerprintUtil.release();

    }
    super.onDestroy();
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.header_img_left:
        // Back removes the screen through ActivityStack and releases the helper at once, then
        // nulls it so onDestroy skips a second release.
        ActivityStack.getInstance().remove(this);
        fingerprintUtil.release();
        fingerprintUtil = null;
        break;
      case R.id.fingerprint_icon:
        // Retrying reopens the dialog if it was closed and starts a new authentication with the
        // same listener.
        showDialog(null);
        fingerprintUtil.authenticate(listener);
        break;
    }
  }

}
