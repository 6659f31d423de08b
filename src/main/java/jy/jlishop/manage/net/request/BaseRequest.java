/*
 * Base class for every request here. A subclass builds the request XML in the shared xml field: it
 * calls decodeBase64 first, then appends child elements, then calls send. send checks the network,
 * closes the root element, logs the body and wraps it with XmlProtocol.buildAuthHeader. It then
 * runs the body through a new RequestCanceller, passing this object as the NetCallback. Subclasses
 * handle the outcome in the NetCallback methods, and some of them forward it to the optional
 * ResponseCallback.
 */
package jy.jlishop.manage.net.request;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.NetCallback;
import jy.jlishop.manage.net.NetworkUtils;
import jy.jlishop.manage.net.RequestCanceller;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.net.xmltools.XmlProtocol;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.PromptDialog;

/*
 * 功能：所有请求的基类
 */
public abstract class BaseRequest implements NetCallback {
    /**
     * The request currently in flight. A new one replaces it on each send, so cancel only stops
     * the latest request.
     */
    RequestCanceller client;
    boolean cancelled;
    String xml;
    ResponseCallback callback;

    /**
     * onSuccess receives data from a successful response. onResult receives every other outcome as
     * response data or an error message, and either of the two may be null.
     */
    public interface ResponseCallback {
        void onSuccess(XmlData data);

        void onResult(XmlData data, String msg);
    }

    /**
     * Replaces xml instead of appending to it, so each new request must call this first. It leaves
     * the HX root element open so callers can add children; send closes it.
     */
    protected void decodeBase64(String name) {
        xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
        xml += "<HX application=\"" + name + ".Req\"";
        xml += " terminalVersion=\"001-" + CommonUtils.getStringRes(R.string.version) + "\"";
        xml += " terminalModel=\"" + Build.MODEL + "\"";
        xml += " terminalOs=\"android" + Build.VERSION.RELEASE + "\"";
        xml += " terminalPhysicalNo=\"" + JLiShop.userName + "\"";
        xml += " terminalId=\"1.0.0\">";
    }

    public void cancel() {
        if (client != null) {
            client.cancel();
        }
        cancelled = true;
    }

    public boolean cancelled() {
        return cancelled;
    }

    public void setCallback(ResponseCallback callback){
        this.callback = callback;
    }

    /**
     * The body already ends with the closing tag, so send reuses it unchanged.
     */
    public void retry() {
        send();
    }

    public void send() {
        // When offline, the failure is reported first as onResult(null, null), or as onError(null)
        // when no callback is set, so callers can dismiss their loading dialogs. A dialog then
        // offers a retry or the Wi-Fi settings, and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(JLiShop.appContext)) {
            if(callback!=null){
                callback.onResult(null, null);
            }else {
                onError(null);
            }
            final PromptDialog dialog = new PromptDialog(JLiShop.appContext, CommonUtils.getStringRes(R.string.net_not_open), PromptDialog.THEME.OK_AND_CANCEL);
            dialog.show();
            dialog.setOkButton(CommonUtils.getStringRes(R.string.refresh), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                    dialog.dismiss();
                }
            });
            dialog.setCancelButton(CommonUtils.getStringRes(R.string.go_now), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    JLiShop.appContext.startActivity(i);
                }
            });
            return;
        }
        // Checking first stops retry from adding a second closing tag to a body that was closed
        // earlier.
        if (!xml.endsWith("</HX>")) {
            xml += "</HX>";
        }
        // 日志中隐藏密码
        JLiShop.logDebug("发送的请求报文===>>>" + xml.replaceAll("<pwd>.*?</pwd>", "<pwd>***</pwd>"));
        String body = XmlProtocol.buildAuthHeader(xml);
        client = new RequestCanceller();
        client.execute(body, this, this);
        // cancelled is cleared only after a new client has started, so a request that was
        // cancelled and then sent again reports that it is not cancelled.
        cancelled = false;
    }
}
