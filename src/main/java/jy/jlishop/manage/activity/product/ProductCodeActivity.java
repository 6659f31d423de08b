/*
 * Shows a share card for one product: product and shop images, name, price and a QR code for a web
 * link to the product. createViews reads the XmlData passed under the "data" extra, builds the
 * link, starts a shop query whose success loads the logo, and fetches the product image. Both
 * images arrive through ImageLoadSubscriber and ImageViewUpdater, which also fill in the name and
 * price. The share button hands the product_code_ll layout to CommonUtils.showImageShareDialog.
 */
package jy.jlishop.manage.activity.product;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.sdk.android.vod.upload.common.utils.StringUtil;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.zxing.WriterException;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ShopQueryRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.zxing.QrCodeEncoder;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.MoneyText;

/**
 * 产品二维码分享
 */

public class ProductCodeActivity extends BaseActivity {

    private static final int COMPLETED = 0;

    ImageView  logoImg;
    TextView   logoName;
    ImageView  pro_img;
    ImageView  pro_2dcode;
    TextView   proName;
    MoneyText  pro_price;
    LinearLayout product_code_ll;
    Button     shareBtn;
    TextView   title;

    private String url;
    /**
     * Holds the QR bitmap encoded from url; it stays unset if encoding throws.
     */
    private Bitmap source;
    /**
     * ImageViewUpdater reads productData and productName for the labels, so createViews sets both
     * before it starts any image load.
     */
    XmlData        productData;
    String         productName;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_product_code_share;
    }

    @Override
    protected void createViews() {
        // Must come first: every view field used below stays null until the binding fills it.
        ButterKnife.bind(this);
        title.setText(R.string.product_code);
        productData = (XmlData) getIntent().getSerializableExtra("data");
        // Without the extra, only the title is set; no link, QR code or image load is started.
        if (productData == null) {
            return;
        }
        productName = productData.getValue("name");
        // This same link is what gets encoded into the QR code below.
        url = "https://m.store.example/#/productDetail?productId=" + productData.getValue("productId") + "&sellerId=" + productData.getValue("sellerId") + "&userId=" + JLiShop.getLoginUserId() + "&platformId=" + productData.getValue("productPlatformId");
        getLogoURl();
        // Appends image-processing parameters to imgPath as a query string before loading it into
        // pro_img.
        getBitmap(productData.getValue("imgPath") + "?imageMogr2/auto-orient/blur/1x0/quality/75", pro_img);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Encodes url at a size of JLiShop.dpToPx(110); on WriterException pro_2dcode
                    // keeps whatever it already showed.
                    source = QrCodeEncoder.encode(url, false, JLiShop.dpToPx(110.0F));
                    pro_2dcode.setImageBitmap(source);
                } catch (WriterException e) {
                }
            }
        });
    }

    private void getLogoURl() {
        ShopQueryRequest shopQuery = new ShopQueryRequest();
        shopQuery.queryShop(JLiShop.getLoginUserId());
        shopQuery.setCallback(new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                // The logo value is stored in the static JLiShop.shopId and then loaded into
                // logoImg; both statics outlive this screen.
                JLiShop.shopName = data.getValue("title");
                JLiShop.shopId = data.getValue("logo");
                getBitmap(JLiShop.shopId, logoImg);
                logoName.setText(JLiShop.shopName);
            }

            @Override
            public void onResult(XmlData data, String msg) {

            }
        });
    }

    public void getBitmap(String uri, ImageView view) {
        // An empty uri loads nothing and leaves the view unchanged.
        if (StringUtil.isEmpty(uri)) {
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        builder.setProgressiveRenderingEnabled(true);
        ImageRequest request = builder.build();
        // Because of CallerThreadExecutor, ImageLoadSubscriber must post its own view updates to
        // the UI thread.
        Fresco.getImagePipeline().fetchDecodedImage(request, JLiShop.appContext).subscribe(new ImageLoadSubscriber(this, view), CallerThreadExecutor.getInstance());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                finish();
                break;
            case R.id.share_btn:
                // The file name joins the data directory, product name and user id: productName
                // "Tea" and user "42" give dataDir + "Tea_42.png"; product_code_ll is the layout
                // passed for the shared image.
                CommonUtils.showImageShareDialog(JLiShop.dataDir + productName + "_" + JLiShop.getLoginUserId() + ".png", productName, productData.getValue("productDesc"), 0, product_code_ll);
                break;
        }
    }

}
