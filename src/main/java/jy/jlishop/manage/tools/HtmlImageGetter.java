/*
 * Supplies images for HTML text in a TextView by loading each img source with Glide. getDrawable
 * returns a placeholder at once, fills it in when the bitmap arrives, and then makes the TextView
 * show it.
 */
package jy.jlishop.manage.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class HtmlImageGetter implements Html.ImageGetter{
    TextView textView;
    Context context;
    public HtmlImageGetter(TextView textView,Context context){
        this.context = context;
        this.textView = textView;
    }
    @Override
    public Drawable getDrawable(String source) {
        // Empty until the load finishes; with no level-1 drawable and no bounds set yet, it draws
        // nothing.
        LevelListDrawable levelDrawable = new LevelListDrawable();
        Glide.with(context).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (bitmap != null) {
                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                    levelDrawable.addLevel(1, 1, bd);
                    levelDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    levelDrawable.setLevel(1);
                    // Setting the same text again makes the TextView lay out its spans afresh, so
                    // the new bounds take effect.
                    textView.invalidate();
                    textView.setText(textView.getText());
                }
            }
        });
        return levelDrawable;
    }
}
