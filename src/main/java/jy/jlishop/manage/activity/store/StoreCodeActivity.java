/*
 * Builds the shop QR code once Fresco has decoded the image fetched from the URI in
 * JLiShop.shopId, drawing the code with that image embedded and showing it. Save and share,
 * whether from the buttons or from the long-press sheet, each start a worker thread. That thread
 * locks the activity, copies scanbitmap into source, downloads the logo again and calls
 * createCanvas, which draws the poster and writes the PNG. The downLoad flag chooses how it
 * finishes: a media-scan broadcast with a toast, or the image share dialog.
 */
package jy.jlishop.manage.activity.store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.tools.zxing.QrCodeEncoder;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.ActionSheetDialog;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * Shows a QR code for the shop page with the logo in its centre. Save, share and the long-press
 * menu compose a poster over a red frame and write it to a file under dataDir.
 */
public class StoreCodeActivity extends BaseActivity {

  /**
   * Set by ButterKnife.bind in createViews. They are null before that call.
   */
  ImageView store_setting_2dcode;

  TextView trans_share;
  TextView trans_save;


  /**
   * The workers copy scanbitmap here while holding the activity lock, just before createCanvas
   * reads it.
   */
  Bitmap source;
  Bitmap logobitmap;
  /**
   * Static, so every instance shares the most recent decoded image. It is embedded into the QR
   * code.
   */
  public static Bitmap logo;

  LoadingDialog loadingDialog_save; // 保存，分享时自定义弹出的dialog
  LoadingDialog loadingDialog_share;

  // 下面这个即使用于保存，也用于分享的文件
  File imgfile;

  /**
   * Stays null until the QR code is built. Every save and share path returns early while it is
   * null.
   */
  Bitmap scanbitmap = null;

  /**
   * Reused across poster builds. textPaint's colour and size are reset for each text, which is why
   * the builds run under the activity lock.
   */
  Paint bitmapPaint = new Paint();
  Paint textPaint = new Paint();

  @Override
  protected int requestContentLayout() {
    return R.layout.activity_store_code;
  }

  @Override
  protected void createViews() {
    ButterKnife.bind(this);
    initHeader(getString(R.string.store_2d_code));
    loadCodeAfterLogo(JLiShop.shopId);
    store_setting_2dcode.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The sheet reuses the pick-picture layout: its two buttons are relabelled as share and
        // save.
        final ActionSheetDialog actionSheet = new ActionSheetDialog(mContext);
        View view = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.pick_picture_menu, null);
        actionSheet.setContentView(view);
        actionSheet.show();
        ((TextView) view.findViewById(R.id.title_sheet)).setText(R.string.dialog_longclick);
        Button btn_take_photo = (Button) view.findViewById(R.id.btn_take_photo);
        btn_take_photo.setText(R.string.share_shop);
        btn_take_photo.setBackgroundResource(R.drawable.btn_multipurpose_white_center_rectangle);
        btn_take_photo.setVisibility(View.VISIBLE);
        btn_take_photo.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            actionSheet.dismiss();
            // The sheet is dismissed first, so a tap before the code exists just closes the sheet.
            if (scanbitmap == null) return;
            new Thread(new Runnable() {
              @Override
              public void run() {
                // The lock makes poster builds run one at a time, because source, logobitmap,
                // imgfile and the paints are shared fields.
                synchronized (StoreCodeActivity.this) {
                source = scanbitmap;
                logobitmap = CommonUtils.downloadBitmap(JLiShop.shopId);
                createCanvas(JLiShop.shopName, false);
                }
              }
            }).start();
          }
        });
        Button btn_pick_photo = (Button) view.findViewById(R.id.bnt_pick_photo);
        btn_pick_photo.setText(R.string.save_pic);
        btn_pick_photo.setVisibility(View.VISIBLE);
        btn_pick_photo.setBackgroundResource(R.drawable.btn_multipurpose_white_bottom_corners);
        btn_pick_photo.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            actionSheet.dismiss();
            if (scanbitmap == null) return;
            new Thread(new Runnable() {
              @Override
              public void run() {
                synchronized (StoreCodeActivity.this) {
                source = scanbitmap;
                logobitmap = CommonUtils.downloadBitmap(JLiShop.shopId);
                createCanvas(JLiShop.shopName, true);
                }
              }
            }).start();
          }
        });
        View btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            actionSheet.dismiss();
          }
        });
        // Returning false leaves the long-press event unconsumed.
        return false;
      }
    });
  }

  /**
   * Runs on a worker thread while the caller holds the activity lock. It needs a non-null shopName
   * and source. The layout is built top to bottom from the heights of the logo and the code. For
   * example, with a 600-px-wide frame and a 110-px logo, the logo is drawn at x = (600 - 110) / 2
   * = 245 and y = 70.
   */
  public void createCanvas(String shopName, boolean downLoad) {
    Bitmap pictureBg = BitmapFactory.decodeResource(JLiShop.appContext.getResources(), R.drawable.red_frame);
    // 背景图片的宽度
    int pictureBgWidth = pictureBg.getWidth();
    // 用于绘画画布的空图片
    Bitmap canvasBg =
        Bitmap.createBitmap(pictureBgWidth, pictureBg.getHeight(), Bitmap.Config.ARGB_8888);
    // 画布
    Canvas canvas = new Canvas(canvasBg);

    canvas.drawBitmap(pictureBg, 0, 0, bitmapPaint);

    // 消除锯齿
    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

    int logoBgWidth = 0;
    int logoBgHeight = 0;

    // If logobitmap ends up null, the logo is skipped and both logo sizes stay 0. The name, code
    // and tip then sit that much higher.
    logobitmap = CommonUtils.scaleBitmapTo(logobitmap, 110, 110);
    logobitmap = CommonUtils.toRoundBitmap(logobitmap, 80.0F);
    if (logobitmap != null) {
      logoBgWidth = logobitmap.getWidth();
      logoBgHeight = logobitmap.getHeight();
      canvas.drawBitmap(logobitmap, (pictureBgWidth - logoBgWidth) / 2, 70.0f, bitmapPaint);
    }

    textPaint.setColor(JLiShop.appContext.getResources().getColor(R.color.text_color_3));
    textPaint.setTextSize(JLiShop.appContext.getResources().getDimensionPixelSize(R.dimen.text_size_10));
    String shopNameStr = shopName;

    // The measured width centres the name. For example, a 200-px name on a 600-px frame starts at
    // x = 200.
    float titleTextWidth = textPaint.measureText(shopNameStr, 0, shopNameStr.length());
    canvas.drawText(shopNameStr, (pictureBgWidth - titleTextWidth) / 2,
        logoBgHeight + JLiShop.dpToPx(37.0f), textPaint);

    // Each call scales source to half size. The bitmap that is drawn has the same size as the one
    // measured here. For example, a 500-px code becomes 250 px and is drawn at x = (600 - 250) / 2
    // = 175.
    int sourceBgWidth = CommonUtils.scaleBitmapByRatio(source, 0.5f).getWidth();
    int sourceBgHeight = CommonUtils.scaleBitmapByRatio(source, 0.5f).getHeight();
    canvas.drawBitmap(CommonUtils.scaleBitmapByRatio(source, 0.5f), (pictureBgWidth - sourceBgWidth) / 2, logoBgHeight + JLiShop.dpToPx(50.0f),
        bitmapPaint);

    textPaint.setColor(JLiShop.appContext.getResources().getColor(R.color.share_text));
    textPaint.setTextSize(JLiShop.appContext.getResources().getDimensionPixelSize(R.dimen.text_size_8));
    String scScanStr = "长按识别图中二维码，进入店铺";
    float scScanTextWidth = textPaint.measureText(scScanStr, 0, scScanStr.length());
    // The baseline is logo height + code height + 37dp + 25dp, which puts it 12dp below the code's
    // bottom edge (code top = logo height + 50dp).
    canvas.drawText(scScanStr, (pictureBgWidth - scScanTextWidth) / 2,
        logoBgHeight + sourceBgHeight + JLiShop.dpToPx(45.0f) + JLiShop.dpToPx(17.0f), textPaint);

    canvas.save();
    canvas.restore();


    OutputStream out = null;
    // The same concatenated path is built again for fileExists and for the share dialog, so all
    // three must stay in sync.
    imgfile = new File(
        JLiShop.dataDir + JLiShop.shopName + "de店铺二维码.png");
    try {
      out = new FileOutputStream(imgfile);
      // PNG is lossless, so the quality argument of 50 has no effect.
      canvasBg.compress(Bitmap.CompressFormat.PNG, 50, out);
    } catch (FileNotFoundException e) {
      // When the stream cannot be opened, the error is only printed and out stays null. Whether
      // anything follows is then decided by fileExists.
      e.printStackTrace();
    }
    try {
      if (out != null) {
        out.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    // Whichever loading dialog a button click opened is closed once the write has been attempted.
    if (loadingDialog_save != null && loadingDialog_save.isShowing()) {
      loadingDialog_save.dismiss();
    }
    if (loadingDialog_share != null && loadingDialog_share.isShowing()) {
      loadingDialog_share.dismiss();
    }
    if (CommonUtils.fileExists(
        JLiShop.dataDir + JLiShop.shopName + "de店铺二维码.png")) {
      // runs on a worker thread, so the toast and the share call are posted to the UI thread
      final boolean save = downLoad;
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
      // The media-scan broadcast lets the gallery index the saved file. Any exception is
      // swallowed, and the toast is skipped along with it.
      if (save) {
        try {
          Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
          Uri uri = Uri.fromFile(imgfile);
          intent.setData(uri);
          JLiShop.appContext.sendBroadcast(intent);
          showToast(CommonUtils.getStringRes(R.string.pic_save_tip));
        } catch (Exception e) {
        }
      } else {
        // The share branch passes the file path directly, rather than imgfile.
        CommonUtils.showImageShareDialog(JLiShop.dataDir + JLiShop.shopName + "de店铺二维码.png", JLiShop.shopName, "", 1, null);
      }
        }
      });
    }

  }

  /**
   * Fetches and decodes the image at url. CallerThreadExecutor delivers the result on whichever
   * thread the pipeline uses, so building the QR code is posted to the UI thread. If the fetch
   * fails, scanbitmap stays null and save and share do nothing.
   */
  private void loadCodeAfterLogo(String url) {
    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
    builder.setProgressiveRenderingEnabled(true);
    ImageRequest imageRequest = builder.build();
    Fresco.getImagePipeline().fetchDecodedImage(imageRequest, mContext).subscribe(new BaseBitmapDataSubscriber() {
      @Override
      public void onFailureImpl(DataSource dataSource) {
      }

      @Override
      public void onNewResultImpl(Bitmap bitmap) {
        // A result that arrives after the activity starts finishing is dropped, along with any
        // null bitmap.
        if (isFinishing()) {
          return;
        }
        if (bitmap == null) {
          return;
        }

        logo = bitmap;
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            try {
              String urlStr = "https://m.shop.example/#/shopIndex/hot?shopId=" + intent.getStringExtra("id");
              // The code encodes the shop page URL, built from the intent's id extra, with the
              // decoded image embedded. Its side is 250dp converted to pixels. On a
              // WriterException, scanbitmap keeps its previous value.
              scanbitmap = QrCodeEncoder.createQrCode(urlStr, logo, JLiShop.dpToPx(250.0f), 80);
              store_setting_2dcode.setImageBitmap(scanbitmap);
            } catch (WriterException e) {
              e.printStackTrace();
            }
          }
        });


      }
    }, CallerThreadExecutor.getInstance());
  }

  /**
   * Wired to the save and share texts and to the header back image. The two text cases differ only
   * in the flag passed to createCanvas and in which dialog field is set.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.trans_save:
        // The loading dialog is shown after scanbitmap is checked.
        if (scanbitmap == null) return;
        // createCanvas closes this dialog after the write, whether or not the file was written.
        loadingDialog_save = CommonUtils.showLoadingDialog(StoreCodeActivity.this);
        new Thread(new Runnable() {
          @Override
          public void run() {
            synchronized (StoreCodeActivity.this) {
            source = scanbitmap;
            logobitmap = CommonUtils.downloadBitmap(JLiShop.shopId);
            createCanvas(JLiShop.shopName, true);
            }
          }
        }).start();
        break;
      case R.id.trans_share:
        if (scanbitmap == null) return;
        loadingDialog_share = CommonUtils.showLoadingDialog(StoreCodeActivity.this);
        new Thread(new Runnable() {
          @Override
          public void run() {
            synchronized (StoreCodeActivity.this) {
            source = scanbitmap;
            logobitmap = CommonUtils.downloadBitmap(JLiShop.shopId);
            createCanvas(JLiShop.shopName, false);
            }
          }
        }).start();
        break;
      case R.id.header_img_left:
        onBackPressed();
        break;
    }
  }

}
