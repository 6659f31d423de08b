/*
 * Static cover and detail image lists shared by ClipImageActivity, GalleryActivity and their
 * callers. recycleAll recycles every non-null thumbnail, empties both lists and zeroes the count,
 * so no bitmap taken from the lists may be drawn afterwards.
 */
package jy.jlishop.manage.views.clipimage;

import java.util.ArrayList;

/**
 * 选图的全局数据：商品封面图、详情图
 */
public class ImageStore {
    public static ArrayList<ImageItem> images = new ArrayList<>();
    public static ArrayList<ImageItem> detailImages = new ArrayList<>();
    public static int detailImageCount = 0;

    /**
     * 回收缩略图并清空选择
     */
    public static void recycleAll() {
        for (ImageItem item : images) {
            if (item.getBitmap() != null) item.getBitmap().recycle();
        }
        for (ImageItem item : detailImages) {
            if (item.getBitmap() != null) item.getBitmap().recycle();
        }
        images.clear();
        detailImages.clear();
        detailImageCount = 0;
    }
}
