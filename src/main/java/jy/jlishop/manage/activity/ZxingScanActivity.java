/*
 * Runs a camera barcode scanner and routes each decoded string by the scan type passed in the
 * launching intent. onResume builds the camera manager and decode formats, then opens the camera
 * at once or waits for surfaceCreated. initCamera then creates the CaptureHandler, which is given
 * this activity and delivers each result to handleDecode. handleDecode beeps, vibrates and passes
 * the text to onResultHandler, which returns it to the caller, decrypts it and queries a customer
 * or order before opening QrPayActivity, or sends it as an auth code in a payment request. onPause
 * stops the handler and closes the camera, so each resume rebuilds them.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import jy.jlishop.manage.R;
import jy.jlishop.manage.fragment.WeChat2DBarcodeFragment;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.request.PayCodeRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.net.xmltools.XmlTools;
import jy.jlishop.manage.tools.Base64Utils;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.zxing.CaptureHandler;
import jy.jlishop.manage.tools.zxing.DecodeFormats;
import jy.jlishop.manage.tools.zxing.DecodeHintParser;
import jy.jlishop.manage.tools.zxing.InactivityTimer;
import jy.jlishop.manage.tools.zxing.ViewfinderView;
import jy.jlishop.manage.tools.zxing.camera.CameraManager;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * Registers itself as the surface callback so the camera opens only once the preview surface
 * exists; hasSurface carries that state across pause and resume.
 */
public class ZxingScanActivity extends BaseActivity implements
        SurfaceHolder.Callback {

    /**
     * Read from the TYPE_TAG extra: NORMAL decodes app codes, EXPRESS returns the raw barcode to
     * the caller, and the six *_SCAN values send the code as a payment auth code. The *_CODE
     * values and UNION_ONLINE_CODE have no branch in this activity's switch statements.
     */
    public enum SCAN_TYPE {

        // 通用标准扫描
        NORMAL,
        // 微信主扫
        WECHAT_PAY_SCAN,
        // 微信被扫
        WECHAT_PAY_CODE,
        // QQ被扫
        QQ_PAY_CODE,
        // qq主扫
        QQ_PAY_SCAN,
        // 支付宝主扫
        ALIPAY_SCAN,
        // 支付宝被扫
        ALIPAY_CODE,
        // 京东主扫
        JD_PAY_SCAN,
        // 京东被扫
        JD_PAY_CODE,
        // 百度被扫
        BAIDU_PAY_CODE,
        // 百度主扫
        BAIDU_PAY_SCAN,
        // 银联主扫
        UNION_PAY_SCAN,
        // 银联被扫
        UNION_PAY_CODE,
        // 银联online
        UNION_ONLINE_CODE,
        EXPRESS
    }

    /**
     * Passed to setVolume for both channels, so the beep plays at a tenth of the stream's full
     * volume.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * 震动时长
     */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * Header container found by R.id.scan_title; the back button and title are looked up inside
     * it.
     */
    RelativeLayout rootView;
    /**
     * 调用摄像头的类
     */
    private CameraManager cameraManager;
    /**
     * 扫描传参来的类型
     */
    SCAN_TYPE type;
    /**
     * 控制聚焦框的类
     */
    private ViewfinderView viewfinderView;
    /**
     * 标题
     */
    TextView title;
    /**
     * 提示对齐扫描区域
     */
    TextView tip;
    /**
     * 二维码条形码
     */
    TextView tip2;
    /**
     * title唯一的返回按钮
     */
    ImageView returnImg;
    /**
     * 解码handler
     */
    private CaptureHandler handler;
    /**
     * 是否包含载体
     */
    private boolean hasSurface;
    /**
     * Created in createViews, started on each resume, notified on each decode and shut down in
     * onDestroy.
     */
    private InactivityTimer inactivityTimer;
    /**
     * 声音、还有震动的播放
     */
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on each onResume; when false, initBeepSound creates no MediaPlayer and
     * playBeepSoundAndVibrate stays silent.
     */
    private boolean playBeep;
    /**
     * Set true on each resume and not cleared in this class, so each decode vibrates.
     */
    private boolean vibrate;
    /**
     * Only ever null in this class; passed to CaptureHandler as is.
     */
    private String characterSet;

    // 扫码获取到的条码
    private String sourceUrl;
    String photo_path = "";
    /**
     * Order price and product text read from the extras for the *_SCAN types; createOrder sends
     * amount as both price and orderAmt, and desc as product.
     */
    String amount;
    String desc;
    /**
     * Flow selector from the "from" extra, default 2: 1 means an order already exists in
     * dataHolder and the scan pays it; any other value creates a new order first. It also picks
     * the tip wording and title.
     */
    int from;

    /**
     * 解码参数
     */
    private Map<DecodeHintType, ?> decodeHints;
    /**
     * 判断是扫描何种码
     */
    private Collection<BarcodeFormat> decodeFormats;

    /**
     * 播放结束监听
     */

    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        // Rewinds to the start after each play so the next start() replays the whole beep without
        // preparing the player again.
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_zxing_scan;
    }

    // 发起扫码被扫时的接口
    private void createOrder() {
        // Used when from is not 1. It creates an order with a fixed quantity of 1, then in
        // onSuccess pays it with the scanned code as authCode. The two network calls run in
        // sequence, and the loading dialog covers only the first.
        final LoadingDialog loading = CommonUtils.showLoading();

        // 1. 下单接口
        MapRequest orderRequest = new MapRequest();
        HashMap<String, Object> orderParams = new HashMap<String, Object>();
        orderParams.put("orderType", "07");
        orderParams.put("price", amount);
        // Falls back to the userAlias value when the logged-in mobile is empty.
        String account = JLiShop.xmlData.getValue("mobile");
        orderParams.put("account", CommonUtils.isEmpty((Object) account) ? JLiShop.xmlData
                .getValue("userAlias") : account);
        orderParams.put("quantity", 1);
        orderParams.put("orderAmt", amount);
        orderParams.put("product", desc);
        orderParams.put("payBy", "30");
        orderParams.put("userId", JLiShop.getUserId());
        orderRequest.sendWithParams("CreateOrder", orderParams,
                new BaseRequest.ResultCallback() {


                    @Override
                    public void onSuccess(XmlData xmlData) {
                        loading.dismiss();

                        PayCodeRequest payCodeRequest = new PayCodeRequest(
                                xmlData, from);

                        HashMap<String, Object> scanParams = new HashMap<String, Object>();
                        // Stored in a static field, so the value is shared with
                        // WeChat2DBarcodeFragment and overwritten by every later order.
                        WeChat2DBarcodeFragment.orderId = xmlData
                                .getValue("orderId");
                        scanParams.put("orderId",
                                xmlData.getValue("orderId"));
                        scanParams.put("orderAmt",
                                xmlData.getValue("orderAmt"));
                        // sourceUrl already holds the scanned text here, because onResultHandler
                        // sets it before calling createOrder.
                        scanParams.put("authCode", sourceUrl);
                        payCodeRequest.requestPay(scanParams, type);
                    }


                    @Override
                    public void onFailure(XmlData xmlData, String message) {
                        loading.dismiss();

                        // The server response's description takes precedence over the transport
                        // message; nothing is shown when both are empty.
                        if (!CommonUtils.isEmpty(xmlData)) {
                            message = xmlData.getRespDesc();
                        }

                        if (!CommonUtils.isEmpty((Object) message)) {
                            CommonUtils.showSimpleDialog(message);
                        }
                    }
                });
    }

    @Override
    protected void createViews() {
        // The launching intent must carry a SCAN_TYPE under TYPE_TAG; a null type would throw when
        // the switch below reads it.
        type = (SCAN_TYPE) intent.getSerializableExtra(TYPE_TAG);
        // Defaults to 2 when absent, which leads to the create-order branch after a payment scan.
        from = intent.getIntExtra("from", 2);
        rootView = getViewById(rootView, R.id.scan_title);
        returnImg = getViewById(rootView, returnImg, R.id.header_img_left);
        title = getViewById(rootView, title, R.id.header_tv_title);
        tip = getViewById(tip, R.id.scan_tip);
        tip2 = getViewById(tip, R.id.scan_tip_2);
        inactivityTimer = new InactivityTimer(this);
        // The default tip names QR codes; the EXPRESS case replaces it with barcode wording.
        tip2.setText(getString(R.string.zxing_scan_tip_2, "二维码"));
        // Cleared before the first resume so opening the camera waits for surfaceCreated.
        hasSurface = false;
        switch (type) {
            case NORMAL:
                title.setText(getString(R.string.scan));
                break;
            case EXPRESS:
                title.setText("扫描条形码");
                tip.setVisibility(View.GONE);
                tip2.setText(getString(R.string.zxing_scan_tip_2, "条形码"));
                break;
            case ALIPAY_SCAN:
            case WECHAT_PAY_SCAN:
            case QQ_PAY_SCAN:
            case JD_PAY_SCAN:
            case BAIDU_PAY_SCAN:
            case UNION_PAY_SCAN:
                // Payment scans take the existing order data plus amount and description from the
                // extras; onResultHandler reads dataHolder only when from is 1.
                Bundle bundle = intent.getExtras();
                dataHolder = (XmlData) bundle
                        .getSerializable("data");

                if (bundle != null) {
                    amount = bundle.getString(AMOUNT_TAG);
                    desc = bundle.getString(GOODS_TAG);
                }
                // Each wallet type uses the same tip template with its own name, and the second
                // word depends on whether from is 1.
                if (type == SCAN_TYPE.ALIPAY_SCAN) {
                    if (from == 1) {
                        tip.setText(getString(R.string.zxing_scan_tip_1, "支付宝", "付款"));
                    } else {
                        tip.setText(getString(R.string.zxing_scan_tip_1, "支付宝", "收款"));
                    }

                } else if (type == SCAN_TYPE.WECHAT_PAY_SCAN) {
                    if (from == 1) {
                        tip.setText(getString(R.string.zxing_scan_tip_1, "微信", "付款"));
                    } else {
                        tip.setText(getString(R.string.zxing_scan_tip_1, "微信", "收款"));
                    }
                } else if (type == SCAN_TYPE.QQ_PAY_SCAN) {
                    if (from == 1) {
                        tip.setText(getString(R.string.zxing_scan_tip_1, "QQ钱包", "付款"));
                    } else {
                        tip.setText(getString(R.string.zxing_scan_tip_1, "QQ钱包", "收款"));
                    }
                } else if (type == SCAN_TYPE.JD_PAY_SCAN) {
                    if (from == 1) {
                        tip.setText(getString(R.string.zxing_scan_tip_1, "京东钱包", "付款"));
                    } else {
                        tip.setText(getString(R.string.zxing_scan_tip_1, "京东钱包", "收款"));
                    }
                } else if (type == SCAN_TYPE.BAIDU_PAY_SCAN) {
                    if (from == 1) {
                        tip.setText(getString(R.string.zxing_scan_tip_1, "百度钱包", "付款"));
                    } else {
                        tip.setText(getString(R.string.zxing_scan_tip_1, "百度钱包", "收款"));
                    }
                } else if (type == SCAN_TYPE.UNION_PAY_SCAN) {
                    if (from == 1) {
                        tip.setText(getString(R.string.zxing_scan_tip_1, "银联钱包", "付款"));
                    } else {
                        tip.setText(getString(R.string.zxing_scan_tip_1, "银联钱包", "收款"));
                    }
                }
                // from 1 uses the pay title resource; any other value uses the general scan title.
                if (from == 1) {
                    title.setText(R.string.zxing_scan_pay_title);
                } else {
                    title.setText(R.string.zxing_scan_title);
                }
                break;
        }
        // Only the back arrow gets a click listener, and viewClick maps it to onBackPressed.
        setClickListener(returnImg);
    }

    @Override
    protected void viewClick(View view) {
        if (view == returnImg) {
            onBackPressed();
        }
    }

    /**
     * 绘制截取边框
     */
    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    /**
     * CaptureHandler is constructed with this activity, so it can reach the camera, handler and
     * viewfinder through these getters.
     */
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Null between onPause and the next successful initCamera.
     */
    public Handler getHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * 解码成功回调
     * <p>
     * onResultHandler方法是二维码识别的所有业务逻辑处理方法
     */
    public void handleDecode(Result result, Bitmap resultBmp,
                             float barcodeScaleFactor) {

        // Resets the inactivity timer before giving feedback; only the decoded text is used, not
        // the bitmap or scale factor.
        inactivityTimer.onActivity();

        playBeepSoundAndVibrate();

        onResultHandler(result.getText());

    }

    /**
     * 业务逻辑
     *
     * @param result 扫描结果
     */
    private void onResultHandler(String result) {
        // One non-cancelable loading dialog is shown for each result, and the branches below
        // dismiss it. Paths that stay on this screen also send restart_preview so the handler
        // resumes decoding.
        final LoadingDialog loading = CommonUtils
                .showLoadingNotCancelable();
        // 识别内容为空时
        if (TextUtils.isEmpty(result)) {
            // Empty text shows a message and restarts the preview so scanning continues.
            CommonUtils.showSimpleDialog(CommonUtils
                    .getStringRes(R.string.scan_no_content));
            loading.dismiss();
            handler.sendEmptyMessage(R.id.restart_preview);
        } else {
            switch (type) {
                case NORMAL:
                    if (result.startsWith("jlishop://jf")) {
                        result = result.substring(result.lastIndexOf("/"),
                                result.length());
                        JLiShop.logDebug("result====》" + type);
                        loading.dismiss();
                        handler.sendEmptyMessage(R.id.restart_preview);
                    } else {
                        // Other codes are treated as Base64 ciphertext: decoded, passed with the
                        // key bytes to XmlTools.encryptBytes and read as UTF-8. Any exception
                        // leaves results empty, which falls into the branch that shows the raw
                        // text.
                        String results = "";// 解密之后的数据
                        try {
                            byte source[] = XmlTools.encryptBytes(
                                    Base64Utils.decode(result, 0),
                                    "APP_KEY_PLACEHOLDER".getBytes());
                            results = new String(source, "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The decrypted text is a pipe-separated record whose first field is its
                        // kind: "20|userId|amount|desc" for a user code, "10|orderId" for an
                        // order. contains finds the marker anywhere, but only a first field of
                        // exactly 10 or 20 is acted on.
                        if (results.contains("10|") || results.contains("20|")) {
                            // Limit -1 keeps trailing empty fields, so "20|u1||" gives four
                            // entries with an empty amount and description.
                            final String[] arr = results.split("\\|", -1);
                            if (arr[0].equals("20")) {
                                // Scanning the logged-in user's own code is refused with a
                                // message, and scanning restarts.
                                if (arr[1].equals(JLiShop.getUserId())) {
                                    CommonUtils.showSimpleDialog(CommonUtils
                                            .getStringRes(R.string.scan_self_qr));
                                    loading.dismiss();
                                    handler.sendEmptyMessage(R.id.restart_preview);
                                } else {
                                    // Looks up the scanned user, then passes the profile, the
                                    // optional amount and the description to QrPayActivity and
                                    // closes this screen.
                                    MapRequest customerInfoRequest = new MapRequest();
                                    HashMap<String, Object> customer = new HashMap<String, Object>();
                                    customer.put("userId", arr[1]);
                                    customer.put("appType", "01");
                                    customerInfoRequest
                                            .sendWithParams(
                                                    "CustomerInfoQuery",
                                                    customer,
                                                    new BaseRequest.ResultCallback() {

                                                        @Override
                                                        public void onSuccess(
                                                                XmlData xmlData) {
                                                            loading.dismiss();
                                                            // Builds a new Intent in the intent field, holding
                                                            // the extras for QrPayActivity, before
                                                            // preStartActivity is called with only the class.
                                                            intent = new Intent();
                                                            // Missing fields become empty strings, so "20|u1"
                                                            // opens the pay screen with no amount or
                                                            // description.
                                                            intent.putExtra(
                                                                    "amount_tag",
                                                                    arr.length > 2 ? arr[2] : "");
                                                            intent.putExtra(
                                                                    "data",
                                                                    xmlData);
                                                            intent.putExtra(
                                                                    "desc",
                                                                    arr.length > 3 ? arr[3] : "");
                                                            preStartActivity(QrPayActivity.class);
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onFailure(
                                                                XmlData xmlData,
                                                                String message) {
                                                            loading.dismiss();
                                                            // Same message rule as in createOrder: the server
                                                            // description first, and nothing shown when it is
                                                            // empty.
                                                            if (!CommonUtils
                                                                    .isEmpty(xmlData)) {
                                                                message = xmlData
                                                                        .getRespDesc();
                                                            }

                                                            if (!CommonUtils
                                                                    .isEmpty((Object) message)) {
                                                                CommonUtils
                                                                        .showSimpleDialog(message);
                                                            }
                                                        }
                                                    });
                                }
                            } else if (arr[0].equals("10")) {
                                loading.dismiss();
                                // This dialog is dismissed before qureyOrder opens its own loading
                                // dialog.
                                qureyOrder(arr[1]);
                            }

                        } else {
                            // Any text that is not a recognised record, including one whose
                            // decryption failed, is shown as the raw scanned string, and scanning
                            // restarts.
                            CommonUtils.showSimpleDialog(result);
                            loading.dismiss();
                            handler.sendEmptyMessage(R.id.restart_preview);
                        }
                    }
                    break;
                // Express scans return the raw barcode to the caller under "data" with RESULT_OK,
                // using the launching intent.
                case EXPRESS:
                    loading.dismiss();
                    intent.putExtra("data", result);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case ALIPAY_SCAN:
                case WECHAT_PAY_SCAN:
                case QQ_PAY_SCAN:
                case JD_PAY_SCAN:
                case BAIDU_PAY_SCAN:
                case UNION_PAY_SCAN:
                    // Payment scans keep the code in sourceUrl, which createOrder later reads as
                    // authCode.
                    sourceUrl = result;
                    loading.dismiss();
                    JLiShop.logDebug("sourceUrl====》" + sourceUrl);
                    // from 1 pays the order passed in as dataHolder straight away; any other value
                    // creates a new order first.
                    if (from == 1) {
                        PayCodeRequest payCodeRequest = new PayCodeRequest(
                                dataHolder, from);

                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("orderId",
                                dataHolder.getValue("orderId"));
                        params.put("orderAmt",
                                dataHolder.getValue("orderAmt"));
                        params.put("authCode", sourceUrl);
                        payCodeRequest.requestPay(params, type);
                    } else {
                        createOrder();
                    }

                    break;
            }
        }
    }

    /**
     * 扫码后根据订单号查询订单信息
     */
    private void qureyOrder(String orderId) {
        // Fetches the order by id and opens QrPayActivity with its orderAmt and the full response;
        // this screen closes only on success.
        final LoadingDialog loading = CommonUtils.showLoading();
        MapRequest query = new MapRequest();
        HashMap<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("orderId", orderId);
        query.sendWithParams("QueryOrderInfo", queryParams,
                new BaseRequest.ResultCallback() {

                    @Override
                    public void onSuccess(XmlData xmlData) {
                        loading.dismiss();
                        intent = new Intent();
                        intent.putExtra("amount_tag", xmlData.getValue("orderAmt"));
                        intent.putExtra("data", xmlData);
                        preStartActivity(QrPayActivity.class);
                        finish();
                    }

                    @Override
                    public void onFailure(XmlData xmlData, String message) {
                        loading.dismiss();
                        // Same message rule as in createOrder: the server description first, and
                        // nothing shown when both are empty.
                        if (!CommonUtils.isEmpty(xmlData)) {
                            message = xmlData.getRespDesc();
                        }

                        if (!CommonUtils.isEmpty((Object) message)) {
                            CommonUtils.showSimpleDialog(message);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The timer and MediaPlayer are released here rather than in onPause, because
        // initBeepSound keeps an existing player across resumes.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the decoding handler before the camera driver closes; setting it to null lets
        // initCamera build a new one on the next resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera manager and formats are rebuilt on each resume because onPause closed the
        // driver.
        viewfinderView = getViewById(viewfinderView, R.id.viewfinder_view);
        cameraManager = new CameraManager(getApplication());
        if (type == SCAN_TYPE.EXPRESS) {
            // Express scans use a 600 by 320 framing rectangle and the express barcode formats;
            // every other type uses the product formats.
            cameraManager.setFramingRect(600, 320);
            decodeFormats = DecodeFormats.EXPRESS_FORMATS;
        } else {
            decodeFormats = DecodeFormats.PRODUCT_FORMATS;
        }
        viewfinderView.setCameraManager(cameraManager);
        JLiShop.logDebug(viewfinderView.getY() + "", viewfinderView.getHeight() + "", viewfinderView.getMeasuredHeight() + "");
        inactivityTimer.start();

        // Hints are parsed from the launching intent again on each resume.
        decodeHints = DecodeHintParser.parseDecodeHints(intent);
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();

        // decodeFormats and decodeHints must already be set here, because initCamera passes them
        // to the new CaptureHandler.
        if (hasSurface) {
            // surface已存在，surfaceCreated不会再调用，所以主动初始化camera
            initCamera(surfaceHolder);
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(this);
            // SURFACE_TYPE_PUSH_BUFFERS is a deprecated setting that newer Android releases
            // ignore; older releases need it for camera preview.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // characterSet is reset after initCamera may already have built the handler above;
        // playBeep is decided from the ringer mode before initBeepSound reads it.
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any ringer mode other than normal, such as silent or vibrate, turns the beep off for
        // this resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a second initCamera if the callback fires again while the flag is still
        // set.
        if (!hasSurface) {
            // 初始化camera
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register the callback and wait for a new
        // surface.
        hasSurface = false;
    }

    private void initBeepSound() {
        // A player is created only once; it survives pauses and is released in onDestroy. If the
        // raw beep fails to load with an IOException, the player is dropped and no sound plays.
        if (playBeep && mediaPlayer == null) {
            // Sends volume-key changes to the music stream that the beep uses.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * 初始化camera和解码handler
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If opening the camera fails, the method returns without creating a handler, so no
            // decoding starts.
            cameraManager.openDriver(surfaceHolder);
        } catch (IOException | RuntimeException ioe) {
            return;
        }
        // An existing handler is kept, so a repeated call does not start a second decoding loop.
        if (handler == null) {
            handler = new CaptureHandler(this, decodeFormats, decodeHints,
                    characterSet, cameraManager);
        }
    }

    /**
     * 播放声音和震动
     */
    private void playBeepSoundAndVibrate() {
        // mediaPlayer is null when the beep was off at resume or failed to load, so this check
        // skips the sound in both cases.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            // Vibrates for 200 ms; Vibrator.vibrate(long) requires the VIBRATE permission.
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Extra keys: TYPE_TAG holds the SCAN_TYPE, and AMOUNT_TAG and GOODS_TAG hold the amount and
     * description that createViews reads for payment scans.
     */
    public static final String TYPE_TAG = "type";
    public static final String AMOUNT_TAG = "amount";
    public static final String GOODS_TAG = "goodsDes";
}
