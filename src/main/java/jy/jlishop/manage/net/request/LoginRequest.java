/*
 * Logs a merchant in. login builds a body holding the escaped mobile, password and platform
 * number, a per-device token and a fixed osMode. It registers the token as the push alias and
 * sends. onSuccess stores the response in JLiShop.userData, saves phone and platformNo, and then
 * calls saveLoginData. Response code 4001 stores part of that state and finishes LoginActivity
 * without saveLoginData. Other failures show a dialog. The static flag set by the constructor
 * decides whether saveLoginData restarts at NewStoreActivity.
 */
package jy.jlishop.manage.net.request;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;
import java.util.UUID;

import jy.jlishop.manage.activity.home.NewStoreActivity;
import jy.jlishop.manage.activity.login.LoginActivity;
import jy.jlishop.manage.activity.safe.FingerprintActivity;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

/*
 * 功能：登陆请求
 */
public class LoginRequest extends BaseRequest {
    LoadingDialog dialog;
    String mobile;

    /**
     * Only tag is used. It goes into the static flag, which all instances share and the static
     * saveLoginData reads.
     */
    public LoginRequest(int tag, boolean tag2, String name) {
        flag = tag;
    }

    /**
     * 获取uuid
     * @param user
     * @return
     */
    private String loadOrCreateUuid(String user) {
        String uuid = CommonUtils.getStringPref("uuid");
        String phone = CommonUtils.getStringPref("phone");
        if(CommonUtils.isEmpty(uuid) || !user.equals(phone)){
            uuid = UUID.randomUUID().toString();
            if(uuid != null){
                uuid = uuid.replace("-", "").trim();
            }
            CommonUtils.saveString("uuid", uuid);
        }
        return uuid;
    }

    /**
     * 保存登陆返回数据
     * @param data
     */
    public static void saveLoginData(XmlData data) {
        JLiShop.pageIndex = data.getValue("status");
        JLiShop.pageSize = data.getValue("role");
        JLiShop.orderStatus = data.getValue("spRole");
        JLiShop.payStatus = data.getValue("collectedFlag");
        // && binds tighter than ||, so home opens when flag is 0, or when an earlier userId is
        // known and differs from the current one. For example, with flag 1, stored u1 and current
        // u2, home is restarted.
        if (!CommonUtils.isEmpty(LoginActivity.userId) && !JLiShop.getLoginUserId().equals(LoginActivity.userId) || flag == 0) {
            Intent home = new Intent(JLiShop.appContext, NewStoreActivity.class);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Together these flags clear the existing task, so NewStoreActivity becomes the only
            // activity in a new task.
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            JLiShop.appContext.startActivity(home);
        }
        ActivityStack.getInstance().finishActivity(LoginActivity.class);
        // Saved after the comparison above, so the next login compares against this user.
        LoginActivity.userId = JLiShop.getLoginUserId();
        CommonUtils.saveString("userId", JLiShop.getLoginUserId());
        ActivityStack.getInstance().finishActivity(FingerprintActivity.class);
    }

    @Override
    public void onSuccess(XmlData data) {
        JLiShop.userData = data;
        dialog.dismiss();
        //缓存手机号和平台号
        String mobile_no = data.getValue("mobile");
        // Falls back to userAlias when mobile is empty. This saved value is what loadOrCreateUuid
        // compares against on the next login.
        if(CommonUtils.isEmpty(mobile_no)){
            CommonUtils.saveString("phone", data.getValue("userAlias"));
        }else {
            CommonUtils.saveString("phone", mobile_no);
        }
        String platform_no = data.getValue("platformNo");
        // platformNo is saved only when the reply carried a mobile.
        if(!CommonUtils.isEmpty(mobile_no))
            CommonUtils.saveString("platformNo", platform_no);

        saveLoginData(data);
    }

    /**
     * 登录
     * @param params
     * 01：用户账号;
     * 02：登录密码;
     * 03：平台号;
     */
    public void login(String... params) {
        String uuid = loadOrCreateUuid(params[0]);
        mobile = params[0];
        decodeBase64("merchant.login");
        xml += "<mobile>" + escapeXml(mobile) + "</mobile>";
        xml += "<pwd>" + escapeXml(params[1]) + "</pwd>";
        xml += "<platformNo>" + escapeXml(params[2]) + "</platformNo>";
        xml += "<token>" + uuid + "</token>";
        xml += "<osMode>02</osMode>";

        // The login token doubles as the push alias. The result callback is empty, so the alias
        // outcome is not checked.
        JPushInterface.setAlias(JLiShop.appContext, uuid, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        // The dialog is created before send because, with no callback set, the offline path calls
        // onError and onError dismisses it.
        dialog = CommonUtils.showLoadingDialog(JLiShop.appContext);
        send();
    }

    @Override
    public void onResponse(XmlData data) {
        dialog.dismiss();
        // 4001 stores userData, the status and role fields, and the phone cache as onSuccess does.
        // It casts appContext to LoginActivity to finish it. It skips saveLoginData, so home is
        // not started and userId is not saved.
        if ("4001".equals(data.getRespCode())) {
            JLiShop.userData = data;
            JLiShop.pageIndex = data.getValue("status");//商户状态
            JLiShop.pageSize = data.getValue("role");//角色
            ((LoginActivity)JLiShop.appContext).finish();
            //缓存手机号和平台号
            String mobile_no = data.getValue("mobile");
            if(CommonUtils.isEmpty(mobile_no)){
                CommonUtils.saveString("phone", data.getValue("userAlias"));
            }else {
                CommonUtils.saveString("phone", mobile_no);
            }
            String platform_no = data.getValue("platformNo");
            if(!CommonUtils.isEmpty(mobile_no))
                CommonUtils.saveString("platformNo", platform_no);
        } else {
            new PromptDialog(JLiShop.appContext, data.getRespDesc(), PromptDialog.THEME.SIMPLE_OK).show();
        }
    }

    @Override
    public void onError(String msg) {
        dialog.dismiss();
        if (CommonUtils.isEmpty(msg))
            return;
        new PromptDialog(JLiShop.appContext, msg, PromptDialog.THEME.SIMPLE_OK).show();
    }

    /**
     * The default of 0 makes saveLoginData open NewStoreActivity on every successful login.
     */
    static int flag = 0;

    /**
     * & is replaced first, so the &lt; and &gt; produced afterwards are not escaped a second time.
     * For example, "<" becomes "&lt;", not "&amp;lt;".
     */
    private static String escapeXml(String value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
