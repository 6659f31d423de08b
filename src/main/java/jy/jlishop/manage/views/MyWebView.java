/*
 * Web view that hands vertical drag control to the view two levels up only when the user pulls
 * down while the page is already at its very top. onScrollChanged records the current vertical
 * offset and onTouchEvent reads it on each move: the grandparent is told not to intercept on down
 * and up, and is released on a downward move from the top.
 */
package jy.jlishop.manage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

public class MyWebView extends WebView{
    /**
     * Latest vertical scroll offset in pixels; 0 means the page is at its top.
     */
    private int scrollY;
    public float touchStartY;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        scrollY = t;
        super.onScrollChanged(l, t, oldl, oldt);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x, y;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: // 手势按下
                // Needs at least two ancestors; claims the gesture first so the outer container
                // does not take it.
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                touchStartY = ev.getY();
                x = ev.getX();
                break;
            case MotionEvent.ACTION_UP: // 手势抬起
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: // 手势移动
                y = ev.getY();
                x = ev.getX();
                float temp_Y = y - touchStartY;
                // A positive temp_Y means the finger moved down since the down event, e.g. a start
                // of 200 and a current 260 give 60.
                if (temp_Y > 0 && scrollY == 0) {// 向下滑动且已到最顶端
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);// 告诉父类不拦截手势事件
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
