/*
 * Hosts one WebView screen whose start page is chosen by the AGREEMENT_TYPE passed in the
 * launching intent, and steers navigation inside that page. createViews, called from
 * BaseActivity.onCreate after the layout is set, reads the type, sets the header title, builds the
 * URL, appends an appId parameter and loads it, then attaches the JavaScript bridge and both
 * clients. AgreementWebClient sends phone links and non-web schemes to other apps and turns some
 * in-page routes into native product or order requests that also close this screen.
 * AgreementChromeClient replaces JavaScript alert, confirm and prompt with PromptDialog. The
 * static orderId is shared by all instances and overwritten each time one is created.
 */
package jy.jlishop.manage.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.home.NewStoreActivity;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.OrderInfoRequest;
import jy.jlishop.manage.net.request.ProductDetailRequest;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

public class AgreementActivity extends BaseActivity {
    /**
     * Intent extra key for the AGREEMENT_TYPE; createViews reads it with getSerializableExtra and
     * switches on it.
     */
    public static final String TAG = "url";
    /**
     * Extra keys: NAME usually fills the header title, ID is a full URL or an id placed into one,
     * and LOGO is only passed to the share dialog.
     */
    public static final String NAME = "name";
    public static final String ID = "id";
    public static final String LOGO = "logo";
    /**
     * Set in createViews from the "orderId" extra, so it is null when the launcher did not supply
     * one.
     */
    public static String orderId = "";
    /**
     * Holds only the dialog from the most recent onPageStarted; earlier ones are no longer
     * referenced.
     */
    LoadingDialog loadingDialog;
    ImageView rightClose;
    WebView webView;
    LinearLayout parentLl;
    /**
     * firsturl keeps the page URL before appId is appended; url is what actually gets loaded.
     */
    private String firsturl = null, url = null;
    private AGREEMENT_TYPE type;
    private boolean isMyShop = false;

    /**
     * Selects title and start URL in createViews; HOME_AD and MESSAGE_ACTIVE share one branch, and
     * UNION_ONLINE also changes how back and the right header image finish the screen.
     */
    public enum AGREEMENT_TYPE {
        SIGN_IN,
        CASH,
        TRANSFER,
        HOME_AD,
        OTHER_SHOP,
        OTHER_SHOP_USER,
        MY_SHOP,
        LEVEL,
        RETAIL_INFO,
        QUERY_DELIVERY,
        FEE_TIP,
        MESSAGE_ACTIVE,
        UNION_ONLINE,
        ABOUT,
        GUIZE
    }

    /**
     * Exposed to page scripts as window.androidAPP (registered in createViews); its methods run on
     * a WebView thread, not the UI thread.
     */
    public class AgreementJsBridge {
        @JavascriptInterface
        public void jump(String ids, String type) {
            // Only type "product" does anything; ids is an &-separated list, e.g.
            // "productId=12&userId=7" gives id "12" and otherId "7", and a missing key leaves its
            // value null.
            String id = null, otherId = null;
            switch (type) {
                case "product":
                    String[] params = ids.split("&");
                    for (String param : params) {
                        if (param.contains("userId="))
                            otherId = param.substring(param.indexOf("userId=") + 7);
                        if (param.contains("productId="))
                            id = param.substring(param.indexOf("productId=") + 10);
                    }
                    new ProductDetailRequest().fetchProductDetail(id, JLiShop.getLoginUserId(), otherId);
                    break;
            }
        }
    }

    class AgreementWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new loading dialog is shown for every page start, including in-page navigations
            // loaded through shouldOverrideUrlLoading.
            loadingDialog = CommonUtils.showLoadingDialog(AgreementActivity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (loadingDialog != null) loadingDialog.dismiss();
            // Runs the page's own hideBackBtn function after each load.
            view.loadUrl("javascript:hideBackBtn()");
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Dismissed here too, so a failed load does not leave the loading dialog up.
            if (loadingDialog != null) loadingDialog.dismiss();
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // If no app can dial, the link is silently dropped.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    return true;
                }
                return true;
            } else {
                // Reached only for non-tel URLs; any scheme other than http(s) and about:blank is
                // handed to the system, and a failure to open it is ignored.
                if (parseScheme(url)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        return true;
                    }
                    return true;
                } else if (url.contains("/problem/closePage")) {
                    finish();
                    return true;
                } else if (url.contains("/#/productDetail")) {
                    String id = null, otherId = null;
                    String[] params = url.split("&");
                    for (String param : params) {
                        if (param.contains("userId="))
                            otherId = param.substring(param.indexOf("userId=") + 7);
                        if (param.contains("productId="))
                            id = param.substring(param.indexOf("productId=") + 10);
                    }
                    new ProductDetailRequest().fetchProductDetail(id, JLiShop.getLoginUserId(), otherId);
                    finish();
                    return true;
                } else if (url.contains("/#/paysuccess?orderId=")) {
                    String id = null;
                    String[] params = url.split("&");
                    for (String param : params) {
                        if (param.contains("orderId="))
                            id = param.substring(param.indexOf("orderId=") + 8);
                    }
                    OrderInfoRequest request = new OrderInfoRequest(1);
                    request.fetchOrderInfo(id);
                    finish();
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // API 21+ overload forwards to the String version so both callbacks share one routing
            // path.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
    }

    class AgreementChromeClient extends WebChromeClient {
        /**
         * Returning true means the app owns the dialog; both the OK button and dismissing the
         * dialog confirm, so the script resumes either way.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
            //用户点击后必须调用result.confirm(),否则该页面的js将被阻塞，将不执行
            final PromptDialog dialog = CommonUtils.showSimpleDialog(message);
            dialog.setOkButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    result.confirm();
                }
            });
            //在这添加一个取消监听
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    result.confirm();
                }
            });
            return true;
        }

        /**
         * OK makes the page's confirm() return true; the cancel button or dismissing the dialog
         * makes it return false.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            final PromptDialog dialog = new PromptDialog(mContext, message, PromptDialog.THEME.OK_AND_CANCEL);
            dialog.show();
            dialog.setOkButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    result.confirm();
                }
            });
            dialog.setCancelButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    result.cancel();
                }
            });
            //在这添加一个取消监听
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    result.cancel();
                }
            });
            return true;
        }

        /**
         * Shows only the message; defaultValue is not used and OK confirms without passing any
         * text back.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, final JsPromptResult result) {
            final PromptDialog dialog = new PromptDialog(mContext, message, PromptDialog.THEME.OK_AND_CANCEL);
            dialog.show();
            dialog.setOkButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    result.confirm();
                }
            });
            dialog.setCancelButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    result.cancel();
                }
            });
            //在这添加一个取消监听
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    result.cancel();
                }
            });
            return true;
        }
    }

    // True for non-web schemes that are handed to other apps
    private boolean parseScheme(String url) {
        // Any URL beginning with "http" (which includes https) gives false, as does one containing
        // about:blank; e.g. "tel:1" would be true but is caught earlier.
        return !(url.startsWith("http") || url.startsWith("https")) && !url.contains("about:blank");
    }

    @Override
    protected void createViews() {
        // Must run first: it fills rightClose, webView and parentLl through
        // AgreementActivity_ViewBinding, and they are null before this.
        ButterKnife.bind(this);
        rightClose.setImageResource(R.drawable.dp_yulan_fenxiang);
        // The right header image is hidden by default and made visible only in the MY_SHOP branch.
        rightClose.setVisibility(View.GONE);
        rightClose.setPadding(0, 0, JLiShop.dpToPx(10.0F), 0);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed for the bridge, the hideBackBtn call and the dialogs handled by
        // AgreementChromeClient.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置使用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);

        orderId = intent.getStringExtra("orderId");
        // Launchers must put a type under TAG; without it the switch below throws on the null
        // value.
        type = (AGREEMENT_TYPE) intent.getSerializableExtra(TAG);
        switch (type) {
            case SIGN_IN:
                initHeader(getString(R.string.webview2));
                url = "https://h5.shopsite.example/pages/staticExplainPage/agreement_shop.jsp";
                break;
            case CASH:
                initHeader(getString(R.string.webview5));
                url = "https://h5.shopsite.example/pages/staticExplainPage/bank_list.jsp";
                break;
            case TRANSFER:
                initHeader(getString(R.string.webview4));
                // Removes the "front/" segment from the base before appending the rule page path.
                url = "https://front.shopsite.example/".replace("front/", "") + "common/zhuanzhangguize.html";
                break;
            case HOME_AD:
            // The URL comes straight from the ID extra, so callers pass a complete address there.
            case MESSAGE_ACTIVE:
                initHeader(intent.getStringExtra(NAME));
                url = intent.getStringExtra(ID);
                break;
            // Falls back to the logged-in user's own shop page when ID is empty; the share dialog
            // still receives the raw ID extra, which may be empty in that case.
            case MY_SHOP:
                isMyShop = true;
                initHeader(intent.getStringExtra(NAME));
                url = intent.getStringExtra(ID);
                if (CommonUtils.isEmpty((Object) url)) {
                    url = "https://m.shopsite.example#/shopIndex/hot?userId=" + JLiShop.getLoginUserId();
                }
                rightClose.setVisibility(View.VISIBLE);
                rightClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtils.showShareLinkDialog(intent.getStringExtra(LOGO), intent.getStringExtra(NAME), JLiShop.getLoginUserId(), intent.getStringExtra(ID));
                    }
                });
                break;
            case OTHER_SHOP:
                initHeader(intent.getStringExtra(NAME));
                url = "https://m.shopsite.example/#/shopIndex/hot?shopId=" + intent.getStringExtra(ID);
                break;
            case OTHER_SHOP_USER:
                initHeader(intent.getStringExtra(NAME));
                url = "https://m.shopsite.example#/shopIndex/hot?userId=" + intent.getStringExtra(ID);
                break;
            case LEVEL:
                initHeader(getString(R.string.webview6));
                url = "https://m.shopsite.example/#/shoplevel?shopId=" + intent.getStringExtra(ID);
                break;
            case RETAIL_INFO:
                initHeader(getString(R.string.webview7));
                url = "https://h5.shopsite.example/customerInfo/commission";
                break;
            case QUERY_DELIVERY:
                initHeader(getString(R.string.webview8));
                // The ID extra goes into nu and the NAME extra into exCode.
                url = "https://m.shopsite.example/#/logistics?nu=" + intent.getStringExtra(ID) + "&exCode=" + intent.getStringExtra(NAME);
                break;
            case FEE_TIP:
                initHeader(getString(R.string.webview12));
                // INVISIBLE keeps the image's space in the header, unlike the GONE set earlier.
                rightClose.setVisibility(View.INVISIBLE);
                url = "https://h5.shopsite.example/pages/staticExplainPage/rate_description.jsp?userId=" + JLiShop.getLoginUserId();
                break;
            case UNION_ONLINE:
                initHeader(getString(R.string.pay_type_25));
                // Builds the path from the "orderId" and "name" extras; back and the right header
                // image both return RESULT_OK for this type.
                url = "http://h5.shopsite.example/shop/app/h5pay/" + intent.getStringExtra("orderId") + "/" + intent.getStringExtra("name") + "/2";
                break;
            case ABOUT:
                initHeader(getString(R.string.webview13));
                url = "https://m.shopsite.example/static/agreement/company.html";
                break;
            case GUIZE:
                initHeader(getString(R.string.webview14));
                url = "https://m.shopsite.example/static/agreement/rules.html";
                break;
        }
        firsturl = url;
        // e.g. "...?shopId=3" becomes "...?shopId=3&appId=01" and ".../rules.html" becomes
        // ".../rules.html?appId=01"; for hash routes such as "#/shopIndex/hot?userId=5" the
        // parameter lands inside the fragment.
        if (url.contains("?")) {
            url += "&appId=01";
        } else {
            url += "?appId=01";
        }
        webView.loadUrl(url);
        webView.addJavascriptInterface(new AgreementJsBridge(), "androidAPP");
        webView.setWebChromeClient(new AgreementActivity.AgreementChromeClient());
        webView.setWebViewClient(new AgreementActivity.AgreementWebClient());
    }

    @Override
    public void onBackPressed() {
        // UNION_ONLINE always closes with RESULT_OK, ignoring page history; other types step back
        // through WebView history and only then close through BaseActivity.
        if (type == AgreementActivity.AGREEMENT_TYPE.UNION_ONLINE) {
            setResult(RESULT_OK);
            finish();
        } else if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from parentLl before destroy so the layout no longer holds it
        // when it is torn down.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearSslPreferences();
        parentLl.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Wired by AgreementActivity_ViewBinding to both header images. The right image finishes the
     * screen; first, for MY_SHOP it opens NewStoreActivity unless ActivityStack already has one,
     * reusing this screen's launch intent and its extras, and for UNION_ONLINE it sets RESULT_OK.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.header_img_right:
                if (type == AgreementActivity.AGREEMENT_TYPE.MY_SHOP) {
                    if (!ActivityStack.getInstance().hasActivity(NewStoreActivity.class))
                        preStartActivity(NewStoreActivity.class);
                } else if (type == AgreementActivity.AGREEMENT_TYPE.UNION_ONLINE) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_agreement;
    }
}
