/*
 * Receives the decoded bitmap Fresco delivers for one ImageView of a ProductCodeActivity and
 * passes it on; a failed fetch leaves that view as it was.
 */
package jy.jlishop.manage.activity.product;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

class ImageLoadSubscriber extends BaseBitmapDataSubscriber {
    final ProductCodeActivity activity;
    final ImageView view;

    ImageLoadSubscriber(ProductCodeActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onNewResultImpl(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // getBitmap subscribes with CallerThreadExecutor, so this callback runs on whichever
            // thread the pipeline delivers from; views are touched only inside the posted
            // runnable.
            activity.runOnUiThread(new ImageViewUpdater(this, bitmap));
        }
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
    }
}
