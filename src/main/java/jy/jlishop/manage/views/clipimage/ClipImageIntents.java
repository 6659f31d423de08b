/*
 * Builds the camera capture intent. EXTRA_OUTPUT asks the camera app to write the full photo to
 * the given Uri.
 */
package jy.jlishop.manage.views.clipimage;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 拍照相关的 Intent
 */
public class ClipImageIntents {
    /**
     * 调用相机拍照，照片存到 output
     */
    public static Intent getCameraIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }
}
