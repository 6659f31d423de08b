/*
 * Shows one image from ImageStore's cover or detail list, chosen by the detail and position
 * extras. Tapping the image just closes the screen. Delete removes the item from that shared list
 * and finishes with RESULT_OK.
 */
package jy.jlishop.manage.views.clipimage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 预览选中的一张图片（封面图或详情图），可删除
 */
public class GalleryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<ImageItem> list = getIntent().getBooleanExtra("detail", false)
                ? ImageStore.detailImages : ImageStore.images;
        // The position extra must be a numeric string. A missing or non-numeric value throws here,
        // and an out-of-range one throws in list.get.
        final int position = Integer.parseInt(getIntent().getStringExtra("position"));
        ImageItem item = list.get(position);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        SimpleDraweeView image = new SimpleDraweeView(this);
        // An item with a thumbnail shows it; an item without one is loaded from its image path as
        // a URI.
        if (item.getBitmap() != null) {
            image.setImageBitmap(item.getBitmap());
        } else {
            image.setImageURI(item.getImagePath());
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                setResult(RESULT_OK);
                finish();
            }
        });
        root.addView(delete);
        setContentView(root);
    }
}
