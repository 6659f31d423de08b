/*
 * Sends an Initialization request made of the header only and routes the app from its reply.
 * onSuccess reads ifForce, homeUrl, downloadUrl and updateDesc. "01" shows an update dialog that
 * can be cancelled, "02" shows a dialog with only an update button, and any other value proceeds
 * at once. To proceed, the launch intent is forwarded to AgreementActivity when it has an "id"
 * extra; otherwise LoginActivity opens, but only when homeUrl is empty. Failures appear in a
 * simple dialog.
 */
package jy.jlishop.manage.net.request;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.activity.login.InitActivity;
import jy.jlishop.manage.activity.login.LoginActivity;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.PromptDialog;

/*
 * 功能：初始化请求
 */
public class InitializationRequest extends BaseRequest {
    Intent intent = null;

    /**
     * The launch intent is kept so that gotoAgreement can forward it with its extras.
     */
    public InitializationRequest(Intent intent) {
        if (intent != null) this.intent = intent;
    }

    /**
     * 打开连接
     *
     * @param url
     */
    private void openUrl(String url) {
        // ACTION_VIEW lets the system choose which app opens the download address.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        JLiShop.appContext.startActivity(intent);
    }

    /**
     * Casts appContext to Activity in order to finish it, so appContext must be an Activity when
     * this runs.
     */
    private void gotoLogin(){
        Intent login = new Intent(JLiShop.appContext, LoginActivity.class);
        JLiShop.appContext.startActivity(login);
        ((Activity) JLiShop.appContext).finish();
    }

    /**
     * Reuses the stored launch intent and changes only its target class, so its extras such as
     * "id" reach AgreementActivity.
     */
    private void gotoAgreement(){
        intent.setClass(JLiShop.appContext, AgreementActivity.class);
        JLiShop.appContext.startActivity(intent);
        ActivityStack.getInstance().finishActivity(InitActivity.class);
    }

    @Override
    public void onSuccess(XmlData data) {
        final String ifForce = data.getValue("ifForce");
        final String homeUrl = data.getValue("homeUrl");
        final String downloadUrl = data.getValue("downloadUrl");
        final String updateDesc = data.getValue("updateDesc");
        // The update button only opens downloadUrl and leaves the dialog up. Cancelling the dialog
        // or pressing cancel proceeds the same way as the no-update branch.
        if ("01".equals(ifForce)) {
            final PromptDialog dialog = new PromptDialog(JLiShop.appContext, CommonUtils.getStringRes(R.string.update), updateDesc, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (intent.getStringExtra("id") != null) {
                        gotoAgreement();
                    } else {
                        if (CommonUtils.isEmpty(homeUrl)) {
                            gotoLogin();
                        }
                    }
                }
            });
            dialog.show();
            dialog.setOkButton(CommonUtils.getStringRes(R.string.update), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(downloadUrl);
                }
            });
            dialog.setCancelButton(CommonUtils.getStringRes(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (intent.getStringExtra("id") != null) {
                        gotoAgreement();
                    } else {
                        if (CommonUtils.isEmpty(homeUrl)) {
                            gotoLogin();
                        }
                    }
                }
            });
        } else if ("02".equals(ifForce)) {
            // The only button opens downloadUrl. Cancelling this dialog finishes the current
            // activity, so this branch never proceeds to login or the agreement screen.
            final PromptDialog dialog = new PromptDialog(JLiShop.appContext, updateDesc, PromptDialog.THEME.SIMPLE_OK);
            dialog.show();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    ((Activity) JLiShop.appContext).finish();
                }
            });
            dialog.setOkButton(CommonUtils.getStringRes(R.string.update), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(downloadUrl);
                }
            });
        } else {
            // Any other ifForce value, including a missing one, proceeds at once. With no "id"
            // extra and a non-empty homeUrl, nothing is opened here.
            if (intent.getStringExtra("id") != null) {
                gotoAgreement();
            } else {
                if (CommonUtils.isEmpty(homeUrl)) {
                    gotoLogin();
                }
            }
        }
    }

    /**
     * params are ignored; the body is the header alone.
     */
    public void initialize(String... params) {
        decodeBase64("Initialization");
        send();
    }

    @Override
    public void onResponse(XmlData data) {
        // Only failures reach here; their description is shown.
        if (!CommonUtils.isEmpty(data)) {
            // The emptiness check guards against null data before its description is read.
            CommonUtils.showSimpleDialog(data.getRespDesc());
        }
    }

    @Override
    public void onError(String msg) {
        if (!CommonUtils.isEmpty(msg)) CommonUtils.showSimpleDialog(msg);
    }
}
