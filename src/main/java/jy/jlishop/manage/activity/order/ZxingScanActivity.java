/*
 * Runs a camera scan screen that decodes QR codes or barcodes with ZXing and routes the decoded
 * text by the SCAN_TYPE passed in the launching intent. createViews reads the type, the from flag
 * and the payment extras, then sets the title and tips. onResume builds a fresh CameraManager,
 * picks the decode formats and opens the camera once the preview surface exists; onPause tears the
 * CaptureHandler and the driver down again. handleDecode gives beep and vibration feedback and
 * passes the text to onResultHandler. That method either restarts the preview, returns the text to
 * the caller, pays with the scanned code, or queries the server before opening QrPayActivity.
 */
package jy.jlishop.manage.activity.order;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.safe.QrPayActivity;
import jy.jlishop.manage.fragment.WeChat2DBarcodeFragment;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.request.QrPayRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.net.xmltools.XmlProtocol;
import jy.jlishop.manage.tools.zxing.ViewfinderView;
import jy.jlishop.manage.tools.zxing.CaptureHandler;
import jy.jlishop.manage.tools.zxing.BarcodeFormats;
import jy.jlishop.manage.tools.zxing.camera.CameraManager;
import jy.jlishop.manage.tools.zxing.DecodeHintsParser;
import jy.jlishop.manage.tools.zxing.InactivityTimer;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * Acts as its own SurfaceHolder callback, so on a first resume the camera opens only after the
 * preview surface has been created.
 */
public class ZxingScanActivity extends BaseActivity implements SurfaceHolder.Callback{
    /**
     * This field and the four views below are set by ZxingScanActivity_ViewBinding when
     * ButterKnife.bind runs in createViews, so they are null before that call.
     */
    SurfaceView previewView;

    ViewfinderView viewfinderView;

    TextView title;

    TextView tip;

    TextView tip2;

    private CameraManager cameraManager;
    /**
     * Built in initCamera only after the driver opens, and nulled in onPause, so it is null while
     * paused or when the camera failed to open; restart_preview messages go through it.
     */
    private CaptureHandler handler;
    /**
     * True while the preview surface exists, which lets onResume open the camera at once instead
     * of waiting for surfaceCreated.
     */
    private boolean hasSurface;
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType,?> decodeHints;
    private String characterSet;
    /**
     * Recomputed on every resume: it is false whenever the ringer mode is not normal, which also
     * keeps initBeepSound from creating a player.
     */
    private boolean playBeep;
    private boolean vibrate;
    private InactivityTimer inactivityTimer;
    /**
     * Created once by initBeepSound and kept across resumes; it stays null if the ringer was not
     * normal at that time or the beep resource failed to load, and onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Volume for both channels, on the 0.0 to 1.0 scale that MediaPlayer.setVolume takes.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds for each successful decode.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Holds the decoded text of a payment scan, which is sent as authCode either at once or from
     * the createOrder callback.
     */
    private String sourceUrl;
    /**
     * Read from the AMOUNT_TAG and GOODS_TAG extras, and only for the payment-scan types;
     * createOrder sends them as price, orderAmt and product.
     */
    private String amount;
    private String desc;
    private SCAN_TYPE type;
    /**
     * Read from the "from" extra with a default of 2. A value of 1 selects the pay-side wording
     * and pays the passed-in order; any other value selects the receive-side wording and creates a
     * new order first.
     */
    private int from;
    /**
     * Keys of the extras in the launching intent that carry the SCAN_TYPE, the amount and the
     * goods description.
     */
    public static final String TYPE_TAG = "type";
    public static final String AMOUNT_TAG = "amount";
    public static final String GOODS_TAG = "goodsDes";

    /**
     * Selects the title, the decode formats and how the decoded text is handled. The *_PAY_CODE
     * types and UNION_ONLINE_CODE reach only the default branches of createViews and
     * onResultHandler.
     */
    public enum SCAN_TYPE{
        NORMAL, WECHAT_PAY_SCAN, WECHAT_PAY_CODE, QQ_PAY_CODE, QQ_PAY_SCAN,ALIPAY_SCAN,ALIPAY_CODE,JD_PAY_SCAN,JD_PAY_CODE,BAIDU_PAY_CODE,BAIDU_PAY_SCAN,UNION_PAY_SCAN,UNION_PAY_CODE,UNION_ONLINE_CODE, EXPRESS;
    }

    String photo_path = "";

    /**
     * Bound to the header's left image by ZxingScanActivity_ViewBinding and behaves like the back
     * button.
     */
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void createViews() {
        // Must run first, so the view fields are set before the setText calls below.
        ButterKnife.bind(this);
        // A TYPE_TAG extra is required, because switching on a null enum throws
        // NullPointerException.
        type = (SCAN_TYPE) intent.getSerializableExtra(TYPE_TAG);
        from = intent.getIntExtra("from", 2);
        inactivityTimer = new InactivityTimer(this);
        // The default second tip names a QR code; the EXPRESS branch overrides it to name a
        // barcode.
        tip2.setText(getString(R.string.zxing_scan_tip_2,"二维码"));
        hasSurface = false;
        switch (type){
            case NORMAL:

                title.setText(getString(R.string.scan));
                break;
            case EXPRESS:
                title.setText("扫描条形码");
                tip.setVisibility(View.GONE);
                tip2.setText(getString(R.string.zxing_scan_tip_2,"条形码"));
                break;
            case ALIPAY_SCAN:
            case WECHAT_PAY_SCAN:
            case QQ_PAY_SCAN:
            case JD_PAY_SCAN:
            case BAIDU_PAY_SCAN:
            case UNION_PAY_SCAN:

                // The "data" extra carries the XmlData order that a from == 1 scan later pays
                // against in onResultHandler.
                Bundle bundle = intent.getExtras();
                dataHolder = (XmlData) bundle.getSerializable("data");
                if (bundle != null){
                    amount = bundle.getString(AMOUNT_TAG);
                    desc = bundle.getString(GOODS_TAG);
                }
                // The first tip names the wallet and the direction of the payment: from == 1 gives
                // the pay wording, and any other value gives the receive wording.
                if (type == SCAN_TYPE.ALIPAY_SCAN){
                    if (from == 1){
                        tip.setText(getString(R.string.zxing_scan_tip_1,"支付宝","付款"));
                    }else {
                        tip.setText(getString(R.string.zxing_scan_tip_1,"支付宝","收款"));
                    }
                }else if (type == SCAN_TYPE.WECHAT_PAY_SCAN){

                    if (from == 1){
                        tip.setText(getString(R.string.zxing_scan_tip_1,"微信","付款"));
                    }else {
                        tip.setText(getString(R.string.zxing_scan_tip_1,"微信","收款"));
                    }
                }else if (type == SCAN_TYPE.QQ_PAY_SCAN){

                    if (from == 1){
                        tip.setText(getString(R.string.zxing_scan_tip_1,"QQ钱包","付款"));
                    }else {
                        tip.setText(getString(R.string.zxing_scan_tip_1,"QQ钱包","收款"));
                    }
                }else if (type == SCAN_TYPE.JD_PAY_SCAN){

                    if (from == 1){
                        tip.setText(getString(R.string.zxing_scan_tip_1,"京东钱包","付款"));
                    }else {
                        tip.setText(getString(R.string.zxing_scan_tip_1,"京东钱包","收款"));
                    }
                }else if (type == SCAN_TYPE.BAIDU_PAY_SCAN){

                    if (from == 1){
                        tip.setText(getString(R.string.zxing_scan_tip_1,"百度钱包","付款"));
                    }else {
                        tip.setText(getString(R.string.zxing_scan_tip_1,"百度钱包","收款"));
                    }
                }else if (type == SCAN_TYPE.UNION_PAY_SCAN){

                    if (from == 1){
                        tip.setText(getString(R.string.zxing_scan_tip_1,"银联钱包","付款"));
                    }else {
                        tip.setText(getString(R.string.zxing_scan_tip_1,"银联钱包","收款"));
                    }
                }
                if (from == 1) {
                    title.setText(R.string.zxing_scan_pay_title);
                }else {
                    title.setText(R.string.zxing_scan_title);
                }
                break;
                default:
                    break;
        }
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_zxing_scan;
    }
    public void drawViewfinder() {
        viewfinderView.refresh();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Returns null while paused or before the camera has opened, because initCamera sets this
     * field and onPause clears it.
     */
    public Handler getHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Called for each successful decode: it resets the inactivity timer, beeps and vibrates, then
     * routes the decoded text.
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        onResultHandler(rawResult.getText());
    }

    /**
     * Shows a non-cancelable loading dialog first, so each branch must dismiss it. Branches that
     * stay on this screen send restart_preview so that scanning resumes.
     */
    private void onResultHandler( String resultString) {
        final LoadingDialog loading = CommonUtils.showNonCancelableLoading();
        // Empty text counts as no content: the method shows a toast, dismisses the dialog and
        // scans again.
        if (TextUtils.isEmpty(resultString)) {
            CommonUtils.showToast(CommonUtils.getStringRes(R.string.scan_no_content));
            loading.dismiss();
            handler.sendEmptyMessage(R.id.restart_preview);
            return;
        }
        switch (type) {
            case NORMAL:
                // Text with this prefix is only logged, and then the preview restarts.
                if (resultString.startsWith("jlishop://jf")){
                    resultString.substring(resultString.lastIndexOf("/"), resultString.length());
                    JLiShop.logDebug("result====》" + type);
                    loading.dismiss();
                    handler.sendEmptyMessage(R.id.restart_preview);
                }else {
                    String contents = "";
                    try {

                        // The payload is Base64 text of an encrypted "|"-separated record
                        byte[] encrypted = Base64.decode(resultString, Base64.DEFAULT);
                        // cipherBytes is given the Base64-decoded bytes and the key bytes, and its
                        // output is read as UTF-8 text.
                        byte[] descrypted = XmlProtocol.cipherBytes(encrypted, "REPLACE_WITH_24_BYTE_KEY".getBytes());
                        contents = new String(descrypted, "utf-8");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The decrypted record is "|"-separated. "20|u1|9.90|tea" splits to
                    // {"20","u1","9.90","tea"}: user id, amount and description (empty when left
                    // off). "10|o1" carries an order id in ss[1]. If decoding or decryption throws, contents stays ""
                    // and the raw text is shown as a toast.
                    if (contents.contains("10|") || contents.contains("20|")) {

                        // The limit of -1 keeps trailing empty fields, so "20|u1||" yields four
                        // fields whose amount and description are both empty.
                        final String[] ss = contents.split("\\|", -1);
                        if (ss[0].equals("20")) {

                            // A scan of the user's own code is rejected before any request is
                            // sent.
                            if (ss[1].equals(JLiShop.getLoginUserId())) {
                                CommonUtils.showToast(CommonUtils.getStringRes(R.string.scan_self_qr));
                                loading.dismiss();
                                handler.sendEmptyMessage(R.id.restart_preview);
                                return;
                            }
                            ParamsRequest request = new ParamsRequest();
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("userId", ss[1]);
                            map.put("appType", "01");
                            request.post("CustomerInfoQuery", map, new BaseRequest.ResponseCallback() {
                                @Override
                                public void onSuccess(XmlData dataHolder) {

                                    loading.dismiss();
                                    intent = new Intent();
                                    // Fields after ss[1] are optional: a two-field record such as
                                    // "20|u1" passes "" for both the amount and the description.
                                    intent.putExtra("amount_tag", ss.length > 2 ? ss[2] : "");
                                    intent.putExtra("data", dataHolder);
                                    intent.putExtra("desc", ss.length > 3 ? ss[3] : "");
                                    preStartActivity(QrPayActivity.class);
                                    finish();
                                }

                                @Override
                                public void onResult(XmlData dataHolder, String errorCode) {

                                    loading.dismiss();
                                    // When the response has a body, its description replaces the
                                    // error code shown in the toast.
                                    if (!CommonUtils.isEmpty(dataHolder)) {
                                        errorCode = dataHolder.getRespDesc();
                                    }
                                    if (!CommonUtils.isEmpty(errorCode)) {
                                        CommonUtils.showToast(errorCode);
                                    }
                                    // The handler may already be null if the activity was paused
                                    // while the request was in flight.
                                    if (handler != null) {
                                        handler.sendEmptyMessage(R.id.restart_preview);
                                    }
                                }
                            });
                        } else if (ss[0].equals("10")) {
                            loading.dismiss();
                            // Order records skip the customer query and go straight to qureyOrder,
                            // which shows its own loading dialog.
                            qureyOrder(ss[1]);
                        }

                    } else {
                        // Any text that is not a recognized record, including text that failed to
                        // decrypt, is shown as it is.
                        CommonUtils.showToast(resultString);
                        loading.dismiss();
                        handler.sendEmptyMessage(R.id.restart_preview);
                    }
                }

                break;
            case WECHAT_PAY_SCAN:
            case QQ_PAY_SCAN:
            case ALIPAY_SCAN:
            case JD_PAY_SCAN:
            case BAIDU_PAY_SCAN:
            case UNION_PAY_SCAN:
                // For payment scans the decoded text is the customer's pay code, and it is sent as
                // authCode.
                sourceUrl = resultString;
                loading.dismiss();
                JLiShop.logDebug("sourceUrl====》"+sourceUrl);
                // from == 1 pays the order passed in through the "data" extra. Otherwise a new
                // order is created for amount and desc, and it is paid in createOrder's success
                // callback.
                if (from == 1){
                    QrPayRequest qrPayRequest = new QrPayRequest(dataHolder,from);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("orderId", dataHolder.getValue("orderId"));
                    map.put("orderAmt", dataHolder.getValue("orderAmt"));
                    map.put("authCode",sourceUrl);
                    qrPayRequest.pay(map,type);
                }else {
                    createOrder();
                }
                break;
            case EXPRESS:
                    // Returns the scanned text as "desc" on the launching intent with RESULT_OK.
                    loading.dismiss();
                    intent.putExtra("desc",resultString);
                    setResult(RESULT_OK,intent);
                    finish();
                break;
            default:
                break;
        }
    }

    /**
     * Posts CreateOrder for the amount and description from the intent with a quantity of 1. The
     * account is the login user's mobile, or the userAlias when the mobile is empty. On success it
     * stores the new orderId in WeChat2DBarcodeFragment.orderId and pays that order with sourceUrl
     * as authCode.
     */
    private void createOrder(){

        final LoadingDialog loading = CommonUtils.showLoadingDialog(this);
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("orderType", "07");
        map.put("price",amount);
        String mobile =   JLiShop.userData.getValue("mobile");

        map.put("account", CommonUtils.isEmpty(mobile)?JLiShop.userData.getValue("userAlias"):mobile);
        map.put("quantity", 1);
        map.put("orderAmt",amount);
        map.put("product",desc);
        map.put("payBy", "30");
        map.put("userId", JLiShop.getLoginUserId());
        request.post("CreateOrder", map, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData xmlData) {
                loading.dismiss();
                QrPayRequest qrPayRequest = new QrPayRequest(xmlData,from);
                HashMap<String, Object> map = new HashMap<>();
                WeChat2DBarcodeFragment.orderId = xmlData.getValue("orderId");
                map.put("orderId", xmlData.getValue("orderId"));
                map.put("orderAmt", xmlData.getValue("orderAmt"));
                map.put("authCode",sourceUrl);
                qrPayRequest.pay(map,type);
            }

            @Override
            public void onResult(XmlData dataHolder, String errorCode) {
                loading.dismiss();
                if (!CommonUtils.isEmpty(dataHolder)) {
                    errorCode = dataHolder.getRespDesc();
                }
                if (!CommonUtils.isEmpty(errorCode)){
                    CommonUtils.showToast(errorCode);
                }
            }
        });
    }

    /**
     * Opens the camera on the given surface. If openDriver throws, the method returns without a
     * CaptureHandler, so no decoding runs until a later resume opens the camera.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            cameraManager.openDriver(surfaceHolder);
        }  catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // Keeps one handler per open session; onPause nulls it, so the next resume builds a new
        // one with the current formats and hints.
        if (handler == null) {
            handler = new CaptureHandler(this, decodeFormats, decodeHints,
                    characterSet, cameraManager);
        }
    }

    /**
     * The hasSurface guard keeps a repeated callback from opening the camera twice.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Only clears the flag; onPause closes the camera.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new CameraManager is built on each resume, so the frame size and formats must be set
        // on it before initCamera uses it.
        cameraManager = new CameraManager(getApplication());
        if (type == SCAN_TYPE.EXPRESS){
            // EXPRESS uses a 600 by 320 frame and the barcode format set; every other type decodes
            // the QR formats.
            cameraManager.setFrameSize(600,320);
            decodeFormats = BarcodeFormats.EXPRESS_FORMATS;
        }else
            decodeFormats = BarcodeFormats.QR_FORMATS;
        viewfinderView.setCameraManager(cameraManager);
        JLiShop.logDebug(viewfinderView.getY()+"", viewfinderView.getHeight()+"", viewfinderView.getMeasuredHeight()+"");
        inactivityTimer.start();
        decodeHints = DecodeHintsParser.parse(intent);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface outlived the pause, the camera opens now; otherwise it waits for
        // surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // This setting matters only on old Android versions; newer versions ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        characterSet = null;
        playBeep = true;
        if (((AudioManager) getSystemService(AUDIO_SERVICE)).getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped and dropped before closeDriver runs, and nulling it lets the next
        // initCamera build a new one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Beeps only when the ringer was normal at resume and the player was prepared; vibration runs
     * on every decode.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Prepares the raw beep resource once, at low volume on the music stream.
     * setVolumeControlStream makes the hardware volume keys adjust that stream while this screen
     * is shown. If loading fails, the player is dropped, and later decodes only vibrate.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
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
     * Rewinds after each play, so the next start plays the beep from its beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {

        public void onCompletion(MediaPlayer mp) {
            mp.seekTo(0);
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Looks up the scanned order id with QueryOrderInfo. On success it opens QrPayActivity with
     * the order amount and the response, without a description extra. On failure it shows the
     * response description or the error code.
     */
    private void qureyOrder(String orderId){

        final LoadingDialog loading = CommonUtils.showLoadingDialog(this);
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        request.post("QueryOrderInfo", map, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData dataHolder) {

                loading.dismiss();
                intent = new Intent();
                intent.putExtra("amount_tag", dataHolder.getValue("orderAmt"));
                intent.putExtra("data", dataHolder);
                preStartActivity(QrPayActivity.class);
                finish();
            }

            @Override
            public void onResult(XmlData dataHolder, String errorCode) {

                loading.dismiss();
                if (!CommonUtils.isEmpty(dataHolder)){
                    errorCode = dataHolder.getRespDesc();
                }
                if (!CommonUtils.isEmpty(errorCode))
                    CommonUtils.showToast(errorCode);
            }
        });
    }
}
