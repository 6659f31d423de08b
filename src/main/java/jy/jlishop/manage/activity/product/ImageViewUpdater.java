/*
 * Applies a loaded bitmap to its target view on the UI thread, and on every run also refreshes the
 * activity's product name and price labels from productData.
 */
package jy.jlishop.manage.activity.product;

import android.graphics.Bitmap;
import android.widget.ImageView;

import jy.jlishop.manage.util.CommonUtils;

class ImageViewUpdater implements Runnable {
    final ImageLoadSubscriber subscriber;
    final Bitmap bitmap;

    ImageViewUpdater(ImageLoadSubscriber subscriber, Bitmap bitmap) {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        subscriber.activity.proName.setText(subscriber.activity.productName);
        subscriber.activity.proName.setHorizontallyScrolling(false);
        subscriber.activity.pro_price.setText(subscriber.activity.productData.getValue("price"));
        // Only the shop logo view gets the bitmap passed through CommonUtils.toCircleBitmap with
        // 110, 110 and 3; the product image is shown as loaded.
        subscriber.view.setImageBitmap(subscriber.view == subscriber.activity.logoImg ? CommonUtils.toCircleBitmap(bitmap, 110, 110, 3) : bitmap);
    }
}
