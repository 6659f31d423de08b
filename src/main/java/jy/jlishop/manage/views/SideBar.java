/*
 * Vertical index strip of '#' and A to Z that jumps a linked ListView to the section under the
 * finger. onDraw splits the view height into 27 equal cells and draws one letter per cell.
 * onTouchEvent maps the touch y back to a cell using the same cellHeight and asks the list
 * adapter, which must implement SectionIndexer, for the matching position. setListView has to be
 * called before the first touch.
 */
package jy.jlishop.manage.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 自定义的侧边字母导航条
 */
public class SideBar extends View {
    private float density;
    private char[] indexChars;
    private ListView listView;
    private SectionIndexer indexer = null;
    /**
     * Pixel height per letter, recomputed on every draw; 29 is used only if a touch comes before
     * the first draw.
     */
    private int cellHeight = 29;
    private Context context;

    public SideBar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        indexChars = new char[]{'#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
                'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
        setBackgroundColor(Color.TRANSPARENT);
        DisplayMetrics dm = new DisplayMetrics();
        density = context.getApplicationContext().getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setTextSize((int) (15 * density));
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paint.setTextAlign(Paint.Align.CENTER);

        float textX = getMeasuredWidth() / 2;
        // 30 px is held back from the height, e.g. 840 px gives (840 - 30) / 27 = 30 px per cell;
        // each letter's baseline sits at the bottom of its cell.
        cellHeight = (getMeasuredHeight() - 30) / 27;

        for (int i = 0; i < indexChars.length; i++) {
            String text = String.valueOf(indexChars[i]);
            canvas.drawText(text, textX, i * cellHeight + cellHeight, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Clamped to 0 to 26, so touches above or below the strip map to the first or last letter;
        // e.g. y = 95 with 30 px cells gives cell 3, 'C'.
        int c = (int) event.getY() / cellHeight;
        if (c >= indexChars.length) {
            c = indexChars.length - 1;
        } else if (c < 0) {
            c = 0;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (indexer == null) {
                // Fetched here when setListView found no adapter, so an adapter set later is still
                // picked up.
                indexer = (SectionIndexer) listView.getAdapter();
            }
            // The char is passed by its numeric code as the section argument.
            int position = indexer.getPositionForSection(indexChars[c]);
            // '#' always scrolls smoothly to the top and ignores the position found; a letter with
            // no section (-1) leaves the list where it is.
            if (indexChars[c] == '#'){
                listView.smoothScrollToPosition(0);
                return true;
            } else if (position == -1) {
                return true;
            }

            listView.setSelection(position);
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * set the ListView to be associated with.
     *
     * @param listView
     */
    public void setListView(ListView listView) {
        this.listView = listView;
        indexer = (SectionIndexer) listView.getAdapter();
    }

}
