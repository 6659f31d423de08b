package jy.jlishop.manage.activity.product;

import android.graphics.Bitmap;
import android.widget.ImageView;

import c.b.d.c_2;

import com.facebook.imagepipeline.e.b_2;

/**
 * Hands a loaded bitmap to the UI thread for one target view. Null or recycled bitmaps are
 * dropped, so the view keeps its old image.
 */
class ImageLoadSubscriber extends b_2 {
    final ProductCodeActivity activity;
    final ImageView view;

    ImageLoadSubscriber(ProductCodeActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void a(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            activity.runOnUiThread(new ImageViewUpdater(this, bitmap));
        }
    }

    @Override
    public void e(c_2 dataSource) {
    }
}
