/*
 * A pager that always measures itself as a square whose side is the default display's width in
 * pixels, read once in the constructor.
 */
package jy.jlishop.manage.views;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.WindowManager;

public class IdeaViewPager extends ViewPager {
    private  Point point;
    public IdeaViewPager(Context context) {
        this(context, null);
    }

    public IdeaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        point = new Point();
        wm.getDefaultDisplay().getSize(point);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure still runs so the pages get measured, and its size is then replaced; a
        // 1080-pixel-wide display gives a 1080×1080 pager whatever the parent allowed.
        setMeasuredDimension(point.x, point.x);
    }
}
