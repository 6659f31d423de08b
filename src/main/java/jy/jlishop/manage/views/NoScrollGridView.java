/*
 * Grid view that measures to its full content height instead of scrolling, and can optionally size
 * its columns from the screen width to give a fixed number of equal cells. The constructor reads
 * spacing, column count, margins and the custom square flag from the layout attributes, then
 * pushes them through the overridden setters, which cache the values that adjustColumnWidth needs.
 * In square mode the grid is switched to auto-fit and given an explicit column width.
 */
package jy.jlishop.manage.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import jy.jlishop.manage.R;

public class NoScrollGridView extends GridView {
    private Context context;
    private int columns;
    private int spacing = 0;
    private int marginLeft = 0;
    private int marginRight = 0;
    private boolean squareLayout = false;

    public NoScrollGridView(Context context) {
        super(context);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.context = context;
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.context = context;
        if (attrs == null) {
            return;
        }
        // The square flag must be read before setNumColumns runs, since that setter branches on
        // it.
        TypedArray squareArray = context.obtainStyledAttributes(attrs, R.styleable.NoScrollGridView);
        if (squareArray != null) {
            if (squareArray.hasValue(0)) {
                squareLayout = squareArray.getBoolean(0, false);
            }
            squareArray.recycle();
        }

        // Indices in the returned array follow the order of the requested attributes; numColumns
        // falls back to 1 when absent.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.horizontalSpacing, android.R.attr.numColumns});
        if (array != null) {
            spacing = array.getDimensionPixelOffset(0, 0);
            columns = array.getInt(1, 1);
            array.recycle();
        }
        TypedArray array2 = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_marginLeft, android.R.attr.layout_marginRight});
        if (array2 != null) {
            marginLeft = array2.getDimensionPixelOffset(0, 0);
            marginRight = array2.getDimensionPixelOffset(1, 0);
            array2.recycle();
        }
        setNumColumns(columns);
        setHorizontalSpacing(spacing);
        adjustColumnWidth();
    }


    private void adjustColumnWidth() {
        // Also returns early for non-positive counts such as -1, which would otherwise be used as
        // the divisor below.
        if (!squareLayout || columns <= 0) {
            return;
        }

        // Taking the smaller display side gives the portrait width even in landscape.
        int screenWidth = Math.min(
                context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels
        );
        int parentPaddingLeft = 0;
        int parentPaddingRight = 0;
        int parentLeft = 0;
        int parentRight = 0;
        // During construction the view is not yet attached, so all four parent terms stay 0.
        View parent = (View) getParent();
        if (parent != null) {
            parentPaddingLeft = parent.getPaddingLeft();
            parentPaddingRight = parent.getPaddingRight();
            parentLeft = parent.getLeft();
            parentRight = parent.getRight() > 0 ? context.getResources().getDisplayMetrics().widthPixels - parent.getRight() : 0;
        }
        // Subtracts every horizontal gap, with one more spacing than there are columns, then takes
        // an integer share per column minus 3 px; e.g. a 1080 px screen, 4 columns, spacing 10 and
        // no padding give (1080 - 50) / 4 - 3 = 254.
        int colWidth = (screenWidth
                - (columns + 1) * spacing
                - getPaddingLeft()
                - getPaddingRight()
                - marginLeft
                - marginRight
                - parentPaddingLeft
                - parentPaddingRight
                - parentLeft
                - parentRight) / columns - 3;
        super.setColumnWidth(colWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a size that fits the MeasureSpec size bits lets the grid report the height
        // of all its rows, so it can sit inside a scrolling parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // 重新计算控件的高、宽
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        spacing = horizontalSpacing;
        super.setHorizontalSpacing(spacing);
    }

    @Override
    public void setNumColumns(int numColumns) {
        columns = numColumns;
        if (!squareLayout) {
            super.setNumColumns(numColumns);
        } else {
            // -1 is GridView's auto-fit mode, so the column width set below drives the layout
            // while the requested count stays in columns for the formula.
            super.setNumColumns(-1);
            adjustColumnWidth();
        }
    }

    /**
     * Only sets the flag; it takes effect on the next setNumColumns call.
     */
    public void setSquareLayout(boolean _squareLayout) {
        squareLayout = _squareLayout;
    }

}
