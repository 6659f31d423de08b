/*
 * Builds label rows from XmlData lists. populate clears the view first. For ACTIVE it adds one row
 * per item, holding a small dot and the "activityDesc" text. For LABLE and SHOP_LABEL it puts up
 * to showCount items into one horizontal row through addLabel, which adds either a hook icon with
 * "labelName" text or a remote image. Paddings are scaled by JLiShop.screenDensity in each
 * constructor.
 */
package jy.jlishop.manage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;

/**
 * Description:标签 活动
 */
public class LabelView extends LinearLayout {

    /**
     * Pixel paddings from 10, 5 and 3 dp times JLiShop.screenDensity, truncated; at density 2.0
     * they are 20, 10 and 6.
     */
    int largePadding, smallPadding,tinyPadding;

    public enum TYPE{
        ACTIVE,LABLE ,SHOP_LABEL//店铺小图标
    }

    public LabelView(Context context) {
        super(context);
        largePadding = (int) (10 * JLiShop.screenDensity);
        smallPadding = (int) (5 * JLiShop.screenDensity);
        tinyPadding = (int) (3 * JLiShop.screenDensity);
        // Only this constructor lays children out horizontally; the XML constructors stack them
        // vertically, which decides how ACTIVE rows, added directly to this view, are arranged.
        this.setOrientation(HORIZONTAL);
    }


    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        largePadding = (int) (10 * JLiShop.screenDensity);
        smallPadding = (int) (5 * JLiShop.screenDensity);
        tinyPadding = (int) (3 * JLiShop.screenDensity);
        this.setOrientation(VERTICAL);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        largePadding = (int) (10 * JLiShop.screenDensity);
        smallPadding = (int) (5 * JLiShop.screenDensity);
        tinyPadding = (int) (3 * JLiShop.screenDensity);
        this.setOrientation(VERTICAL);
    }



    /**
     * index is the label's position in its row; position 0 gets no leading gap, so the first label
     * sits flush with the row's start.
     */
    private void addLabel(int index, LinearLayout parent, XmlData data, TYPE type){
        if (type == TYPE.LABLE) {
            ImageView img = new ImageView(JLiShop.appContext);
            img.setImageResource(R.drawable.details_hook);
            img.setScaleType(ImageView.ScaleType.CENTER);
            if(index == 0)
                img.setPadding(0, 0, 0, 0);
            else
                img.setPadding(largePadding, 0, 0, 0);
            TextView tv = new TextView(JLiShop.appContext);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
            tv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.text_color_6));
            tv.setPadding(tinyPadding, 0, 0, 0);
            tv.setText(data.getValue("labelName"));
            parent.addView(img);
            parent.addView(tv);
        }else if(type == TYPE.SHOP_LABEL){
            SimpleDraweeView layout = new SimpleDraweeView(JLiShop.appContext);
            // Each shop icon is a fixed 39×14 dp box with its image fit-centered, and every icon
            // after the first gets a smallPadding left margin.
            LayoutParams params = new LayoutParams(JLiShop.dpToPx(39),JLiShop.dpToPx(14));
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(JLiShop.appContext.getResources());
            builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            layout.setHierarchy(builder.build());
            if(index == 0)
                params.setMargins(0, 0, 0, 0);
            else
                params.setMargins(smallPadding, 0, 0, 0);
            layout.setLayoutParams(params);
            // The image URI is JLiShop.imei followed by the item's "shopLabelImg" value.
            layout.setImageURI(JLiShop.imei + data.getValue("shopLabelImg"));
            parent.addView(layout);
        }
    }

    /**网络数据显示标签*/
    public void populate(ArrayList<XmlData> labels, TYPE type, int showCount){
        // Removing the old children first makes repeated calls replace the labels instead of
        // appending to them.
        this.removeAllViews();
        if(type == TYPE.ACTIVE){
            for(XmlData label : labels){
                // Each item adds exactly one child, so this caps ACTIVE rows at showCount;
                // showCount 0 returns before any row is added, and a negative value never matches,
                // so every item is shown.
                if(showCount == getChildCount()) return;
                LinearLayout layout = new LinearLayout(JLiShop.appContext);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                layout.setOrientation(HORIZONTAL);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layout.setLayoutParams(params);
                View view = new View(JLiShop.appContext);
                // The dot is a square smallPadding pixels on each side.
                params = new LayoutParams(smallPadding, smallPadding);
                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.detail_shoppingcart_number_bg);
                TextView tv = new TextView(JLiShop.appContext);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                tv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.text_color_6));
                tv.setPadding(smallPadding, 0, 0, 0);
                tv.setSingleLine(true);
                tv.setText(label.getValue("activityDesc"));
                layout.addView(view);
                layout.addView(tv);
                this.addView(layout);

            }
        }else if(type == TYPE.LABLE || type == TYPE.SHOP_LABEL){
            int labelCount =labels.size();
            LinearLayout layout = new LinearLayout(JLiShop.appContext);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setOrientation(HORIZONTAL);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
            int labelEnd = 0;
            // labelEnd is the smaller of the list size and showCount; 5 labels with showCount 3
            // shows the first three. A negative showCount leaves the row empty, and the row is
            // still added.
            if(labelCount <= showCount){
                labelEnd = labelCount;
            }else{
                labelEnd = showCount;
            }
            for(int j =0 ; j < labelEnd; j++){
                XmlData label = labels.get(j);
                addLabel(j, layout, label, type);
            }
            this.addView(layout);
        }
    }
}
