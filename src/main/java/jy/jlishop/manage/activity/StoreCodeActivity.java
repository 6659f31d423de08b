/*
 * Shows the shop's QR code and lets the user save or share a framed poster of it. On view creation
 * an image is loaded from the pushAlias URI, and when that bitmap arrives the QR code for the shop
 * link is built on the UI thread into scanbitmap and shown. Save and share, from the two buttons
 * or the long-press menu, act only once scanbitmap exists and then run on a new thread that calls
 * createCanvas. createCanvas draws the poster, writes it as a PNG named from pushTag, closes any
 * loading dialog and then either registers the file with the media scanner or opens the share
 * dialog.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.imagepipeline.e.b;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.zxing.QrCodeEncoder;
import jy.jlishop.manage.views.CenterDialog;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * 店铺二维码
 */
public class StoreCodeActivity extends BaseActivity {
    TextView title, trans_save, trans_share;
    ImageView returnImg, store_setting_2dcode;
    /**
     * Stays null until the QR code has been built, and every save and share path checks it first,
     * so those actions do nothing before then.
     */
    Bitmap scanbitmap = null;
    Bitmap logobitmap;
    Paint bitmapPaint = new Paint();
    Paint textPaint = new Paint();
    /**
     * Set by each worker thread just before createCanvas runs; createCanvas draws this bitmap, at
     * half size, as the QR code on the poster.
     */
    Bitmap source;
    /**
     * Static, so it outlives this activity; each successful image load overwrites it and passes it
     * to the QR encoder.
     */
    public static Bitmap logo = null;
    /**
     * Holds the last poster file written, and the media-scan broadcast reads its Uri.
     */
    File imgfile;
    /**
     * Only the two on-screen buttons show these dialogs, not the long-press menu, so createCanvas
     * checks both for null before dismissing whichever one is showing.
     */
    LoadingDialog loadingDialog_save, loadingDialog_share;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_store_code;
    }

    @Override
    protected void createViews() {
        this.title = getViewById(this.title, R.id.header_tv_title);
        this.returnImg = getViewById(this.returnImg, R.id.header_img_left);
        this.title.setText(getString(R.string.store_2d_code));
        this.store_setting_2dcode = getViewById(this.store_setting_2dcode, R.id.store_setting_2dcode);
        this.trans_save = getViewById(this.trans_save, R.id.trans_save);
        this.trans_share = getViewById(this.trans_share, R.id.trans_share);
        setClickListener(this.returnImg, trans_save, trans_share);
        // The QR code is built only after this image loads, so if the load fails the code image
        // stays empty and save and share stay inert.
        loadCodeAfterLogo(JLiShop.pushAlias);
        // The long-press menu reuses the photo-picker sheet layout and relabels its two buttons as
        // share and save, which lead to the same createCanvas calls as the on-screen buttons.
        store_setting_2dcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final CenterDialog dialog = new CenterDialog(mContext);
                LayoutInflater inflater = LayoutInflater.from(JLiShop.appContext);
                View view1 = inflater.inflate(R.layout.pick_picture_menu, null);
                dialog.setContentView(view1);
                dialog.show();
                TextView title = (TextView) view1.findViewById(R.id.title_sheet);
                title.setText(R.string.dialog_longclick);
                Button longClickShare = (Button) view1.findViewById(R.id.btn_take_photo);
                longClickShare.setText(R.string.share_shop);
                longClickShare.setBackgroundResource(R.drawable.btn_multipurpose_white_center_rectangle);
                longClickShare.setVisibility(View.VISIBLE);
                longClickShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (scanbitmap != null) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Poster drawing and file writing run off the UI thread; the
                                    // false flag makes createCanvas open the share dialog instead
                                    // of saving.
                                    source = scanbitmap;
                                    logobitmap = CommonUtils.downloadBitmap(JLiShop.pushAlias);
                                    createCanvas(JLiShop.pushTag, false);
                                }
                            }).start();
                        }
                    }
                });
                Button longClickSave = (Button) view1.findViewById(R.id.bnt_pick_photo);
                longClickSave.setText(R.string.save_pic);
                longClickSave.setVisibility(View.VISIBLE);
                longClickSave.setBackgroundResource(R.drawable.btn_multipurpose_white_bottom_corners);
                longClickSave.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (scanbitmap != null) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    source = scanbitmap;
                                    logobitmap = CommonUtils.downloadBitmap(JLiShop.pushAlias);
                                    // The true flag makes createCanvas broadcast the file to the
                                    // media scanner and show the saved toast.
                                    createCanvas(JLiShop.pushTag, true);
                                }
                            }).start();
                        }
                    }
                });
                View cancle = view1.findViewById(R.id.btn_cancel);
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                return false;
            }
        });
    }

    @Override
    protected void viewClick(View v) {
        switch (v.getId()) {
            case R.id.header_img_left: // 返回键
                onBackPressed();
                break;
            case R.id.trans_share:
                if (scanbitmap != null) {
                    // The loading dialog is shown on the UI thread here and dismissed by
                    // createCanvas from the worker thread once the file is written.
                    loadingDialog_share = CommonUtils.showLoading();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            source = scanbitmap;
                            logobitmap = CommonUtils.downloadBitmap(JLiShop.pushAlias);
                            createCanvas(JLiShop.pushTag, false);
                        }
                    }).start();
                }
                break;
            case R.id.trans_save:
                if (scanbitmap != null) {
                    loadingDialog_save = CommonUtils.showLoading();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            source = scanbitmap;
                            logobitmap = CommonUtils.downloadBitmap(JLiShop.pushAlias);
                            createCanvas(JLiShop.pushTag, true);
                        }
                    }).start();
                }
                break;
        }
    }

    //加载二维码
    private void loadCodeAfterLogo(String pushAlias) {
        ImageRequest requestLogo = ImageRequestBuilder.a(Uri.parse(pushAlias))
                .a(true).n();
        com.facebook.drawee.backends.pipeline.c.b().a(requestLogo, mContext).a(new b() {
            @Override
            public void a(Bitmap logo) {
                // Returns early when the screen is closing or no bitmap arrived, so no QR code is
                // built for a finished activity or without an image.
                if (isFinishing() || logo == null) {// 当前activity不可用
                    return;
                }
                StoreCodeActivity.logo = logo;
                // The QR encoding and the setImageBitmap call both touch the view, so they are
                // posted to the UI thread.
                StoreCodeActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // The encoded content is the shop link with this activity's "id"
                            // intent extra appended, drawn at dpToPx(250) square with the loaded
                            // image passed in.
                            scanbitmap = QrCodeEncoder
                                    .createQrCode("https://m.shop.example/#/shopIndex/hot?shopId="
                                            + intent.getStringExtra("id"), StoreCodeActivity.logo,
                                            JLiShop.dpToPx(250), 80);
                            store_setting_2dcode.setImageBitmap(scanbitmap);
                        } catch (WriterException e) {
                            // On an encoding failure scanbitmap stays null, which keeps save and
                            // share disabled.
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void f(com.facebook.b.c dataSource) {
            }
        }, com.facebook.common.b.a_2.a());
    }

    //生成分享的图
    public void createCanvas(String name, boolean isSave) {
        // The decoded frame image fixes the poster size; everything else is placed relative to its
        // width.
        Bitmap bmp = BitmapFactory.decodeResource(JLiShop.appContext.getResources(),
                R.drawable.red_frame);
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // Drawing goes onto a new ARGB_8888 bitmap because a Canvas needs a mutable target, and
        // the frame is painted onto it first.
        Bitmap bmpText = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpText);// 背景画布
        // 自图片的左上角起画图
        canvas.drawBitmap(bmp, 0, 0, bitmapPaint);
        // The anti-alias and bitmap-filter draw filter is set after the frame is drawn, so it
        // affects only the text and the QR code.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG//
                | Paint.FILTER_BITMAP_FLAG));// 抗锯齿设置
        int marginLeftTxt = JLiShop.dpToPx(17);
        // 绘制店铺名
        textPaint.setColor(JLiShop.appContext.getResources().getColor(R.color.text_color_3));
        textPaint.setTextSize(JLiShop.appContext.getResources().getDimensionPixelSize(R.dimen.text_size_10));
        // Text is centred horizontally as (width - textWidth) / 2, so a 600 px frame and a 200 px
        // name give x = 200; the baseline sits dpToPx(37) + dpToPx(17) from the top.
        canvas.drawText(name, ((width - textPaint.measureText(
                name, 0, name.length())) / 2), JLiShop.dpToPx(37)
                + marginLeftTxt, textPaint);
        // The QR code is drawn at half its size and centred, with its top edge at dpToPx(50) +
        // dpToPx(17), and its scaled height positions the caption below it.
        int qrWidth = CommonUtils.scaleBitmap(source, 0.5f).getWidth();
        // 缩放原图
        int qrHeight = CommonUtils.scaleBitmap(source, 0.5f).getHeight();
        //绘制二维码
        canvas.drawBitmap(CommonUtils.scaleBitmap(source, 0.5f),
                ((width - qrWidth) / 2), JLiShop.dpToPx(50) + marginLeftTxt, bitmapPaint);

        // 画字
        textPaint.setColor(JLiShop.appContext.getResources().getColor(R.color.share_text));
        textPaint.setTextSize(JLiShop.appContext.getResources().getDimensionPixelSize(R.dimen.text_size_8));
        // The caption baseline is dpToPx(45) + qrHeight + dpToPx(17) + dpToPx(17), which places it
        // below the scaled QR code.
        canvas.drawText(
                "长按识别图中二维码，进入店铺",
                ((width - textPaint.measureText(
                        "长按识别图中二维码，进入店铺", 0,
                        ("长按识别图中二维码，进入店铺").length())) / 2), JLiShop.dpToPx(45) + qrHeight
                        + JLiShop.dpToPx(17) + marginLeftTxt, textPaint);
        canvas.save(Canvas.ALL_SAVE_FLAG);// 保存canvas
        canvas.restore();
        // The path is built from dataDirectory, pushTag and a fixed suffix; the same string is
        // rebuilt for the exists check and for the share dialog, so all three must stay identical.
        imgfile = new File(JLiShop.dataDirectory + JLiShop.pushTag + "de店铺二维码.png");
        FileOutputStream foStream = null;
        try {
            foStream = new FileOutputStream(imgfile);
            // If the stream cannot be opened, nothing is written and foStream stays null; the
            // exists check further down then decides whether anything follows.
            bmpText.compress(Bitmap.CompressFormat.PNG, 50, foStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            if (foStream != null) {
                foStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Both dialogs are closed whether or not the write succeeded.
        if (loadingDialog_save != null && loadingDialog_save.isShowing())
            loadingDialog_save.dismiss();
        if (loadingDialog_share != null && loadingDialog_share.isShowing())
            loadingDialog_share.dismiss();
        // When the file is missing nothing further happens, so the user gets no toast and no share
        // dialog.
        if (CommonUtils.fileExists(JLiShop.dataDirectory
                + JLiShop.pushTag + "de店铺二维码.png")) {
            // This runs on a worker thread, so a Looper is prepared here to let the toast or share
            // dialog be created on it; Looper.loop then keeps this thread processing its message
            // queue.
            Looper.prepare();
            if (isSave) {
                try {
                    // The scan broadcast makes the saved PNG visible to media apps; any exception
                    // here is swallowed, and the success toast is then skipped.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri uri = Uri.fromFile(imgfile);
                    intent.setData(uri);
                    JLiShop.appContext.sendBroadcast(intent);
                    showToast(CommonUtils.getStringRes(R.string.pic_save_tip));
                } catch (Exception e) {

                }
            } else {
                // The share dialog gets the file path and pushTag; the last argument is passed as
                // an empty string.
                CommonUtils.showImageShareDialog(
                        JLiShop.dataDirectory + JLiShop.pushTag + "de店铺二维码.png",
                        JLiShop.pushTag, "");
            }
            Looper.loop();
        }
    }

}
