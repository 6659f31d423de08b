/*
 * Decodes the photo at the path extra, crops its centred square and saves it as a JPEG in the app
 * data directory. It then adds an item with a 200 by 200 thumbnail to ImageStore's detail or cover
 * list and finishes with RESULT_OK. A decode or write failure finishes with RESULT_CANCELED and
 * adds nothing.
 */
package jy.jlishop.manage.views.clipimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

import jy.jlishop.manage.jlishopPro.JLiShop;

/**
 * 裁剪拍好的照片：取中间的正方形存成新图片，加进选图数据（详情图或封面图）后返回
 */
public class ClipImageActivity extends Activity {

    public static void startActivity(Activity activity, String path, int requestCode, boolean detail) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("detail", detail);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap photo = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        if (photo == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // A 4000 by 3000 photo gives side 3000 and an offset of (1000/2, 0) = (500, 0). That cuts
        // equal strips from the left and right edges.
        int side = Math.min(photo.getWidth(), photo.getHeight());
        Bitmap clip = Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side);
        // The current time in milliseconds names the file, so successive crops get separate files.
        String clipPath = JLiShop.dataDir + System.currentTimeMillis() + ".jpg";
        try {
            FileOutputStream out = new FileOutputStream(clipPath);
            clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ImageItem item = new ImageItem();
        item.setBitmap(ThumbnailUtils.extractThumbnail(clip, 200, 200));
        item.setImagePath(clipPath);
        if (getIntent().getBooleanExtra("detail", false)) {
            ImageStore.detailImages.add(item);
        } else {
            ImageStore.images.add(item);
        }
        setResult(RESULT_OK);
        finish();
    }
}
