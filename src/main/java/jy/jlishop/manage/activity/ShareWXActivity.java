/*
 * Shows the shop's mini-program code image and offers a share action. createViews binds the views,
 * reads the shop id and logo url from the intent, and calls drawCode. drawCode asks the server for
 * an access token, page and scene. When all three are present, a worker thread fetches the bitmap
 * into the static source field and posts message 0 to handler, which puts it on store_wxcode on
 * the main thread.
 */
package jy.jlishop.manage.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;

public class ShareWXActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rootHeader;
    private ImageView rl_return;
    /**
     * Written by the worker thread and read by the handler; being static, it is shared by every
     * instance of this activity.
     */
    static Bitmap source;
    private ImageView store_wxcode;
    private TextView shareBtn01;
    private String shopId;
    private String shoplogoUrl;

    //请求小程序码参数后开个子线程去获取要分享的图片
    private void drawCode() {
        MapRequest map = new MapRequest();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", JLiShop.getUserId());
        params.put("rCodeType", "2");

        map.sendWithParams("wxSP.getAccessToken", params, new BaseRequest.ResultCallback() {

            @Override
            public void onSuccess(final XmlData xmlData) {
                // 处理数据
                final String accessToken = xmlData.getValue("accessToken");
                final String page = xmlData.getValue("page");
                final String scene = xmlData.getValue("scene");

                // If any of the three values is empty, nothing is fetched and no message is shown,
                // so the image view keeps its layout content.
                if (!CommonUtils.isEmpty(accessToken) &&
                        !CommonUtils.isEmpty(page) &&
                        !CommonUtils.isEmpty(scene)) {

                    // 子线程获取
                    new Thread(new Runnable() {

                        @Override
                        public void run() {

                            // The fetch runs off the main thread; the view is updated only through
                            // the handler because views must be touched on the UI thread.
                            source = CommonUtils.fetchQrCodeBitmap(accessToken, scene, page);
                            handler.sendEmptyMessage(0);
                        }
                    }).start();
                }
            }

            @Override
            public void onFailure(XmlData xmlData, String msg) {
                // The response description overrides msg; the dialog appears for any non-null
                // message, including an empty one.
                if (xmlData != null) {
                    msg = xmlData.getRespDesc();
                }
                if (msg != null) {
                    CommonUtils.showSimpleDialog(msg);
                }

            }
        });

    }

    /**
     * 处理子线程数据
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only message 0, posted after the bitmap fetch, is handled; any other message is
            // ignored.
            if (msg.what == 0) {
                store_wxcode.setImageBitmap(source);
            }
        }
    };


    @Override
    protected void createViews() {
        initHeader("店铺小程序");
        rootHeader = getViewById(rootHeader, R.id.about_header);
        rl_return = getViewById(rootHeader, rl_return, R.id.header_img_left);
        rl_return.setOnClickListener(this);
        store_wxcode = getViewById(store_wxcode, R.id.store_wxcode);

        shareBtn01 = getViewById(shareBtn01, R.id.shareBtn01);
        shareBtn01.setOnClickListener(this);

        // These extras ("id" and "url") are used only by the share button, which passes them on to
        // the mini-program share dialog.
        shopId = intent.getStringExtra("id");
        shoplogoUrl = intent.getStringExtra("url");

        //开子线程去获取图片
        drawCode();
    }


    @Override
    protected int requestContentLayout() {
        return R.layout.activity_wxshare;
    }

    @Override
    protected void viewClick(View v) {
        if (v == rl_return) {
            onBackPressed();
        } else if (v == shareBtn01) {
            CommonUtils.showMiniProgramShareDialog(JLiShop.pushTag,shopId,shoplogoUrl);
        }
    }
}
