/*
 * List view that always measures to the full height of its items, so it does not scroll on its own
 * and can be nested inside a scrolling parent.
 */
package jy.jlishop.manage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重写该方法，以 AT_MOST 和极大高度测量，使列表展开显示全部条目。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the bits a MeasureSpec holds next to its
        // mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // 重新计算控件的高、宽
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
