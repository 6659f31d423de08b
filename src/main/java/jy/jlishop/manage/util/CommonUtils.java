/*
 * Static helpers shared by the app's screens: pixel and bitmap conversions, text formatting and
 * masking, input checks that toast their own error messages, preference access, and the dialogs
 * that share images or links through ShareSDK. Most helpers use the application-wide appContext,
 * dataDir and login user id from JLiShop rather than a context passed in by the caller. The QR
 * poster path runs in a fixed order. showQrShareMenu fetches a token and sets the static
 * loadingDialog, then a worker thread stores the fetched images in the static shareBitmap and
 * qrBitmap fields and calls sharePoster, which composes share_pic.png from them and hands it to
 * WeChat. Static dialog and click-time fields carry state between calls.
 */
package jy.jlishop.manage.util;

import static android.content.Context.MODE_PRIVATE;
import static android.content.Context.VIBRATOR_SERVICE;
import static jy.jlishop.manage.jlishopPro.JLiShop.appContext;
import static jy.jlishop.manage.jlishopPro.JLiShop.dataDir;
import static jy.jlishop.manage.jlishopPro.JLiShop.getLoginUserId;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.login.LoginActivity;
import jy.jlishop.manage.activity.safe.VerifyPhotoActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;
import jy.jlishop.manage.views.ShareDialog;
import jy.jlishop.manage.views.SimpleShareDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    /**
     * Time in milliseconds of the last click isFastClick accepted; it is static, so one window
     * covers every caller.
     */
    private static long lastClickTime;
    /**
     * Held by showPayKeyboard; while it is non-null, later calls to that method show nothing, and
     * no method in this class sets it back to null.
     */
    public static Dialog dialog;
    /**
     * Generated resource class name; getResourceId appends "$style" or "$layout" to it when
     * showPayKeyboard looks up its theme and layout.
     */
    public static String resPackageName = "jy.jlishop.manage.R";
    /**
     * QR image from fetchQrCode, written on the worker thread in showQrShareMenu and read by
     * sharePoster on that same thread.
     */
    static Bitmap shareBitmap;
    /**
     * Image downloaded from the menu's image URL; sharePoster replaces it with a scaled and
     * rounded copy before drawing.
     */
    static Bitmap qrBitmap;
    /**
     * Set by showQrShareMenu before its worker thread starts and dismissed by sharePoster, so
     * sharePoster must only run after it is assigned.
     */
    static LoadingDialog loadingDialog;


    /**
     * Converts dp to pixels with the display density and rounds half up; for example 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(float f) {
        return (int) ((f * JLiShop.appContext.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Returns a same-size copy whose corners are cut to the given radius, or null for null input.
     */
    public static Bitmap toRoundBitmap(Bitmap originalBitmap, float radius) {
        if (originalBitmap != null) {
            Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),//创建一个和原始图片一样大小位图
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);//创建位图画布
            Paint paint = new Paint();//创建画笔

            Rect rect = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());//创建一个和原始图片一样大小的矩形
            RectF rectF = new RectF(rect);//创建矩形对象

            paint.setAntiAlias(true);//抗锯齿

            // Clears the canvas to fully transparent so the area outside the rounded rectangle
            // stays see-through.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);//设置颜色.必须
            canvas.drawRoundRect(rectF, radius, radius, paint);//绘制圆角矩形
            // SRC_IN keeps source pixels only where the rounded rectangle was painted, so only the
            // mask's alpha matters, never its colour.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(originalBitmap, rect, rect, paint);

            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * 缩放Bitmap
     *
     * @param bitmap 源
     * @param w      你想要的宽度
     * @param h      你想要的高度
     * @return 图片
     */
    public static Bitmap scaleBitmapTo(Bitmap bitmap, int w, int h) {
        // Stretches the bitmap to exactly w by h with a separate factor for each axis, so the
        // aspect ratio may change; for example 220x110 to 110x110 scales width by 0.5 and height
        // by 1.0.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = w;
        int newHeight = h;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, false);
        // createBitmap can return the source object itself when no transform is needed, so this
        // check keeps the result from being recycled; otherwise the source is recycled and callers
        // must not use it again.
        if (newbmp != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newbmp;
    }

    /**
     * 将bitmap转换成圆形bitmap
     *
     * @param bitmap       原bitmap
     * @param outerRadiusX 输出图片宽度
     * @param outerRadiusY 输出图片高度
     * @param strokeWidth  边框宽度
     * @return 圆形Bitmap
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap, int outerRadiusX, int outerRadiusY, int strokeWidth) {
        // Null input gives null; otherwise the output is always outerRadiusX by outerRadiusY
        // pixels with transparent corners.
        if (bitmap == null)
            return null;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The shader matrix stretches the source to fill the whole output, so a non-square source
        // is distorted rather than cropped.
        float r = (float) outerRadiusX * 1.0f / (float) w;
        float r2 = (float) outerRadiusY * 1.0f / (float) h;
        matrix.setScale(r, r2);
        Bitmap outBitmap = Bitmap.createBitmap(outerRadiusX, outerRadiusY, Bitmap.Config.ARGB_8888);
        int outerRadius;
        // The radius is half the smaller output side; for example a 200x100 output gives 50, and
        // with strokeWidth 4 the circle is drawn at radius 46 centred on (100, 50).
        if (outerRadiusY > outerRadiusX) outerRadius = outerRadiusX / 2;
        else outerRadius = outerRadiusY / 2;

        // 初始化画笔
        // 设置抗锯齿
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 使用提供的缓冲区作为此 Canvas 的后台
        Canvas canvas = new Canvas(outBitmap);
        // 为着色器设定绘制矩阵 matrix
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        paint.setShader(shader);
        // 绘制圆形
        canvas.drawCircle(outerRadiusX / 2, outerRadiusY / 2, outerRadius - strokeWidth, paint);

        // 绘制边框
        if (strokeWidth > 0) {
            // The border is opaque red at the same radius as the filled circle, so the stroke
            // straddles the picture's edge.
            Paint paintEdeg = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintEdeg.setColor(0xFFFF0000);
            paintEdeg.setStyle(Paint.Style.STROKE);
            paintEdeg.setStrokeWidth(strokeWidth);
            canvas.drawCircle(outerRadiusX / 2, outerRadiusY / 2, outerRadius - strokeWidth, paintEdeg);
        }

        return outBitmap;
    }

    /**
     * 从服务器获取二维码
     *
     * @param accesstoken 接口调用凭证
     * @param scene       二维码场景参数
     * @param page        扫码后打开的页面
     * @return 二维码图片，失败时为null
     */
    public static Bitmap fetchQrCode(String accesstoken, String scene, String page) {
        // Returns null on any non-200 status or IOException; on success the image is also left on
        // disk at sharePicPath, which each call overwrites.
        Bitmap bitmap = null;
        try {
            // The access token goes in the query string, while scene and page go in a JSON body
            // sent to the WeChat API endpoint.
            URL posturl = new URL("https://api.weixin.qq.com/wxa/getwxacodeunlimit?access_token=" + accesstoken);
            HttpURLConnection connection = (HttpURLConnection) posturl.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(6000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type",
                    "application/octet-stream");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            // connect() only opens the link; the POST body is written afterwards through
            // getOutputStream, and getResponseCode waits for the server's reply.
            connection.connect();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("scene", scene);
                jsonObject.put("page", page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            dos.writeBytes(jsonObject.toString());
            dos.flush();
            dos.close();
            int resultCode = connection.getResponseCode();
            if (HttpURLConnection.HTTP_OK == resultCode) {
                InputStream is = connection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Copies the response into memory in 1 KB chunks, since the content length is
                // never read from the headers.
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                byte[] byteArray = baos.toByteArray();
                baos.close();
                is.close();

                // Decoding goes through the saved file; if the bytes are not an image, decodeFile
                // returns null.
                saveBytesToFile(byteArray, sharePicPath);

                if (new File(sharePicPath).exists()) {
                    bitmap = BitmapFactory.decodeFile(sharePicPath);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return bitmap;

    }

    /**
     * 将字节数组保存为文件
     *
     * @param data     要写入的数据
     * @param fileName 文件路径
     * @return 文件对象
     */
    public static File saveBytesToFile(byte[] data, String fileName) {
        // The returned File is non-null whenever the path could be built, even if writing failed,
        // so a non-null result does not mean the bytes were written.
        File file = null;
        BufferedOutputStream bos = null;
        try {
            file = new File(fileName);
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream flushes it and closes the underlying FileOutputStream.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Rounds to exactly two decimals with at least one integer digit and no grouping commas.
     * DecimalFormat's default half-even rounding turns 3.14159 into "3.14" and 0.125 into "0.12",
     * and 0.5 becomes "0.50".
     */
    public static String formatDecimal(double d) {
        String quota;// Result

        DecimalFormat temp = new DecimalFormat("#0.00");// format

        quota = temp.format(d);

        return quota;
    }

    /**
     * Strings shorter than 8 characters are returned unmasked and null becomes ""; otherwise the
     * first prefixNum and last suffixNum characters stay and the rest become '*'.
     */
    public static String maskString(String str, int prefixNum, int suffixNum) {
        String resultStr = "";
        if (str == null) {
            return "";

        } else if (str.length() < 8) {
            return str;

        } else {
            // generate new string
            for (int i = 0; i < str.length(); i++) {
                // For example "6222021234567890" with 4 and 4 keeps indices 0-3 and 12-15, giving
                // "6222********7890".
                if (i < prefixNum) {
                    resultStr = resultStr + str.substring(i, i + 1);

                } else if (i > str.length() - suffixNum - 1) {
                    resultStr = resultStr + str.substring(i, i + 1);

                } else {
                    resultStr = resultStr + "*";
                }
            }
            return resultStr;
        }

    }

    /**
     * Takes the tail of the constant, starting at the combined length of both arguments and ending
     * at index 30; a combined length over 30 makes substring throw.
     */
    public static String getKeySegment(String merOrderId, String orderDate) {
        String virtualKey = "PLACEHOLDER_KEY_SEGMENT_000000";
        int virtualKeyLength = orderDate.length() + merOrderId.length();
        String keySegment = virtualKey.substring(virtualKeyLength, 30);

        return keySegment;
    }

    /**
     * Returns null without showing anything if the context is a finishing activity, so callers
     * must check before dismissing; this local shadows the static loadingDialog, which stays
     * untouched.
     */
    public static LoadingDialog showLoadingDialog(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * Builds and shows an AppFlags dialog only when the static dialog is null, passing through the
     * timing values, the cache flag, the views and the tip text.
     */
    public static void showPayKeyboard(final Context context, final View root, int timebar, int expirTime,
                                       boolean isNotpageCache, EditText pwdEditText, Button okButton, String tipsStr) {
        if (dialog == null) {
            // Style and layout ids are found by reflection on the R class named in resPackageName;
            // a failed lookup passes -1.
            dialog = new AppFlags(context, getResourceId(resPackageName, "style", "upomp_bypay_MyDialog"),
                    getResourceId(resPackageName, "layout", "upomp_bypay_keyboard_dialog"), true, isNotpageCache,
                    expirTime, root, timebar, pwdEditText, okButton, tipsStr, true);
            dialog.show();


        }
    }

    /**
     * Renders the laid-out view onto a white ARGB bitmap of its current size and writes it to
     * dataDir + fileName + "_" + user id + ".png", the same path showImageShareDialog checks
     * before its album save.
     */
    public static void saveViewAsPng(View view, String fileName) {
        LoadingDialog loadingDialog = showLoadingDialog(appContext);

        // The view must already be measured; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(appContext.getResources().getColor(R.color.white));
        view.draw(canvas);

        File file = new File(dataDir + fileName + "_" + JLiShop.getLoginUserId() + ".png");
        OutputStream stream = null;

        try {
            stream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            stream.close();
            // The loading dialog is dismissed only after the file stream is closed.
            loadingDialog.dismiss();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats bank card input in groups of four digits by rewriting the text after each qualifying
     * length change and then placing the cursor.
     */
    public static void addBankCardSpacing(final EditText editText) { //银行卡添加空格
        editText.addTextChangedListener(new TextWatcher() {
            // Length before the edit, set by beforeTextChanged.
            private int beforeTextLength = 0;
            // Length last formatted; it starts at -1 so the first qualifying change always
            // triggers a reformat.
            private int lastTextLength = -1;
            private int onTextLength = 0;
            // Cleared while a reformat is pending so the setText inside afterTextChanged does not
            // schedule a second one.
            private boolean canFormat = true;
            // Set by onTextChanged to tell afterTextChanged to reformat.
            private boolean isChanged = false;
            private String currentText = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentText = s.toString();
                onTextLength = s.length();
                // Reformats only when the length really changed, the text has more than three
                // characters, and no reformat is already running.
                if (onTextLength != lastTextLength && onTextLength > 3 && !isChanged && canFormat) {
                    lastTextLength = onTextLength;
                    isChanged = true;
                    canFormat = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    // Captured before setText because the callbacks that setText triggers
                    // overwrite onTextLength and beforeTextLength.
                    boolean isAdding = onTextLength > beforeTextLength;
                    isChanged = false;

                    //去掉已有的空格
                    String digits = "";
                    for (int i = 0; i < currentText.length(); i++) {
                        if (currentText.charAt(i) != ' ') {
                            digits = digits + currentText.charAt(i);
                        }
                    }

                    //每四位插入一个空格
                    String str = "";
                    for (int i = 0; i < digits.length(); i++) {
                        str = str + digits.charAt(i);
                        // A space follows the 4th, 8th, 12th and 16th digit unless that digit is
                        // the last one, so "12345" becomes "1234 5" and "1234" gets no trailing
                        // space.
                        if ((i == 3 || i == 7 || i == 11 || i == 15) && i != digits.length() - 1) {
                            str = str + " ";
                        }
                    }

                    int location = editText.getSelectionEnd();//记录光标的位置
                    // offset is 1 when the pre-format length is 5, 10, 15 or 20, the lengths at
                    // which a new space lands before the cursor; typing the fifth digit of "12345"
                    // moves the cursor from 5 to 6.
                    int offset = s.length() != 5 && s.length() != 10 && s.length() != 15 && s.length() != 20 ? 0 : 1;
                    //setText 会再次回调 beforeTextChanged 和 onTextChanged，下面比较的是更新后的长度
                    editText.setText(str);

                    if (location == s.length()) {
                        if (onTextLength > beforeTextLength) {
                            editText.setSelection(location + offset);
                        } else if (onTextLength < beforeTextLength) {
                            editText.setSelection(Math.max(location - 1, 0));
                        } else {
                            editText.setSelection(location + offset);
                        }
                    } else if (location == 5 || location == 10 || location == 15 || location == 20) {
                        // A cursor sitting right at a group boundary skips over the space: forward
                        // when adding, back when deleting.
                        editText.setSelection(isAdding ? location + 1 : location - 1);
                    } else {
                        if (onTextLength > beforeTextLength) {
                            editText.setSelection(location + offset);
                        } else if (onTextLength < beforeTextLength) {
                            editText.setSelection(Math.max(location - 1, 0));
                        } else {
                            editText.setSelection(location);
                        }
                    }
                    // Re-enabled last so that only the next user edit can start another reformat;
                    // lastTextLength then holds the formatted length, so an event with that same
                    // length is ignored.
                    canFormat = true;
                    lastTextLength = str.length();
                }
            }

        });
    }

    /**
     * 根据ListView的子项设置ListView的高度
     *
     * @param listView
     */
    public static void fixListViewHeight(ListView listView) {
        // Without an adapter the height is left as it is; otherwise it becomes the sum of row
        // heights plus one divider between each pair, so three 100 px rows with 2 px dividers give
        // 304 px.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;

        int totalHeight = 0;
        //以一个子项目的高度为单位，计算整个listview的高度
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            // Each row is created fresh with no recycled view, so the cost grows with the item
            // count.
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
            // regardless of the list's width.
            listItem.measure(0, 0);
            //累加子项的高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Set once when the class loads, from dataDir as it is at that moment; fetchQrCode writes its
     * image here.
     */
    static String sharePicPath = dataDir + "shareimg.png";
    /**
     * Shared paints; sharePoster resets textPaint's colour and size before each piece of text it
     * draws.
     */
    static Paint bitmapPaint = new Paint();
    static Paint textPaint = new Paint();

    /**
     * Composes a poster on the red_frame drawable, stacking the rounded qrBitmap image, the path
     * text, the shareBitmap QR code and a hint line from top to bottom, each centred horizontally.
     * It then shares the PNG to WeChat friends (mode 1) or Moments (mode 2).
     */
    public static void sharePoster(final String path, final int mode) {

        Bitmap bitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.red_frame);
        // The background's size sets the poster size, and every other element is centred against
        // this width.
        int width = bitmap.getWidth();

        Bitmap poster = Bitmap.createBitmap(width, bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        //画板
        Canvas canvas = new Canvas(poster);

        //画图片背景
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

        //抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        //画头像
        qrBitmap = qrBitmap != null ? scaleBitmapTo(qrBitmap, 110, 110) : null;
        // The image is scaled to 110x110 first and then corner-rounded with radius 80;
        // toRoundBitmap passes null through.
        qrBitmap = toRoundBitmap(qrBitmap, 80);

        // Both stay 0 when there is no image, which moves every later element up by the image
        // height.
        int bmpWidth = 0;
        int bmpHeight = 0;

        if (qrBitmap != null) {
            bmpWidth = qrBitmap.getWidth();
            bmpHeight = qrBitmap.getHeight();
            // The image top sits at y 80; with the 110 px image the text baseline lands at 240 and
            // the QR code top at 310.
            canvas.drawBitmap(qrBitmap, (width - bmpWidth) / 2, 80, bitmapPaint);
        }

        //画昵称
        textPaint.setColor(appContext.getResources().getColor(R.color.text_color_3));
        textPaint.setTextSize(appContext.getResources().getDimensionPixelSize(R.dimen.text_size_10));
        float textWidth = textPaint.measureText(path, 0, path.length());
        // Text is centred by taking its measured width from the poster width and halving the rest.
        canvas.drawText(path, (width - textWidth) / 2, bmpHeight + 130, textPaint);

        //画二维码
        Bitmap scaledShareBitmap = scaleBitmapByRatio(shareBitmap, 0.8f);
        // Without a QR code the poster is abandoned and the loading dialog is closed.
        if (scaledShareBitmap == null) {
            loadingDialog.dismiss();
            return;
        }
        int sharePicWidth = scaledShareBitmap.getWidth();
        int sharePicHeight = scaledShareBitmap.getHeight();
        // The QR code is drawn at 80% of its fetched size, and the hint baseline sits 50 px below
        // its bottom edge.
        canvas.drawBitmap(scaledShareBitmap, (width - sharePicWidth) / 2, bmpHeight + 200, bitmapPaint);

        //画二维码提示
        textPaint.setColor(appContext.getResources().getColor(R.color.share_text));
        textPaint.setTextSize(appContext.getResources().getDimensionPixelSize(R.dimen.text_size_8));
        String str = "长按识别图中二维码，进入店铺";
        float remindTextWidth = textPaint.measureText(str, 0, str.length());
        canvas.drawText("长按识别图中二维码，进入店铺", (width - remindTextWidth) / 2, bmpHeight + 200 + sharePicHeight + 50, textPaint);
        canvas.save();
        canvas.restore();

        File file = new File(dataDir + "share_pic.png");
        OutputStream stream = null;

        try {
            stream = new FileOutputStream(file);
            // Written to share_pic.png in dataDir; the quality value 50 is ignored for PNG.
            poster.compress(Bitmap.CompressFormat.PNG, 50, stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Sharing starts only once the file exists; ShareSDK receives the image path, not the
        // bitmap.
        if (fileExists(dataDir + "share_pic.png")) {
            loadingDialog.dismiss();
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setImagePath(dataDir + "share_pic.png");
            sp.setTitle("");
            sp.setText("");
            sp.setShareType(Platform.SHARE_IMAGE);

            Platform wx = null;
            // mode 1 picks WeChat friends and mode 2 picks Moments.
            if (mode == 1) {
                wx = ShareSDK.getPlatform(Wechat.NAME);
            } else if (mode == 2) {
                wx = ShareSDK.getPlatform(WechatMoments.NAME);
            }

            wx.setPlatformActionListener(shareListener);
            wx.share(sp);
        }
    }

    /**
     * Shows the share sheet for an image file already at sharePicPath; this parameter shadows the
     * static field of the same name.
     */
    public static void showImageShareDialog(final String sharePicPath, final String fileName, final String content, final int mode, final View view) {

        boolean isEnable = false;
        // mode 0 turns on the dialog's isEnable flag and makes every item click first render the
        // view to its PNG file.
        if (mode == 0) {
            isEnable = true;
        }

        final ShareDialog dialog = new ShareDialog(appContext, isEnable);
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                if (mode == 0) {
                    saveViewAsPng(view, fileName);
                }

                // Each sheet entry is a map whose "ItemText" label picks the target platform.
                HashMap<String, Object> data = (HashMap<String, Object>) parent.getItemAtPosition(position);
                Platform.ShareParams sp = new Platform.ShareParams();
                // Falls back to the file name when content is empty or blank.
                sp.setText(isEmpty(content) ? fileName : content);
                sp.setImagePath(sharePicPath);
                sp.setTitle(fileName);
                sp.setShareType(Platform.SHARE_IMAGE);

                Platform wb;

                if (data.get("ItemText").equals("微博")) {
                    wb = ShareSDK.getPlatform(SinaWeibo.NAME);
                    wb.setPlatformActionListener(shareListener);
                    wb.share(sp);
                } else if (data.get("ItemText").equals("微信")) {//微信好友
                    sp.setShareType(Platform.SHARE_IMAGE);
                    wb = ShareSDK.getPlatform(Wechat.NAME);
                    wb.setPlatformActionListener(shareListener);
                    wb.share(sp);
                } else if (data.get("ItemText").equals("朋友圈")) {
                    sp.setShareType(Platform.SHARE_IMAGE);
                    wb = ShareSDK.getPlatform(WechatMoments.NAME);
                    wb.setPlatformActionListener(shareListener);
                    wb.share(sp);
                } else if (data.get("ItemText").equals("QQ") ||
                        data.get("ItemText").equals("QQ空间")) {
                    // QQ gets only the image; title and text are cleared.
                    sp.setText(null);
                    sp.setTitle(null);
                    wb = ShareSDK.getPlatform(QQ.NAME);
                    wb.setPlatformActionListener(shareListener);
                    wb.share(sp);
                } else if (data.get("ItemText").equals("保存至相册")) {
                    // Uses the same name pattern saveViewAsPng writes, so an earlier mode-0 render
                    // can be reused here.
                    final File file = new File(dataDir + fileName + "_" + JLiShop.getLoginUserId() + ".png");
                    if (fileExists(dataDir + fileName + "_" + JLiShop.getLoginUserId() + ".png")) {
                        // When the file already exists, a worker thread broadcasts a media-scan
                        // request for it; otherwise the view is rendered to that path with no scan
                        // request.
                        new Thread(new Runnable() {
                            public void run() {
                                // Prepares a Looper for this background thread and quits it
                                // before returning; the Toast is shown on the main thread.
                                Looper.prepare();
                                try {
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(Uri.fromFile(file));
                                    appContext.sendBroadcast(intent);
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(getStringRes(R.string.pic_save_tip));
                                        }
                                    });
                                } catch (Exception e) {

                                }
                                Looper.myLooper().quit();
                            }
                        }).start();
                    } else {
                        saveViewAsPng(view, fileName);
                    }

                }
                // The sheet closes after every item, including labels that match no branch.
                dialog.dismiss();
            }
        });


    }

    /**
     * The link to share is sharedLink if it is non-blank; otherwise it is the shop's hot-items
     * page with productId as the userId query value.
     */
    public static void showShareLinkDialog(final String iconUrl, final String content, final String productId, final String sharedLink) {
        String url;

        if (isEmpty(sharedLink)) {
            url = "https://m.shop.example#/shopIndex/hot?userId=" + productId;
        } else {
            url = sharedLink;
        }

        final ShareDialog dialog = new ShareDialog(appContext, false);
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Image URL and title are set for every platform, and each branch adds its own
                // text, link and share type.
                HashMap<String, Object> data = (HashMap<String, Object>) parent.getItemAtPosition(position);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setImageUrl(iconUrl);
                sp.setTitle(content);
                Platform wb;
                if (data.get("ItemText").equals("微博")) {
                    sp.setUrl(url);
                    sp.setText(content);
                    wb = ShareSDK.getPlatform(SinaWeibo.NAME);
                    wb.setPlatformActionListener(shareListener);
                    wb.share(sp);
                } else if (data.get("ItemText").equals("微信")) {//微信好友
                    sp.setText(content);
                    sp.setUrl(url);
                    // WeChat entries use SHARE_WEBPAGE so the card opens the link.
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    wb = ShareSDK.getPlatform(Wechat.NAME);
                    wb.setPlatformActionListener(shareListener);
                    wb.share(sp);
                } else if (data.get("ItemText").equals("朋友圈")) {
                    sp.setText(content);
                    sp.setUrl(url);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    wb = ShareSDK.getPlatform(WechatMoments.NAME);
                    wb.setPlatformActionListener(shareListener);
                    wb.share(sp);
                } else if (data.get("ItemText").equals("QQ") ||
                        data.get("ItemText").equals("QQ空间")) {
                    sp.setText(content);
                    // QQ takes the link as the title URL and adds site name and site URL fields.
                    sp.setTitleUrl(url);
                    sp.setComment("。。。。");
                    sp.setSite("示例商城");
                    sp.setSiteUrl("www.shop.example");
                    wb = ShareSDK.getPlatform(QQ.NAME);
                    wb.setPlatformActionListener(shareListener);
                    wb.share(sp);
                } else if (data.get("ItemText").equals("复制链接")) {
                    sp.setText(content);
                    ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The URL is both the label and the text of the clip.
                    ClipData clip = ClipData.newPlainText(url, url);
                    clipboard.setPrimaryClip(clip);
                    showToast("已经复制到粘贴板");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 自定义图片及链接分享（商品分享）
     */
    public static void showProductShareDialog(final String iconUrl, final String productId, final String title, final String content, final String userId, final String platformId) {
        // The product detail link carries productId, userId and platformId as query values and is
        // rebuilt in each platform branch.
        final ShareDialog dialog = new ShareDialog(appContext, false);
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> data = (HashMap<String, Object>) parent.getItemAtPosition(position);
                Platform.ShareParams sp = new Platform.ShareParams();
                // Text falls back to title when content is blank.
                sp.setText(isEmpty(content) ? title : content);
                sp.setImageUrl(iconUrl);
                sp.setTitle(title);
                Platform wb;
                if (data.get("ItemText").equals("微博")) {
                    sp.setUrl("https://m.shop.example#/productDetail?productId=" + productId + "&userId=" + userId + "&platformId=" + platformId);
                    wb = ShareSDK.getPlatform(SinaWeibo.NAME);
                    wb.setPlatformActionListener(shareListener);
                    wb.share(sp);
                } else if (data.get("ItemText").equals("微信")) {//微信好友
                    sp.setUrl("https://m.shop.example#/productDetail?productId=" + productId + "&userId=" + userId + "&platformId=" + platformId);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    wb = ShareSDK.getPlatform(Wechat.NAME);
                    wb.setPlatformActionListener(shareListener);
                    wb.share(sp);
                } else if (data.get("ItemText").equals("朋友圈")) {
                    sp.setUrl("https://m.shop.example#/productDetail?productId=" + productId + "&userId=" + userId + "&platformId=" + platformId);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    wb = ShareSDK.getPlatform(WechatMoments.NAME);
                    wb.setPlatformActionListener(shareListener);
                    wb.share(sp);
                } else if (data.get("ItemText").equals("QQ") ||
                        data.get("ItemText").equals("QQ空间")) {
                    // QQ takes the link as the title URL, with an empty comment.
                    sp.setTitleUrl("https://m.shop.example#/productDetail?productId=" + productId + "&userId=" + userId + "&platformId=" + platformId);
                    sp.setComment("");
                    sp.setSite("示例商城");
                    sp.setSiteUrl("www.shop.example");
                    wb = ShareSDK.getPlatform(QQ.NAME);
                    wb.setPlatformActionListener(shareListener);
                    wb.share(sp);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 检测实名认证状态
     *
     * @return 是否已实名认证
     */
    public static boolean checkRealNameStatus() {
        /**
         * -1  账户风险，禁止操作
         * 0   未实名
         * 1   实名认证提交审核中
         * 2   已经实名认证
         * -2  实名认证出错
         */
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared by the OK buttons below; it opens VerifyPhotoActivity from appContext.
                appContext.startActivity(new Intent(appContext, VerifyPhotoActivity.class));
            }
        };

        // Reads the status code as a string from JLiShop.pageIndex. Only "2" returns true; every
        // other value shows a dialog and returns false, and unrecognised values fall through to
        // the same prompt as "0".
        if (JLiShop.pageIndex.equals("0")) {
            PromptDialog dialog = new PromptDialog(appContext, "未实名认证用户，请进行实名认证", PromptDialog.THEME.OK_AND_CANCEL);
            dialog.show();
            // The empty label is passed straight to PromptDialog, and the button is wired after
            // show().
            dialog.setOkButton("", listener);
            return false;
        } else if (JLiShop.pageIndex.equals("1")) {
            showSimpleDialog("实名认证审核中");
            return false;
        } else if (JLiShop.pageIndex.equals("-2")) {
            PromptDialog dialog = new PromptDialog(appContext, "您提交的实名认证审核失败，请重新进行实名认证", PromptDialog.THEME.OK_AND_CANCEL);
            dialog.show();
            dialog.setOkButton("", listener);
            return false;

        } else if (JLiShop.pageIndex.equals("3")) {
            // Status "3", which the list above lacks, asks for an ID photo upload with an upload
            // button.
            PromptDialog dialog = new PromptDialog(appContext, "为了保证用户的账户安全，系统风控安全级别升级，原用户需补传身份证证件照，方可正常使用，因此给您带来的不便敬请谅解", PromptDialog.THEME.OK_AND_CANCEL);
            dialog.show();
            dialog.setOkButton("上传", listener);
            return false;
        } else if (JLiShop.pageIndex.equals("-1")) {
            showSimpleDialog("您的账户已被冻结");
            return false;
        } else if (JLiShop.pageIndex.equals("2")) {
            return true;
        } else {
            PromptDialog dialog = new PromptDialog(appContext, "未实名认证用户，请进行实名认证", PromptDialog.THEME.OK_AND_CANCEL);
            dialog.show();
            dialog.setOkButton("", listener);
            return false;
        }
    }

    /**
     * 判断是否为汉字
     */
    private static boolean isChineseChar(char c) {
        // Covers U+4E00 to U+9FA5, the basic CJK Unified Ideographs block; extension blocks and
        // Chinese punctuation count as non-Chinese.
        return c >= 0x4E00 && c <= 0x9FA5;// 根据字符编码判断
    }

    /**
     * EditText 非空校验
     *
     * @param editText     需要判断的输入控件
     * @param errorMessage 校验失败时输出的消息
     * @return 是否校验通过
     */
    public static boolean checkNotEmpty(EditText editText, String... errorMessage) {
        // Uses errorMessage[0] for blank input and errorMessage[1] for "0", "0.", "0.0" or "0.00",
        // so callers that can hit the zero case must pass two messages; other zero forms such as
        // "00" pass.
        String message;
        if ("".equals(editText.getText().toString().trim()) || editText.getText().toString().trim() == null) {
            message = errorMessage[0];
        } else if (editText.getText().toString().trim().equals("0.") || editText.getText().toString().trim().equals("0")
                || editText.getText().toString().trim().equals("0.0") || editText.getText().toString().trim().equals("0.00")) {
            message = errorMessage[1];
        } else {
            return true;
        }
        showToast(message);

        return false;
    }

    /**
     * True for null, for "" and for any String that is blank after trim; a non-null object that is
     * not a String is never empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if ("".equals(obj)) {
            return true;
        }
        if (obj instanceof String) {
            if ("".equals(((String) obj).trim()))
                return true;
        }
        return false;
    }

    /**
     * Checks only the shape, not the check digit. 18 characters need a non-zero first digit, a
     * year starting 1-9, month and day patterns, and three digits plus a digit or X/x; 15
     * characters use the older all-digit layout. Each failure toasts its own message.
     */
    public static boolean checkIdCard(String idCard) {
        String message = "";
        if (!isEmpty(idCard)) {
            if (idCard.length() == 18) {//18位身份证
                String pattern18 = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[X]|\\d{3}[x])$";
                Matcher matcher;
                matcher = Pattern.compile(pattern18).matcher(idCard);
                if (!matcher.matches()) {
                    showToast("身份证号格式错误！");
                    return false;
                }
            } else if (idCard.length() == 15) {
                String pattern15 = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
                Matcher matcher;
                matcher = Pattern.compile(pattern15).matcher(idCard);
                if (!matcher.matches()) {
                    showToast("身份证号格式错误！");
                    return false;
                }
            } else {
                message = "身份证号长度错误！";
                showToast(message);
                return false;
            }
        } else {
            message = "请输入身份证号！";
            showToast(message);
            return false;
        }
        return true;
    }

    /**
     * 根据屏幕宽度进行等比例图片缩放
     */
    public static int scaleByWidth(int imageWidth) {
        // Scales a size taken from a 1080 px-wide design to the current screen width; for example
        // 300 on a 720 px screen gives 200.
        return (int) (imageWidth * (JLiShop.getScreenWidth() / 1080f));
    }

    /**
     * 根据路径和名称获取资源ID
     *
     * @param pkName  android.R$drawable
     * @param defType drawable
     * @param xmlName upomp_bypay_finish
     */
    public static int getResourceId(String pkName, String defType, String xmlName) {
        // Returns -1 for any null argument or any reflection failure, such as a missing class or
        // field.
        if (pkName == null || defType == null || xmlName == null) {
            return -1;
        }
        int resId = -1;
        try {
            // For example pkName "jy.jlishop.manage.R" and defType "style" load the nested class
            // R$style; the field value is the int id, read through its string form.
            Class<?> clzz = Class.forName(pkName + "$" + defType);
            Object val = clzz.getField(xmlName).get(clzz.newInstance());
            resId = Integer.parseInt(val.toString());
        } catch (Exception e) {
            return -1;
        }
        return resId;
    }


    /**
     * Null gives null; otherwise both axes scale by ratio with filtering, so 0.8 turns a 430 px
     * side into 344.
     */
    public static Bitmap scaleBitmapByRatio(Bitmap bitmap, float ratio) {
        if (bitmap == null) {
            return bitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio); //长和宽放大缩小的比例
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
    }

    /**
     * Shows a one-button prompt on appContext and returns it so callers can attach handlers.
     */
    public static PromptDialog showSimpleDialog(final String message) {
        PromptDialog dialog = new PromptDialog(appContext, message, PromptDialog.THEME.SIMPLE_OK);
        dialog.show();
        return dialog;
    }

    /**
     * True when called less than 500 ms after the last accepted click. Rejected calls do not move
     * the window, so taps at 1000, 1300 and 1600 ms give false, true, false.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 校验名字输入是否正确
     *
     * @param input        需要校验的输入
     * @param errorMessage 错误的提示信息
     * @return 是否有效
     */
    public static boolean checkNameInput(String input, String errorMessage) {
        // Accepts one or more basic-block CJK characters, ASCII letters, digits or whitespace; an
        // empty string fails because of the plus.
        String regEx = "^[\\u4E00-\\u9FA5A-Za-z0-9\\s]+$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(input);
        if (!matcher.matches()) {
            showToast(errorMessage);
            return false;
        }
        return true;
    }

    public static String getStringRes(int resrouceId) {
        return appContext.getResources().getString(resrouceId);
    }

    /**
     * Works like showSimpleDialog but with the SIMPLE_OK_FINISH theme.
     */
    public static PromptDialog showSimpleFinishDialog(String dialogText) {
        PromptDialog dialog = new PromptDialog(appContext, dialogText, PromptDialog.THEME.SIMPLE_OK_FINISH);
        dialog.show();
        return dialog;
    }

    public static LoadingDialog showNonCancelableLoading() {
        LoadingDialog dialog = new LoadingDialog(appContext);
        dialog.show();
        // Made non-cancelable after show, so back presses and outside taps do not dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * String类型保存值
     */
    public static void saveString(String key, String value) {
        // All string prefs go to the private "jlibom" file that getStringPref reads; commit writes
        // synchronously and its result is ignored.
        SharedPreferences.Editor editor = appContext.getSharedPreferences("jlibom", MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Passed to every share call in this class; all three callbacks are empty.
     */
    public static PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    /**
     * Shows the simple share sheet; a click requests a token from the server, then builds and
     * shares the poster on a worker thread.
     */
    public static void showQrShareMenu(final String path, final String content, final String ImageUrl) {
        final SimpleShareDialog dialog = new SimpleShareDialog(appContext);
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ParamsRequest request = new ParamsRequest();
                final HashMap<String, Object> data = (HashMap<String, Object>) parent.getItemAtPosition(position);
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId", getLoginUserId());
                // The user id and rCodeType "2" are the fields sent with "wxSP.getAccessToken".
                params.put("rCodeType", "2");
                request.post("wxSP.getAccessToken", params, new BaseRequest.ResponseCallback() {
                    @Override
                    public void onSuccess(XmlData xmlData) {
                        final String accessToken = xmlData.getValue("accessToken");
                        final String page = xmlData.getValue("page");
                        final String scene = xmlData.getValue("scene");
                        // Any missing value ends the flow with no dialog.
                        if (isEmpty(accessToken) || isEmpty(page) || isEmpty(scene)) {
                            return;
                        }
                        // Assigned to the static field because sharePoster dismisses it from
                        // there.
                        loadingDialog = showLoadingDialog(appContext);
                        loadingDialog.setMessage("图片生成中...");
                        // The network fetches run on a worker thread because Android forbids
                        // network access on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Both bitmaps go into static fields that sharePoster reads; the
                                // calls run in sequence on this thread, so both fetches finish
                                // before sharePoster starts.
                                shareBitmap = fetchQrCode(accessToken, scene, page);
                                qrBitmap = downloadBitmap(ImageUrl);

                                int mode = 0;
                                if (data.get("ItemText").equals("微信")) {
                                    dialog.dismiss();
                                    mode = 1;
                                    sharePoster(path, mode);
                                } else if (data.get("ItemText").equals("朋友圈")) {
                                    dialog.dismiss();
                                    mode = 2;
                                    sharePoster(path, mode);
                                } else {
                                    // Any other label calls with mode 0 and leaves the sheet open.
                                    sharePoster(path, mode);
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onResult(XmlData xmlData, String resultMsg) {
                        // Prefers the server's response description over the callback's message,
                        // and shows nothing if both are null.
                        String message = resultMsg;
                        if (xmlData != null) {
                            message = xmlData.getRespDesc();
                        }
                        if (message != null) {
                            showSimpleDialog(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * 格式化时间(将秒数转换成时分秒 00:00:00　的格式)
     *
     * @param second 秒数
     * @return 形如 00:00:00 的字符串
     */
    public static String formatDuration(int second) {
        // Zero or negative input gives "00:00:00", and anything from 100 hours up gives
        // "99:59:59".
        if (second <= 0) return "00:00:00";
        int min = second / 60;
        String hour = "00";
        String sec = "00";
        // For example 125 s stays under an hour and gives "00:02:05"; 3725 s gives hour 1, min 62
        // % 60 = 2 and sec 3725 - 3600 - 120 = 5, so "01:02:05".
        if (min < 60) {
            sec = padZero(second % 60);
        } else {
            int newHour = min / 60;
            if (newHour > 99) return "99:59:59";
            hour = padZero(newHour);
            min %= 60;
            sec = padZero(second - newHour * 3600 - min * 60);
        }
        return hour + ":" + padZero(min) + ":" + sec;
    }

    /**
     * 将数字补零，0到9之间的数字补足两位
     *
     * @param i 数字
     * @return 补零后的字符串
     */
    public static String padZero(int i) {
        // Pads only 0-9; negatives and values of 10 or more come back as plain numbers, so 7 gives
        // "07" and -3 gives "-3".
        return i >= 0 && i < 10 ? ("0" + Integer.toString(i)) : ("" + i);
    }

    public static void vibrate2() {
        Vibrator vibrator = (Vibrator) appContext.getSystemService(VIBRATOR_SERVICE); //震动器对象
        // The first entry is the delay before vibrating, so this waits 50 ms and then vibrates for
        // 50 ms.
        long[] pattern = {50, 50};  //有震动和无震动交替
        vibrator.vibrate(pattern, -1);  //不重复
    }

    public static boolean fileExists(String sharePicPath) {
        // Null or empty paths, and any exception, give false.
        if (TextUtils.isEmpty(sharePicPath)) return false;
        boolean exists;
        try {
            File file = new File(sharePicPath);
            exists = file.exists();
        } catch (Exception e) {
            return false;
        }
        if (!exists) return false;
        return true;
    }

    /**
     * 将分为单位的转换为元 （除100）
     */
    public static String formatFenToYuan(String amount) {
        // Blank or unparseable input gives "". A doubled minus is collapsed first, so "--123456"
        // becomes "-123456", then -1234.56, then "-1234.56", and finally "-1,234.56".
        if (isEmpty(amount)) return "";
        amount = amount.replace("--", "-");
        try {
            String returnString = "";
            String temp = formatDecimal(Double.valueOf(amount) / 100.00);
            returnString += formatThousands(temp);
            return returnString;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void setScreenBrightness(int value) {
        // Requires appContext to be an Activity, since the cast here is unchecked.
        Window window = ((Activity) appContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Maps 0-255 onto the window's 0.0-1.0 brightness, so 128 gives about 0.502.
        float f = value / 255.0F;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }

    /**
     * 手机号中间4位码转成*
     */
    public static String maskPhone(String phone) {
        // Blank input or fewer than 11 characters gives ""; otherwise the first 3 and last 4
        // characters surround exactly four stars, so "13812345678" gives "138****5678".
        if (isEmpty(phone) || phone.length() < 11) return "";
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
    }

    /**
     * 跳转到登录界面
     */
    private static void startLoginActivity(int isNeedShowTip) {
        // Passes the int as the "data" extra; showReloginDialog sends 2.
        Intent intent = new Intent();
        intent.setClass(appContext, LoginActivity.class);
        intent.putExtra("data", isNeedShowTip);
        appContext.startActivity(intent);
    }

    /**
     * 加逗号
     */
    public static String formatThousands(String str) {
        // Blank input gives "0.00"; a leading minus is removed here and put back after grouping.
        if (isEmpty(str)) return "0.00";
        boolean isPlus = true;
        if (str.startsWith("-")) {
            isPlus = false;
            str = str.substring(1);
        }

        String regex = "\\.";
        String[] strs = str.split(regex);
        int length = strs[0].length();

        StringBuffer sb = new StringBuffer();
        String temp = "";
        // An integer part of three digits or fewer returns the input unchanged, fraction included.
        if (length <= 3) {
            temp = str;

        } else {
            // length % 3
            int flag = length % 3;
            // For example "1234567.89" has an integer part of length 7, so "1," is written first,
            // the loop adds "234,", and then "567" and ".89" give "1,234,567.89".
            if (flag != 0) {
                sb.append(strs[0].substring(0, length - length / 3 * 3) + ",");
            }
            // length / 3
            int flag2 = length / 3;
            for (int i = flag2; i > 1; i--) {
                sb.append(strs[0].substring(length - i * 3, length - ((i - 1) * 3)) + ",");
            }
            sb.append(strs[0].substring(length - 3, length));
            // Inputs with longer integer parts must contain a decimal point, since strs[1] is
            // read; formatFenToYuan always supplies one through formatDecimal.
            sb.append("." + strs[1]);

            temp = sb.toString();
        }
        if (!isPlus) {
            temp = "-" + temp;
        }

        return temp;
    }

    /**
     * 获取保存的String类型数据
     */
    public static String getStringPref(String key) {
        // Returns null when the key was never saved.
        return appContext.getSharedPreferences("jlibom", MODE_PRIVATE).getString(key, null);
    }

    /**
     * 返回一个字符串中字符的个数
     */
    public static double countCharacters(String str) {
        // Counts UTF-16 units, so a character outside the basic plane counts twice; the result
        // equals the length as a double.
        double sum = 0;
        for (int i = 0; i < str.length(); i++) {
            sum++;
        }
        return sum;
    }


    /**
     * Converts fen to yuan, rounds to one decimal and then drops the decimal through intValue; for
     * example "12345" gives 123.45, then 123.5, then "123".
     */
    public static String formatYuanOneDecimal(String amount) {
        Double temp = Double.valueOf(amount) / 100.00;
        BigDecimal bigDecimal = new BigDecimal(temp);
        BigDecimal result = bigDecimal.setScale(1, RoundingMode.HALF_UP);
        return "" + result.intValue();
    }

    /**
     * Multiplies yuan by 100, rounds to one decimal through a BigDecimal built from the double,
     * then truncates to int; for example "2.5" gives 250, and non-numeric input throws
     * NumberFormatException.
     */
    public static int yuanToFen(String ammount) {
        Double temp = Double.valueOf(ammount) * 100;
        BigDecimal bigDecimal = new BigDecimal(temp);
        BigDecimal result = bigDecimal.setScale(1, RoundingMode.HALF_UP);
        return result.intValue();
    }


    /**
     * Null gives false; the result is true as soon as any char falls in isChineseChar's range.
     */
    public static boolean containsChinese(String str) {
        if (str == null) return false;
        char[] chars = str.toCharArray();
        for (char aChar : chars) {
            if (isChineseChar(aChar)) return true;
        }
        return false;
    }


    public static void showReloginDialog(String message) {
        // Skips the dialog when the activity is finishing; requires appContext to be an Activity.
        if (((Activity) appContext).isFinishing()) return;
        final PromptDialog dialog = new PromptDialog(appContext, message, PromptDialog.THEME.SIMPLE_OK);
        dialog.show();
        // Non-cancelable, so the relogin button is the only way out; it closes the prompt and
        // opens login with 2.
        dialog.setCancelable(false);
        dialog.setOkButton(getStringRes(R.string.dialog_relogin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startLoginActivity(2);
            }
        });
    }


    /**
     * Accepts any 6-character value; the content is not checked for digits.
     */
    public static boolean checkVerifyCode(String verifyCode) {
        String toastStr = "";
        if (isEmpty(verifyCode)) {
            toastStr = getStringRes(R.string.null_message);
        } else if (verifyCode.length() != 6) {
            toastStr = getStringRes(R.string.wrong_message);
        } else {
            return true;
        }
        showToast(toastStr);
        return false;
    }

    /**
     * 校验密码（不少于6位）
     */
    public static boolean checkPassword(String password) {
        // Checks length only: blank input and input under 6 characters each toast their own string
        // resource.
        String toastStr = "";
        if (isEmpty(password)) {
            toastStr = getStringRes(R.string.null_psd);
        } else if (password.length() < 6) {
            toastStr = getStringRes(R.string.wrong_psd);
        } else {
            return true;
        }
        showToast(toastStr);
        return false;
    }

    /**
     * 获取网络图片
     *
     * @param imageUrl 图片网络地址
     * @return bitmap
     */
    static public Bitmap downloadBitmap(String imageUrl) {
        Bitmap bitmap = null;
        try {
            URL bitmapUrl = new URL(imageUrl);
            URLConnection connection = bitmapUrl.openConnection();
            HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
            // getContentLength connects implicitly and returns -1 when the length is unknown, in
            // which case the buffer uses its default size.
            int fileSize = httpURLConnection.getContentLength();

            connection.connect();
            InputStream is = connection.getInputStream();
            BufferedInputStream bis = fileSize > 0 ? new BufferedInputStream(is, fileSize) : new BufferedInputStream(is);

            // Returns null when the URL is invalid, the stream throws, or the data is not a
            // decodable image.
            bitmap = BitmapFactory.decodeStream(bis);

            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    static public void showToast(String toastStr) {
        // Uses the application context so the toast does not hold the current screen; the calling
        // thread needs a Looper.
        Toast.makeText(appContext.getApplicationContext(), toastStr, Toast.LENGTH_SHORT).show();
    }

    public static boolean checkPhone(String phoneNumber) {
        String toastStr = "";
        if (isEmpty(phoneNumber)) {
            toastStr = getStringRes(R.string.null_phone);
        } else if (phoneNumber.length() != 11 ||
                (phoneNumber.length() == 11 && !Pattern.compile("^[1]([3-9])[0-9]{9}$").matcher(phoneNumber).matches())) {
            // Valid numbers have 11 digits, start with 1 and have a second digit from 3 to 9, such
            // as "13812345678".
            toastStr = getStringRes(R.string.wrong_phone);
        } else {
            return true;
        }
        showToast(toastStr);
        return false;
    }

    /**
     * 显示加载框并给加载框显示文字
     *
     * @param messageStr 显示文字
     * @return 加载框对象
     */
    public static LoadingDialog showLoadingWithMessage(String messageStr) {
        // Non-cancelable; the message is set only if show() actually displayed the dialog.
        LoadingDialog dialog = new LoadingDialog(appContext);
        dialog.setCancelable(false);
        dialog.show();
        if (dialog.isShowing()) {
            dialog.setMessage(messageStr);
        }
        return dialog;
    }
}
