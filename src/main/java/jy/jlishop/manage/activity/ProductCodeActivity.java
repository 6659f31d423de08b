/*
 * Builds a shareable product card image. A background thread first creates a QR code for the
 * product page URL and downloads the product picture. It then fills the card layout and draws it
 * into a PNG under JLiShop.dataDirectory. The share button offers that file only once it exists,
 * so tapping before it is written does nothing. The file name is the product name, an underscore,
 * the user id and ".png". createImageFile and viewClick each rebuild that expression, so the two
 * must stay identical.
 */
package jy.jlishop.manage.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.zxing.QrCodeEncoder;
import jy.jlishop.manage.views.MoneyText;

public class ProductCodeActivity extends BaseActivity {
    ImageView returnImg;
    TextView title;
    TextView shareBtn;

    RelativeLayout product_code_ll;
    ImageView pro_img;
    ImageView pro_2dcode;
    TextView proName;
    MoneyText pro_price;

    /**
     * The QR code and the product picture are assigned on the worker thread before it posts to the
     * UI thread. They are read in createImageFile.
     */
    Bitmap source;
    Bitmap imgbitmap;
    String url;
    XmlData productData;

    /**
     * Called on the UI thread, so the view updates run at once. The layout is then drawn into a
     * bitmap and written to disk.
     */
    private void createImageFile(String name) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pro_img.setImageBitmap(imgbitmap);
                pro_2dcode.setImageBitmap(source);
                proName.setText(name);
                pro_price.setText(productData.getValue("price"));
            }
        });

        // The capture runs right after the view updates above, but its size is the layout's last
        // measured size. Bitmap.createBitmap rejects a zero width or height, so the layout must
        // already have been laid out.
        Bitmap photo = getScrollViewBitmap(product_code_ll);
        OutputStream fout = null;
        // FileOutputStream truncates any existing file, so generating the card again for the same
        // product and user replaces the earlier image.
        File imageFile = new File(JLiShop.dataDirectory + name + "_" + JLiShop.getUserId() + ".png");
        try {
            fout = new FileOutputStream(imageFile);
            // The quality argument has no effect for PNG, which is lossless.
            photo.compress(Bitmap.CompressFormat.PNG, 100, fout);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fout != null) {
            try {
                fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void createViews() {
        title = getViewById(title, R.id.header_tv_title);
        returnImg = getViewById(returnImg, R.id.header_img_left);
        title.setText(R.string.product_code);
        product_code_ll = getViewById(product_code_ll, R.id.product_code_ll);
        pro_img = getViewById(pro_img, R.id.pro_img);
        pro_2dcode = getViewById(pro_2dcode, R.id.pro_2dcode);
        proName = getViewById(proName, R.id.pro_name);
        pro_price = getViewById(pro_price, R.id.pro_price);
        shareBtn = getViewById(shareBtn, R.id.share_btn);
        setClickListener(returnImg, shareBtn);
        productData = (XmlData) getIntent().getSerializableExtra("data");
        if (productData != null) {
            // The QR payload carries the productId and sellerId from the passed data, plus the
            // current user id.
            url = "https://m.storefront.example/#/productDetail?productId=" + productData.getValue("productId") + "&sellerId=" + productData.getValue("sellerId") + "&userId=" + JLiShop.getUserId();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The QR side is 80 dp converted to pixels. Only WriterException from the
                        // encoder is caught; in that case no image file is written.
                        source = QrCodeEncoder.createQrCode(url, false, JLiShop.dpToPx(80.0F));
                        imgbitmap = CommonUtils.downloadBitmap(productData.getValue("imgPath"));
                        // Drawn on the UI thread, where createImageFile's view updates run first.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                createImageFile(productData.getValue("name"));
                            }
                        });
                    } catch (WriterException e) {
                    }
                }
            }).start();
        }
    }

    /**
     * Creates an ARGB_8888 bitmap at the view's current size and fills it white so that
     * transparent parts of the layout are not transparent in the PNG. It then draws the whole view
     * tree onto it.
     */
    public Bitmap getScrollViewBitmap(RelativeLayout scrollView) {
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), scrollView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(getResources().getColor(R.color.white));
        scrollView.draw(canvas);
        return bitmap;
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_product_code_share;
    }

    @Override
    protected void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.header_img_left:
                finish();
                break;
            case R.id.share_btn:
                // Sharing happens only when the PNG written by createImageFile exists. The product
                // name and productDesc are passed along with the image path.
                if (CommonUtils.fileExists(JLiShop.dataDirectory + productData.getValue("name") + "_" + JLiShop.getUserId() + ".png"))
                    CommonUtils.showImageShareDialog(JLiShop.dataDirectory + productData.getValue("name") + "_" + JLiShop.getUserId() + ".png", productData.getValue("name"), productData.getValue("productDesc"));
                break;
        }
    }
}
