/*
 * Holds one chosen image: an optional thumbnail bitmap plus a path, which GalleryActivity loads
 * when no bitmap is set.
 */
package jy.jlishop.manage.views.clipimage;

import android.graphics.Bitmap;

/**
 * 选中的一张图片：本地新选的有缩略图和本地路径，已上传的只有图片地址
 */
public class ImageItem {
    private Bitmap bitmap;
    private String imagePath;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
