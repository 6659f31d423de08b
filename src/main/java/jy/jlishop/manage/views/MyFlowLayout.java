/*
 * Wraps children left to right into rows. onMeasure measures each child, groups the children into
 * FlowRow lists stored in rows, and sizes this view from the row heights. onLayout then places
 * each stored row below the one before, so it relies on the rows built by the latest measure pass.
 * horizontalSpacing goes between children in a row and verticalSpacing between rows.
 */
package jy.jlishop.manage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyFlowLayout extends ViewGroup {

    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    /**
     * Width used so far in the row being filled during onMeasure: each placed child's width plus
     * one horizontal spacing after it.
     */
    private int currentLineWidth = 0;

    private final List<FlowRow> rows = new ArrayList<>();

    private FlowRow currentRow = null;

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalSpacing(dpToPx(5));
        setVerticalSpacing(dpToPx(5));
    }

    public MyFlowLayout(Context context) {
        super(context);
    }

    /**
     * Only ever called when currentRow already holds a child, so no empty row is stored from here.
     */
    private void startNewRow() {
        rows.add(currentRow);
        currentRow = new FlowRow();
        currentLineWidth = 0;
    }

    private void reset() {
        rows.clear();
        currentRow = new FlowRow();
        currentLineWidth = 0;
    }

    /**
     * Rounds to the nearest pixel; 5 dp at density 1.5 gives 7.5 + 0.5 = 8.
     */
    public int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();

        int rowCount = rows.size();

        for (int i=0; i< rowCount; ++i) {

            FlowRow row = rows.get(i);
            row.layoutRow(left, top);
            top += row.rowHeight + verticalSpacing;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int selfWidth = MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingRight() - getPaddingLeft();

        int selfHeight = MeasureSpec.getSize(heightMeasureSpec)
                - getPaddingTop() - getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        reset();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            int wms, hms;

            // An exact parent width is passed to children as an upper bound so they can wrap their
            // content; other modes pass through with the size less padding.
            if (widthMode == MeasureSpec.EXACTLY) {
                wms = MeasureSpec.makeMeasureSpec(selfWidth, MeasureSpec.AT_MOST);
            } else {
                wms = MeasureSpec.makeMeasureSpec(selfWidth, widthMode);
            }

            if (heightMode == MeasureSpec.EXACTLY) {
                hms = MeasureSpec.makeMeasureSpec(selfHeight, MeasureSpec.AT_MOST);
            } else {
                hms = MeasureSpec.makeMeasureSpec(selfHeight, heightMode);
            }

            child.measure(wms, hms);

            if(currentRow == null) {
                currentRow = new FlowRow();
            }

            int childWidth = child.getMeasuredWidth();
            // With content width 100 and spacing 10, children of 40, 40 and 40 give 40+10=50, then
            // 90+10=100; that equals the width and starts a new row, so the third child opens row
            // two.
            currentLineWidth += childWidth;

            // 如果当前已使用宽度未超过限制
            if(currentLineWidth <= selfWidth) {
                currentRow.addChild(child);

                // 在当前已使用宽度基础之上加上横向间距
                currentLineWidth += horizontalSpacing;

                // 如果当前已使用宽度小于了预测用宽度
                if(currentLineWidth < selfWidth) {
                    // 继续下一个视图的处理
                    continue;
                }
                // 如果当前已使用宽度等于了预测用宽度
                else {
                    // 则换到新的一行，并置行使用的宽度为0
                    startNewRow();
                    continue;
                }
            }
            // 如果当前已使用宽度已经超过了限制
            else {
                // 这时已经有一个视图，表明是因为此视图导致超出的限制
                if(currentRow.childCount() != 0) {
                    // 则重新从此子View开始执行，并置行使用的宽度为当前视图的宽度+横向布局
                    startNewRow();
                    currentRow.addChild(child);
                    // startNewRow reset the counter to 0, so this sets it to the moved child's
                    // width plus one spacing; children of 60 then 50 overflow at 120, and the
                    // counter becomes 50+10=60.
                    currentLineWidth += childWidth + horizontalSpacing;
                }
                // 当前已无视图，表明此视图已经比限制最大导致超出限制，则直接将改视图作为第一个视图并跳到下一行
                else {
                    // A child wider than the content width, on an empty row, gets a row of its
                    // own.
                    currentRow.addChild(child);
                    startNewRow();
                    continue; // 继续下一个视图的处理
                }
            }
        }

        // add last row
        if(currentRow != null && currentRow.childCount() > 0 && !rows.contains(currentRow)) {
            // The child-count check skips the empty row left behind when the last child triggered
            // startNewRow.
            rows.add(currentRow);
        }

        // The width always takes the spec's size, whatever its mode.
        int realWidth = MeasureSpec.getSize(widthMeasureSpec);
        int realHeight = 0;

        // calc the total height
        int measuredRowCount = rows.size();
        for (int i = 0; i < measuredRowCount; i++) {
            realHeight += rows.get(i).rowHeight;
        }

        realHeight += verticalSpacing * Math.max(0, measuredRowCount - 1); // don't miss the space between rows.
        realHeight += (getPaddingTop() + getPaddingBottom()); // don't miss the paddings too.

        // resolveSize caps the summed height at an AT_MOST limit and replaces it with the given
        // size under EXACTLY.
        realHeight = resolveSize(realHeight, heightMeasureSpec);

        setMeasuredDimension(realWidth, realHeight);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        // Only a real change requests a new layout pass.
        if (this.horizontalSpacing != horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            requestLayout();
        }
    }

    public void setVerticalSpacing(int verticalSpacing) {
        if (this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            requestLayout();
        }
    }

    private class FlowRow {
        int usedWidth = 0;
        int rowHeight = 0;
        List<View> views = new ArrayList<>();

        public int childCount() {
            return views.size();
        }

        public void layoutRow(int left, int top) {
            int count = childCount();
            // reviseWidth is the space left after the children and the gaps between them. The row
            // breaking in onMeasure keeps rows of two or more children within the content width,
            // so this goes negative only for a single child wider than that.
            int reviseWidth = MyFlowLayout.this.getMeasuredWidth() - MyFlowLayout.this.getPaddingLeft() - MyFlowLayout.this.getPaddingRight() - this.usedWidth - MyFlowLayout.this.horizontalSpacing * (count - 1);
            if(reviseWidth >= 0) {
                int l = left;
                int t = top;

                for (int i = 0; i < count; i++) {
                    View view = views.get(i);
                    int width = view.getMeasuredWidth();
                    int height = view.getMeasuredHeight();

                    // Each child is measured again at exactly its measured size, and its
                    // LayoutParams width is set to that pixel value.
                    view.getLayoutParams().width = width;
                    view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    view.layout(l, t, l + width, t + height);
                    l += width + MyFlowLayout.this.horizontalSpacing;
                }
            } else {
                if(count == 1) {
                    View view = views.get(0);
                    view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
                }
            }
        }

        public void addChild(View child) {
            views.add(child);
            usedWidth += child.getMeasuredWidth();
            // Row height comes from the tallest child in the row.
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
