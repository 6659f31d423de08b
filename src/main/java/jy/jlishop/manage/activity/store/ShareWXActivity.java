/*
 * Shows a mini-program code image for a shop. createViews reads the shop id and logo url from the
 * intent, then posts wxSP.getAccessToken for the logged-in user. If the reply carries an access
 * token, a page and a scene, a worker thread fetches the code bitmap into the static source field
 * and sends message 0. The handler then sets that bitmap on store_wxcode on the main thread. The
 * share button opens a share menu with the shop name, id and logo url.
 */
package jy.jlishop.manage.activity.store;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.util.CommonUtils;

public class ShareWXActivity extends BaseActivity {

  ImageView store_wxcode;

  TextView shareBtn01;

  private String shopId;
  private String shoplogoUrl;

  /**
   * Static, so it is shared by every instance. The worker thread writes it before sending message
   * 0, and the handler reads it after that message arrives.
   */
  static Bitmap source;

  // shows the code once the worker thread has loaded it
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // 0 is the only what value this code sends, and it is sent only after source has been
      // assigned.
      if (msg.what == 0) {
        store_wxcode.setImageBitmap(source);
      }
    }
  };

  @Override
  protected int requestContentLayout() {
    return R.layout.activity_wxshare;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void createViews() {
    ButterKnife.bind(this);
    initHeader("店铺小程序");
    // The id and url are passed through unchanged to the share menu in onViewClicked.
    shopId = intent.getStringExtra("id");
    shoplogoUrl = intent.getStringExtra("url");
    drawCode();
  }

  private void drawCode() {
    ParamsRequest request = new ParamsRequest();
    HashMap<String, Object> param = new HashMap<>();
    param.put("userId", JLiShop.getLoginUserId());
    param.put("rCodeType", "2");
    request.post("wxSP.getAccessToken", param, new BaseRequest.ResponseCallback() {
      @Override
      public void onSuccess(XmlData xml) {
        final String accessToken = xml.getValue("accessToken");
        final String page = xml.getValue("page");
        final String scene = xml.getValue("scene");
        // If any of the three values is missing, the flow stops here with no toast and no image.
        if (CommonUtils.isEmpty((Object) accessToken) || CommonUtils.isEmpty((Object) page) || CommonUtils.isEmpty((Object) scene)) return;
        Thread th = new Thread(new Runnable() {

          @Override
          public void run() {
            // The network fetch runs off the UI thread. Only the handler touches the ImageView.
            source = CommonUtils.fetchQrCode(accessToken, scene, page);
            handler.sendEmptyMessage(0);
          }
        });
        th.start();
      }

      @Override
      public void onResult(XmlData xml, String msg) {
        // The server's response description, when there is one, replaces the message passed in.
        if (xml != null) msg = xml.getRespDesc();
        if (msg != null) CommonUtils.showToast(msg);
      }
    });

  }

  /**
   * Wired by the view binding to shareBtn01 and to the header back image. Any other id falls
   * through and does nothing.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.shareBtn01:
        CommonUtils.showQrShareMenu(JLiShop.shopName, shopId, shoplogoUrl);
        break;
      case R.id.header_img_left:
        onBackPressed();
        break;
    }
  }
}
