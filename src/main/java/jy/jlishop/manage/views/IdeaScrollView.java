/*
 * Turns the scroll offset into two signals in onScrollChanged. One is a header fade fraction: 0 at
 * the top, 1 once the scroll passes the pager height minus the header offset. The other is the
 * index of the last section start that has been passed. Each signal is skipped until its listener
 * and its inputs have been set through the setters.
 */
package jy.jlishop.manage.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * 商品详情滚动容器：滚过顶部图片时通知标题栏渐变，滚到各段位置时通知切换对应的标签
 */
public class IdeaScrollView extends ScrollView {
    private ViewPager viewPager;
    private int headerOffset;
    private ArrayList<Integer> arrayDistance = new ArrayList<>();
    private int currentIndicate = 0;
    private ScrollColorListener colorListener;
    private IndicateChangedListener indicateListener;

    public interface ScrollColorListener {
        void onTransparentHeader(float fraction);

        void onHeaderAlphaChanged(float fraction);

        void onOpaqueHeader(float fraction);
    }

    public interface IndicateChangedListener {
        void onSelectedIndicateChanged(int position);
    }

    public IdeaScrollView(Context context) {
        super(context);
    }

    public IdeaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param offset 标题栏遮住的高度，图片滚过(图片高度-offset)后标题栏完全不透明
     */
    public void setViewPager(ViewPager viewPager, int offset) {
        this.viewPager = viewPager;
        this.headerOffset = offset;
    }

    public void setArrayDistance(ArrayList<Integer> arrayDistance) {
        this.arrayDistance = arrayDistance;
    }

    public void setOnScrollChangedColorListener(ScrollColorListener listener) {
        this.colorListener = listener;
    }

    public void setOnSelectedIndicateChangedListener(IndicateChangedListener listener) {
        this.indicateListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (colorListener != null && viewPager != null) {
            // The range is at least 1, so a pager no taller than the offset cannot divide by zero.
            // A 600 pager with offset 100 gives range 500, so t = 250 yields 0.5.
            int range = Math.max(1, viewPager.getHeight() - headerOffset);
            float fraction = Math.max(0f, Math.min(1f, (float) t / range));
            // Below 0.5 the transparent state is reported, and from 0.5 on the opaque one. The
            // alpha callback follows either way.
            if (fraction < 0.5f) {
                colorListener.onTransparentHeader(fraction);
            } else {
                colorListener.onOpaqueHeader(fraction);
            }
            colorListener.onHeaderAlphaChanged(fraction);
        }
        if (indicateListener != null && !arrayDistance.isEmpty()) {
            int indicate = 0;
            // Keeps the last index whose distance is at most t. Distances [0, 800, 1500] with t =
            // 900 select 1, and a t below every distance leaves 0.
            for (int i = 0; i < arrayDistance.size(); i++) {
                if (t >= arrayDistance.get(i)) {
                    indicate = i;
                }
            }
            // Fires only on a change. Because currentIndicate starts at 0, staying in the first
            // section reports nothing.
            if (indicate != currentIndicate) {
                currentIndicate = indicate;
                indicateListener.onSelectedIndicateChanged(indicate);
            }
        }
    }
}
