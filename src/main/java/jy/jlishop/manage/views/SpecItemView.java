/*
 * Builds one specification row in code and hands it out through getView for the caller to place.
 * The top line holds the image, the name field and a delete label; the bottom line holds sale
 * price, cost price and stock fields. Price setters take fen and show the formatted yuan value,
 * while getters return the trimmed field text as typed, so prices come back in yuan. The image
 * path and thumbnail are only stored for the caller, and taps on the image or on delete are
 * forwarded to the listeners.
 */
package jy.jlishop.manage.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.tools.ImageUrlUtil;
import jy.jlishop.manage.util.CommonUtils;

/**
 * 商品规格一行：规格图片、名称、销售价、成本价、库存和删除。价格按分传入，以元显示和取出
 */
public class SpecItemView {
    /**
     * The container the row is removed from on delete. The constructor does not add the row to it.
     */
    private LinearLayout parent;
    private LinearLayout view;
    private SimpleDraweeView image;
    private EditText specDesc, price, costPrice, stock;
    private String specId;
    private String imagePath;
    private Bitmap thumbnail;
    private DeleteListener deleteListener;
    private ImageClickListener imageClickListener;

    public interface DeleteListener {
        void onDelete(LinearLayout layout);
    }

    public interface ImageClickListener {
        void onImageClick();
    }

    public SpecItemView(Context context, LinearLayout parent) {
        this.parent = parent;
        // 60 dp in pixels sizes the square image. A quarter of it, 15 dp, pads the delete label on
        // every side.
        int size = JLiShop.dpToPx(60);
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(context);
        image = new SimpleDraweeView(context);
        image.setBackgroundResource(R.drawable.zhanwei_img);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) imageClickListener.onImageClick();
            }
        });
        top.addView(image, new LinearLayout.LayoutParams(size, size));
        specDesc = addEdit(context, top, "规格名称", InputType.TYPE_CLASS_TEXT);
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setPadding(size / 4, size / 4, size / 4, size / 4);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row leaves parent before the listener runs, so the layout the listener
                // receives no longer holds this row.
                SpecItemView.this.parent.removeView(view);
                if (deleteListener != null) deleteListener.onDelete(SpecItemView.this.parent);
            }
        });
        top.addView(delete);
        LinearLayout bottom = new LinearLayout(context);
        price = addEdit(context, bottom, "销售价", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        costPrice = addEdit(context, bottom, "成本价", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        stock = addEdit(context, bottom, "库存", InputType.TYPE_CLASS_NUMBER);
        view.addView(top);
        view.addView(bottom);
    }

    private EditText addEdit(Context context, LinearLayout row, String hint, int inputType) {
        EditText et = new EditText(context);
        et.setHint(hint);
        et.setInputType(inputType);
        et.setSingleLine(true);
        // Width 0 with weight 1 shares the row's free space evenly among its fields, so each of
        // the three bottom fields gets a third.
        row.addView(et, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return et;
    }

    public View getView() {
        return view;
    }

    public void showImage(String url) {
        // Loads a 200 by 200 thumbnail URL built from the given URL rather than the full image.
        image.setImageURI(ImageUrlUtil.buildThumbUrl(url, 200, 200));
    }

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public String getSpecDesc() {
        return specDesc.getText().toString().trim();
    }

    public void setSpecDesc(String desc) {
        specDesc.setText(desc);
    }

    public String getPrice() {
        return price.getText().toString().trim();
    }

    public void setPrice(String fen) {
        // Commas from the yuan formatting are removed so the decimal-only field can hold the text.
        price.setText(CommonUtils.formatFenToYuan(fen).replace(",", ""));
    }

    public String getCostPrice() {
        return costPrice.getText().toString().trim();
    }

    public void setCostPrice(String fen) {
        costPrice.setText(CommonUtils.formatFenToYuan(fen).replace(",", ""));
    }

    public String getStock() {
        return stock.getText().toString().trim();
    }

    public void setStock(String count) {
        stock.setText(count);
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        // Stores the bitmap for getThumbnail and also shows it over the placeholder background.
        this.thumbnail = thumbnail;
        image.setImageBitmap(thumbnail);
    }

    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setImageClickListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }
}
